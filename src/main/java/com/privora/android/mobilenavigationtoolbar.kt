/*
 * Drives a Material toolbar's menu from a list of toolbar button objects. The items list and the
 * toolbar menu are kept in step: each add, insert, remove or clear updates both. Appends add one
 * menu entry, while inserts clear and rebuild the whole menu so the entry order matches the list.
 * Every menu entry gets a fresh generated ID that is stored on its button, so that removal can
 * find the entry again.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar

open class mobilenavigationtoolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): MaterialToolbar(context, attrs, defStyleAttr), mobiletoolbar {
    @XojoIntrospection(OrigName = "Items", OrigType = "MobileToolbarButton()")
    var items = xojoarray<mobiletoolbarbutton>()
    @XojoIntrospection(CanWrite = false, OrigName = "Count", OrigType = "String")
    override val count: xojonumber
        get() = xojonumber(items.size, _integertype)
    
    @XojoIntrospection(OrigName = "AddButton")
    override fun addbutton(item: mobiletoolbarbutton?) {
        if (item == null) {
            throw nilobjectexception()
        }

        items.add(item)
        // Appending needs no rebuild because the new entry goes last in both the list and the
        // menu.
        additem(item)
    }
    
    @XojoIntrospection(OrigName = "AddButtonAt")
    override fun addbuttonat(index: xojonumber, item: mobiletoolbarbutton?) {
        if (item == null) {
            throw nilobjectexception()
        }
        
        try {
            // An invalid index throws here, before the menu is cleared, so the menu stays intact
            // when outofboundsexception is raised.
            items.add(index.toInt(), item)
            // All entries share order 0, so menu order follows insertion order; rebuilding from
            // items is how an inserted button lands in its position. Each rebuilt entry receives a
            // new ID.
            menu.clear()
            
            for (button in items) {
                additem(button)
            }
        } catch (arrayOutOfBoundsException: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }
    
    private fun additem(item: mobiletoolbarbutton) {
        menu.add(0, android.view.View.generateViewId(), 0, item.caption.toString())
        // Retrieves the entry just added, which sits last because every entry has the same order
        // value.
        val menuItem = menu.getItem(menu.size() - 1)

        // Stores the ID and menu entry on the button so that later removal and updates reach the
        // right entry.
        item._itemID = menuItem.itemId
        item._menu = menuItem
        
        item.icon?.let { icon ->
            menuItem.icon = icon.getDrawable
        }
       
        menuItem.isEnabled = item.enabled

        // Menu-only buttons always go to the overflow menu; other buttons show as actions when
        // there is room.
        if (item.menuonly) menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        else menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }
    
    @XojoIntrospection(OrigName = "RemoveAllButtons")
    override fun removeallbuttons() {
        items.clear()
        menu.clear()
    }
    
    @XojoIntrospection(OrigName = "RemoveButtonAt")
    override fun removebuttonat(index: xojonumber) {
        try {
            // The ID is read before the list entry is removed, since it cannot be looked up
            // afterwards.
            val id = items(index)._itemID
            items.removeat(index)
            menu.removeItem(id)
        } catch (arrayOutOfBoundsException: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }
    
    @XojoIntrospection(OrigName = "ButtonAt", OrigType = "MobileToolbarButton")
    override fun buttonat(index: xojonumber): mobiletoolbarbutton {
        try {
            return items.get(index.toInt())
        } catch (arrayOutOfBoundsException: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    
    }
    
    companion object {
        /**
         * Same conversion as other controls: a variant is unwrapped, a toolbar is returned
         * unchanged, and null or wrong types become nilobjectexception or illegalcastexception.
         */
        operator fun invoke(tocast: Any?): mobiletoolbar {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return when (tocast) {
                    is xojovariant -> {
                        return tocast.variantvalue as mobilenavigationtoolbar
                    }
                    is mobilenavigationtoolbar -> {
                        tocast
                    }
                    else -> {
                        throw illegalcastexception()
                    }
                }
            } catch (nullPointerException: NullPointerException) {
                throw nilobjectexception()
            } catch (classCastException: ClassCastException) {
                throw illegalcastexception()
            }
        }
    }
}
