/*
 * Declares what a text-bearing control must offer on top of the base control contract: text,
 * colour, font, selection, length limit, alignment and a text-changed hook. Alignment is stored as
 * any value that carries an Android Gravity flag, and the enum below supplies the standard choices
 * and converts flags back into entries. Implementers also keep a TextInputLayout parent through
 * the get and set pair.
 */
package com.privora.android

import android.view.Gravity
import com.google.android.material.textfield.TextInputLayout

interface mobiletextcontrol: mobileuicontrol {
    // Properties
	@XojoIntrospection(OrigName = "Alignment", OrigType = "Alignments")
	public var alignment: _alignments?
	@XojoIntrospection(CanWrite = false, OrigName = "MaximumCharactersAllowed", OrigType = "Integer")
	public var maximumcharactersallowed: xojonumber
	@XojoIntrospection(CanWrite = false, OrigName = "SelectedText", OrigType = "String")
	public val selectedtext: xojostring
    @XojoIntrospection(OrigName = "TextColor", OrigType = "Color")
    public val textcolor: Int
    @XojoIntrospection(OrigName = "Text", OrigType = "String")
    public var text: xojostring
    @XojoIntrospection(OrigName = "TextFont", OrigType = "Font")
    @set:Throws(nilobjectexception::class)
    public var textfont: font?
    
    public fun get_parentLayout(): TextInputLayout?
    public fun set_parentLayout(value: TextInputLayout?)

    /**
     * Holding alignment through this interface lets any object with a gravity be stored, not only
     * the enum entries.
     */
    interface _alignments {
	    public val gravity: Int
	}

	/**
	 * Each entry keeps the Gravity flag an implementer applies to its view, and natural maps to
	 * NO_GRAVITY.
	 */
	public enum class alignments(override val gravity: Int): _alignments {
	    left(Gravity.START), center(Gravity.CENTER_HORIZONTAL), right(Gravity.END), justified(Gravity.FILL_HORIZONTAL), natural(Gravity.NO_GRAVITY);

        public companion object {
            /**
             * Built once when the companion loads, keyed by gravity; the five Gravity constants
             * differ, so no entry is overwritten.
             */
            private val map = values().associateBy { it.gravity } 
            /**
             * The lookup needs an exact match, so a combined flag such as START or'd with a
             * vertical flag is not in the map and throws IllegalArgumentException.
             */
            public fun fromInt(value: Int): alignments = map[value] ?: throw IllegalArgumentException()
        }
    }

	public enum class autocapitalizationtypes {
	    none, words, sentences, allcharacters;
	}
	
    // Event Hooks
    public fun hook_textchanged(textchanged: ((mobiletextcontrol) -> Unit)?)
    
    // Methods
    public fun SetTextColor_(value: Int)

    // The form generated callers use (getText() is Android's)
    fun getText_2(): xojostring = text
}
