/*
 * Gives the Xojo-style string, math, JSON and utility helpers one shared `xojo.` prefix. Each
 * function here only forwards its arguments, unchanged and in the same order, to the top-level
 * function of the same name in this package, so all behaviour lives in those functions. The object
 * keeps no state, so calls can be made in any order. The only type defined here is
 * `comparisonoptions`, which maps stored numbers to named comparison modes.
 */
package com.privora.android

import kotlin.reflect.KClass
import org.json.JSONException

object xojo {

	/********************************************************
	 * Xojo string functions
	 ********************************************************/
	fun asc(value: xojostring) = com.privora.android.asc(value)
	fun chr(value: xojonumber) = com.privora.android.chr(value)
	fun decodeurlcomponent(value: xojostring) = com.privora.android.decodeurlcomponent(value)
	fun encodeurlcomponent(urlValue: xojostring) = com.privora.android.encodeurlcomponent(urlValue)
	@Throws(illegalcastexception::class)
	fun decodebase64(value: xojostring, enc: textencoding? = null) = com.privora.android.decodebase64(value, enc)
	fun encoding(value: xojostring) = com.privora.android.encoding(value)
	/**
	 * When no width is given, the default wrap value is built as invoke(76) and passed on like an
	 * explicit argument.
	 */
	fun encodebase64(value: xojostring, lineWrap: xojonumber = invoke(76)) = com.privora.android.encodebase64(value, lineWrap)
	@Throws(invalidargumentexception::class)
	fun decodehex(hex: xojostring) = com.privora.android.decodehex(hex)
	@Throws(nilobjectexception::class)
	fun encodehex(bytes: memoryblock?, insertSpaces: Boolean = false) = com.privora.android.encodehex(bytes, insertSpaces)
	/**
	 * Two overloads exist, and the compiler picks one by the static type of the first argument. A
	 * nullable memoryblock goes to the first overload, and a xojostring goes to this one.
	 */
	@Throws(nilobjectexception::class)
	fun encodehex(value: xojostring, insertSpaces: Boolean = false) = com.privora.android.encodehex(value, insertSpaces)

	/********************************************************
	 * Xojo introspection and utility functions
	 ********************************************************/
	@Throws(nilobjectexception::class)
	fun vartype(value: xojovariant) = com.privora.android.vartype(value)
	fun gettypeinfo(cls: KClass<*>) = com.privora.android.gettypeinfo(cls)
	fun format(num: xojonumber, spec: xojostring) = com.privora.android.format(num, spec)
	fun messagebox(message: xojostring) = com.privora.android.messagebox(message)
	/**
	 * The value parameter is Any?, so any object or null reaches generatejson. Both the package's
	 * own jsonexception and org.json's JSONException are declared.
	 */
	@Throws(invalidargumentexception::class, jsonexception::class, keynotfoundexception::class, nilobjectexception::class, JSONException::class)
	fun generatejson(value: Any?, expanded: Boolean = false) = com.privora.android.generatejson(value, expanded)
	@Throws(jsonexception::class, nilobjectexception::class, outofboundsexception::class)
	fun parsejson(jsonText: xojostring) = com.privora.android.parsejson(jsonText)

	/********************************************************
	 * Xojo math functions
	 ********************************************************/
	fun abs(value: xojonumber) = com.privora.android.abs(value)
	fun acos(value: xojonumber) = com.privora.android.acos(value)
	fun asin(value: xojonumber) = com.privora.android.asin(value)
	fun atan(value: xojonumber) = com.privora.android.atan(value)
	fun atan2(y: xojonumber, x: xojonumber) = com.privora.android.atan2(y, x)
	fun bin(value: xojonumber) = com.privora.android.bin(value)
	@Throws(typemismatchexception::class)
	fun cdbl(value: xojostring) = com.privora.android.cdbl(value)
	fun ceiling(value: xojonumber) = com.privora.android.ceiling(value)
	@Throws(invalidargumentexception::class, typemismatchexception::class)
	fun clong(value: xojostring) = com.privora.android.clong(value)
	fun cos(value: xojonumber) = com.privora.android.cos(value)
	fun exp(value: xojonumber) = com.privora.android.exp(value)
	fun floor(value: xojonumber) = com.privora.android.floor(value)
	fun hex(value: xojonumber) = com.privora.android.hex(value)
	fun isnumeric(value: xojovariant) = com.privora.android.isnumeric(value)
	/**
	 * The spread operator passes each received number on as its own vararg element. Passing nums
	 * without it would not match the vararg parameter.
	 */
	fun max(vararg nums: xojonumber) = com.privora.android.max(*nums)
	fun min(vararg nums: xojonumber) = com.privora.android.min(*nums)
	fun oct(value: xojonumber) =  com.privora.android.oct(value)
	fun pow(value: xojonumber, power: xojonumber) = com.privora.android.pow(value, power)
	@Throws(nilobjectexception::class)
	fun rnd() = com.privora.android.rnd()
	fun round(value: xojonumber) = com.privora.android.round(value)
	fun sign(value: xojonumber) = com.privora.android.sign(value)
	fun sin(value: xojonumber) = com.privora.android.sin(value)
	fun sqrt(value: xojonumber) = com.privora.android.sqrt(value)
	fun tan(value: xojonumber) = com.privora.android.tan(value)
	fun str(value: xojonumber, format: xojostring = invoke("")) = com.privora.android.str(value, format)
	@Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
	fun _val(value: xojostring) = com.privora.android._val(value)

	/********************************************************
	 * comparisonoptions enum
	 ********************************************************/
	@Suppress("EnumEntryName", "unused")
	enum class comparisonoptions(val value: xojonumber): _EnumInteger {
		// Each entry stores its number as a xojonumber. The companion lookup compares against
		// these stored values.
		casesensitive(invoke(1)),
		caseinsensitive(invoke(0)),
		;

		// This satisfies _EnumInteger by returning the stored number.
		override fun IntegerValue() = value

		companion object {
			/**
			 * The lookup scans values() in declaration order and returns the first entry whose
			 * value equals the argument. For example, a number equal to invoke(0) returns
			 * caseinsensitive. A number that matches no entry throws NoSuchElementException.
			 */
			operator fun invoke(value: xojonumber): comparisonoptions {
				for (ct in values()) {
					if (ct.value == value) {
						return ct
					}
				}
				throw NoSuchElementException("Array contains no element matching the predicate.")
			}
		}
	}

	/**
	 * This takes no arguments and returns whatever the package-level endofline produces.
	 */
	fun endofline() = com.privora.android.endofline()
}
