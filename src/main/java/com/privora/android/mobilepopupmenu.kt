/*
 * Wraps an Android spinner as a popup-menu control that keeps its own list of rows, each a text
 * value plus a tag, and rebuilds the spinner's adapter from that list after every add or remove.
 * Layout, visibility, focus and accessibility properties are forwarded to a shared
 * _MobileUIControl helper, while rows and selection are handled here. Selection flows both ways:
 * user picks arrive through onItemSelected, which updates selectedrowindex and then runs the
 * callback registered with hook_selectionchanged. Code that assigns selectedrowindex drives the
 * spinner through setSelection. A companion invoke converts a variant or an instance back to this
 * type.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Registers itself as its own item-selected listener, so spinner selection changes come back into
 * onItemSelected below.
 */
open class mobilepopupmenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSpinner(context, attrs, defStyleAttr), mobileuicontrol, OnItemSelectedListener {

    /**
     * Builds its context from mobileapplication.currentActivity() themed with the Material button
     * style, so it can only be used while that call yields an activity.
     */
    constructor()  : this (
        ContextThemeWrapper(
            mobileapplication.currentActivity(),
            com.google.android.material.R.style.Widget_MaterialComponents_Button
        ),
        null,
        com.google.android.material.R.style.Widget_MaterialComponents_Button
    )

    /**
     * One row, holding its displayed text and an arbitrary tag; a row's tag wraps null until
     * rowtagat sets one.
     */
    private class _PopupMenuItem(
        var value: xojostring = "".invoke(),
        var tag: xojovariant = xojovariant(null)
    )

    /**
     * Holds the single selection callback; hook_selectionchanged replaces it, and while it is null
     * no callback runs.
     */
    private var selectionChangedMethod: ((mobilepopupmenu) -> Unit)? = null
    /**
     * Source of truth for the rows; the spinner adapter only copies their texts and must be
     * rebuilt via _LoadItems after each change.
     */
    private var _items: ArrayList<_PopupMenuItem> = ArrayList()
    /**
     * The overridden layout, state and focus members below read and write through this helper.
     */
    private val uiControl = _MobileUIControl(this)
    private var nameValue: xojostring = "".invoke()

    init {
        // The listener is set before any rows exist, so later adapter loads and user picks all
        // reach onItemSelected.
        onItemSelectedListener = this
        _InitItems()
    }

    /**
     * Starts from a new empty list; called once from init.
     */
    private fun _InitItems() {
        _items = ArrayList<_PopupMenuItem>()
    }

    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring
        get() {
            return uiControl.name
        }
        set(n) {
            nameValue = n
        }

    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        get() {
            return uiControl.left
        }
        set(value) {
            uiControl.left = value
        }

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        get() {
            return uiControl.top
        }
        set(value) {
            uiControl.top = value
        }

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        get() {
            return uiControl.width
        }
        set(value) {
            uiControl.width = value
        }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() {
            return uiControl.height
        }
        set(value) {
            uiControl.height = value
        }

    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        get() {
            return uiControl.lockleft
        }
        set(b) {
            uiControl.lockleft = b
        }

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        get() {
            return uiControl.lockright
        }
        set(b) {
            uiControl.lockright = b
        }

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() {
            return uiControl.locktop
        }
        set(b) {
            uiControl.locktop = b
        }

    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() {
            return uiControl.lockbottom
        }
        set(b) {
            uiControl.lockbottom = b
        }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() {
            return uiControl.enabled
        }

    /**
     * Enabled has no property setter here; changes go through this method into the helper.
     */
    override fun SetEnabled_(b: Boolean) {
            uiControl.enabled = b
        }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() {
            return uiControl.visible
        }
        set(b) {
            uiControl.visible = b
        }

    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        get() {
            return uiControl.accessibilityhint
        }
        set(value) {
            uiControl.accessibilityhint = value
        }

    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        get() {
            return uiControl.accessibilitylabel
        }
        set(value) {
            uiControl.accessibilitylabel = value
        }

    /**
     * Kept in this object instead of the helper, unlike the other layout properties.
     */
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null
        get() {
            return field
        }
        set(value) {
            field = value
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

    override fun hook_opening(opening: (mobilecontrol) -> Unit) {
        uiControl.hook_opening(opening)
    }

    override fun hook_closing(closing: (mobilecontrol) -> Unit) {
        uiControl.hook_closing(closing)
    }

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        // The spinner view itself serves as the native handle.
        return this
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // Assigning through the property setter also calls setSelection with the same position,
        // and the callback runs afterwards, so it sees the new index.
        selectedrowindex = xojonumber(pos, _integertype)
        selectionChangedMethod?.invoke(this)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // This goes through the setter, so the stored index becomes 0 rather than staying -1.
        selectedrowindex = -1.invoke()
    }

    open var initialvalue: xojostring
        get() = "".invoke()
        set(value: xojostring) {}
    @XojoIntrospection(CanWrite = false, OrigName = "RowCount", OrigType = "Integer")
    open val rowcount: xojonumber
        get() {
            // Counts the internal list, not the adapter, so the count is current right after any
            // mutation.
            return xojonumber(_items.size, _integertype)
        }
    @XojoIntrospection(CanWrite = false, OrigName = "SelectedRowText", OrigType = "String")
    @get:Throws(outofboundsexception::class)
    open val selectedrowtext: xojostring
        get() {
            // Gives an empty string while no row is selected or the list is empty; otherwise
            // rowtextat applies its bounds check.
            if (selectedrowindex < 0.invoke() || rowcount <= 0.invoke()) {
                return "".invoke()
            }
            return rowtextat(selectedrowindex)
        }
    @XojoIntrospection(OrigName = "SelectedRowIndex", OrigType = "Integer")
    open var selectedrowindex: xojonumber = -1.invoke()
        set(value) {
            // Only values above rowcount are rejected here; e.g. with 3 rows, assigning 4 throws
            // outofboundsexception before anything changes.
            if (value > rowcount) throw outofboundsexception()

            // Negative indices select the first row
            field = if (value < 0.invoke()) 0.invoke() else value
            // The stored field, not the raw value, is passed, so a negative assignment moves the
            // spinner to row 0; true asks the spinner to animate the change.
            setSelection(field.toInt(), true)
        }

    private fun _LoadItems() {
        val arr = ArrayList<String>()
        _items.forEach {
            arr.add(it.value.toString())
        }
        // A new ArrayAdapter is built from a snapshot of the texts each time, so later edits to
        // _items never reach the spinner without another call.
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, arr)
    }

    @XojoIntrospection(OrigName = "AddAllRows")
    @Throws(nilobjectexception::class)
    open fun addallrows(items: xojoarray<xojostring>?) {
        // A null array is rejected before any row is added, leaving the list unchanged.
        if (items == null) throw nilobjectexception()

        // Rows are appended in array order, and the adapter is rebuilt once after the whole batch
        // rather than per row.
        items.forEach {
            _items.add(_PopupMenuItem(it))
        }
        _LoadItems()
    }

    /**
     * Same behaviour as the array overload for values passed directly; an empty argument list
     * still rebuilds the adapter.
     */
    open fun addallrows(vararg items: xojostring) {
        items.forEach {
            _items.add(_PopupMenuItem(it))
        }
        _LoadItems()
    }

    @XojoIntrospection(OrigName = "AddRow")
    open fun addrow(value: xojostring) {
        _items.add(_PopupMenuItem(value))
        _LoadItems()
    }

    @XojoIntrospection(OrigName = "AddRowAt")
    @Throws(outofboundsexception::class)
    open fun addrowat(index: xojonumber, value: xojostring) {
        try {
            // ArrayList.add accepts indices 0 through size, so with 3 rows index 3 appends at the
            // end, while 4 or a negative index raises IndexOutOfBoundsException, rethrown as
            // outofboundsexception; on failure the list and adapter stay as they were.
            _items.add(index.toInt(), _PopupMenuItem(value))
            _LoadItems()
        } catch (e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "RemoveAllRows")
    open fun removeallrows() {
        // Clears the rows and loads an empty adapter; selectedrowindex itself is not reset here.
        _items.clear()
        _LoadItems()
    }

    @XojoIntrospection(OrigName = "RemoveRowAt")
    @Throws(outofboundsexception::class)
    open fun removerowat(index: xojonumber) {
        try {
            // Valid indices are 0 through size minus 1; e.g. with 3 rows, removing index 3 fails
            // and nothing changes.
            _items.removeAt(index.toInt())
            _LoadItems()
        } catch (e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "RowTagAt")
    @Throws(outofboundsexception::class)
    open fun rowtagat(index: xojonumber, tag: xojovariant?) {
        try {
            // Only the tag changes; the adapter shows texts alone, so no reload is needed.
            _items[index.toInt()].tag = tag!!
        } catch (e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "RowTagAt", OrigType = "Variant")
    @Throws(outofboundsexception::class)
    open fun rowtagat(index: xojonumber): xojovariant {
        try {
            // Rows that never had a tag set give back a variant wrapping null.
            return _items[index.toInt()].tag
        } catch (e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "RowTextAt", OrigType = "String")
    @Throws(outofboundsexception::class)
    open fun rowtextat(index: xojonumber): xojostring {
        // Explicit range check: with 3 rows, rowcount - 1 is 2, so indices 0 to 2 pass and
        // anything else throws before the list is touched.
        if (index < 0L || index > rowcount - 1) {
            throw outofboundsexception()
        }
        return xojostring(_items.get(index.toInt()).value)
    }

    @XojoIntrospection(OrigName = "SelectRowWithTag")
    @Throws(nilobjectexception::class)
    open fun selectrowwithtag(tag: xojovariant?) {
        // Linear scan for the first row whose tag equals the argument; later rows with an equal
        // tag are never chosen.
        var idx = -1.invoke()
        for (x in 0 .. _items.size - 1) {
            if (_items[x].tag == tag) {
                idx = xojonumber(x, _integertype)
                break
            }
        }
        // When nothing matches, including on an empty list, idx stays -1 and the setter turns it
        // into row 0.
        selectedrowindex = xojonumber(idx, _integertype)
    }

    @XojoIntrospection(OrigName = "SelectRowWithText")
    @Throws(nilobjectexception::class)
    open fun selectrowwithtext(value: xojostring) {
        // Same first-match scan as selectrowwithtag, comparing row text with ==, so equality
        // follows xojostring's equals.
        var idx = -1.invoke()
        for (x in 0 .. _items.size - 1) {
            if (_items[x].value == value) {
                idx = xojonumber(x, _integertype)
                break
            }
        }
        // Example: with rows "A", "B", "B", the value "B" selects index 1, while a value absent
        // from the list ends at row 0 through the setter.
        selectedrowindex = xojonumber(idx, _integertype)
    }

    open fun hook_selectionchanged(selectionChanged: (mobilepopupmenu) -> Unit) {
        // Only one callback is kept; registering again drops the previous one.
        selectionChangedMethod = selectionChanged
    }

    companion object {
        @JvmStatic
        fun _DebugInit() { }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?) : mobilepopupmenu {
            // null is reported as a nil object rather than as a failed cast.
            if (tocast == null) throw nilobjectexception()

            val retVal = try {
                when (tocast) {
                    is xojovariant -> tocast.variantvalue as mobilepopupmenu
                    is mobilepopupmenu -> tocast
                    else -> throw illegalcastexception()
                }
            } catch (ne: NullPointerException) {
                // Failures inside the variant cast are mapped here: NullPointerException becomes
                // nilobjectexception and ClassCastException becomes illegalcastexception.
                throw nilobjectexception()
            } catch (e : ClassCastException) {
                throw illegalcastexception()
            }
            return retVal
        }
    }

    operator fun invoke(): mobilepopupmenu {
        // Returns this same instance, so call syntax on an instance yields the control itself.
        return this
    }
}
