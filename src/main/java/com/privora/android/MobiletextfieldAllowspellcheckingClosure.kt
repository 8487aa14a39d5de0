/*
 * Wraps a mobiletextfield as a no-argument function, so each call reruns its _UpdateSpellChecking.
 */
package com.privora.android

// Bound reference to mobiletextfield._UpdateSpellChecking
internal class MobiletextfieldAllowspellcheckingClosure(private val textfield: mobiletextfield) : () -> Unit {
	override operator fun invoke() {
        textfield._UpdateSpellChecking()
	}
}
