/*
 * Exposes named text encodings as fields that each wrap a java.nio Charset, and marks names with
 * no Charset mapping as null. All fields are built together the first time the object is touched.
 * fromname goes straight to Charset.forName, while getfromcode maps a fixed set of numeric codes
 * onto the Unicode, Latin-1 and ASCII fields. count and item share one list of every charset the
 * runtime reports; each calls initArray first so the list is filled before it is read.
 */
package com.privora.android

import java.nio.charset.Charset
import kotlin.text.Charsets

object encodings {

	/**
	 * Taken from the runtime's default charset when the object is initialized, so a later change
	 * to that default is not picked up.
	 */
	val systemdefault = textencoding(Charset.defaultCharset())
	/**
	 * Wraps the same charset as isolatin1, but as a separate textencoding instance.
	 */
	val none = textencoding(Charsets.ISO_8859_1)
	val ascii = textencoding(Charsets.US_ASCII)
	val isolatin1 = textencoding(Charsets.ISO_8859_1)
	/**
	 * Charset.forName throws if the runtime does not support a name, so one unsupported name here
	 * makes initialization of the whole object fail.
	 */
	val isolatin2 = textencoding(Charset.forName("ISO-8859-2"))
	val isolatin3 = textencoding(Charset.forName("ISO-8859-3"))
	val isolatin4 = textencoding(Charset.forName("ISO-8859-4"))
	val isolatin5 = textencoding(Charset.forName("ISO-8859-9"))
	val isolatin6 = textencoding(Charset.forName("ISO-8859-10"))
	val isolatin7 = textencoding(Charset.forName("ISO-8859-13"))
	val isolatin8 = textencoding(Charset.forName("ISO-8859-14"))
	val isolatin9 = textencoding(Charset.forName("ISO-8859-15"))
	val isolatinarabic = textencoding(Charset.forName("ISO-8859-6"))
	val isolatincyrillic = textencoding(Charset.forName("ISO-8859-5"))
	val isolatingreek = textencoding(Charset.forName("ISO-8859-7"))
	val isolatinhebrew = textencoding(Charset.forName("ISO-8859-8"))

	// Unicode
	val utf8 = textencoding(Charsets.UTF_8)
	val utf16 = textencoding(Charsets.UTF_16)
	val utf16be = textencoding(Charsets.UTF_16BE)
	val utf16le = textencoding(Charsets.UTF_16LE)
	val utf32 = textencoding(Charsets.UTF_32)
	val utf32be = textencoding(Charsets.UTF_32BE)
	val utf32le = textencoding(Charsets.UTF_32LE)

	val windowsansi = textencoding(Charset.forName("windows-1252"))
	val windowsarabic = textencoding(Charset.forName("windows-1256"))
	val windowsbalticrim = textencoding(Charset.forName("windows-1257"))
	val windowscyrillic = textencoding(Charset.forName("windows-1251"))
	val windowsgreek = textencoding(Charset.forName("windows-1253"))
	val windowshebrew = textencoding(Charset.forName("windows-1255"))
	// Encodings declared as null have no Charset mapping
	val windowskoreanjohab: textencoding? = null
	/**
	 * Same charset as windowsansi, held in its own wrapper.
	 */
	val windowslatin1 = textencoding(Charset.forName("windows-1252"))
	val windowslatin2 = textencoding(Charset.forName("windows-1250"))
	val windowslatin5 = textencoding(Charset.forName("windows-1254"))
	val windowsvietnamese = textencoding(Charset.forName("windows-1258"))

	val dosarabic = textencoding(Charset.forName("cp864"))
	val dosbalticrim = textencoding(Charset.forName("cp775"))
	val doscanadianfrench = textencoding(Charset.forName("cp863"))
	val doschinesesimplif = textencoding(Charset.forName("GBK"))
	val doschinesetrad = textencoding(Charset.forName("Big5"))
	val doscyrillic = textencoding(Charset.forName("cp855"))
	val dosgreek = textencoding(Charset.forName("cp737"))
	val dosgreek1: textencoding? = null
	val dosgreek2: textencoding? = null
	val doshebrew: textencoding? = null
	val dosicelandic = textencoding(Charset.forName("cp861"))
	val dosjapanese = textencoding(Charset.forName("Shift_JIS"))
	val doskorean = textencoding(Charset.forName("EUC-KR"))
	val doslatin1 = textencoding(Charset.forName("cp850"))
	val doslatin2 = textencoding(Charset.forName("cp852"))
	val doslatinus = textencoding(Charset.forName("cp437"))
	val dosnordic = textencoding(Charset.forName("cp865"))
	val dosportuguese = textencoding(Charset.forName("cp860"))
	val dosrussian = textencoding(Charset.forName("cp866"))
	val dosthai = textencoding(Charset.forName("TIS-620"))
	val dosturkish = textencoding(Charset.forName("cp857"))
	val koi8_r = textencoding(Charset.forName("KOI8-R"))
	/**
	 * Same charset as dosjapanese, held in its own wrapper.
	 */
	val shiftjis = textencoding(Charset.forName("Shift_JIS"))

	val macarabic: textencoding? = null
	val macarmenian: textencoding? = null
	val macbengali: textencoding? = null
	val macburmese: textencoding? = null
	val macceltic: textencoding? = null
	val maccentraleurroman = textencoding(Charset.forName("MacCentralEurope"))
	val macchinesesimp: textencoding? = null
	val macchinesetrad: textencoding? = null
	val maccroatian: textencoding? = null
	val maccyrillic = textencoding(Charset.forName("MacCyrillic"))
	val macdevanagari: textencoding? = null
	val macdingbats: textencoding? = null
	val macextarabic: textencoding? = null
	val macethiopic: textencoding? = null
	val macgaelic: textencoding? = null
	val macgeorgian: textencoding? = null
	val macgreek: textencoding? = null
	val macgujarati: textencoding? = null
	val macgurmukhi: textencoding? = null
	val machebrew: textencoding? = null
	val macicelandic: textencoding? = null
	val macjapanese: textencoding? = null
	val mackannada: textencoding? = null
	val mackhmer: textencoding? = null
	val mackorean: textencoding? = null
	val maclaotian: textencoding? = null
	val macmalayalam: textencoding? = null
	val macmongolian: textencoding? = null
	val macoriya: textencoding? = null
	val macroman = textencoding(Charset.forName("MacRoman"))
	val macromanlatin1: textencoding? = null
	val macromanian: textencoding? = null
	val macsinhalese: textencoding? = null
	val macsymbol: textencoding? = null
	val mactamil: textencoding? = null
	val mactelugu: textencoding? = null
	val macthai: textencoding? = null
	val mactibetan: textencoding? = null
	val macturkish: textencoding? = null
	val macvietnamese: textencoding? = null
	val macukraine: textencoding? = null

	/**
	 * Stays empty until count or item first runs initArray.
	 */
	private val items = xojoarray<textencoding>()

	/**
	 * The first call triggers the full charset listing, and the size is returned with the integer
	 * type.
	 */
	fun count(): xojonumber {
		initArray()
		return xojonumber(items.size(), _integertype)
	}

	/**
	 * Builds a new wrapper on every call. An unknown or malformed name makes Charset.forName throw
	 * rather than return null.
	 */
	fun fromname(name: xojostring): textencoding {
		val newEncoding = Charset.forName(name.toString())
		return textencoding(newEncoding)
	}

	// Maps the Xojo built-in encoding codes to Java encodings; unknown codes fall back to UTF-8
	fun getfromcode(code: xojonumber): textencoding {
		// Only the listed codes are recognized. For example, 0x8000100 yields utf8, and an
		// unlisted code such as 0x700 also yields utf8 through the else branch.
		return when (code.toInt()) {
			0x100 -> utf16
			0x201 -> isolatin1
			0x600 -> ascii
			0x8000100 -> utf8
			0xc000100 -> utf32
			0x10000100 -> utf16be
			0x14000100 -> utf16le
			0x18000100 -> utf32be
			0x1c000100 -> utf32le
			else -> utf8
		}
	}

	@Throws(outofboundsexception::class)
	fun item(index: xojonumber): textencoding {
		initArray()
		// The index refers to the list in initArray's order, not to the named fields above.
		try {
			return items[index.toInt()]
		} catch (e: ArrayIndexOutOfBoundsException) {
			// An ArrayIndexOutOfBoundsException from the lookup is rethrown as
			// outofboundsexception, which is the type declared in @Throws.
			throw outofboundsexception()
		}

	}

	private fun initArray() {
		// The size check makes filling happen at most once per non-empty list, so later calls
		// reuse the entries already built.
		if (items.size() <= 0) {
			// availableCharsets returns a map sorted by canonical charset name, so item indexes
			// follow that alphabetical order.
			for (newEncoding in Charset.availableCharsets().values) {
				items.add(textencoding(newEncoding))
			}
		}
	}
}
