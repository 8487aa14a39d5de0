/*
 * Draws a filled oval, with an optional border, that stretches to the view's canvas. Most layout,
 * visibility, accessibility, focus and open/close hook members just pass through to one
 * _MobileUIControl helper, so that state lives in the helper and not in the view. The colour and
 * thickness setters store the new value and call invalidate, so Android calls onDraw again with
 * the new settings. The companion invoke turns a variant or a view of this type into a mobileoval,
 * and reports null input and failed casts as the library's own exceptions.
 */
package com.privora.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView

open class mobileoval @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet?=null,
                                           defStyleAttr: Int=0) : AppCompatImageView(context, attrs, defStyleAttr), mobileuicontrol {

  init {
    setOnClickListener {
      // Empty listener; makes the view clickable
    }
  }

  /**
   * Built with this view and shared by every forwarding member below. The init block above runs
   * before this field is set, but its empty listener never touches it.
   */
  private val uiControl = _MobileUIControl(this)

  @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
  override var parent: mobileuicontrol? = null

  @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
  override var name : xojostring = xojostring("")
    get() = uiControl.name
    set(value) {
      field = value
    }

  /**
   * The no-argument constructor needs mobileapplication.currentActivity() to return an activity.
   * It wraps that activity in the Material button style and also passes the style as defStyleAttr.
   */
  constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(),com.google.android.material.R.style.Widget_MaterialComponents_Button),null, com.google.android.material.R.style.Widget_MaterialComponents_Button) {}

  override fun _CallOpeningEvent() {
    uiControl._CallOpeningMethod()
  }

  override fun _setName(s: xojostring) {
    // Renaming goes through the helper, and the name getter reads the helper's value.
    uiControl._setName(s)
  }

  @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
  override var left: xojonumber
    get() = uiControl.left
    set(value) {
      uiControl.left = value
    }

  @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
  override var top: xojonumber
    get() = uiControl.top
    set(value) {
      uiControl.top = value
    }

  @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
  override var width: xojonumber
    get() = uiControl.width
    set(value) {
      uiControl.width = value
    }

  @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
  override var height: xojonumber
    get() = uiControl.height
    set(value) {
      uiControl.height = value
    }

  @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
  override var lockleft: Boolean
    get() = uiControl.lockleft
    set(value) {
      uiControl.lockleft = value
    }

  @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
  override var lockright: Boolean
    get() = uiControl.lockright
    set(value) {
      uiControl.lockright = value
    }

  @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
  override var locktop: Boolean
    get() = uiControl.locktop
    set(value) {
      uiControl.locktop = value
    }

  @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
  override var lockbottom: Boolean
    get() = uiControl.lockbottom
    set(value) {
      uiControl.lockbottom = value
    }

  @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
  override val enabled: Boolean
    get() = uiControl.enabled

  /**
   * enabled is read-only, so this method is the only way to change it here.
   */
  override fun SetEnabled_(value: Boolean) {
      uiControl.enabled = value
    }

  @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
  override var visible: Boolean
    get() = uiControl.visible
    set(value) {
      uiControl.visible = value
    }

  @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
  override var accessibilityhint: xojostring
    get() = uiControl.accessibilityhint
    set(value) {
      uiControl.accessibilityhint = value
    }

  @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
  override var accessibilitylabel: xojostring
    get() = uiControl.accessibilitylabel
    set(value) {
      uiControl.accessibilitylabel = value
    }

  @XojoIntrospection(OrigName = "Refresh")
  override fun refresh() {
    uiControl.refresh()
  }

  @XojoIntrospection(OrigName = "SetFocus")
  override fun setfocus() {
    uiControl.setfocus()
  }

  @XojoIntrospection(OrigName = "ClearFocus")
  override fun clearfocus() {
    uiControl.clearfocus()
  }

  override fun _ApplyPositioning() {
    uiControl._ApplyPositioning()
  }



  @XojoIntrospection(OrigName = "BorderColor", OrigType = "Color")
  open var bordercolor: Int = Int.black
    set(value) {
      field = value
      invalidate() // Redraw image
    }

  @XojoIntrospection(OrigName = "FillColor", OrigType = "Color")
  open var fillcolor: Int = Int.black
    set(value) {
      field = value
      invalidate() // Redraw image
    }

  // Border thickness is in points
  @XojoIntrospection(OrigName = "BorderThickness", OrigType = "Double")
  open var borderthickness: xojonumber = xojonumber(1.0)
    set(value) {
      field = value
      invalidate() // Redraw image
    }

  override fun onDraw(c: Canvas) {
    // Focus is dropped every time the view is drawn.
    this.clearFocus()

    super.onDraw(c)

    // Converts points to pixels. For example, a thickness of 2.0 at a density of 3.0 gives a 6 px
    // stroke.
    val borderwidth = borderthickness.toDouble().toFloat() * mobileapplication._DisplayDensity()
    // A stroke is centred on the oval's outline, so insetting by half its width keeps the border
    // inside the canvas. With 6 px on a 100x60 canvas, the oval spans x 3..97 and y 3..57.
    val offset = borderwidth/2

    val paint = Paint()
    paint.style = Paint.Style.FILL
    paint.color = fillcolor
    // The fill uses the same inset rectangle as the border, so both share one outline. It is drawn
    // first so the border paints over its edge.
    c.drawOval(offset, offset, c.width.toFloat()-offset, c.height.toFloat()-offset, paint)

    // When the thickness is zero or negative, only the fill is drawn.
    if (borderwidth <= 0.0) return
    // Set up a paint for the border
    paint.style = Paint.Style.STROKE
    // With anti-aliasing off, the border edges are drawn as hard pixels.
    paint.isAntiAlias = false
    paint.strokeWidth = borderwidth
    paint.color = bordercolor

    c.drawOval(offset, offset, c.width.toFloat()-offset, c.height.toFloat()-offset, paint)

  }


  override fun hook_opening(opening: (mobilecontrol) -> Unit) {
    uiControl.hook_opening(opening)
  }

  override fun hook_closing(closing: (mobilecontrol) -> Unit) {
    uiControl.hook_closing(closing)
  }

  @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
  override fun handle(): Any = this


  /**
   * Lets an instance be called like a function and returns the same object.
   */
  fun invoke() : mobileoval{
    return this
  }
  companion object {
    @Throws(illegalcastexception::class, nilobjectexception::class)
    operator fun invoke(tocast: Any?) : mobileoval {
      // Null input is rejected before any cast is tried.
      if (tocast == null) throw nilobjectexception()
      return try {
        // A variant is unwrapped and its value is cast. Any type other than a variant or this view
        // is refused.
        when (tocast) {
          is xojovariant -> tocast.variantvalue as mobileoval
          is mobileoval -> tocast
          else -> throw illegalcastexception()
        }
      } catch (npe: NullPointerException) {
        // A null met while unwrapping a variant is reported as a nil-object error.
        throw nilobjectexception()
      } catch (iea: ClassCastException) {
        // A variant holding some other type gives a ClassCastException, which is reported here as
        // an illegal cast.
        throw illegalcastexception()
      }
    }

    @JvmStatic
    fun _DebugInit() {
    }
  }
}
