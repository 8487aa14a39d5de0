/*
 * Package-level helpers and constants for the app: fixed target-platform flags, string conversions
 * (URL, Base64, hex, character codes), math wrappers and formatting. Most math functions convert
 * an xojonumber to Double, call the kotlin.math function of the same name and wrap the result as a
 * double-typed xojonumber. The encoding helpers move data between xojostring, Java byte arrays and
 * memoryblock, choosing a charset from the string's textencoding. Library errors and bad input
 * surface as the package's own exception types, such as illegalcastexception,
 * invalidargumentexception and nilobjectexception.
 */
package com.privora.android

import android.net.Uri
import android.util.Base64
import com.privora.android.introspection.typeinfo
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan
import kotlin.reflect.KClass

fun _androidlibraryversion(): xojonumber = 1.invoke()
/**
 * Constant build-target flags: Android, mobile, ARM, 64-bit and little-endian are true, and every
 * other target flag is false.
 */
val appsupportsdarkmode = false
val appsupportshidpi = true
val target32bit = false
val target64bit = true
val targetandroid = true
val targetarm = true
val targetbigendian = false
val targetconsole = false
val targetdesktop = false
val targetios = false
val targetlinux = false
val targetlittleendian = true
val targetmacho = false
val targetmacos = false
val targetmobile = true
val targetweb = false
val targetwindows = false
val targetx86 = false
val targetxojocloud = false

fun _debugbreak() {
    // Release builds return at once; debug builds throw a DebugBreakException and catch it
    // straight away, so it never reaches the caller.
    if (!mobileapplication._IsDebugBuild) return
    try {
        throw DebugBreakException()
    } catch (_: DebugBreakException) {
    }
}

fun asc(value: xojostring): xojonumber = value.asc()

fun chr(value: xojonumber): xojostring = xojostring.chrbyte(value)

/**
 * Uri.decode turns percent escapes back into characters, and encodeurlcomponent does the reverse
 * with Uri.encode, e.g. "a b" becomes "a%20b".
 */
fun decodeurlcomponent(value: xojostring): xojostring = xojostring(Uri.decode(value.toString()))

fun encodeurlcomponent(urlValue: xojostring): xojostring = xojostring(Uri.encode(urlValue.toString()))

/**
 * With no encoding given, UTF-8 is assumed; passing null to the two-argument form instead gives
 * Latin-1 text tagged encodings.none.
 */
fun decodebase64(value: xojostring): xojostring = decodebase64(value, encodings.utf8)

fun decodebase64(value: xojostring, enc: textencoding?): xojostring {
    try {
        // ISO-8859-1 maps each byte value to exactly one character, so arbitrary decoded bytes
        // survive the round trip through String.
        val charset = enc?.charset ?: Charsets.ISO_8859_1
        val bytes = value.toString().toByteArray(charset)
        val decoded = Base64.decode(bytes, Base64.DEFAULT)
        val returnstring = when (enc) {
            null -> String(decoded, Charsets.ISO_8859_1)
            else -> String(decoded, enc.charset)
        }
        return when (enc) {
            null -> xojostring(returnstring, encodings.none)
            else -> xojostring(returnstring, enc)
        }
    } catch (e: IllegalArgumentException) {
        // Android's Base64 rejects malformed input with IllegalArgumentException, which is
        // rethrown as illegalcastexception with the same message.
        throw illegalcastexception(e.message)
    }
}

fun encoding(value: xojostring) = value.encoding()

fun encodebase64(value: xojostring, lineWrap: xojonumber = 76.invoke()): xojostring {
    // The string must carry an encoding, because a null _encoding fails the !! assertion.
    val bytes = value.toString().toByteArray(value._encoding!!.charset)
    // Only a lineWrap of exactly 76 keeps Base64.DEFAULT's line breaks; any other value gives one
    // unbroken line.
    val encoded = if (lineWrap.toInt() == 76)
        Base64.encode(bytes, Base64.DEFAULT)
    else
        Base64.encode(bytes, Base64.NO_WRAP)
    // trimEnd drops the trailing newline that Base64.DEFAULT appends.
    return xojostring(String(encoded, Charsets.ISO_8859_1).trimEnd(), encodings.utf8)
}

private val HEX_CHARS = "0123456789ABCDEF".toCharArray()
/**
 * The first digit is the high nibble, e.g. "A5" gives 10 shl 4 + 5 = 165, stored as the byte -91.
 */
private fun hexToByte(hexString: String): Byte = ((toDigit(hexString[0]) shl 4) + toDigit(hexString[1])).toByte()

private fun toDigit(hexChar: Char): Int = Character.digit(hexChar, 16)

/**
 * Each pair of characters becomes one byte, e.g. "0A1F" gives 0x0A and 0x1F; an odd length is
 * rejected before any bytes are built.
 */
fun decodehex(hex: xojostring): memoryblock {
    if (hex.toString().length % 2 != 0)
        throw invalidargumentexception("Invalid hex string.")

    // split the string into 2 char parts. Since we've already checked that the
    // string is divisible by 2 length, we're safe to not double-check.
    val bytes = ByteArray(hex.toString().length / 2)
    run {
        var i = 0
        while (i < hex.toString().length) {
            bytes[i / 2] = hexToByte(hex.toString().substring(i, i + 2))
            i += 2
        }
    }
    return memoryblock(bytes)
}

fun encodehex(bytes: memoryblock?, insertSpaces: Boolean = false): xojostring {
    if (bytes == null) throw nilobjectexception()
    val data = bytes.Bytes()
    val chars = StringBuilder(data.size * 2)
    for (b in data) {
        // Masking with 0xF after the shift removes the sign extension from toInt, so the byte -91
        // yields 'A' and then '5'.
        chars.append(HEX_CHARS[(b.toInt() shr 4) and 0xF])
        chars.append(HEX_CHARS[b.toInt() and 0xF])
        // The space follows every byte, including the last, so two bytes give "A5 0B ".
        if(insertSpaces) chars.append(" ")
    }
    return xojostring(chars.toString())
}

fun encodehex(value: xojostring, insertSpaces: Boolean = false): xojostring = encodehex(memoryblock(value), insertSpaces)

fun vartype(value: xojovariant?): xojonumber {
    if (value == null) throw nilobjectexception()
    return value.type()
}

fun gettypeinfo(cls: KClass<*>): typeinfo = typeinfo(cls)

fun format(num: xojonumber, spec: xojostring): xojostring = num.tostring(spec)

fun messagebox(message: xojostring) {
    mobilemessagebox.show(message)
}

fun generatejson(value: Any?, expanded: Boolean = false): xojostring = jsonitem.generatejson(value, expanded)

fun parsejson(jsonText: xojostring) = jsonitem.parsejson(jsonText)

fun endofline(): xojostring = endofline.android

fun abs(value: xojonumber): xojonumber = xojonumber(abs(value.toDouble()), _doubletype)

fun acos(value: xojonumber): xojonumber = xojonumber(acos(value.toDouble()), _doubletype)

fun asin(value: xojonumber): xojonumber = xojonumber(asin(value.toDouble()), _doubletype)

fun atan(value: xojonumber): xojonumber = xojonumber(atan(value.toDouble()), _doubletype)

fun atan2(y: xojonumber, x: xojonumber): xojonumber = xojonumber(atan2(y.toDouble(), x.toDouble()), _doubletype)

fun bin(value: xojonumber): xojostring = value.tobinary(4.invoke())

fun cdbl(value: xojostring) = _doubleparse(value)

fun ceiling(value: xojonumber) = xojonumber(ceil(value.toDouble()), _doubletype)

fun clong(value: xojostring) = xojonumber._parseclong(value)

fun cos(value: xojonumber): xojonumber = xojonumber(cos(value.toDouble()), _doubletype)

fun exp(value: xojonumber): xojonumber = xojonumber(exp(value.toDouble()), _doubletype)

fun floor(value: xojonumber): xojonumber = xojonumber(floor(value.toDouble()), _doubletype)

fun hex(value: xojonumber) = value.tohex()

/**
 * A null variant counts as null.
 */
fun isnull(value: xojovariant?) = value?.isnull ?: true

fun isnumeric(value: xojovariant) = value.isnumeric()

fun log(value: xojonumber) = xojonumber(ln(value.toDouble()), _doubletype)

fun max(vararg nums: xojonumber): xojonumber {
    // Starting from the lowest finite Double means an empty call returns that value; the result is
    // always double-typed, e.g. max(2, 7, 3) gives 7.0.
    var value = -Double.MAX_VALUE
    for (num in nums) {
        if(num > value) value = num.toDouble()
    }
    return xojonumber(value, _doubletype)
}

fun min(vararg nums: xojonumber): xojonumber {
    // Mirrors max, starting from Double.MAX_VALUE, which an empty call returns.
    var value = Double.MAX_VALUE
    for (num in nums) {
        if(num < value) value = num.toDouble()
    }
    return xojonumber(value, _doubletype)
}

fun oct(value : xojonumber): xojostring = value.tooctal()

fun pow(value: xojonumber, power: xojonumber): xojonumber = xojonumber(value.toDouble().pow(power.toDouble()), _doubletype)

fun rnd(): xojonumber = xojonumber(system.random().number(), _doubletype)

fun round(value: xojonumber): xojonumber = xojonumber(round(value.toDouble()), _doubletype)

/**
 * Unlike the other math wrappers, the result is integer-typed: -1, 0 or 1 for ordinary values.
 */
fun sign(value: xojonumber): xojonumber = xojonumber(sign(value.toDouble()), _integertype)

fun sin(value: xojonumber): xojonumber = xojonumber(sin(value.toDouble()), _doubletype)

fun sqrt(value: xojonumber): xojonumber = xojonumber(sqrt(value.toDouble()), _doubletype)

fun tan(value: xojonumber): xojonumber = xojonumber(tan(value.toDouble()), _doubletype)

fun str(value: xojonumber, format: xojostring = "".invoke()): xojostring {
    // An empty format gives the number's default text; any other format is passed as the second
    // argument of tostring.
    if (format == "".invoke()) return value.tostring()
    return value.tostring(null, format)
}

fun str(value: Any?, format: xojostring = "".invoke()): xojostring {
    // Dispatch is by runtime type: null formats as 0, enum integers use IntegerValue, Booleans and
    // Ints ignore the format, datetimes give sqldatetime, and anything else throws.
    if (value == null) return str(0.invoke(), format)
    if (value is _EnumInteger) return str(value.IntegerValue(), format)
    if (value is xojonumber) return str(value, format)
    if (value is Boolean) return value.tostring()
    if (value is Int) return value.tostring()
    if (value is datetime) return value.sqldatetime
    throw invalidargumentexception("Not a valid value.")
}

fun _val(value: xojostring): xojonumber = value._val()

fun <T> xojoarrayListOf(vararg value: T): xojoarray<T> {
    // The first value seeds the xojoarray, so at least one value is required; the rest are
    // appended in order.
    val list = xojoarray<T>(value[0])
    for (i in 1 until value.size)
        list.add(value[i])
    return list
}

fun _nop() {}

/**
 * Lets a comparisonoptions value be invoked with () and returns it unchanged.
 */
operator fun comparisonoptions.invoke(): comparisonoptions = this
