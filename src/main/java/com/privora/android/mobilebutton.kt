/*
 * Provides a Material button that acts as a mobile UI control by forwarding the shared control
 * members (name, position, size, locks, visibility, accessibility, focus, opening and closing
 * hooks) to one _MobileUIControl helper. Caption, font and color map directly onto the button's
 * own text APIs. A single stored press callback is run both by clicks and by press(). The
 * companion's invoke turns an untyped value or variant into a mobilebutton, or throws the matching
 * exception.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton

open class mobilebutton : MaterialButton, mobileuicontrol {
    /**
     * Holds the control state shared with other controls; most interface members below read and
     * write through it rather than through fields here.
     */
    private val uiControl: _MobileUIControl = _MobileUIControl(this)
    // Qualified so the companion's invoke(Any?) is not picked instead of the top-level xojostring factory.
    private var controlName: xojostring = com.privora.android.invoke("")
    /**
     * Stays null until hook_pressed is called, so until then both clicks and press() do nothing.
     */
    private var pressedMethod: ((mobilebutton) -> Unit)? = null
    /**
     * Lets the button be created without a Context by wrapping the current activity in a theme
     * wrapper with the Material button style.
     */
    constructor(): this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button) {
    }


    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Clears any text transformation the theme may apply, such as all caps, so the caption
        // shows exactly as set.
        transformationMethod = null
    }

    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring
        get() = uiControl.name
        set(value) {
            controlName = value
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

    /**
     * Read-only here; writes go through SetEnabled_ instead.
     */
    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() = uiControl.enabled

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

    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null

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

    override fun hook_opening(opening: (mobilecontrol) -> Unit) {
        uiControl.hook_opening(opening)
    }

    override fun hook_closing(closing: (mobilecontrol) -> Unit) {
        uiControl.hook_closing(closing)
    }

    @XojoIntrospection(OrigName = "Caption", OrigType = "String")
    var caption: xojostring
        get() = xojostring(text.toString())
        set(value) {
            text = value.toString()
        }

    /**
     * The initializer sets the backing field directly and skips the setter, so this font's
     * typeface and size are not applied at construction.
     */
    @XojoIntrospection(OrigName = "CaptionFont", OrigType = "Font")
    var captionfont: font? = font.systemfont()
        set(value) {
            // Rejects null before touching the view, so once set, the field never holds null.
            if (value == null) {
                throw nilobjectexception()
            }
            typeface = value._mFont
            // The size goes through setTextSize(Float), which TextView reads as scaled pixels.
            setTextSize(value.size.toDouble().toFloat())
            field = value
        }

    @XojoIntrospection(OrigName = "CaptionColor", OrigType = "Color")
    var captioncolor: Int
        get() = textColors.defaultColor
        set(value) {
            setTextColor(value)
        }

    // The setter forms generated callers use, JVM-named apart from the properties' setters.
    @JvmName("_setCaption") fun setCaption(value: xojostring) { caption = value }
    @JvmName("_setCaptioncolor") fun setCaptioncolor(value: Int) { captioncolor = value }

    @XojoIntrospection(OrigName = "Press")
    fun press() {
        pressedMethod?.invoke(this)
    }

    fun hook_pressed(pressed: ((mobilebutton) -> Unit)) {
        pressedMethod = pressed
        // The listener reads pressedMethod when the click happens, and each call also installs a
        // fresh listener, so the most recent hook wins.
        setOnClickListener { pressedMethod?.invoke(this) }
    }


    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        // The Android view itself serves as the handle.
        return this
    }

    fun invoke(): mobilebutton {
        return this
    }

    companion object {

        @kotlin.jvm.JvmStatic
        fun _DebugInit() {
        }

        /**
         * Accepts either a mobilebutton or a variant wrapping one. For example, passing a plain
         * string takes the final else branch and throws illegalcastexception, and null throws
         * nilobjectexception.
         */
        operator public fun invoke(tocast: Any?): mobilebutton {
            if (tocast == null) {
                throw nilobjectexception()
            } else {
                try {
                    val castedvalue = if (tocast is xojovariant) {
                        tocast.variantvalue as mobilebutton
                    } else if (tocast is mobilebutton) {
                        tocast
                    } else {
                        throw illegalcastexception()
                    }
                    return castedvalue
                } catch (e: NullPointerException) {
                    throw nilobjectexception()
                } catch (e: ClassCastException) {
                    throw illegalcastexception()
                }
            }
        }
    }
}
