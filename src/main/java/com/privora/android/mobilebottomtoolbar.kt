/*
 * When a button is added, at the end or at an index, the base class adds it first, then _Show
 * runs. _Show asks the owning screen to adjust its layout and then makes the bar visible. With no
 * owner set, only the visibility changes. invoke converts a value or a variant's value into this
 * type, reporting null as nilobjectexception and any other type as illegalcastexception.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import android.view.View

// The screen's bottom toolbar: the buttons of a navigation toolbar, shown (and the screen's layout made
// room for it) once a button is added. mobilescreen.toolbar sets the owning screen.
open class mobilebottomtoolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): mobilenavigationtoolbar(context, attrs, defStyleAttr) {
    var _Owner: mobilescreen? = null

    @XojoIntrospection(OrigName = "AddButton")
    override fun addbutton(item: mobiletoolbarbutton?) {
        super.addbutton(item)
        _Show()
    }

    @XojoIntrospection(OrigName = "AddButtonAt")
    override fun addbuttonat(index: xojonumber, item: mobiletoolbarbutton?) {
        super.addbuttonat(index, item)
        _Show()
    }

    private fun _Show() {
        // Runs on every added button, not only the first, so the screen's adjustment is called
        // again each time. The layout is adjusted before the bar becomes visible.
        _Owner?._AdjustLayoutToShowToolbar()
        visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic fun _DebugInit() {
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobilebottomtoolbar {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                // A value that is neither a variant nor a toolbar throws illegalcastexception
                // directly. A variant that holds a different type fails the cast and reaches the
                // ClassCastException handler.
                return when (tocast) {
                    is xojovariant -> tocast.variantvalue as mobilebottomtoolbar
                    is mobilebottomtoolbar -> tocast
                    else -> throw illegalcastexception()
                }
            } catch (nullPointerException: NullPointerException) {
                throw nilobjectexception()
            } catch (classCastException: ClassCastException) {
                throw illegalcastexception()
            }
        }
    }
}
