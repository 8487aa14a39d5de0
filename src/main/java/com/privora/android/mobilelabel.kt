/*
 * A Material text view that serves as a read-only label in the mobile control framework and
 * implements mobiletextcontrol. Geometry, anchoring locks, visibility, the enabled state,
 * accessibility, focus and lifecycle members forward to a _MobileUIControl helper. Text,
 * alignment, font and color members forward to a _MobileTextControl helper. Both helpers are built
 * with the label itself. A few values, such as parent, the enclosing layout, the character limit
 * and the line break mode, live in the label's own fields. The companion invoke converts untyped
 * values to a label, and two enums map line break modes and alignments to integer codes.
 */
package com.privora.android

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.textview.MaterialTextView

open class mobilelabel : MaterialTextView, mobiletextcontrol {
    /**
     * Only get_parentLayout and set_parentLayout touch this field, and it starts as null until a
     * caller stores a layout.
     */
    private var _parentLayout: com.google.android.material.textfield.TextInputLayout? = null

    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null


    /**
     * Built once per label during property initialization, before textControl, because
     * initializers run in declaration order.
     */
    private val uiControl = _MobileUIControl(this)

    // The setter keeps the value locally; reads come from the UI control.
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring = ""()
        get() {
            return uiControl.getName()
        }


    /**
     * The no-argument form takes its context from mobileapplication.currentActivity() wrapped in
     * the Material TextView theme, so an activity must be current when it runs.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_TextView), null, com.google.android.material.R.style.Widget_MaterialComponents_TextView)
    /**
     * This form and the next fill in a null attribute set and a zero defStyleAttr, then end in the
     * four-argument constructor.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * The opening event itself is raised by the UI helper, so the label adds nothing before or
     * after it.
     */
    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    companion object {
        @JvmStatic fun _DebugInit() {
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobilelabel {
            // A null argument is rejected before any type test, so callers get nilobjectexception
            // rather than a cast error.
            if (tocast == null)
                throw nilobjectexception()
            return try {
                when (tocast) {
                    is xojovariant -> tocast.variantvalue as mobilelabel
                    is mobilelabel -> tocast
                    else -> throw illegalcastexception()
                }
            } catch (e: NullPointerException) {
                // Null-pointer failures raised while unwrapping are reported as
                // nilobjectexception, so callers see only the two declared exception types.
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }
    }

    /**
     * This is the write path for the name, and the name property's getter reads it back from the
     * same helper.
     */
    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        get() {
            return uiControl.getLeft()
        }
        set(value) {
            uiControl.setLeft(value)
        }

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        get() {
            return uiControl.getTop()
        }
        set(value) {
            uiControl.setTop(value)
        }

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        get() {
            return uiControl.getWidth()
        }
        set(value) {
            uiControl.setWidth(value)
        }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() {
            return uiControl.getHeight()
        }
        set(value) {
            uiControl.setHeight(value)
        }

    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        get() {
            return uiControl.getLockleft()
        }
        set(value) {
            uiControl.setLockleft(value)
        }

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        get() {
            return uiControl.getLockright()
        }
        set(value) {
            uiControl.setLockright(value)
        }

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() {
            return uiControl.getLocktop()
        }
        set(value) {
            uiControl.setLocktop(value)
        }

    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() {
            return uiControl.getLockbottom()
        }
        set(value) {
            uiControl.setLockbottom(value)
        }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() {
            return uiControl.getEnabled()
        }

    override fun SetEnabled_(value: Boolean) {
        uiControl.setEnabled(value)
    }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() {
            return uiControl.getVisible()
        }
        set(value) {
            uiControl.setVisible(value)
        }

    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        get() {
            return uiControl.getAccessibilityhint()
        }
        set(value) {
            uiControl.setAccessibilityhint(value)
        }

    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        get() {
            return uiControl.getAccessibilitylabel()
        }
        set(value) {
            uiControl.setAccessibilitylabel(value)
        }

    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() {
        uiControl.refresh()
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

    override fun get_parentLayout(): com.google.android.material.textfield.TextInputLayout? {
        return _parentLayout
    }

    override fun set_parentLayout(value: com.google.android.material.textfield.TextInputLayout?) {
        _parentLayout = value
    }

    /**
     * Holds the text state for this label. The text, alignment, font and color members all read
     * and write through it.
     */
    private val textControl = _MobileTextControl(this)


    @XojoIntrospection(OrigName = "Text", OrigType = "String")
    override var text: xojostring
        get() {
            return textControl.text
        }
        set(value) {
            textControl.text = value
        }

    @XojoIntrospection(OrigName = "MaximumCharactersAllowed", OrigType = "Integer")
    override var maximumcharactersallowed: xojonumber = 0()

    @XojoIntrospection(OrigName = "Alignment", OrigType = "Alignments")
    override var alignment: mobiletextcontrol._alignments?
        get() {
            return textControl.alignment
        }
        set(value) {
            // The getter may return null, but assigning null throws nilobjectexception before the
            // helper sees it.
            textControl.alignment = value ?: throw nilobjectexception()
        }

    @XojoIntrospection(OrigName = "TextFont", OrigType = "Font")
    override var textfont: font?
        get() {
            return textControl.textfont
        }
        @Throws(nilobjectexception::class)
        set(value) {
            // The null check works the same way as for alignment, so a font can be replaced but
            // never cleared.
            textControl.textfont = value ?: throw nilobjectexception()
        }

    @XojoIntrospection(OrigName = "SelectedText", OrigType = "String")
    override val selectedtext: xojostring
        get() {
            return ""()
        }

    @XojoIntrospection(OrigName = "TextColor", OrigType = "Color")
    override val textcolor: Int
        get() {
            return textControl.textcolor
        }

    /**
     * This is the only way to change textcolor, since the property exposes just a getter.
     */
    override fun SetTextColor_(value: Int) {
        textControl.SetTextColor_(value)
    }

    @XojoIntrospection(OrigName = "LineBreakMode", OrigType = "LineBreakModes")
    var linebreakmode: mobilelabel.linebreakmodes = mobilelabel.linebreakmodes.wordwrap

    // The setter forms generated callers use, JVM-named apart from the properties' setters.
    @JvmName("_setText") fun setText(value: xojostring) { text = value }
    @JvmName("_setMaximumcharactersallowed") fun setMaximumcharactersallowed(value: xojonumber) { maximumcharactersallowed = value }
    /**
     * Assigning through the alignment property keeps its null rule, so passing null here also
     * throws nilobjectexception.
     */
    @JvmName("_setAlignment") fun setAlignment(value: mobiletextcontrol._alignments?) { alignment = value }
    @JvmName("_setLinebreakmode") fun setLinebreakmode(value: mobilelabel.linebreakmodes) { linebreakmode = value }

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        return this
    }

    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() {
        // Focus requests and clearing both go through the UI helper.
        uiControl.setfocus()
    }

    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() {
        uiControl.clearfocus()
    }

    // Labels ignore TextChanged handlers.
    override fun hook_textchanged(textchanged:  ((mobiletextcontrol) -> Unit)?) {

    }

    /**
     * Each mode carries a distinct integer code from 0 to 5, and IntegerValue returns that code.
     */
    enum class linebreakmodes(val value: xojonumber): _EnumInteger {
        wordwrap(0()),
        characterwrap(1()),
        clip(2()),
        truncatestart(3()),
        truncateend(4()),
        truncatemiddle(5());

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            operator fun invoke(value: xojonumber): linebreakmodes {
                // The lookup is a linear search by code. For example, 3 gives truncatestart, and a
                // code outside 0 to 5, such as 6, makes first throw NoSuchElementException.
                return values().first { it.value == value }
            }
        }
    }

    /**
     * Calling a label as a function returns the same instance and creates no copy.
     */
    operator fun invoke(): mobilelabel {
        return this
    }

    /**
     * Each alignment wraps an Android Gravity constant, which the gravity property exposes.
     */
    enum class alignments(override val gravity: Int) : mobiletextcontrol._alignments {
        left(Gravity.START), center(Gravity.CENTER_HORIZONTAL), right(Gravity.END), justified(Gravity.FILL_HORIZONTAL), natural(Gravity.NO_GRAVITY);

        companion object {
            /**
             * The map is keyed by gravity value, and the five constants are distinct, so no entry
             * overwrites another.
             */
            private val map = values().associateBy(alignments::gravity)
            /**
             * Only the exact constants match. For example, Gravity.CENTER_HORIZONTAL gives center,
             * while Gravity.LEFT (3) differs from Gravity.START and throws
             * IllegalArgumentException.
             */
            fun fromInt(type: Int) = map[type] ?: throw IllegalArgumentException()
        }
    }
}
