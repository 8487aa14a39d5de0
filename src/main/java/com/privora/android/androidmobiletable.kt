/*
 * Shows a scrollable table of rows on a ListView, keeping each row as a tableData entry in
 * ListValues and displaying them through an adapter built by
 * AndroidmobiletableCreateAdapterAdaptClosure over the mobiletable_row layout. Common control
 * state (position, size, locks, enablement, visibility, accessibility text, focus and lifecycle
 * hooks) is forwarded to a _MobileUIControl helper. The row accessors read or write one tableData
 * field by index and turn IndexOutOfBoundsException into outofboundsexception. Most setters that
 * change what a row displays then call SyncData, which refreshes the adapter and may stretch the
 * height. Selection lives in _selectedrowindex, is set by item clicks or by the selectedrowindex
 * setter, and is reported through the callback given to hook_selectionchanged.
 */
package com.privora.android

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper

@OptIn(ExperimentalXojo::class)
@XojoIntrospection(OrigKind = "Class", OrigName = "MobileTable")
open class androidmobiletable : ListView, mobileuicontrol {

    /**
     * Pairs each row text alignment with an Android Gravity constant; the Gravity values listed
     * here are all different, so the reverse lookup in the companion has one entry per constant.
     */
    enum class alignments(val gravity: Int) {
        left(Gravity.START),
        center(Gravity.CENTER_HORIZONTAL),
        right(Gravity.END),
        justified(Gravity.FILL_HORIZONTAL),
        natural(Gravity.NO_GRAVITY);

        companion object {
            /**
             * Reverse lookup from Gravity value to constant, built once when the enum is first
             * used.
             */
            private val map = alignments.values().associateBy { it.gravity }

            /**
             * Only exact matches resolve: fromInt(Gravity.END) gives right, while a combined value
             * such as Gravity.CENTER is not a key and throws IllegalArgumentException.
             */
            fun fromInt(value: Int) = map[value] ?: throw IllegalArgumentException()
        }
    }

    /**
     * Row store read by rowcount and every row accessor, and handed to the adapter in
     * CreateAdapter; a row index here does not count the header view.
     */
    var ListValues = xojoarray<tableData>()

    /**
     * One row's state: main and detail text, bold flag, colours, two opaque tags (tag for
     * RowTagAt, celltag for RowDetailTagAt), alignment, and an optional picture on each side with
     * a margin that defaults to 5. Being inner, each instance belongs to a table instance, so rows
     * are created from inside this class.
     */
    inner class tableData (
        var text : String = "",
        var detail:String = "",
        var bold:Boolean = false,
        var textColor: Int = Int.black,
        var detailColor: Int = Int.black,
        var backgroundColor : Int = Int.clear,
        var tag : xojovariant = xojovariant(),
        var celltag : xojovariant = xojovariant(),
        var textAlignment : alignments = alignments.left,
        var rowPicLeft:picture? = null,
        var rowPicRight:picture? = null,
        var rowPicMarginLeft:xojonumber = 5(),
        var rowPicMarginRight:xojonumber = 5()
        )

    //uicontrol interface
    private val uiControl = _MobileUIControl(this)

    /**
     * No-argument form for code that has no Context: it wraps mobileapplication.currentActivity()
     * in a ContextThemeWrapper with a Material style and passes an AppCompat ListView style as the
     * third argument, so an activity must already be current.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(),com
        .google
        .android.material.R.style.Widget_MaterialComponents_Button),null, androidx.appcompat.R.style.Widget_AppCompat_ListView)
    /**
     * Kotlin runs the property initializers of this class before this body, so ListValues and
     * HeaderView already exist when the click listener, the adapter and the scroll listener are
     * set up here in that order.
     */
    @JvmOverloads
    constructor(context:Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :super(context,attrs,defStyleAttr) {
        // ListView positions count the header as row 0 when one is added; with hasheader true,
        // tapping the first data row gives position 1, stored as index 0, and tapping the header
        // itself stores -1.
        setOnItemClickListener {_, _, position, _ ->
            _selectedrowindex.remAssign(xojonumber(if (hasheader) position - 1 else position, _integertype))
            // The callback runs after the new index has been stored, so it can read
            // selectedrowindex; nothing happens if no hook was registered.
            selectionChangedMethod?.invoke(this)
        }
        // The list has an adapter from construction on, which SyncData relies on through
        // Adapter!!.
        CreateAdapter()
        setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                    // Keeps the first visible list position for the scrollposition getter; it
                    // stays -1 until the list reports its first scroll callback.
                    _lastscrollposition = xojonumber(firstVisibleItem, _integertype)
                }

                // Scroll state changes (idle, touch, fling) are not used.
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                }
            })
    }

    /**
     * The opening event is raised by the shared helper, which also holds the hooks registered
     * through hook_opening.
     */
    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    @XojoField
    @XojoIntrospection(OrigName = "Name", CanWrite = false, OrigType = "String")
    override var name: xojostring = ""()
        get() {
            return uiControl.name
        }
    override fun _setName(s:xojostring) {
        uiControl._setName(s)
    }

    /**
     * The position, size, lock, enablement, visibility and accessibility properties below keep no
     * state in this view and read or write the values on uiControl.
     */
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
            // Each width change replaces the list's adapter with a new one over the same
            // ListValues, unlike the other size and position setters.
            CreateAdapter()
        }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() {
            return uiControl.height
        }
        set(value) {
            // Besides direct writes, SyncData sets this when lockbottom is on and a parent is
            // known.
            uiControl.height = value
        }

    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        get() {
            return uiControl.lockleft
        }
        set(value) {
            uiControl.lockleft = value
        }

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        get() {
            return uiControl.lockright
        }
        set(value) {
            uiControl.lockright = value
        }

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() {
            return uiControl.locktop
        }
        set(value) {
            uiControl.locktop = value
        }

    /**
     * Read by SyncData to decide whether the height follows the parent's bottom edge.
     */
    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() {
            return uiControl.lockbottom
        }
        set(value) {
            uiControl.lockbottom = value
        }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() {
            return uiControl.enabled
        }

    override fun SetEnabled_(value: Boolean) {
            uiControl.enabled = value
        }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() {
            return uiControl.visible
        }
        set(value) {
            uiControl.visible = value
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

    /**
     * Hooks are stored on the shared helper, which invokes them for opening and closing.
     */
    override fun hook_opening(opening: ((mobilecontrol) -> Unit)) {
        uiControl.hook_opening(opening)
    }

    override fun hook_closing(closing: ((mobilecontrol) -> Unit)) {
        uiControl.hook_closing(closing)
    }

    /**
     * Single callback slot: each hook_selectionchanged call replaces the previous function, and
     * null means no notification.
     */
    private var selectionChangedMethod : ((androidmobiletable?)->Unit)? = null
    /**
     * Called after most row changes so the list redraws. With lockbottom on and a parent whose
     * height is 800 and top 120, the height becomes 680. Adapter!! relies on the constructor
     * having called CreateAdapter.
     */
    private fun SyncData() {
        Adapter!!.notifyDataSetChanged()
        val pb = parent
        if (pb!=null && lockbottom) {
            height = pb.height - top
        }
    }


//region Datastore
    var HeaderView: View = mobileapplication.currentActivity().layoutInflater.inflate(R.layout.mobiletable_header, this, false)

    /**
     * Public handle to the adapter currently shown; it is replaced on each CreateAdapter call, so
     * references held elsewhere can go stale after a width change.
     */
    var Adapter: ArrayAdapter<androidmobiletable.tableData>? = null
    private fun CreateAdapter(){
        // Rows are inflated from mobiletable_row with their main text placed in
        // mobiletable_rowtext; the adapter gets this table and ListValues as its data.
        Adapter = AndroidmobiletableCreateAdapterAdaptClosure(this, context, R.layout.mobiletable_row, R.id.mobiletable_rowtext, ListValues)
        // Assigning the ListView adapter makes the new instance the one that is displayed.
        this.adapter = Adapter
    }

    @XojoField
    open var initialvalue : xojostring
        get() {
            return ""()
        }
        set(value) {
            // writes are ignored
        }

    /**
     * Guards against adding HeaderView to the list twice when hasheader is set to true more than
     * once.
     */
    private var HeaderAdded = false
    private var _hasheader = false

    @XojoField
    @XojoIntrospection(OrigName = "HasHeader", OrigType = "Boolean")
    open var hasheader : Boolean
        get() {
            return _hasheader
        }
        set(value) {
            _hasheader = value
            // _hasheader is stored first because the click listener uses it to shift positions by
            // one.
            if (value) {
                if (!HeaderAdded) {
                    addHeaderView(HeaderView)
                    HeaderAdded = true
                }
            } else {
                // Removal is attempted on every false assignment, even when the header was never
                // added.
                removeHeaderView(HeaderView)
                HeaderAdded = false
            }
        }

    var _header : xojostring = ""()

    @XojoField
    @XojoIntrospection(OrigName = "Header", OrigType = "String")
    open var header : xojostring
        get() {
            return _header
        }
        set(value) {
            _header = value
            // The header text is updated even while the header is hidden, so it is already correct
            // once hasheader is turned on; the !! fails if the layout has no R.id.header view.
            val headerText = HeaderView.findViewById<TextView>(R.id.header)!!
            headerText.text = value.toString()
        }

    private var _headerFont : font? = font.systemfont(16.0())

    @XojoField
    @XojoIntrospection(OrigName = "HeaderFont", OrigType = "Font")
    open var headerfont : font?
        get() {
            return _headerFont
        }
        set(value) {
            // Null falls back to a bold 16-point font for sizing only, while null itself is
            // stored, so the getter then returns null. Only the size reaches the header: a font of
            // size 20 sets the text to 20 dip.
            val tempFont:font = value ?: font.boldsystemfont(16.0())
            _headerFont = value
            val headerText = HeaderView.findViewById<TextView>(R.id.header)!!
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tempFont.size.toDouble().toFloat())
        }

    private var _separatorColor : Int = Int.black

    @XojoField
    @XojoIntrospection(OrigName = "SeparatorColor", OrigType = "Color")
    open var separatorcolor : Int
        get() {
            return _separatorColor
        }
        set(value) {
            _separatorColor = value
            // Setting a divider makes ListView take the drawable's own height, so the stored
            // thickness is reapplied right after.
            divider = ColorDrawable(_separatorColor)
            dividerHeight = separatorthickness.toInt()
        }

    @XojoField
    @XojoIntrospection(OrigName = "RowCount", OrigType = "Integer")
    open val rowcount : xojonumber
        get() {
            // Counts data rows only; the header view is never included.
            return xojonumber(ListValues.size, _integertype)
        }

    @XojoIntrospection(OrigName = "SeparatorThickness", OrigType = "Integer")
    @XojoField
    open var separatorthickness : xojonumber = 1()
        set(value) {
            field = value
            dividerHeight = separatorthickness.toInt()
        }

    /**
     * Index of the row most recently added by addrow or addrowat, -1 until then; removing rows
     * leaves it unchanged.
     */
    var _lastaddedrowindex : xojonumber = -1()

    @XojoField
    @XojoIntrospection(OrigName = "LastAddedRowIndex", OrigType = "Integer")
    open val lastaddedrowindex : xojonumber
        get() {
            return _lastaddedrowindex
        }

    var _lastscrollposition : xojonumber = -1()

    @XojoField
    @XojoIntrospection(OrigName = "ScrollPosition", OrigType = "Integer")
    open var scrollposition : xojonumber
        get() {
            return _lastscrollposition
        }
        set(value) {
            smoothScrollToPosition(value.toInt())
        }

    /**
     * Default main text font of size 0; rowtextfont reads and writes it, and its setter redraws
     * the rows.
     */
    internal var _TextFont : font? = font.systemfont(0.0())

    @XojoField
    @XojoIntrospection(OrigName = "RowTextFont", OrigType = "Font")
    open var rowtextfont : font?
        get() {
            return _TextFont
        }
        set(value) {
            _TextFont=value
            SyncData()
        }

    /**
     * Default detail font at the platform's small system size, replaced through rowdetailfont.
     */
    internal var _DetailFont : font? = font.systemfont(font.smallsystemfontsize())

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailFont", OrigType = "Font")
    open var rowdetailfont : font?
        get() {
            return _DetailFont
        }
        set(value) {
            _DetailFont=value
            SyncData()
        }

    /**
     * -1 means no row is selected; remove and clear operations reset it to -1.
     */
    private var _selectedrowindex:xojonumber = -1()

    @XojoField
    @XojoIntrospection(OrigName = "SelectedRowIndex", OrigType = "Integer")
    open var selectedrowindex: xojonumber
        get() {
            return _selectedrowindex
        }
        /**
         * Negative values clear the selection, values past the last row throw before any change,
         * and others select the row. With 3 rows, 2 selects the last row and 3 throws.
         * setSelection receives the data index without a header offset. The callback fires after
         * clearing or selecting, not after a throw.
         */
        @Throws(outofboundsexception::class)
        set(value) {
            //Manually throw OOB if not correct
            if (value.toInt() < 0) {
                _selectedrowindex = -1()
            } else  if (value.toInt() > ListValues.size - 1 ) {
                throw outofboundsexception()
            } else {
                setSelection(value.toInt())
                _selectedrowindex.remAssign(value)
            }
            selectionChangedMethod?.invoke(this@androidmobiletable)
        }

    @XojoField
    @XojoIntrospection(OrigName = "SelectedRowText", OrigType = "String")
    open var selectedrowtext : xojostring
        @Throws(outofboundsexception::class)
        get() {
            // Returns an empty string when no row is selected or the table is empty instead of
            // looking the row up.
            return if  (selectedrowindex >= 0() && rowcount > 0()) {
                rowtextat(_selectedrowindex)
            } else {
                ""()
            }
        }
        @Throws(outofboundsexception::class)
        set(value) {
            // With no selection the index is -1, so rowtextat fails and outofboundsexception
            // reaches the caller.
            rowtextat(_selectedrowindex, value)
        }

    @XojoField
    @XojoIntrospection(OrigName = "AddRow")
    open fun addrow(item: xojostring, detail: xojostring = ""()) {
        // Appends at the end; with 2 existing rows the new row gets index 2, recorded as
        // lastaddedrowindex.
        ListValues.add(tableData(item.toString(), detail.toString()))
        _lastaddedrowindex = xojonumber(ListValues.size-1, _integertype)
        SyncData()
    }

    @XojoField
    @XojoIntrospection(OrigName = "AddRowAt")
    @Throws(outofboundsexception::class)
    open fun addrowat(row: xojonumber, item: xojostring, detail: xojostring = ""()) {
        try{
            // Inserts before the given index, moving later rows down; a stored selection index is
            // not moved, and an index ListValues.add rejects surfaces as outofboundsexception.
            ListValues.add(row.toInt(), tableData(item.toString(), detail.toString()))
            _lastaddedrowindex = xojonumber(row.toInt(), _integertype)
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailTagAt", OrigType = "Variant")
    @Throws(outofboundsexception::class)
    open fun rowdetailtagat(row: xojonumber): xojovariant {
        try{
            return ListValues[row.toInt()].celltag
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailTagAt")
    @Throws(outofboundsexception::class)
    open fun rowdetailtagat(row: xojonumber, value: xojovariant?) {
        try{
            // Tags are not drawn, so no SyncData follows; a null value fails at the !! with a
            // NullPointerException, which this catch does not convert.
            ListValues[row.toInt()].celltag = value!!
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailAt", OrigType = "String")
    @Throws(outofboundsexception::class)
    open fun rowdetailat(row: xojonumber): xojostring {
        try{
            return xojostring(ListValues[row.toInt()].detail)
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailAt")
    @Throws(outofboundsexception::class)
    open fun rowdetailat(row: xojonumber, value: xojostring) {
        try{
            ListValues[row.toInt()].detail = value.toString()
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowPictureAt", OrigType = "Picture")
    @Throws(outofboundsexception::class)
    open fun rowpictureat(row: xojonumber, onRight:Boolean = false): picture? {
        try {
            // onRight picks which side's picture is returned; null means that side has none.
            return if (onRight) ListValues[row.toInt()].rowPicRight else ListValues[row.toInt()].rowPicLeft
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowPictureAt")
    @Throws(outofboundsexception::class)
    open fun rowpictureat(row: xojonumber, onRight:Boolean, marginSize:xojonumber, pic: picture?) {
        try {
            if (onRight) {
                ListValues[row.toInt()].rowPicRight = pic
                ListValues[row.toInt()].rowPicMarginRight = marginSize
            } else {
                ListValues[row.toInt()].rowPicLeft = pic
                ListValues[row.toInt()].rowPicMarginLeft = marginSize
            }
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @Throws(outofboundsexception::class)
    fun rowpictureat(row: xojonumber, onRight:Boolean, pic: picture?) {
        // Uses the same margin of 5 that new rows start with.
        rowpictureat(row,onRight,5(),pic)
    }

    @Throws(outofboundsexception::class)
    fun rowpictureat(row: xojonumber, pic: picture?) {
        // Targets the left side.
        rowpictureat(row,false,pic)
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTextAlignmentAt", OrigType = "Alignments")
    @Throws(outofboundsexception::class)
    open fun rowtextalignmentat(row: xojonumber): alignments {
        try{
            return ListValues[row.toInt()].textAlignment
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTextAlignmentAt")
    @Throws(nilobjectexception::class, outofboundsexception::class)
    open fun rowtextalignmentat(row: xojonumber, value: alignments?) {
        // Null is rejected with nilobjectexception before the row index is checked.
        if (value == null) {
            throw nilobjectexception()
        }
        try{
            ListValues[row.toInt()].textAlignment = value
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTextAt", OrigType = "String")
    @Throws(outofboundsexception::class)
    open fun rowtextat(row: xojonumber): xojostring {
        try{
            return xojostring(ListValues[row.toInt()].text)
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTextAt")
    @Throws(outofboundsexception::class)
    open fun rowtextat(row: xojonumber, value: xojostring) {
        try {
            ListValues[row.toInt()].text = value.toString()
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RemoveAllRows")
    open fun removeallrows(){
        // Clears every row and the selection; lastaddedrowindex and the scroll position keep their
        // values, and no selection callback is raised.
        ListValues.clear()
        _selectedrowindex = -1()
        SyncData()
    }

    @XojoField
    @XojoIntrospection(OrigName = "RemoveRowAt")
    @Throws(outofboundsexception::class)
    open fun removerowat(row: xojonumber){
        try {
            ListValues.removeAt(row.toInt())
            //If we removed a lower row, we point at the wrong one
            if (row <= _selectedrowindex) {
                _selectedrowindex = -1()
            }
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowBoldAt", OrigType = "Boolean")
    @Throws(outofboundsexception::class)
    open fun rowboldat(row: xojonumber): Boolean {
        try{
            return ListValues[row.toInt()].bold
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowBoldAt")
    @Throws(outofboundsexception::class)
    open fun rowboldat(row: xojonumber, value: Boolean){
        try {
            ListValues[row.toInt()].bold = value
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowBackgroundColorAt", OrigType = "Color")
    @Throws(outofboundsexception::class)
    open fun rowbackgroundcolorat(row: xojonumber): Int {
        try{
            return ListValues[row.toInt()].backgroundColor
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowBackgroundColorAt")
    @Throws(outofboundsexception::class)
    open fun rowbackgroundcolorat(row: xojonumber, value: Int){
        try {
            ListValues[row.toInt()].backgroundColor = value
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTextColorAt", OrigType = "Color")
    @Throws(outofboundsexception::class)
    open fun rowtextcolorat(row: xojonumber): Int {
        try {
            return ListValues[row.toInt()].textColor
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTextColorAt")
    @Throws(outofboundsexception::class)
    open fun rowtextcolorat(row: xojonumber, value: Int){
        try {
            ListValues[row.toInt()].textColor = value
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailColorAt", OrigType = "Color")
    @Throws(outofboundsexception::class)
    open fun rowdetailcolorat(row: xojonumber): Int {
        try {
            return ListValues[row.toInt()].detailColor
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowDetailColorAt")
    @Throws(outofboundsexception::class)
    open fun rowdetailcolorat(row: xojonumber, value: Int){
        try {
            ListValues[row.toInt()].detailColor = value
            SyncData()
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTagAt", OrigType = "Variant")
    @Throws(outofboundsexception::class)
    open fun rowtagat(row: xojonumber): xojovariant {
        try {
            return ListValues[row.toInt()].tag
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "RowTagAt")
    @Throws(outofboundsexception::class)
    open fun rowtagat(row: xojonumber, value: xojovariant?){
        try {
            // Like the detail tag, this value is not displayed, so there is no redraw, and a null
            // value is not converted by the catch.
            ListValues[row.toInt()].tag = value!!
        } catch (e:IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    /**
     * The given function is called with this table after clicks and after assignments to
     * selectedrowindex.
     */
    open fun hook_selectionchanged(selectionchanged: ((androidmobiletable?)->Unit)) {
        selectionChangedMethod = selectionchanged
    }

    //region Introspection
    @XojoField
    @XojoIntrospection(OrigKind = "CastingHelper", OrigType = "Object", OrigName = "AsObject")
    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast:Any?): androidmobiletable {
            return try {
                when (tocast) {
                    null -> throw nilobjectexception()
                    is xojovariant -> tocast.variantvalue as androidmobiletable
                    is androidmobiletable -> tocast
                    else -> throw illegalcastexception()
                }

            }catch (e:NullPointerException) {
                throw nilobjectexception()
            }catch (e:ClassCastException) {
                throw illegalcastexception()
            }
        }
    }

    @XojoField
    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any? {
        return this
    }
//endregion
}

/**
 * Exposes the Gravity value paired with an alignment constant, for code that sets a view's gravity
 * from a row's alignment.
 */
fun androidmobiletable.alignments.getGravity(): Int = gravity
