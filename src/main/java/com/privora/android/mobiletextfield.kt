/*
 * The field keeps almost no control state of its own. Geometry, locks, enabled, visible,
 * accessibility and the Opening/Closing hooks go to a _MobileUIControl, and text, font, alignment,
 * color and text-changed go to a _MobileTextControl, both built on this view. The _MobileUIControl
 * positions through get_parentLayout, so set_parentLayout must run before position or visibility
 * are applied, or the bare field is moved instead of its layout. inputtype, password and
 * allowspellchecking are merged by _ApplyInputType into one Android input type whenever any of
 * them is set.
 */
package com.privora.android

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// The single-line text field; the screen's layout wraps it in a TextInputLayout (its _parentLayout),
// which holds its position, visibility and hint.
open class mobiletextfield : TextInputEditText, mobiletextcontrol {
    constructor(context: Context) : this(context, null)
    /**
     * Passes Material's editTextStyle as the default style attribute when none is given.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, com.google.android.material.R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Holds the filters the view had at construction, so a limit of 0 or less can restore them.
     */
    private val _InitialFilter: Array<InputFilter> = filters
    /**
     * True until allowspellchecking is first set to false, so the deferral in that setter happens
     * at most once.
     */
    private var _Initializing = true

    private val uiControl = _MobileUIControl(this)
    private val textControl = _MobileTextControl(this)

    // The setter only stores the value; reads come from the UI control.
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring = com.privora.android.invoke("")
        get() = uiControl.name

    /**
     * While this is null, the hint goes on the field itself, and position and visibility act on
     * the field.
     */
    private var _parentLayout: TextInputLayout? = null
    override fun get_parentLayout(): TextInputLayout? = _parentLayout
    override fun set_parentLayout(value: TextInputLayout?) { _parentLayout = value }

    /**
     * A stored reference only; it is not tied to the Android view parent.
     */
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null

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
        set(value) { uiControl.lockleft = value }

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        get() = uiControl.lockright
        set(value) { uiControl.lockright = value }

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() = uiControl.locktop
        set(value) { uiControl.locktop = value }

    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() = uiControl.lockbottom
        set(value) { uiControl.lockbottom = value }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() = uiControl.enabled

    /**
     * The enabled state is written through this method because the enabled property has no setter.
     */
    override fun SetEnabled_(value: Boolean) { uiControl.enabled = value }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() = uiControl.visible
        set(value) { uiControl.visible = value }

    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        get() = uiControl.accessibilityhint
        set(value) { uiControl.accessibilityhint = value }

    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        get() = uiControl.accessibilitylabel
        set(value) { uiControl.accessibilitylabel = value }

    @XojoIntrospection(OrigName = "TextFont", OrigType = "Font")
    override var textfont: font?
        get() = textControl.textfont
        /**
         * Null is rejected with nilobjectexception, even though the property type allows it.
         */
        @Throws(nilobjectexception::class)
        set(value) { textControl.textfont = value ?: throw nilobjectexception() }

    @XojoIntrospection(OrigName = "Alignment", OrigType = "MobileTextControl.TextAlignments")
    override var alignment: mobiletextcontrol._alignments?
        get() = textControl.alignment
        set(value) { textControl.alignment = value }

    @XojoIntrospection(OrigName = "TextColor", OrigType = "Color")
    override val textcolor: Int
        get() = textControl.textcolor

    override fun SetTextColor_(value: Int) { textControl.SetTextColor_(value) }

    @XojoIntrospection(CanWrite = false, OrigName = "SelectedText", OrigType = "String")
    override val selectedtext: xojostring
        get() = textControl.selectedtext

    /**
     * A positive value replaces every filter with one LengthFilter; for example, 10 caps typing at
     * 10 characters. A value of 0 or less puts the construction-time filters back.
     */
    @XojoIntrospection(OrigName = "MaximumCharactersAllowed", OrigType = "Integer")
    override var maximumcharactersallowed: xojonumber = com.privora.android.invoke(0)
        set(value) {
            field = value
            // While a limit is set, the construction-time filters are not active, because the
            // array is replaced rather than added to.
            filters = if (value <= com.privora.android.invoke(0)) _InitialFilter else arrayOf<InputFilter>(InputFilter.LengthFilter(value.toInt()))
        }

    // The hint shows in the TextInputLayout around the field when there is one.
    @XojoIntrospection(OrigName = "Hint", OrigType = "String")
    open var hint: xojostring
        get() = xojostring(getHint())
        set(value) {
            val pl = _parentLayout
            // Given a String, setHint binds to TextView.setHint(CharSequence), not to the
            // xojostring setHint below, so this setter does not call itself.
            if (pl != null) pl.hint = value.toString() else setHint(value.toString())
        }

    @XojoIntrospection(OrigName = "InputType", OrigType = "InputTypes")
    open var inputtype: inputtypes = inputtypes.default
        set(value) {
            field = value
            _ApplyInputType()
        }

    @XojoIntrospection(OrigName = "Password", OrigType = "Boolean")
    open var password: Boolean = false
        set(value) {
            field = value
            _ApplyInputType()
        }

    /**
     * The value is always stored first, so _ApplyInputType reads the new value whether it runs now
     * or later.
     */
    @XojoIntrospection(OrigName = "AllowSpellChecking", OrigType = "Boolean")
    open var allowspellchecking: Boolean = false
        set(value) {
            field = value
            // Only the first false set while _Initializing is true is deferred: it clears the flag
            // and schedules a callout 25 ms later. Setting true during initialization applies at
            // once and leaves the flag set, so a later false is still deferred.
            if (!value && _Initializing) {
                _Initializing = false
                // While initializing, the update is deferred to a callout 25 ms later.
                timer.calllater(com.privora.android.invoke(25), MobiletextfieldAllowspellcheckingClosure(this))
                return
            }
            _ApplyInputType()
        }

    /**
     * The getter reads only isClickable, while the setter switches all five flags together. Text
     * can still be set in code while the field is read-only.
     */
    @XojoIntrospection(OrigName = "ReadOnly", OrigType = "Boolean")
    open var readonly: Boolean
        get() = !isClickable
        set(value) {
            isFocusable = !value
            isFocusableInTouchMode = !value
            isClickable = !value
            isLongClickable = !value
            isCursorVisible = !value
        }

    // The setter forms generated callers use, JVM-named apart from the properties' setters.
    @JvmName("_setText") fun setText(value: xojostring) { text = value }
    /**
     * Each setter forwards to its property, so the side effects of that property's setter still
     * run.
     */
    @JvmName("_setMaximumcharactersallowed") fun setMaximumcharactersallowed(value: xojonumber) { maximumcharactersallowed = value }
    @JvmName("_setAlignment") fun setAlignment(value: mobiletextcontrol._alignments?) { alignment = value }
    @JvmName("_setAllowspellchecking") fun setAllowspellchecking(value: Boolean) { allowspellchecking = value }
    @JvmName("_setHint") fun setHint(value: xojostring) { hint = value }
    @JvmName("_setInputtype") fun setInputtype(value: inputtypes) { inputtype = value }
    @JvmName("_setPassword") fun setPassword(value: Boolean) { password = value }
    @JvmName("_setReadonly") fun setReadonly(value: Boolean) { readonly = value }

    /**
     * Internal so other code in this module can re-apply the input type without changing any
     * property.
     */
    internal fun _UpdateSpellChecking() {
        _ApplyInputType()
    }

    // Keyboard class of the input type, a password variation, and no suggestions unless spell checking is allowed.
    private fun _ApplyInputType() {
        var type = inputtype.androidinputtype
        // The infix and binds more tightly than ==, so this compares the masked class with
        // TYPE_CLASS_NUMBER.
        val numeric = type and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER
        // For example, numbersandpunctuation with password gives NUMBER | DECIMAL | SIGNED |
        // NUMBER_VARIATION_PASSWORD.
        if (password) type = type or (if (numeric) InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // NO_SUGGESTIONS is a text flag, so numeric types never get it. For example, default with
        // password and spell checking off gives TEXT | TEXT_VARIATION_PASSWORD | NO_SUGGESTIONS.
        if (!allowspellchecking && !numeric) type = type or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        // Setting the whole value replaces any input type that was on the view before.
        inputType = type
    }

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any { return this }
    operator fun invoke(): mobiletextfield { return this }

    override fun _setName(s: xojostring) { uiControl._setName(s) }
    override fun _CallOpeningEvent() { uiControl._CallOpeningMethod() }

    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() { uiControl.refresh() }
    override fun _ApplyPositioning() { uiControl._ApplyPositioning() }

    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() {
        // Unlike the shared setfocus, which only requests focus, this also shows the soft
        // keyboard, but only when the focus request succeeds. It uses the window of the current
        // activity.
        if (requestFocus()) {
            val controller = WindowCompat.getInsetsController(mobileapplication.currentActivity().window, this)
            controller.show(WindowInsetsCompat.Type.ime())
        }
    }

    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() { uiControl.clearfocus() }
    override fun hook_opening(opening: (mobilecontrol) -> Unit) { uiControl.hook_opening(opening) }
    /**
     * Each call adds another Closing listener rather than replacing the previous one.
     */
    override fun hook_closing(closing: (mobilecontrol) -> Unit) { uiControl.hook_closing(closing) }
    override fun hook_textchanged(textchanged: ((mobiletextcontrol) -> Unit)?) { textControl.hook_textchanged(textchanged) }

    enum class inputtypes(val value: xojonumber, val androidinputtype: Int) : _EnumInteger {
        default(com.privora.android.invoke(0), InputType.TYPE_CLASS_TEXT),
        /**
         * The decimal and signed flags let the keyboard enter a decimal point and a minus sign.
         */
        numbersandpunctuation(com.privora.android.invoke(2), InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED);

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            /**
             * first throws NoSuchElementException when no entry has the value; for example, 1
             * matches nothing.
             */
            operator fun invoke(value: xojonumber): inputtypes = values().first { it.value == value }
        }
    }

    companion object {
        @JvmStatic fun _DebugInit() {
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobiletextfield {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                // A value that is neither a variant nor a text field throws illegalcastexception
                // directly. A variant that holds null or a different type is mapped by the
                // handlers below.
                return when (tocast) {
                    is xojovariant -> tocast.variantvalue as mobiletextfield
                    is mobiletextfield -> tocast
                    else -> throw illegalcastexception()
                }
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }
    }
}
