/*
 * Wraps an Android TextView and exposes its font, text, colour, alignment and selection as
 * properties. Writing text raises _SkipTextChanged for the duration of setText, so the watcher
 * added by hook_textchanged ignores changes made from code and only reports other edits. Alignment
 * is translated between the alignments values and Android gravity, with mobilelabel controls
 * always carrying vertical centring on top of the chosen alignment.
 */
package com.privora.android

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

class _MobileTextControl(textControl: TextView)
{
	/**
	 * True only while the text setter runs; afterTextChanged checks it to suppress the callback
	 * for that programmatic change.
	 */
	private var _SkipTextChanged = false
	val textControl: TextView = textControl
var textfont: font? = font.systemfont()

set(value)
{
	if(value == null) throw nilobjectexception()
	textControl.setTypeface(value._mFont)
	// Font size is applied in density-independent pixels, so the same size value scales with
	// screen density.
	textControl.setTextSize(TypedValue.COMPLEX_UNIT_DIP,value.size.toDouble().toFloat())
	field = value
}
var text: xojostring
	get() {
		return xojostring(textControl.getText().toString())
	}
	set(value) {
		_SkipTextChanged = true
		textControl.setText(value.toString())
		_SkipTextChanged = false
	}

val textcolor: Int
	get() {
		return textControl.getCurrentTextColor()
	}

var alignment: mobiletextcontrol._alignments?
get() {
	if(textControl is mobilelabel)
		{
		// The setter adds Gravity.CENTER_VERTICAL for labels, so it is subtracted here before
		// lookup, e.g. a stored gravity of alignment gravity plus 16 maps back to the alignment
		// alone.
		val gravity = textControl.getGravity() - Gravity.CENTER_VERTICAL
		return mobiletextcontrol.alignments.fromInt(gravity)
	}
	else{
	 return mobiletextcontrol.alignments.fromInt(textControl.getGravity())
}
}
set(newValue)
{
	try {
		if(newValue == null)throw nilobjectexception()
		if(textControl is mobilelabel) textControl.setGravity(newValue.gravity + Gravity.CENTER_VERTICAL)
		else
			textControl.setGravity(newValue.gravity)
	}
	finally
	{
	}

}

val selectedtext: xojostring
get()
{
	// Get the starting and ending locations of the selection in the text
 val selectionStart = textControl.getSelectionStart()
	val selectionEnd = textControl.getSelectionEnd()
 // Extract the text from the start to the end index
 try {
	 // Selection start is -1 when there is no selection, and start can exceed end for a backward
	 // selection; either makes substring throw, which falls back to empty text.
	 return xojostring(textControl.getText().toString().substring(selectionStart, selectionEnd))
}
catch (e: java.lang.StringIndexOutOfBoundsException) {
 return "".invoke()
}
}

fun SetTextColor_(color: Int) {
	textControl.setTextColor( color)
}


fun hook_textchanged(textchanged: ((mobiletextcontrol)->Unit)?) {
	 // Add a TextWatcher to the TextView
textControl.addTextChangedListener(object : TextWatcher {
	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after : Int) {}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

	// Each call to hook_textchanged adds another watcher, so repeated hooking fires the callback
	// once per registration.
	override fun afterTextChanged(s: Editable) {
		if(_SkipTextChanged) return
		textchanged?.invoke(textControl as mobiletextcontrol ) }
}
)
}
}
