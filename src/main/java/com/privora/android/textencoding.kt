/*
 * Wraps a java.nio Charset and derives Integer and String properties from it, plus character
 * conversion and validity checks. The numeric properties match this object against the encodings
 * members through the overridden equals, which compares only charsets, so any instance whose
 * charset matches a listed member gets that member's numbers. code relies on base for every
 * encoding it does not list itself. chr and isvaliddata both run text through the wrapped
 * charset's encoder. The companion invoke unwraps variant values into a textencoding, turning null
 * and wrong-type inputs into the project's own exceptions.
 */
package com.privora.android

import java.nio.CharBuffer
import java.nio.charset.Charset

/**
 * charset is a var, so reassigning it changes every value derived below, because none of them is
 * cached.
 */
public open class textencoding(
    public var charset: Charset = Charsets.UTF_8
) {
    @XojoIntrospection(CanWrite = false, OrigName = "Variant", OrigType = "Integer")
    public open val variant: xojonumber = com.privora.android.invoke(0)

    @XojoIntrospection(CanWrite = false, OrigName = "Base", OrigType = "Integer")
    public open val base: xojonumber
        get() {
            // Each branch is tested with equals against this in written order, and the first match
            // returns, so base depends only on which listed charset this one equals.
            when (this) {
                encodings.macroman -> return xojonumber(0, _integertype)
                encodings.machebrew -> return xojonumber(5, _integertype)
                encodings.macgreek -> return xojonumber(6, _integertype)
                encodings.maccyrillic -> return xojonumber(7, _integertype)
                encodings.macthai -> return xojonumber(21, _integertype)
                encodings.maccentraleurroman -> return xojonumber(29, _integertype)
                encodings.macsymbol -> return xojonumber(33, _integertype)
                encodings.macdingbats -> return xojonumber(34, _integertype)
                encodings.macturkish -> return xojonumber(35, _integertype)
                encodings.maccroatian -> return xojonumber(36, _integertype)
                encodings.macicelandic -> return xojonumber(37, _integertype)
                encodings.macromanian -> return xojonumber(38, _integertype)
                encodings.macukraine -> return xojonumber(152, _integertype)
                // Every UTF-8, UTF-16 and UTF-32 form shares one base; code and format are what
                // tell them apart.
                encodings.utf8, encodings.utf16, encodings.utf32, encodings.utf16be, encodings.utf16le, encodings.utf32be, encodings.utf32le -> return xojonumber(256, _integertype)
                encodings.isolatin1 -> return xojonumber(513, _integertype)
                encodings.isolatin2 -> return xojonumber(514, _integertype)
                encodings.isolatin3 -> return xojonumber(515, _integertype)
                encodings.isolatin4 -> return xojonumber(516, _integertype)
                encodings.isolatincyrillic -> return xojonumber(517, _integertype)
                encodings.isolatinarabic -> return xojonumber(518, _integertype)
                encodings.isolatingreek -> return xojonumber(519, _integertype)
                encodings.isolatinhebrew -> return xojonumber(520, _integertype)
                encodings.isolatin5 -> return xojonumber(521, _integertype)
                encodings.isolatin6 -> return xojonumber(522, _integertype)
                encodings.isolatin7 -> return xojonumber(525, _integertype)
                encodings.isolatin8 -> return xojonumber(526, _integertype)
                encodings.isolatin9 -> return xojonumber(527, _integertype)
                encodings.doslatinus -> return xojonumber(1024, _integertype)
                encodings.dosgreek -> return xojonumber(1029, _integertype)
                encodings.dosbalticrim -> return xojonumber(1030, _integertype)
                encodings.doslatin1 -> return xojonumber(1040, _integertype)
                encodings.doslatin2 -> return xojonumber(1042, _integertype)
                encodings.doscyrillic -> return xojonumber(1043, _integertype)
                encodings.dosturkish -> return xojonumber(1044, _integertype)
                encodings.dosportuguese -> return xojonumber(1045, _integertype)
                encodings.dosicelandic -> return xojonumber(1046, _integertype)
                encodings.doscanadianfrench -> return xojonumber(1048, _integertype)
                encodings.dosarabic -> return xojonumber(1049, _integertype)
                encodings.dosnordic -> return xojonumber(1050, _integertype)
                encodings.dosrussian -> return xojonumber(1051, _integertype)
                encodings.dosthai -> return xojonumber(1053, _integertype)
                encodings.dosjapanese -> return xojonumber(1056, _integertype)
                encodings.doschinesesimplif -> return xojonumber(1057, _integertype)
                encodings.doskorean -> return xojonumber(1058, _integertype)
                encodings.doschinesetrad -> return xojonumber(1059, _integertype)
                // Two members share a value here, so base alone cannot tell them apart.
                encodings.windowslatin1, encodings.windowsansi -> return xojonumber(1280, _integertype)
                encodings.windowslatin2 -> return xojonumber(1281, _integertype)
                encodings.windowscyrillic -> return xojonumber(1282, _integertype)
                encodings.windowsgreek -> return xojonumber(1283, _integertype)
                encodings.windowslatin5 -> return xojonumber(1284, _integertype)
                encodings.windowshebrew -> return xojonumber(1285, _integertype)
                encodings.windowsarabic -> return xojonumber(1286, _integertype)
                encodings.windowsbalticrim -> return xojonumber(1287, _integertype)
                encodings.windowsvietnamese -> return xojonumber(1288, _integertype)
                encodings.ascii -> return xojonumber(1536, _integertype)
                encodings.shiftjis -> return xojonumber(2561, _integertype)
                encodings.koi8_r -> return xojonumber(2562, _integertype)
                encodings.macsymbol -> return xojonumber(8, _integertype)
                encodings.utf8 -> return xojonumber(255, _integertype)
            }
            // Any charset that matches no listed member, such as one built directly from an
            // arbitrary Charset, gets -1.
            return xojonumber(-1, _integertype)
        }

    @XojoIntrospection(CanWrite = false, OrigName = "Code", OrigType = "Integer")
    public open val code: xojonumber
        get() {
            // Only ASCII and the seven UTF forms have their own code; for example ASCII gives
            // 1536, the same as its base.
            when (this) {
                encodings.ascii -> return xojonumber(1536, _integertype)
                encodings.utf8 -> return xojonumber(134217984, _integertype)
                encodings.utf16 -> return xojonumber(256, _integertype)
                encodings.utf16be -> return xojonumber(268435712, _integertype)
                encodings.utf16le -> return xojonumber(335544576, _integertype)
                encodings.utf32 -> return xojonumber(201326848, _integertype)
                encodings.utf32be -> return xojonumber(402653440, _integertype)
                encodings.utf32le -> return xojonumber(469762304, _integertype)
            }
            // Every other encoding takes its code from base, so windowsgreek yields 1283, and an
            // unlisted charset yields -1.
            return base
        }

    @XojoIntrospection(CanWrite = false, OrigName = "Format", OrigType = "Integer")
    public open val format: xojonumber
        get() {
            // ASCII and UTF-16 share 0 with the else branch, so format 0 alone does not identify
            // an encoding.
            return if (this == encodings.ascii || this == encodings.utf16) {
                xojonumber(0, _integertype)
            } else
                when (this) {
                    encodings.utf8 -> xojonumber(2, _integertype)
                    encodings.utf32 -> xojonumber(3, _integertype)
                    encodings.utf16be -> xojonumber(4, _integertype)
                    encodings.utf16le -> xojonumber(5, _integertype)
                    encodings.utf32be -> xojonumber(6, _integertype)
                    encodings.utf32le -> xojonumber(7, _integertype)
                    else -> xojonumber(0, _integertype)
                }
        }

    @XojoIntrospection(CanWrite = false, OrigName = "InternetName", OrigType = "String")
    public open val internetname: xojostring
        get() {
            // IBM charset names become cp names, for example "IBM437" turns into "cp437".
            var name = charset.name().replace("IBM", "cp")
            // Only names that begin with lowercase "x-mac" are uppercased; after that they keep an
            // uppercase prefix, so the "x-" removal below leaves them unchanged.
            if (name.take(5) == "x-mac")
                name = name.uppercase()
            // For a non-mac name such as "x-IBM737", the first step gives "x-cp737" and stripping
            // "x-" here leaves "cp737"; a name beginning "X-MAC-CE" is cut to its first eight
            // characters.
            return xojostring((if (name.take(8) == "X-MAC-CE") name.take(8) else name)
                .replace("x-", ""))
        }

    @XojoIntrospection(OrigName = "Chr", OrigType = "String")
    public open fun chr(codepoint: xojonumber): xojostring {
        // Character.toChars rejects an invalid code point with IllegalArgumentException;
        // Charset.encode substitutes the charset's replacement bytes for characters it cannot map.
        val byteArray = charset.encode(CharBuffer.wrap(Character.toChars(codepoint.toInt()))).run{
            // The array is trimmed to limit() so that any unused capacity past the encoded bytes
            // is dropped.
            array().copyOf(limit())
        }
        // Decoding with the same charset completes a round trip, so a code point the charset
        // cannot hold comes back as replacement text rather than the original character, tagged
        // with this encoding.
        return xojostring(String(byteArray, charset), this)
    }

    public override fun equals(other: Any?): Boolean {
        // For a null argument, Charset.equals(null) gives false.
        return if (other == null) charset.equals(null) else charset.equals((other as textencoding).charset)
    }

    public companion object {
        /**
         * Accepts a textencoding directly or a xojovariant holding one; null input raises
         * nilobjectexception, and any other type raises illegalcastexception.
         */
        public fun invoke(tocast: Any?): textencoding {
            if (tocast == null) throw nilobjectexception()
            try {
                return if (tocast is xojovariant) tocast.variantvalue as textencoding else if (tocast is textencoding) tocast else throw illegalcastexception()
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic public fun _DebugInit() {}
    }

    @XojoIntrospection(OrigName = "IsValidData", OrigType = "Boolean")
    public open fun isvaliddata(txt: xojostring): Boolean {
        // A fresh encoder is made on each call; Charset.newEncoder throws
        // UnsupportedOperationException for a charset that cannot encode.
        val encoder = charset.newEncoder()

        // True only when every character of the text maps into this charset; an empty string gives
        // true.
        return encoder.canEncode(txt.toString())
    }
}
