package com.privora.android

import java.util.Locale

// Upper-cases the first character of a word when it is lower case
internal object XojostringTitlecaseClosure : (String) -> CharSequence {
	override fun invoke(word: String): CharSequence {
		return word.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.getDefault()) else c.toString() }
	}
}
