/*
 * Presents an Android spinner that follows the shared mobile-control contract. It extends
 * ProgressBar and hands every position, lock, visibility, enabled, accessibility, focus and
 * lifecycle-hook member to one _MobileUIControl helper built around this view, so that helper
 * holds that state. Only the shade property acts on the view directly, by tinting its
 * indeterminate drawable. A companion invoke turns a plain value or a variant into this control
 * type.
 */
package com.privora.android

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.appcompat.view.ContextThemeWrapper

open class mobileprogresswheel: ProgressBar, mobileuicontrol {

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)

    /**
     * Each shade carries a number: dark is 0 and light is 1.
     */
    enum class shades(val value: xojonumber): _EnumInteger {
        dark(com.privora.android.invoke(0)),
        light(com.privora.android.invoke(1));

        companion object {
            /**
             * Returns the first constant whose value is == to the argument, so invoke(1) gives
             * light; when nothing matches, first throws NoSuchElementException.
             */
            operator fun invoke(value: xojonumber): shades {return shades.values().first({ it.value == value })}
        }

        override fun IntegerValue(): xojonumber {return this.value}
    }

    @XojoIntrospection(OrigName="Parent", OrigType="MobileUIControl")
    override var parent: mobileuicontrol? = null
    /**
     * Built during property initialization, after the ProgressBar constructor has run; every
     * delegating member below reads and writes through this single helper.
     */
    private val uiControl = _MobileUIControl(this)

    // Reads come from the shared control state; writes only keep the local value.
    @XojoIntrospection(OrigName="Name", OrigType="String", CanWrite=false)
    override var name: xojostring = com.privora.android.invoke("")
        get() {
            return uiControl.name
        }

    /**
     * Returns or sets the shade.
     */
    @XojoIntrospection(OrigName="Shade", OrigType="Shades")
    open var shade: shades? = shades.dark
        @Throws(nilobjectexception::class)
        set(value) {
            // A null is rejected before any tint change, so the previous shade and filter stay in
            // place.
            if (value == null) {throw nilobjectexception()}
            // Colors are resolved against the application context's theme, not the theme of the
            // context this view was built with.
            val context = mobileapplication.appContext()
            when(value) {
                shades.dark -> {
                    // SRC_IN keeps the drawable's alpha shape and replaces its color: dark uses
                    // R.color.primary and light uses R.color.accent.
                    val colorFilter = PorterDuffColorFilter(this.resources.getColor(R.color.primary, context.theme), PorterDuff.Mode.SRC_IN)
                    // Only the indeterminate drawable is tinted; any determinate progress drawable
                    // keeps its own colors.
                    this.indeterminateDrawable.colorFilter = colorFilter
                    // The field changes only after the filter is set, so if the color lookup
                    // throws, the stored shade stays as it was.
                    field = value
                }
                shades.light -> {
                    val colorFilter = PorterDuffColorFilter(this.resources.getColor(R.color.accent, context.theme), PorterDuff.Mode.SRC_IN)
                    this.indeterminateDrawable.colorFilter = colorFilter
                    field = value
                }
                else -> {}
            }
        }

    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

    @XojoIntrospection(OrigName="Left", OrigType="Integer")
    override var left: xojonumber
        get() {
            return uiControl.left
        }
        set(value) {
            uiControl.left = value
        }

    @XojoIntrospection(OrigName="Top", OrigType="Integer")
    override var top: xojonumber
        get() {
            return uiControl.top
        }
        set(value) {
            uiControl.top = value
        }

    @XojoIntrospection(OrigName="Width", OrigType="Integer")
    override var width: xojonumber
        get() {
            return uiControl.width
        }
        set(value) {
            uiControl.width = value
        }

    @XojoIntrospection(OrigName="Height", OrigType="Integer")
    override var height: xojonumber
        get() {
            return uiControl.height
        }
        set(value) {
            uiControl.height = value
        }

    @XojoIntrospection(OrigName="LockLeft", OrigType="Boolean")
    override var lockleft: Boolean
        get() {
            return uiControl.lockleft
        }
        set(value) {
            uiControl.lockleft = value
        }

    @XojoIntrospection(OrigName="LockRight", OrigType="Boolean")
    override var lockright: Boolean
        get() {
            return uiControl.lockright
        }
        set(value) {
            uiControl.lockright = value
        }

    @XojoIntrospection(OrigName="LockTop", OrigType="Boolean")
    override var locktop: Boolean
        get() {
            return uiControl.locktop
        }
        set(value) {
            uiControl.locktop = value
        }

    @XojoIntrospection(OrigName="LockBottom", OrigType="Boolean")
    override var lockbottom: Boolean
        get() {
            return uiControl.lockbottom
        }
        set(value) {
            uiControl.lockbottom = value
        }

    /**
     * Read-only here; changes go through SetEnabled_, which writes the helper's enabled state.
     */
    @XojoIntrospection(OrigName="Enabled", OrigType="Boolean")
    override val enabled: Boolean
        get() {
            return uiControl.enabled
        }

    override fun SetEnabled_(value: Boolean) {
        uiControl.enabled = value
    }

    @XojoIntrospection(OrigName="Visible", OrigType="Boolean")
    override var visible: Boolean
        get() {
            return uiControl.visible
        }
        set(value) {
            uiControl.visible = value
        }

    @XojoIntrospection(OrigName="AccessibilityHint", OrigType="String")
    override var accessibilityhint: xojostring
        get() {
            return uiControl.accessibilityhint
        }
        set(value) {
            uiControl.accessibilityhint = value
        }

    @XojoIntrospection(OrigName="AccessibilityLabel", OrigType="String")
    override var accessibilitylabel: xojostring
        get() {
            return uiControl.accessibilitylabel
        }
        set(value) {
            uiControl.accessibilitylabel = value
        }

    @XojoIntrospection(OrigName="Refresh")
    override fun refresh() {
        uiControl.refresh()
    }

    @XojoIntrospection(OrigName="SetFocus")
    override fun setfocus() {
        uiControl.setfocus()
    }

    @XojoIntrospection(OrigName="ClearFocus")
    override fun clearfocus() {
        uiControl.clearfocus()
    }

    override fun _ApplyPositioning() {
        uiControl._ApplyPositioning()
    }

    override fun hook_opening(opening: Function1<mobilecontrol, Unit>) {
        uiControl.hook_opening(opening)
    }

    override fun hook_closing(closing: Function1<mobilecontrol, Unit>) {
        uiControl.hook_closing(closing)
    }

    /**
     * The native handle is the ProgressBar view itself.
     */
    @XojoIntrospection(OrigName="Handle", OrigType="Ptr")
    override fun handle(): Any {return this}

    /**
     * Needs a current activity; it is wrapped in a ContextThemeWrapper with the Material button
     * style, and that style id is also passed as defStyleAttr.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)

    /**
     * Returns the same instance, so invoke() works on a value that is already this type.
     */
    fun invoke(): mobileprogresswheel {return this}
    companion object {
        // Casts a value, possibly wrapped in a variant, to this control type.
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast: Any?): mobileprogresswheel {
            // A null argument becomes nilobjectexception before any cast is tried.
            if (tocast == null) {throw nilobjectexception()}
            try {
                // A variant is unwrapped and its payload cast, a direct instance is returned as
                // is, and any other type becomes illegalcastexception; a variant holding some
                // other type throws ClassCastException, which the catch below turns into
                // illegalcastexception, while a NullPointerException becomes nilobjectexception.
                return if (tocast is xojovariant) (tocast.variantvalue as mobileprogresswheel) else if (tocast is mobileprogresswheel) tocast else throw illegalcastexception()
            } catch (e: NullPointerException) {throw nilobjectexception()
            } catch (e: ClassCastException) {throw illegalcastexception()}
        }


        @JvmStatic
        fun _DebugInit() {
        }
    }}
