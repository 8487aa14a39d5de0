/*
 * Provides a multi-line editable text field built on the Material TextInputEditText. Layout,
 * naming, enabled state and accessibility are handed to a _MobileUIControl, while text, font,
 * alignment and colour are handed to a _MobileTextControl. Visibility is applied to a separately
 * assigned TextInputLayout, so that layout must be set before visibility has any effect. Read-only
 * mode, a character limit and spell checking are turned into Android focus flags, input filters
 * and input types. The filters captured at construction and an initialization flag are shared with
 * the setters that later restore or defer those settings.
 */
package com.privora.android

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The class is open and exposes its own setters, so subclasses and outside code can override or
 * reassign any of these properties after construction.
 */
open class mobiletextarea @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextInputEditText(context, attrs, defStyleAttr), mobiletextcontrol {
    /**
     * The no-argument form builds its context from the current activity, wrapped in a theme, so it
     * needs an activity to be current at the time it is called.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)

    /**
     * Holds the filters that the superclass set up during construction; maximumcharactersallowed
     * reinstalls them whenever the limit is zero or negative.
     */
    lateinit var _InitialFilter: Array<InputFilter>
    /**
     * Declaration order makes this initializer run before the init block, which then sets the flag
     * to true. Only the first assignment of false to allowspellchecking clears it.
     */
    private var _Initializing = false

    init {
        _InitialFilter = filters
        _Initializing = true
    }

    private val uiControl = _MobileUIControl(this)

    // The setter only stores the value; reads come from the UI control.
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring = com.privora.android.invoke("")
        get() = uiControl.name

    private val textControl = _MobileTextControl(this)

    /**
     * Stays null until set_parentLayout is called, and while it is null the visible property reads
     * false and ignores writes.
     */
    private var _parentLayout: TextInputLayout? = null
    override fun get_parentLayout(): TextInputLayout? = _parentLayout
    override fun set_parentLayout(value: TextInputLayout?) { _parentLayout = value }

    @XojoIntrospection(OrigName = "Text", OrigType = "String")
    override var text: xojostring
        get() = textControl.text
        set(value) { textControl.text = value }

    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        get() = uiControl.left
        set(value) { uiControl.left = value }

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        get() = uiControl.top
        set(value) { uiControl.top = value }

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        get() = uiControl.width
        set(value) { uiControl.width = value }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() = uiControl.height
        set(value) { uiControl.height = value }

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

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() {
            // Visibility is read from the wrapping layout, not from this view, so hiding the
            // layout also hides any hint or outline it draws.
            val pl = _parentLayout ?: return false
            return pl.visibility == View.VISIBLE
        }
        set(value) {
            val pl = _parentLayout ?: return
            if (value) {
                pl.visibility = View.VISIBLE
            } else {
                // INVISIBLE, unlike GONE, keeps the layout's space in its parent.
                pl.visibility = View.INVISIBLE
            }
        }

    @XojoIntrospection(OrigName = "TextFont", OrigType = "Font")
    override var textfont: font?
        get() = textControl.textfont
        @Throws(nilobjectexception::class)
        set(value) {
            // A null font is rejected here, before it reaches the text control, and leaves the
            // current font unchanged.
            if (value == null) {
                throw nilobjectexception()
            }
            textControl.textfont = value
        }

    @XojoIntrospection(OrigName = "Alignment", OrigType = "MobileTextControl.TextAlignments")
    override var alignment: mobiletextcontrol._alignments?
        get() = textControl.alignment
        set(value) { textControl.alignment = value }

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

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any { return this }
    operator fun invoke(): mobiletextarea { return this }

    @XojoIntrospection(OrigName = "ReadOnly", OrigType = "Boolean")
    open var readonly: Boolean
    get() {
        // Only isClickable is checked, so any other code that changes clickability also changes
        // what this getter reports.
        return !isClickable
    }
    set(value) {
        // All five flags switch together, so the field can take neither focus, taps, long presses
        // nor a cursor while read-only.
        isFocusable = !value
        isFocusableInTouchMode = !value
        isClickable = !value
        isLongClickable = !value
        isCursorVisible = !value
    }

    @XojoIntrospection(OrigName = "SelectionStart", OrigType = "Integer")
    open var selectionstart: xojonumber = com.privora.android.invoke(0)
    @XojoIntrospection(OrigName = "SelectionLength", OrigType = "Integer")
    open var selectionlength: xojonumber = com.privora.android.invoke(0)

    @XojoIntrospection(OrigName = "AllowSpellChecking", OrigType = "Boolean")
    open var allowspellchecking: Boolean = false
        set(value) {
            // The value is stored before any deferral, so reads return the new value at once even
            // when the input type changes later.
            field = value

            if (value) {
                // Spell checking is on when the NO_SUGGESTIONS flag is left out, which lets the
                // keyboard offer suggestions and corrections.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            } else {
                if (_Initializing) {
                    // The first false assignment clears the flag and returns without setting the
                    // input type. After 25 ms, _UpdateSpellChecking runs the setter again with the
                    // stored value, so a true assigned in between wins over the earlier false.
                    _Initializing = false
                    // While initializing, the update is deferred to a callout 25 ms later.
                    timer.calllater(com.privora.android.invoke(25), {
                            _UpdateSpellChecking()
                    })
                    return
                }
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
        }

    @XojoIntrospection(OrigName = "MaximumCharactersAllowed", OrigType = "Integer")
    override var maximumcharactersallowed: xojonumber = com.privora.android.invoke(0)
        set(value) {
            // The stored value is kept as given, so zero or a negative number reads back as itself
            // even though it removes the limit.
            field = value
            if (value <= com.privora.android.invoke(0)) {
                filters = _InitialFilter
            } else {
                // The new array replaces every current filter, including those captured in
                // _InitialFilter. For example, 140 installs one LengthFilter(140), which limits
                // later edits to 140 characters.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(value.toInt()))
            }
        }

    open val borderstyle: borderstyles = borderstyles.rounded

    /**
     * Each entry carries an Android Gravity value, which the text control can apply; fromInt does
     * the reverse lookup and throws IllegalArgumentException for a gravity that matches no entry.
     */
    enum class alignments(override val gravity: Int) : mobiletextcontrol._alignments {
        left(Gravity.START),
        center(Gravity.CENTER_HORIZONTAL),
        right(Gravity.END),
        justified(Gravity.FILL_HORIZONTAL),
        natural(Gravity.NO_GRAVITY);

        companion object {
            private val map = values().associateBy(alignments::gravity)
            fun fromInt(value: Int) = map[value] ?: throw IllegalArgumentException()
        }
    }

    enum class borderstyles(val value: xojonumber) : _EnumInteger {
        none(com.privora.android.invoke(0)),
        rectangular(com.privora.android.invoke(1)),
        rounded(com.privora.android.invoke(2));

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            /**
             * Returns the first entry with the same value and throws NoSuchElementException when
             * none matches, for example for 3.
             */
            operator fun invoke(value: xojonumber): borderstyles = values().first { it.value == value }
        }
    }

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobiletextarea {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                val other: mobiletextarea =
                    if (tocast is xojovariant) {
                        tocast.variantvalue as mobiletextarea
                    } else {
                        (tocast as? mobiletextarea) ?: throw illegalcastexception()
                    }
                return other
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic fun _DebugInit() {
        }
    }

    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    /**
     * Holds one handler only; each call to hook_selectionchanged replaces the previous one.
     */
    private var selectionChangedMethod: ((mobiletextcontrol) -> Unit)? = null

    override fun _setName(s: xojostring) { uiControl._setName(s) }

    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null

    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() { uiControl.refresh() }
    override fun _ApplyPositioning() { uiControl._ApplyPositioning() }

    @XojoIntrospection(OrigName = "TextColor", OrigType = "Color")
    override val textcolor : Int
    get() { return textControl.textcolor }
    override fun SetTextColor_(value : Int) { textControl.SetTextColor_(value) }

    @XojoIntrospection(CanWrite = false, OrigName = "SelectedText", OrigType = "String")
    override val selectedtext : xojostring
    get() { return textControl.selectedtext }

    override fun SetEnabled_(value: Boolean) {
        // After enabling, the limit is assigned to itself so its setter runs again and rebuilds
        // the filter array from the stored value.
        uiControl.enabled = value
        if (value) {
            maximumcharactersallowed = maximumcharactersallowed
        }
    }

    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() { 
        // The soft keyboard is asked for only when focus was actually granted, using the current
        // activity's window.
        if (requestFocus()) {
            val controller = WindowCompat.getInsetsController(mobileapplication.currentActivity().window, this)
            controller.show(WindowInsetsCompat.Type.ime())
        }
    }
    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() { uiControl.clearfocus() }
    override fun hook_opening(opening: (mobilecontrol) -> Unit) { uiControl.hook_opening(opening) }
    override fun hook_closing(closing: (mobilecontrol) -> Unit) { uiControl.hook_closing(closing) }
    override fun hook_textchanged(textchanged: ((mobiletextcontrol) -> Unit)?) { textControl.hook_textchanged(textchanged) }

    open fun hook_selectionchanged(selectionchanged: (mobiletextcontrol) -> Unit) { selectionChangedMethod = selectionchanged }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // The length is end minus start: selecting from 3 to 7 gives start 3 and length 4, while a
        // bare caret at 5 gives length 0.
        selectionstart = xojonumber(selStart, _integertype)
        selectionlength = xojonumber(selEnd-selStart, _integertype)

        // The handler runs after both values are updated, so it reads the new selection.
        selectionChangedMethod?.invoke(this)
    }

    @XojoIntrospection(OrigName = "AddText")
    open fun addtext(text: xojostring) { append(text.toString()) }
    @XojoIntrospection(OrigName = "SelectAll")
    open fun selectall() { selectAll() }

    private fun _UpdateSpellChecking() {
        // Assigning the property to itself runs the setter again; by this point _Initializing is
        // already false, so the input type for the stored value is applied.
        allowspellchecking = allowspellchecking
    }
}
