/*
 * Provides a scrolling view that also acts as a mobile UI control and holds at most one container
 * fragment as its content. Position, size, locks, visibility, focus and accessibility text are all
 * forwarded to one _MobileUIControl helper built from this view. The container property swaps
 * fragments through the screen's fragment manager into the view whose id is _resourceID, so that
 * id must be set before a container is assigned. The companion invoke turns a variant or a direct
 * reference into this type and maps failures to the program's own exceptions.
 */
package com.privora.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.widget.NestedScrollView

open class mobilescrollablearea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), mobileuicontrol
{
    companion object
    {
        // A null argument raises nilobjectexception. A variant is unwrapped to its value: a null
        // value raises nilobjectexception through the caught NullPointerException, and a value of
        // another type raises illegalcastexception through the caught ClassCastException. Any
        // other argument type falls through to illegalcastexception.
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast: Any?): mobilescrollablearea
        {
            if(tocast == null)
            {
                throw nilobjectexception()
            }
            try
            {
                if(tocast is xojovariant)
                {
                    return tocast.variantvalue!! as mobilescrollablearea
                }
                else if (tocast is mobilescrollablearea)
                {
                    return tocast
                }
            }
            catch(e: NullPointerException)
            {
                throw nilobjectexception()
            }
            catch(e: ClassCastException)
            {
                throw illegalcastexception()
            }
            throw illegalcastexception()
        }

        @JvmStatic
        fun _DebugInit()
        {

        }
    }

    // Every forwarded member below goes through this one helper, which is given this view.
    private val uiControl = _MobileUIControl(this)

    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null
    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() = uiControl.refresh()
    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() = uiControl.setfocus()
    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() = uiControl.clearfocus()
    override fun _CallOpeningEvent() = uiControl._CallOpeningMethod()
    override fun _ApplyPositioning() = uiControl._ApplyPositioning()
    override fun hook_opening(opening: (mobilecontrol) -> Unit) = uiControl.hook_opening(opening)
    override fun hook_closing(closing: (mobilecontrol) -> Unit) = uiControl.hook_closing(closing)
    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any
    {
        return this
    }

    // Id of the view that container fragments are placed into; it stays 0 until something assigns
    // it.
    var _resourceID: Int = 0

    // Builds the view from the current activity, wrapped in the Material button style theme, so
    // the control can be created without a layout.
    constructor() : this(
        ContextThemeWrapper(
            mobileapplication.currentActivity(),
            com.google.android.material.R.style.Widget_MaterialComponents_Button
        ), null,
        com.google.android.material.R.style.Widget_MaterialComponents_Button
    ) {

    }

    @XojoIntrospection(OrigName = "Container", OrigType = "MobileContainer")
    var container: mobilecontainer? = null
        @Throws(androidexception::class)
        set(value)
        {
            // The first child view is removed before any fragment change, even when both the old
            // and new values are null.
            if(childCount > 0) {removeViewAt(0)}
            if(value == null && field == null) {return}
            try
            {
                val fragmentManager = context._screen().supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()

                // A null value here means the old field is non-null, because the both-null case
                // already returned above, so field!! holds.
                if (value == null)
                {
                    fragmentTransaction.remove(field!!)
                    fragmentTransaction.commitNow()
                }
                else
                {
                    fragmentTransaction.replace(_resourceID, value)
                    // When commitNow throws IllegalStateException, the setter still stores the new
                    // value at its end, and the posted retry may later put the previous value
                    // back.
                    try
                    {
                        fragmentTransaction.commitNow()
                    }
                    catch(e: IllegalStateException)
                    {
                        // The transaction could not be committed right now, so retry once on the main thread
                        val previous = field
                        // Posting delays the second commitNow until the main thread reaches it.
                        // The previous value is restored only if no newer container was assigned
                        // in the meantime.
                        Handler(Looper.getMainLooper()).post {
                            try
                            {
                                fragmentTransaction.commitNow()
                            }
                            catch(e: IllegalStateException)
                            {
                                // The retry failed too: the container was not shown, so the property keeps the one before
                                if (field === value) field = previous
                            }
                        }
                    }
                }
            }
            catch(e: java.lang.IllegalStateException)
            {
                // Only the text before the first brace is kept, so a toString such as
                // MyContainer{...} reports MyContainer. This throw skips the assignment below, so
                // the field keeps its old value.
                val classString = value.toString().split("{")[0]
                throw androidexception("The Content cannot be a container that has been previously added to a screen or control: $classString")
            }
            field = value
        }

    override fun _setName(s: xojostring) {uiControl._setName(s)}

    // Reads always come from the helper, so the initial value here is never what the getter
    // returns; renaming goes through _setName.
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring = com.privora.android.invoke("")
        get() { return uiControl.name }

    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        get() { return uiControl.left }
        set(value) { uiControl.left = value }

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        get() { return uiControl.top }
        set(value) { uiControl.top = value }

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        get() { return uiControl.width }
        set(value) { uiControl.width = value }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() { return uiControl.height }
        set(value) { uiControl.height = value }

    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        get() { return uiControl.lockleft }
        set(value) { uiControl.lockleft = value }

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        get() { return uiControl.lockright }
        set(value) { uiControl.lockright = value }

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() { return uiControl.locktop }
        set(value) { uiControl.locktop = value }

    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() { return uiControl.lockbottom }
        set(value) { uiControl.lockbottom = value }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() { return uiControl.enabled }
    // Enabled is read-only as a property, so changes go through this method to the helper.
    override fun SetEnabled_(value: Boolean) { uiControl.enabled = value }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() { return uiControl.visible }
        set(value) { uiControl.visible = value }

    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        get() { return uiControl.accessibilityhint }
        set(value) { uiControl.accessibilityhint = value }

    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        get() { return uiControl.accessibilitylabel }
        set(value) { uiControl.accessibilitylabel = value }

    fun invoke(): mobilescrollablearea
    {
        return this
    }

    // Sets both scroll offsets at once in pixels, dropping any fraction of each number.
    fun scrollto(x:xojonumber, y:xojonumber)
    {
        scrollX = x.toInt()
        scrollY = y.toInt()
    }
}
