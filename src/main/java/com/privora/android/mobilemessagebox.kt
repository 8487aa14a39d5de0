/*
 * Shows a modal dialog on the current activity built from a title, a message and button labels,
 * and reports which button was pressed through the callback set by hook_pressed. The hook methods
 * store the opening and closing callbacks, and these run only when _CallOpeningEvent or
 * _CallClosingEvent is called. The companion converts values, including variant-wrapped ones, to
 * this type, and it can show a bare message with one OK button.
 */
package com.privora.android

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

open class mobilemessagebox : mobilecontrol, NonVisualControl {

  private var closingMethod: ((mobilemessagebox) -> Unit)? = null

  private var openingMethod: ((mobilemessagebox) -> Unit)? = null

  /**
   * Starts as an empty array; show() throws nilobjectexception if this is set to null.
   */
  private var _buttons: xojoarray<xojostring>? = xojoarray()
  @XojoIntrospection(OrigName = "Message", OrigType = "String")
  var message : xojostring = "".invoke()
  @XojoIntrospection(OrigName = "Title", OrigType = "String")
  var title : xojostring = "".invoke()

  private var _name: xojostring = "".invoke()
  @XojoIntrospection(OrigName = "Name", OrigType = "String")
  override var name: xojostring = "".invoke()
    get() = _name
  fun _setName(s: xojostring) {
    this._name = s
  }

  @XojoIntrospection(OrigType="String()",OrigName="Buttons")
  fun buttons(): xojoarray<xojostring>? {
    return this._buttons
  }
  @XojoIntrospection(OrigName="Buttons")
  fun buttons(b: xojoarray<xojostring>?) {
    this._buttons = b
  }

  /**
   * Ignores title and buttons, shows msg with a single OK button and never calls the pressed
   * callback.
   */
  fun show(msg: xojostring) {
    mobilemessagebox.show(msg)
  }

  @XojoIntrospection(OrigName = "Show")
  fun show() {
    // With an empty array the method returns without showing anything.
    val buttons = this.buttons() ?: throw nilobjectexception()
    if (buttons.size() > 0) {
      val activity: Activity = mobileapplication.currentActivity()
      val builder = MaterialAlertDialogBuilder(activity)
      builder.setTitle(title.toString())
      // Up to three buttons fit the dialog's own buttons; more are shown as a list without the message
      if (buttons.size() <= 3) {
        builder.setMessage(message.toString())
        // The callback gets indexes in label order: the positive button is 0, the negative 1 and
        // the neutral 2.
        builder.setPositiveButton(buttons[0].toString()) { dialog: DialogInterface, which: Int -> pressedMethod(this, 0.invoke()) }
        if (buttons.size() >= 2) {
          builder.setNegativeButton(buttons[1].toString()) { dialog: DialogInterface, which: Int -> pressedMethod(this, 1.invoke()) }
        }
        if (buttons.size() >= 3) {
          builder.setNeutralButton(buttons[2].toString()) { dialog: DialogInterface, which: Int -> pressedMethod(this, 2.invoke()) }
        }
      } else {
        // With, say, five labels, the list rows get indexes 0 to 4, and the tapped row's index is
        // passed on unchanged.
        val array: Array<CharSequence> = Array(buttons.size, { "" })
        for (i in 0..(buttons.size - 1)) {
          array[i] = buttons[i].toString()
        }
        builder.setItems(array) { dialog: DialogInterface, which: Int -> this.pressedMethod(this, which.invoke()) }
      }
      val dialog: AlertDialog = builder.create()
      dialog.show()
    }
  }

  override fun _CallOpeningEvent() {
    openingMethod?.invoke(this)
  }

  override fun _CallClosingEvent() {
    closingMethod?.invoke(this)
  }

  override fun hook_opening(opening: (mobilecontrol) -> Unit) {
    this.openingMethod = opening
  }

  override fun hook_closing(closing: (mobilecontrol) -> Unit) {
    this.closingMethod = closing
  }

  open fun hook_pressed(pressed: (mobilemessagebox, xojonumber) -> Unit) {
    this.pressedMethod = pressed
  }

  /**
   * Defaults to a no-op, so a press before hook_pressed is called does nothing.
   */
  private var pressedMethod: (mobilemessagebox, xojonumber) -> Unit = ::dummy_pressed
  private fun dummy_pressed(me: mobilemessagebox, buttonIndex: xojonumber) {}

  operator fun invoke(): mobilemessagebox = this


  companion object {

    /**
     * Unwraps a variant before casting; null input becomes nilobjectexception and a wrong type
     * becomes illegalcastexception.
     */
    operator fun invoke(tocast: Any?): mobilemessagebox {
      try {
        if (tocast == null) throw nilobjectexception()
        return if (tocast is xojovariant) {
          tocast.variantvalue as mobilemessagebox
        } else {
          tocast as mobilemessagebox
        }
      } catch (npe: NullPointerException) {
        throw nilobjectexception()
      } catch (cce: ClassCastException) {
        throw illegalcastexception()
      }
    }


    fun show(value: xojostring) {
      val activity: Activity = mobileapplication.currentActivity()
      val builder = MaterialAlertDialogBuilder(activity)
      builder.setMessage(value.toString())
      // The handler is empty, so tapping the button only closes the dialog.
      builder.setPositiveButton("OK") { dialog: DialogInterface, which: Int -> }
      val dialog: AlertDialog = builder.create()
      dialog.show()
    }


    @JvmStatic
    fun _DebugInit(): Unit {}

  }

}
