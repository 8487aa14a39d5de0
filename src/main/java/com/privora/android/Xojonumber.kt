/*
 * Models Xojo-style numbers as one mutable class tagged Integer, Double or Currency, with
 * top-level helpers that parse text, wrap Kotlin literals and unwrap variants. String helpers go
 * through the companion's parse or _parseCurrency, and both end in parsewith's trimmed,
 * locale-aware NumberFormat pass. Strict callers throw on leftover text, while the *parse helpers
 * fall back to zero. Constructors and remAssign all go through setvalue, which keeps num and
 * bigNum in step, and the operators pick a result type through resulttype before building a new
 * number.
 */
package com.privora.android

import android.icu.text.NumberFormat
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParsePosition

/**
 * All the integer widths below map to the same Long-backed type, so no width or sign range is
 * enforced, and all the float aliases use Double.
 */
val _integertype = xojonumber.numtypes.integer

val _int64type = xojonumber.numtypes.integer
val _int32type = xojonumber.numtypes.integer
val _int16type = xojonumber.numtypes.integer
val _int8type = xojonumber.numtypes.integer
val _uint64type = xojonumber.numtypes.integer
val _uint32type = xojonumber.numtypes.integer
val _uint16type = xojonumber.numtypes.integer
val _uint8type = xojonumber.numtypes.integer
val _uintegertype = xojonumber.numtypes.integer

val _doubletype = xojonumber.numtypes.double
val _singletype = xojonumber.numtypes.double
val _cgfloattype = xojonumber.numtypes.double
/**
 * Lets a Kotlin literal be wrapped by calling it, so 3() gives an Integer 3 and 1.5() gives a
 * Double.
 */
inline operator fun Int.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.integer)

inline operator fun Long.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.integer)

inline operator fun Double.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.double)

inline operator fun Float.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.double)
/**
 * This is strict, so text with anything after the number, such as "12abc", throws
 * invalidargumentexception, and a fraction such as "2.9" is truncated to 2 by toLong.
 */
fun _integerfromstring(value: xojostring, loc: locale? = null): xojonumber {
    return xojonumber(xojonumber.parse(value,true,loc).toLong(), xojonumber.numtypes.integer)
}

fun _doublefromstring(value: xojostring, loc: locale? = null): xojonumber {
    return xojonumber(xojonumber.parse(value,true,loc).toDouble(), xojonumber.numtypes.double)
}

fun _singlefromstring(value: xojostring, loc: locale? = null): xojonumber {
    return _doublefromstring(value,loc)
}

fun _currencyfromstring(value: xojostring, loc: locale? = null): xojonumber {
    // The text is parsed as an ICU BigDecimal so the digits stay exact, then it is converted to
    // java.math.BigDecimal and rounded to four places by the currency constructor.
    val number = xojonumber._parseCurrency(value,true, loc)
    val decimal: BigDecimal = (number as android.icu.math.BigDecimal).toBigDecimal()!!
    return xojonumber(decimal)
}

/**
 * This is lenient: the leading number is used, and text with no number yields 0.0 instead of an
 * exception.
 */
fun _doubleparse(value: xojostring, loc: locale? = null): xojonumber {
    try {
        return xojonumber(xojonumber.parse(value, false, loc).toDouble(), _doubletype)
    }
    catch (e: invalidargumentexception) {
        return xojonumber(0.0, _doubletype)
    }
}

fun _singleparse(value: xojostring, loc: locale? = null): xojonumber {
    return _doubleparse(value,loc)
}

fun _integerparse(value: xojostring, loc: locale? = null): xojonumber {
    try {
        return xojonumber(xojonumber.parse(value, false, loc).toLong(), _integertype)
    }
    catch (e: invalidargumentexception) {
        return xojonumber(0.0, _integertype)
    }
}
fun _currencyparse(value: xojostring, loc: locale? = null): xojonumber {
    try {
        // Unlike _currencyfromstring, the parsed value passes through Double before being rounded
        // to four decimals, so 0.1 starts from its binary approximation and then rounds back to
        // 0.1000.
        return xojonumber(xojonumber._parseCurrency(value,false,loc).toDouble(), _currencytype)
    }
    catch (e: invalidargumentexception) {
        return xojonumber(0.0, _currencytype)
    }
}
/**
 * An existing number is returned as the same instance, and a variant gives its asnumber result;
 * any other type throws unsupportedoperationexception.
 */
fun _getxojonumber(value: Any): xojonumber {
    return when (value) {
        is xojonumber -> value
        is xojovariant -> value.asnumber()
        else -> {
            throw unsupportedoperationexception()
        }
    }
}

inline fun _getinteger(value: Any): xojonumber {
    return _getxojonumber(value)
}
fun _getdouble(value: Any): xojonumber {
    return _getxojonumber(value)
}
val _currencytype = xojonumber.numtypes.currency
fun _getcurrency(value: Any): xojonumber {
    return _getxojonumber(value)
}

/** The literal constructors that generated code calls as com.privora.android.invoke(3), invoke(1.5). */
@JvmName("literal")
fun invoke(value: Int): xojonumber = xojonumber(value, _integertype)

@JvmName("literal")
fun invoke(value: Long): xojonumber = xojonumber(value, _integertype)

@JvmName("literal")
fun invoke(value: Double): xojonumber = xojonumber(value, _doubletype)

/** Xojo's For i = a To b over numbers: a..b counts up by one. */
operator fun ClosedRange<xojonumber>.iterator(): Iterator<xojonumber> =
    generateSequence(start) { it + 1 }.takeWhile { it <= endInclusive }.iterator()

fun xojonumber.set_SortWithIndex(index: Int) { _SortWithIndex = index }

fun xojonumber.get_SortWithIndex(): Int = _SortWithIndex

/**
 * Xojo's numbers: Integer (a Long), Double and Currency (a BigDecimal with four decimals).
 * Integer with Integer keeps integer arithmetic; a Double operand makes the result Double; Currency with
 * Integer or Currency stays Currency.
 */
class xojonumber : Comparable<xojonumber> {
    enum class numtypes { integer, double, currency }

    /**
     * numType decides which field holds the value: for Currency, bigNum is exact and num is a
     * Double copy of it.
     */
    var numType: numtypes = numtypes.integer
    var num: Number = 0L
    /**
     * This is non-null only for Currency, and setvalue clears it first so a type change never
     * leaves an old decimal behind.
     */
    var bigNum: BigDecimal? = null
    var _SortWithIndex: Int = -1

    constructor()

    constructor(value: Int, type: numtypes = numtypes.integer) { setvalue(value.toLong(), type) }

    constructor(value: Long, type: numtypes = numtypes.integer) { setvalue(value, type) }

    constructor(value: Double, type: numtypes = numtypes.double) { setvalue(value, type) }

    constructor(value: Float, type: numtypes = numtypes.double) { setvalue(value.toDouble(), type) }

    /**
     * Short, Byte and Char have no default type, so callers must name one; a Char gives its UTF-16
     * code, so 'A' becomes 65.
     */
    constructor(value: Short, type: numtypes) { setvalue(value.toLong(), type) }

    constructor(value: Byte, type: numtypes) { setvalue(value.toLong(), type) }

    constructor(value: Char, type: numtypes) { setvalue(value.code.toLong(), type) }

    constructor(value: BigDecimal) { setvalue(value, numtypes.currency) }

    constructor(value: xojonumber) { setvalue(value.value(), value.numType) }

    constructor(value: xojonumber, type: numtypes) { setvalue(value.value(), type) }

    private fun value(): Number = bigNum ?: num

    /**
     * Integer truncates toward zero (2.9 becomes 2), and Double widens. Currency rounds half-even
     * to four places, so the decimal 1.23455 becomes 1.2346 and 1.23445 becomes 1.2344.
     */
    private fun setvalue(value: Number, type: numtypes) {
        numType = type
        bigNum = null
        when (type) {
            numtypes.integer -> num = value.toLong()
            numtypes.double -> num = value.toDouble()
            numtypes.currency -> {
                val decimal = when (value) {
                    is BigDecimal -> value
                    is Double, is Float -> BigDecimal(value.toDouble())
                    else -> BigDecimal.valueOf(value.toLong())
                }
                bigNum = decimal.setScale(4, RoundingMode.HALF_EVEN)
                num = bigNum!!.toDouble()
            }
        }
    }

    /** Xojo assignment into an existing variable: the value is converted to this number's type. */
    operator fun remAssign(value: xojonumber) {
        // The receiver keeps its type, so an Integer variable assigned 2.7 holds 2, and a Currency
        // variable assigned 1 holds 1.0000.
        setvalue(value.value(), numType)
    }

    fun toInt(): Int = toLong().toInt()

    /**
     * For Currency the fraction is dropped toward zero, so 3.9999 gives 3.
     */
    fun toLong(): Long = bigNum?.toLong() ?: num.toLong()

    fun toDouble(): Double = num.toDouble()

    fun toFloat(): Float = toDouble().toFloat()

    fun toBigNum(): BigDecimal = bigNum ?: if (numType == numtypes.integer) BigDecimal.valueOf(num.toLong()) else BigDecimal(num.toDouble())

    /**
     * Double wins over Currency, and Currency wins over Integer, so Currency plus Double is Double
     * and Integer plus Currency is Currency.
     */
    private fun resulttype(other: numtypes): numtypes = when {
        numType == numtypes.double || other == numtypes.double -> numtypes.double
        numType == numtypes.currency || other == numtypes.currency -> numtypes.currency
        else -> numtypes.integer
    }

    /**
     * Each operator supplies one lambda per result type, and both operands are converted to that
     * type before the lambda runs. Long results follow Kotlin Long arithmetic, which wraps on
     * overflow.
     */
    private fun arithmetic(other: xojonumber, longop: (Long, Long) -> Long, doubleop: (Double, Double) -> Double,
                           decimalop: (BigDecimal, BigDecimal) -> BigDecimal): xojonumber =
        when (resulttype(other.numType)) {
            numtypes.integer -> xojonumber(longop(toLong(), other.toLong()), numtypes.integer)
            numtypes.double -> xojonumber(doubleop(toDouble(), other.toDouble()), numtypes.double)
            numtypes.currency -> xojonumber(decimalop(toBigNum(), other.toBigNum()))
        }

    operator fun plus(other: xojonumber): xojonumber = arithmetic(other, Long::plus, Double::plus, BigDecimal::add)

    operator fun minus(other: xojonumber): xojonumber = arithmetic(other, Long::minus, Double::minus, BigDecimal::subtract)

    operator fun times(other: xojonumber): xojonumber = arithmetic(other, Long::times, Double::times, BigDecimal::multiply)

    /** Xojo's / divides as floating point, except Currency, which stays Currency. */
    operator fun div(other: xojonumber): xojonumber =
        if (resulttype(other.numType) == numtypes.currency) xojonumber(toBigNum().divide(other.toBigNum(), 4, RoundingMode.HALF_EVEN))
        else xojonumber(toDouble() / other.toDouble(), numtypes.double)

    /**
     * A remainder takes the dividend's sign, so -7 mod 3 is -1. An Integer or Currency divisor of
     * zero throws ArithmeticException, while Double gives NaN.
     */
    infix fun mod(other: xojonumber): xojonumber =
        arithmetic(other, { a, b -> a % b }, { a, b -> a % b }, { a, b -> a.remainder(b) })

    operator fun plus(other: Number): xojonumber = plus(other.toXojonumber())

    operator fun minus(other: Number): xojonumber = minus(other.toXojonumber())

    operator fun times(other: Number): xojonumber = times(other.toXojonumber())

    operator fun div(other: Number): xojonumber = div(other.toXojonumber())

    operator fun unaryMinus(): xojonumber = when (numType) {
        numtypes.integer -> xojonumber(-toLong(), numtypes.integer)
        numtypes.double -> xojonumber(-toDouble(), numtypes.double)
        numtypes.currency -> xojonumber(toBigNum().negate())
    }

    infix fun or(other: xojonumber): xojonumber = xojonumber(toLong() or other.toLong(), numtypes.integer)

    fun not(): xojonumber = xojonumber(toLong().inv(), numtypes.integer)

    /**
     * If either side is Double, the comparison uses Double. Otherwise BigDecimal compareTo ignores
     * scale, so Integer 2 equals Currency 2.0000.
     */
    override fun compareTo(other: xojonumber): Int =
        if (numType == numtypes.double || other.numType == numtypes.double) toDouble().compareTo(other.toDouble())
        else toBigNum().compareTo(other.toBigNum())

    operator fun compareTo(other: Number): Int = compareTo(other.toXojonumber())

    override fun equals(other: Any?): Boolean = when (other) {
        is xojonumber -> compareTo(other) == 0
        is Number -> compareTo(other) == 0
        else -> false
    }

    /**
     * Hashing the Double view gives values that compare equal across types, such as Integer 2 and
     * Currency 2.0000, the same hash.
     */
    override fun hashCode(): Int = toDouble().hashCode()

    override fun toString(): String = tostring().toString()

    @XojoIntrospection(OrigName = "ToString", OrigType = "String")
    fun tostring(): xojostring = xojostring(when (numType) {
        numtypes.integer -> num.toLong().toString()
        // Trailing zeros are dropped and a negative scale is reset, so 1.5000 prints as 1.5 and
        // 100.0000 prints as 100, not 1E+2.
        numtypes.currency -> bigNum!!.stripTrailingZeros().let { if (it.scale() < 0) it.setScale(0) else it }.toPlainString()
        numtypes.double -> {
            // Finite Doubles round to seven significant digits, so 1.0/3 prints 0.3333333 and
            // 1234567.89 prints 1234568; NaN and infinities use Kotlin's text.
            val d = num.toDouble()
            if (d.isNaN() || d.isInfinite()) d.toString()
            else BigDecimal(d).round(MathContext(7)).stripTrailingZeros().let { if (it.scale() < 0) it.setScale(0) else it }.toPlainString()
        }
    })

    /** Formats with a Xojo format spec (# 0 . , % ; E), the separators of the given or current locale. */
    fun tostring(format: xojostring): xojostring = tostring(null, format)

    /**
     * A null loc falls back to locale.current(). Rounding is half-up, so format "0.0" turns Double
     * 0.25 into 0.3, and Integer and Currency values are formatted as BigDecimal.
     */
    fun tostring(loc: locale?, format: xojostring): xojostring {
        val formatter = DecimalFormat(format.toString(), DecimalFormatSymbols.getInstance((loc ?: locale.current()).raw))
        formatter.roundingMode = RoundingMode.HALF_UP
        return xojostring(formatter.format(if (numType == numtypes.double) toDouble() else toBigNum()))
    }

    /**
     * A negative value prints its 64-bit two's-complement form, so -1 gives FFFFFFFFFFFFFFFF.
     * digits only pads with zeros, so 255 with 4 gives 00FF, and longer text is never cut.
     */
    fun tohex(digits: xojonumber = xojonumber(0)): xojostring =
        xojostring(java.lang.Long.toHexString(toLong()).uppercase().padStart(digits.toInt(), '0'))

    fun tobinary(digits: xojonumber = xojonumber(0)): xojostring =
        xojostring(java.lang.Long.toBinaryString(toLong()).padStart(digits.toInt(), '0'))

    fun tooctal(digits: xojonumber = xojonumber(0)): xojostring =
        xojostring(java.lang.Long.toOctalString(toLong()).padStart(digits.toInt(), '0'))

    companion object {
        // Double and Float become Double, BigDecimal becomes Currency, and every other Number,
        // such as Int or Short, is read as a Long Integer.
        private fun Number.toXojonumber(): xojonumber = when (this) {
            is Double, is Float -> xojonumber(toDouble(), numtypes.double)
            is BigDecimal -> xojonumber(this)
            else -> xojonumber(toLong(), numtypes.integer)
        }

        // The text is parsed as unsigned, so sixteen Fs comes back as -1, and malformed text
        // throws NumberFormatException.
        fun fromhex(value: xojostring): xojonumber = xojonumber(java.lang.Long.parseUnsignedLong(value.toString(), 16), numtypes.integer)

        fun fromoctal(value: xojostring): xojonumber = xojonumber(java.lang.Long.parseUnsignedLong(value.toString(), 8), numtypes.integer)

        fun frombinary(value: xojostring): xojonumber = xojonumber(java.lang.Long.parseUnsignedLong(value.toString(), 2), numtypes.integer)

        /**
         * Parses a number written in the locale's way. Strict: the whole text must be the number;
         * otherwise the leading number is taken. No number: invalidargumentexception.
         */
        fun parse(value: xojostring, strict: Boolean, loc: locale?): Number =
            parsewith(NumberFormat.getInstance((loc ?: locale.current()).raw), value, strict)

        /** As parse, with the result as android.icu.math.BigDecimal (exact for Currency). */
        fun _parseCurrency(value: xojostring, strict: Boolean, loc: locale?): Number {
            // The cast to the ICU DecimalFormat is needed to set isParseBigDecimal; any other
            // format class would throw ClassCastException.
            val format = NumberFormat.getInstance((loc ?: locale.current()).raw) as android.icu.text.DecimalFormat
            format.isParseBigDecimal = true
            val number = parsewith(format, value, strict)
            return number as? android.icu.math.BigDecimal ?: android.icu.math.BigDecimal(number.toString())
        }

        /** Xojo's CLong: the leading integer of the text in the current locale, 0 when there is none. */
        fun _parseclong(value: xojostring): xojonumber = try {
            // "42 apples" yields 42 and "apples" yields 0, and a fraction such as "3.7" is
            // truncated to 3.
            xojonumber(parse(value, false, null).toLong(), numtypes.integer)
        } catch (e: invalidargumentexception) {
            xojonumber(0, numtypes.integer)
        }

        private fun parsewith(format: NumberFormat, value: xojostring, strict: Boolean): Number {
            // Trimming first keeps surrounding spaces from failing the strict end-of-text check,
            // and ParsePosition records where parsing stopped.
            val text = value.toString().trim()
            val position = ParsePosition(0)
            val number = format.parse(text, position)
            // This fails when nothing parses, or in strict mode when characters remain after the
            // number; for "12abc", parsing stops at index 2 of 5.
            if (number == null || (strict && position.index != text.length)) {
                throw invalidargumentexception("\"$text\" is not a number.")
            }
            return number
        }
    }
}
