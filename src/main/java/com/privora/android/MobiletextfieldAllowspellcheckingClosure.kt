package com.privora.android

// Bound reference to mobiletextfield._UpdateSpellChecking
internal class MobiletextfieldAllowspellcheckingClosure(private val textfield: Any) : () -> Unit {
	override operator fun invoke() {
        (textfield as mobiletextfield)._UpdateSpellChecking()
	}
}
