/*
 * A button that opens either a Material date picker or a time picker fragment, depending on
 * displaymode, and records the picked value. Most layout, visibility, accessibility and focus
 * members just forward to a shared _MobileUIControl helper, while captions, font, color and mode
 * act on the button itself. A click goes to DisplayDatePicker or DisplayTimePicker. The date path
 * builds calendar limits from minimumdate and maximumdate and preselects the current date; on
 * confirm it stores the date, rewrites datecaption and calls the handler set through
 * hook_datechanged, which defaults to dummy_changed.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker

open class mobiledatetimepicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialButton(context, attrs, defStyleAttr), mobileuicontrol {

    /**
     * Backing value for selecteddate; the picker callback writes it directly, which skips the
     * caption refresh done by the selecteddate setter.
     */
    var _selectedDate: datetime? = null

    init {
        // Clearing the transformation method stops the button's theme from restyling captions,
        // such as turning them all capitals, so they appear as written.
        setTransformationMethod(null)
        // Only dateonly opens the date picker; timeonly, and any other mode, opens the time
        // picker.
        setOnClickListener {
            // need to open date or time picker
            if (displaymode == displaymodes.dateonly) DisplayDatePicker() else DisplayTimePicker()
        }
    }

    /**
     * Lets the control be built without a Context by wrapping the current activity in the
     * AppCompat theme.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), androidx.appcompat.R.style.Theme_AppCompat), null, androidx.appcompat.R.style.Theme_AppCompat)

    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    /**
     * Renaming goes to uiControl, which is also where the name getter reads from.
     */
    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

	@XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
override var name: xojostring
        get() = uiControl.name
        set(value) {
            _name = value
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
override var lockleft: xojoboolean
        get() = uiControl.lockleft
        set(value) {
            uiControl.lockleft = value
        }

	@XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
override var lockright: xojoboolean
        get() = uiControl.lockright
        set(value) {
            uiControl.lockright = value
        }

	@XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
override var locktop: xojoboolean
        get() = uiControl.locktop
        set(value) {
            uiControl.locktop = value
        }

	@XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
override var lockbottom: xojoboolean
        get() = uiControl.lockbottom
        set(value) {
            uiControl.lockbottom = value
        }

	@XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
override val enabled: xojoboolean
        get() = uiControl.enabled

    /**
     * enabled is read-only here, so changes to it must come through this method.
     */
    override fun SetEnabled_(value: Boolean) {
        uiControl.enabled = value
    }

	@XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
override var visible: xojoboolean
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
override var parent: mobileuicontrol?
        get() = _parent
        set(value) {
            _parent = value
        }


    /**
     * Unlike the other layout properties, the parent is held on this button rather than in
     * uiControl.
     */
    private var _parent: mobileuicontrol? = null

    override fun _ApplyPositioning() {
        uiControl._ApplyPositioning()
    }

    override fun hook_opening(opening: (mobilecontrol) -> Unit) {
        uiControl.hook_opening(opening)
    }

    override fun hook_closing(closing: (mobilecontrol) -> Unit) {
        uiControl.hook_closing(closing)
    }

    /**
     * Holds the shared state that most overrides forward to; it is built with this button as its
     * owner.
     */
    private val uiControl = _MobileUIControl(this)
    private var _name: xojostring = com.privora.android.invoke("")

    @XojoIntrospection(OrigName = "DateCaption", OrigType = "String")
    open var datecaption: xojostring = com.privora.android.invoke("Choose a Date")
        set(value) {
            field = value
            _setButtonText()
        }

    @XojoIntrospection(OrigName = "TimeCaption", OrigType = "String")
    open var timecaption: xojostring = com.privora.android.invoke("Choose a Time")
        set(value) {
            field = value
            _setButtonText()
        }

    @XojoIntrospection(OrigName = "CaptionFont", OrigType = "Font")
    open var captionfont: font? = font.systemfont()
        set(value) {
            // Null is rejected. The typeface and size are applied before the field is stored; the
            // initial systemfont value does not run this setter, so it is not applied to the
            // button.
            if (value == null) throw nilobjectexception()
            setTypeface(value._mFont)
            setTextSize(value.size.toDouble().toFloat())
            field = value
        }
    @XojoIntrospection(OrigName = "CaptionColor", OrigType = "Color")
    open var captioncolor: xojocolor
        get() = textColors.defaultColor
        set(value) {
            setTextColor(value)
        }

    @XojoIntrospection(OrigName = "DisplayMode", OrigType = "DisplayModes")
    open var displaymode: displaymodes? = displaymodes.dateonly
        set(value) {
            if (value == null) throw nilobjectexception()
            // Null and dateandtime are both rejected, so the mode can only move between dateonly
            // and timeonly.
            if (value == displaymodes.dateandtime) throw unsupportedoperationexception("DisplayModes.DateAndTime not supported on Android.")
            field = value
            _setButtonText()
        }

    /**
     * Picks the caption by mode; the string template turns the stored string into the text the
     * button shows.
     */
    fun _setButtonText() {
        if (displaymode == displaymodes.dateonly)
            setText("$datecaption")
        else
            setText("$timecaption")
    }

    @XojoIntrospection(OrigName = "SelectedDate", OrigType = "DateTime")
    var selecteddate: datetime?
        get() = _selectedDate
        set(value) {
            // Changing the date only refreshes the text; it does not rewrite datecaption the way a
            // date chosen in the picker does.
            _selectedDate = value
            _setButtonText()
        }


    /**
     * Both limits are read only when the date picker opens, so changes take effect at the next
     * click.
     */
    @XojoIntrospection(OrigName = "MaximumDate", OrigType = "DateTime")
    open var maximumdate: datetime? = null

    @XojoIntrospection(OrigName = "MinimumDate", OrigType = "DateTime")
    open var minimumdate: datetime? = null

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

    /**
     * Builds the picker, its constraints and its confirm handler each time it is shown, so it
     * always reflects the current limits and selection.
     */
    private fun DisplayDatePicker() {
        // need some constraints
        val aBuilder = MaterialDatePicker.Builder.datePicker()
        val aConstraints = CalendarConstraints.Builder()

        // These millisecond values are used only in branches that first check that the matching
        // date is not null.
        var minimum = minimumdate?._getCal()?.timeInMillis
        var maximum = maximumdate?._getCal()?.timeInMillis

        // With both limits, the composite validator accepts a day only if both validators accept
        // it, and start and end limit the months the picker can reach.
        if (minimumdate != null && maximumdate != null) {
            // using validators
            val minValue = DateValidatorPointForward.from(minimum!!)
            val maxValue = DateValidatorPointBackward.before(maximum!!)
            val listValidators: List<CalendarConstraints.DateValidator> = listOf(minValue, maxValue)
            aConstraints.setValidator(CompositeDateValidator.allOf(listValidators))
            aConstraints.setStart(minimum)
            aConstraints.setEnd(maximum)
        } else if (minimumdate != null) {
            // just a min value
            val minValue = DateValidatorPointForward.from(minimum!!)
            aConstraints.setValidator(minValue)
            aConstraints.setStart(minimum)
        } else if (maximumdate != null) {
            // just a max value
            val maxValue = DateValidatorPointBackward.before(maximum!!)
            aConstraints.setValidator(maxValue)
            aConstraints.setEnd(maximum)
        }

        // check for a default date selection
        if (_selectedDate != null) {
            // Calendar months are zero-based, so a month of 3 becomes 2; UTC is used because the
            // picker's selections are UTC milliseconds.
            val aOpen = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
            aOpen.set(_selectedDate!!.year.toInt(), _selectedDate!!.month.toInt() - 1, _selectedDate!!.day.toInt())
            val openingDate = aOpen.timeInMillis
            // Open-at moves the view to that month, and setSelection marks the day as picked.
            aConstraints.setOpenAt(openingDate)
            aBuilder.setSelection(openingDate)
        }

        aBuilder.setCalendarConstraints(aConstraints.build())
        val picker = aBuilder.build()
        picker.addOnPositiveButtonClickListener { result ->
            // get the date
            val offset = java.util.TimeZone.getDefault().rawOffset * -1
            val theDate = java.util.Date(result + offset)
            _selectedDate = datetime(theDate)

            // The caption becomes the chosen date in medium style with no time part, so the button
            // then shows the picked date.
            datecaption = _selectedDate!!.tostring(datetime.formatstyles.medium, datetime.formatstyles.none)
            _setButtonText()

            // call the method
            dateChangedMethod(this, _selectedDate!!)
        }

        // The picker is shown through the screen's support fragment manager, tagged with the
        // picker's own string form.
        val act = context._screen()
        picker.show(act.supportFragmentManager, picker.toString())
    }

    private fun DisplayTimePicker() {
        val act = context._screen()
        // set up a fragment to display the time picker
        _MobileTimePickerFragment().apply {
            DateTimePicker = this@mobiledatetimepicker
            // pass the change handler into the fragment
            hook_datechanged(this@mobiledatetimepicker, this@mobiledatetimepicker.dateChangedMethod)
            // now show the time picker
            show(act.supportFragmentManager, "timePicker")
        }
    }

    /**
     * Only one handler is kept; each call to hook_datechanged replaces the last one.
     */
    private var dateChangedMethod: (me: mobiledatetimepicker, value: datetime) -> Unit = this::dummy_changed
    open fun hook_datechanged(dateChanged: (me: mobiledatetimepicker, value: datetime) -> Unit) {
        dateChangedMethod = dateChanged
    }

    fun dummy_changed (me: mobiledatetimepicker, value: datetime) {
        // this is a null event function, which will be replaced if the user wants to process this event
    }

    companion object {

        /**
         * Unwraps a xojovariant before casting. Null input and a NullPointerException from the
         * cast both become nilobjectexception, and a wrong type becomes illegalcastexception.
         */
        operator fun invoke(tocast: Any?): mobiledatetimepicker {
            if (tocast == null) throw nilobjectexception()
            return try {
                if (tocast is xojovariant) tocast.variantvalue as mobiledatetimepicker
                else tocast as mobiledatetimepicker
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        return this
    }

    operator fun invoke(): mobiledatetimepicker {
        return this
    }

    /**
     * Each mode carries a fixed integer: 0 for dateandtime, 1 for dateonly, 2 for timeonly.
     */
    enum class displaymodes(val value: xojonumber) : _EnumInteger {
        dateandtime(com.privora.android.invoke(0)),
        dateonly(com.privora.android.invoke(1)),
        timeonly(com.privora.android.invoke(2));

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            operator fun invoke(value: xojonumber): displaymodes {
                // Looks a mode up by its integer; a value with no match, such as 5, makes first
                // throw NoSuchElementException.
                return values().first {
                    it.value == value
                }
            }
        }
    }
}
