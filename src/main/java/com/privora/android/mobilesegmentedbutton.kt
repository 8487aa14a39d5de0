/*
 * Runs a toggle group of Material buttons as segments, keeping its own selected index in step with
 * which child button gets checked and passing each press to one registered callback. Segments are
 * appended or inserted as buttons whose widths are scaled by display density, and removals shift
 * or clear the stored index through _AdjustSelectionAfterRemoving. segmentat wraps the child
 * button at an index in a new mobilesegment on each call. A rebuild therefore collects those
 * wrappers, removes all views and adds the wrappers back. Position, visibility, focus, name and
 * accessibility members forward to a shared _MobileUIControl helper, and the companion invoke
 * casts a value or variant to this type.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.get
import androidx.core.view.iterator
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import kotlin.math.roundToInt

open class mobilesegmentedbutton : MaterialButtonToggleGroup, mobileuicontrol {
    // Properties
    @XojoIntrospection(CanWrite=false, OrigName="LastSegmentIndex", OrigType="Integer")
    open val lastsegmentindex: xojonumber get() {
        // An empty group gives -1, and three segments give 2.
        val lastindex = getChildCount() - 1
        return xojonumber(lastindex, _integertype)
    }
    @XojoIntrospection(CanWrite=false, OrigName="SegmentCount", OrigType="Integer")
    open val segmentcount: xojonumber get() {
        return xojonumber(getChildCount(), _integertype)
    }
    @XojoIntrospection(CanWrite=false, OrigName="SelectedSegment", OrigType="MobileSegment")
    open val selectedsegment: mobilesegment? get() {
        // Both checks must pass, so an empty group or a stored -1 returns null without calling
        // segmentat, which throws for an index with no child.
        if(segmentcount > 0.invoke() && _selectedsegmentindex >= 0L) {
            return segmentat(_selectedsegmentindex)
        } else {
            return null
        }
    }
    @XojoIntrospection(OrigName="SelectedSegmentIndex", OrigType="Integer")
    open var selectedsegmentindex: xojonumber
    get() {
        return _selectedsegmentindex
    }
    @Throws(outofboundsexception::class)set(value) {
        try {
            // Every negative value is stored as -1, and all buttons are unchecked.
            if(value < 0.invoke()) {
                _selectedsegmentindex = -(1.invoke())
                clearChecked()
            } else {
                // The index is stored first because selectedsegment reads _selectedsegmentindex to
                // find the button to check.
                _selectedsegmentindex = value
                check(selectedsegment!!._id)
            }
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    // Events
    open fun hook_pressed(pressed: (sender: mobilesegmentedbutton, index: xojonumber)->Unit) {
        // Only one callback is kept, so a later hook replaces an earlier one. buttonListener calls
        // it with the index of the newly checked segment.
        pressedMethod = pressed
    }

    // Methods
    private fun _GetIndexForID(id: Int): xojonumber {
        // Scans the children in order, comparing view IDs. It returns -1 when none match, and when
        // IDs repeat the last match wins because the loop never stops early.
        var returnvalue: Int
        var i = 0
        var itemid: Int
        returnvalue = -1
        for(child in this) {
            itemid = child.getId()
            if(itemid == id) {
                returnvalue = i
            }
            i += 1
        }
        return xojonumber(returnvalue, _integertype)
    }

    private fun buttonListener(toggleButton: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
        // Uncheck events are ignored, so a button turning off leaves the stored index unchanged.
        if(isChecked) {
            val index = _GetIndexForID(checkedId)
            // Only a child found in this group updates the index and fires the callback; checking
            // the third button stores 2 and calls pressed(this, 2).
            if(index >= 0.invoke()) {
                _selectedsegmentindex = index
                if(pressedMethod != null) {
                    pressedMethod?.invoke(this, index)
                }
            }
        }
    }

    fun _SegmentLayoutParams(segmentWidth: xojonumber): LinearLayout.LayoutParams {
        val density = mobileapplication._DisplayScaledDensity()
        // The width is multiplied by the display density and rounded, so 100 at density 2.5 gives
        // 250 pixels, and the height fills the group.
        val wid = (segmentWidth.toDouble() * density).roundToInt()
        return LinearLayout.LayoutParams(wid, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    // publics
    @XojoIntrospection(OrigName="AddSegment")
    open fun addsegment(segmentobj: mobilesegment?) {
        if(segmentobj == null) {
            throw nilobjectexception()
        } else {
            val layoutparams = _SegmentLayoutParams(segmentobj.width)
            segmentobj._group = this
            addView(segmentobj._button, layoutparams)
            // The button is appended at the end, so a preselected segment's index is
            // lastsegmentindex read after addView.
            if(segmentobj.selected == true) {
                check(segmentobj._id)
                _selectedsegmentindex = lastsegmentindex
            }
        }
    }

    @XojoIntrospection(OrigName="AddSegmentAt")
    @Throws(nilobjectexception::class, outofboundsexception::class)open fun addsegmentat(index: xojonumber, segmentobj: mobilesegment?) {
        if(segmentobj == null) {
            throw nilobjectexception()
        } else {
            val segmentwidth = segmentobj.width
            val layoutparams = _SegmentLayoutParams(segmentwidth)
            segmentobj._group = this
            try {
                // An IndexOutOfBoundsException from the insert is rethrown as
                // outofboundsexception, which skips the selection update below.
                addView(segmentobj._button, index.toInt(), layoutparams)
                if (segmentobj.selected) {
                    check(segmentobj._id)
                    _selectedsegmentindex = xojonumber(index.toInt(), _integertype)
                }
            } catch(e: IndexOutOfBoundsException) {
                throw outofboundsexception()
            }
        }
    }

    @XojoIntrospection(OrigName="RemoveAllSegments")
    open fun removeallsegments() {
        // Views go first, then the index is reset to -1, so no stale selection points past an
        // empty group.
        removeAllViews()
        _selectedsegmentindex = -(1.invoke())
    }

    @XojoIntrospection(OrigName="RemoveSegment")
    @Throws(nilobjectexception::class, outofboundsexception::class)open fun removesegment(segmentobj: mobilesegment?) {
        if(segmentobj == null) {
            throw nilobjectexception()
        } else {
            // indexOfChild gives -1 for a button that is not a child here, and that case is
            // reported as outofboundsexception.
            val index = indexOfChild(segmentobj._button)
            if(index < 0) {
                throw outofboundsexception()
            }
            removeViewAt(index)
            // Runs after removal with the removed position. With the selection at 3, removing 1
            // gives 2, removing 3 gives -1 and removing 4 leaves 3.
            _AdjustSelectionAfterRemoving(index)
        }
    }

    @XojoIntrospection(OrigName="RemoveSegmentAt")
    @Throws(outofboundsexception::class)open fun removesegmentat(index: xojonumber) {
        try {
            // The adjustment only runs when removeViewAt succeeds, because the exception jumps
            // past it.
            removeViewAt(index.toInt())
            _AdjustSelectionAfterRemoving(index.toInt())
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    // The selected segment keeps its place when one before it goes; no segment is selected when it goes itself
    private fun _AdjustSelectionAfterRemoving(index: Int) {
        if(index < _selectedsegmentindex.toInt()) {
            _selectedsegmentindex = xojonumber(_selectedsegmentindex.toInt() - 1, _integertype)
        } else if(index == _selectedsegmentindex.toInt()) {
            _selectedsegmentindex = -(1.invoke())
        }
    }

    override fun _ApplyPositioning() {
        uiControl._ApplyPositioning()
    }

    fun _AdjustIcons() {
        // The range runs from 0 to segmentcount minus one, so an empty group loops zero times.
        // Both wrappers hold the same child button, so each caption is written back to itself
        // through the setter.
        for(i in 0.invoke()..segmentcount - 1) {
            val seg1 = segmentat(i)!!
            val seg2 = segmentat(i)!!
            seg1.caption = seg2.caption
        }
    }

    @XojoIntrospection(OrigName="ResizeSegmentsToFit")
    fun resizesegmentstofit() {
        // The control's width minus 30 is split evenly by integer division, so a width of 330 with
        // 3 segments gives each segment 100.
        val newwidth = (width - 30) / childCount
        val tempsegs = ArrayList<mobilesegment>()
        for(i in 0.invoke()..segmentcount - 1) {
            val seg = segmentat(i)!!
            seg.width = newwidth
            tempsegs.add(seg)
        }
        // The wrappers collected above still hold the buttons after this clears the group.
        // Re-adding them sends each new width through _SegmentLayoutParams, and the selection is
        // restored only for segments whose selected flag is true.
        removeallsegments()
        for(seg in tempsegs) {
            addsegment(seg)
        }
    }

    @XojoIntrospection(OrigName="SegmentAt", OrigType="MobileSegment")
    open fun segmentat(index: xojonumber): mobilesegment? {
        try {
            // The cast treats every child as a MaterialButton, and each call builds a fresh
            // wrapper tied to this group.
            val button = this[index.toInt()] as MaterialButton
            val temp = mobilesegment(button)
            temp._group = this
            return temp
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    // inits and constructors
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The other constructors all chain here, so the listener is registered exactly once per
        // instance.
        addOnButtonCheckedListener(this::buttonListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    /**
     * Uses the current activity themed with the Material button style, and passes the same style
     * as the default style attribute.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)

    private val uiControl = _MobileUIControl(this)
    private var pressedMethod: ((sender: mobilesegmentedbutton, index: xojonumber)->Unit)? = null
    /**
     * -1 means no segment is selected. The setter, the checked listener, both add methods and the
     * remove methods all update it.
     */
    var _selectedsegmentindex: xojonumber = -(1.invoke())

    /**
     * Performs the same rebuild as resizesegmentstofit but leaves each segment's width as it is.
     */
    fun _RemoveAndAddSegments() {
        val tempsegs = ArrayList<mobilesegment>()
        for(i in 0.invoke()..segmentcount - 1) {
            val seg = segmentat(i)!!
            tempsegs.add(seg)
        }
        removeallsegments()
        for(seg in tempsegs) {
            addsegment(seg)
        }
    }

    // ui control implementation
    @XojoIntrospection(OrigName="Left", OrigType="Integer")
    override var left : xojonumber
    get() { return uiControl.left }
    set(value) { uiControl.left = value }
    @XojoIntrospection(OrigName="Top", OrigType="Integer")
    override var top : xojonumber
    get() { return uiControl.top }
    set(value) { uiControl.top = value }
    @XojoIntrospection(OrigName="Width", OrigType="Integer")
    override var width : xojonumber
    get() { return uiControl.width }
    set(value) { uiControl.width = value }
    @XojoIntrospection(OrigName="Height", OrigType="Integer")
    override var height : xojonumber
    get() { return uiControl.height }
    set(value) { uiControl.height = value }
    @XojoIntrospection(OrigName="LockLeft", OrigType="Boolean")
    override var lockleft: Boolean
    get() { return uiControl.lockleft }
    set(value) { uiControl.lockleft = value }
    @XojoIntrospection(OrigName="LockRight", OrigType="Boolean")
    override var lockright: Boolean
    get() { return uiControl.lockright }
    set(value) { uiControl.lockright = value }
    @XojoIntrospection(OrigName="LockTop", OrigType="Boolean")
    override var locktop: Boolean
    get() { return uiControl.locktop }
    set(value) { uiControl.locktop = value }
    @XojoIntrospection(OrigName="LockBottom", OrigType="Boolean")
    override var lockbottom: Boolean
    get() { return uiControl.lockbottom }
    set(value) { uiControl.lockbottom = value }
    @XojoIntrospection(OrigName="Visible", OrigType="Boolean")
    override var visible : Boolean
    get() { return uiControl.visible }
    set(value) { uiControl.visible = value }
    // the setter gets its own JVM name so it does not clash with View.setEnabled
    @XojoIntrospection(OrigName="Enabled", OrigType="Boolean")
    override val enabled: Boolean
        get() {return uiControl.enabled}
    override fun SetEnabled_(value: Boolean) {uiControl.enabled = value}
    @XojoIntrospection(OrigName="AccessibilityHint", OrigType="String")
    override var accessibilityhint: xojostring
    get() { return uiControl.accessibilityhint }
    set(value) { uiControl.accessibilityhint = value }
    @XojoIntrospection(OrigName="AccessibilityLabel", OrigType="String")
    override var accessibilitylabel: xojostring
    get() { return uiControl.accessibilitylabel }
    set(value) { uiControl.accessibilitylabel = value }

    @XojoIntrospection(CanWrite=false, OrigName="Name", OrigType="String")
    override var name: xojostring = "".invoke()
    /**
     * Reads always come from the helper, so the initial value above is never returned; the name
     * changes through _setName.
     */
    get () { return uiControl.name }
    override fun _setName(s: xojostring) { uiControl._setName(s) }

    @XojoIntrospection(OrigName="Parent", OrigType="MobileUIControl")
    override var parent : mobileuicontrol? = null
    @XojoIntrospection(OrigName="Refresh")
    override fun refresh() { uiControl.refresh() }
    @XojoIntrospection(OrigName="SetFocus")
    override fun setfocus() { uiControl.setfocus() }
    @XojoIntrospection(OrigName="ClearFocus")
    override fun clearfocus() { uiControl.clearfocus() }
    override fun hook_opening(opening: (sender: mobilecontrol)->Unit) { uiControl.hook_opening(opening) }
    override fun hook_closing(closing: (sender: mobilecontrol)->Unit) { uiControl.hook_closing(closing) }

    // xojo native events
    override fun _CallOpeningEvent() {
        // When the right edge is locked, segments are resized to fit before the opening callback
        // runs.
        if (lockright) resizesegmentstofit()
        uiControl._CallOpeningMethod()
    }

    /**
     * The handle is the view object itself.
     */
    @XojoIntrospection(OrigName="Handle", OrigType="Ptr")override fun handle(): Any { return this }

    // common control methods
    fun invoke(): mobilesegmentedbutton {
        return this
    }
    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobilesegmentedbutton {
            var return_value: mobilesegmentedbutton
            // A null input raises nilobjectexception, and a variant is unwrapped before the cast.
            // A failed cast becomes illegalcastexception, and a NullPointerException during the
            // cast becomes nilobjectexception.
            if (tocast == null) throw nilobjectexception()
            try {
                if(tocast is xojovariant) {
                    val castval = tocast.variantvalue
                    return_value = castval as mobilesegmentedbutton
                } else {
                    return_value = tocast as mobilesegmentedbutton
                }
                return return_value
            } catch (ec: ClassCastException) {
                throw illegalcastexception()
            } catch (en: NullPointerException) {
                throw nilobjectexception()
            }
        }
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
