/*
 * Both separators are read from DecimalFormatSymbols for the wrapped Java locale on every access,
 * so they are not cached.
 */
package com.privora.android

import java.text.DecimalFormatSymbols
import java.util.Locale

/** Xojo's Locale: the separators that numbers are written and read with. */
class locale(val raw: Locale) {
    @XojoIntrospection(CanWrite = false, OrigName = "DecimalSeparator", OrigType = "String")
    val decimalseparator: xojostring
        get() = xojostring(DecimalFormatSymbols.getInstance(raw).decimalSeparator.toString())

    @XojoIntrospection(CanWrite = false, OrigName = "GroupingSeparator", OrigType = "String")
    val groupingseparator: xojostring
        get() = xojostring(DecimalFormatSymbols.getInstance(raw).groupingSeparator.toString())

    companion object {
        @XojoIntrospection(OrigName = "Current", OrigType = "Locale")
        fun current(): locale = locale(Locale.getDefault())
    }
}
