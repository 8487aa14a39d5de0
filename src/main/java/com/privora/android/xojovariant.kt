/*
 * Wraps one untyped value so it can be read back as text, integer, double, currency, Boolean,
 * color, date or object, and combined with arithmetic, comparison and equality operators. All
 * state is the single VariantValue field. Every conversion property switches on that field's
 * runtime class and does one of three things: converts it, gives a default for null, or throws
 * typemismatchexception. The arithmetic operators pick a branch from the numeric kind of one
 * operand, convert both sides through the matching conversion property, and never assign
 * VariantValue. The variant-argument overloads branch on the left side's kind, and most
 * bare-number overloads branch on the argument's kind. type reports a code from the companion
 * table, and paired property and function members let callers use either form.
 */
package com.privora.android

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.pow
import kotlin.reflect.KFunction

/**
 * Instances change only through the %= operators. Every conversion property and arithmetic
 * operator reads VariantValue and none assigns it, so one instance held by several callers sees
 * each %= assignment any of them makes.
 */
class xojovariant  {
    /**
     * The single piece of state. Null is an ordinary stored value: most conversions map it to an
     * empty or zero default, datetimevalue maps it to null, and the variant-argument arithmetic
     * operators throw nilobjectexception for it.
     */
    open var VariantValue: Any? = null

    constructor()
    /**
     * Unwraps one level so the constructor never nests variants: xojovariant(xojovariant(x))
     * stores x itself. Any other argument, including null, is stored as given.
     */
    constructor(value: Any?) : this() {
        when (value) {
           is xojovariant -> VariantValue = value.VariantValue
           else            -> VariantValue = value
        }
    }

    open val variantvalue : Any?
        get() {
            return VariantValue
        }
    /**
     * Builds a new wrapper around the same stored reference. A %= on the result does not affect
     * this instance, but a mutable stored object is reachable from both.
     */
    open val valueasvariant: xojovariant
        get() {
            return xojovariant(VariantValue)
        }

    open fun classname(): String {
        val value = VariantValue;
        return if ( value != null ) {
            // Takes the text before any '@', then the part after the last dot, and capitalizes it.
            // A stored object whose toString is 'java.lang.Object@abc' yields 'Object'. A value
            // with its own toString gives the tail of that text instead of a class name.
            value.toString().substringBefore("@").substringAfterLast(".").capitalize(Locale.ROOT)
        } else "null"
    }
    @Throws(unsupportedoperationexception::class)
    open fun asnumber(): xojonumber {
        // Succeeds only when the stored value already is an xojonumber. A numeric string or a
        // plain Kotlin Int is not converted and also throws unsupportedoperationexception.
        return VariantValue as? xojonumber ?: throw unsupportedoperationexception()
    }
    open val stringvalue: xojostring
        get() {
            // Dispatches on the stored value's runtime class. Null becomes empty text, numbers are
            // rendered and passed through convertencoding with encodings.ascii, and dates use
            // their tostring. An xojostring comes back as the same instance, while a plain String
            // is wrapped. Anything else throws typemismatchexception naming the value.
            return when (val value = VariantValue) {
                null -> xojostring("")
                is xojonumber -> xojostring(value.tostring().convertencoding(encodings.ascii))
                is datetime -> xojostring(value.tostring())
                is xojostring -> value
                else -> {
                    // Reached only for values that are none of the xojo types above. Int is the
                    // form colors are held in, so a color converts through its tostring here
                    // rather than throwing.
                    when (value) {
                        is Int -> value.tostring()

                        is String -> xojostring(value)
                        is Boolean -> value.tostring()
                        else -> throw typemismatchexception("$value cannot be converted to a String.")
                    }
                }
            }
        }
    /**
     * The C, Pascal, wide and CFStringRef text views all return stringvalue(). No per-format
     * conversion happens here, so they throw in exactly the same cases.
     */
    open val cstringvalue: xojostring
        get() {
            return stringvalue()
        }
    open val pstringvalue: xojostring
        get() {
            return stringvalue()
        }
    open val wstringvalue: xojostring
        get() {
            return stringvalue()
        }
    open val cfstringrefvalue: xojostring
        get() {
            return stringvalue()
        }

    fun DebugValue(): String {
        // Produces '<type code> <value>' for diagnostics, starting with the numeric code from
        // type(). Values outside the listed cases print their toString with two prefixes removed
        // and any '@' suffix dropped. The first prefix is the package name read through
        // mobileapplication.appContext(), and the second is 'com.privora.android.'. An object
        // printing as 'com.privora.android.Widget@1f' shows as 'Widget'.
        return type().tostring().toString() + " " + when(val value = VariantValue) {
            null                     -> "Nil"()
            is xojonumber            -> value.tostring()
            is xojostring            -> value
            is Boolean               -> (if (value) "true" else "false")()
            is Int                   -> value.tostring()
            is xojoarray<*>          -> "array"()
            else                     ->xojostring(value.toString().replace(mobileapplication.appContext().packageName + ".","").replace("com.privora.android.","").split("@")[0] )
        }
    }

    /**
     * Returns the raw stored object without the formatting DebugValue applies.
     */
    fun DebugObjectValue(): Any? {
        return VariantValue;

    }

    /**
     * Function form of the stringvalue property, used by the text aliases and operators. It throws
     * under the same conditions.
     */
    open fun stringvalue(): xojostring { return stringvalue; }

    /**
     * Conversion to a whole number. Null gives 0, a Kotlin Int goes through its tointeger, Boolean
     * maps true to 1 and false to 0, and text is parsed. Dates, arrays and other objects throw
     * typemismatchexception.
     */
    open val integervalue: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            var result: xojonumber = xojonumber(0)
            when (val value = VariantValue) {
                null -> result = xojonumber(0)
                is xojostring -> {
                    val check = value.toString()
                    // Radix prefixes are matched case-sensitively on the first two characters:
                    // '&hFF' goes to fromhex, '&o17' to fromoctal and '&b101' to frombinary.
                    // '&HFF' matches none of them and goes whole to tointeger.
                    result = if (check.take(2) == "&h") {
                        xojonumber.fromhex(value.middle(xojonumber(2)))
                    } else if (check.take(2) == "&o") {
                        xojonumber.fromoctal(value.middle(xojonumber(2)))
                    } else if (check.take(2) == "&b") {
                        xojonumber.frombinary(value.middle(xojonumber(2)))
                    } else {
                        value.tointeger()
                    }
                }
                is xojonumber -> result.remAssign(value)
                is Int -> result = value.tointeger()
                is Boolean -> result = if (value) 1() else 0()
                else -> throw typemismatchexception("$value cannot be converted to an Integer.")
            }
            return result
        }

    @Throws(invalidargumentexception::class, typemismatchexception::class)
    open fun integervalue(): xojonumber { return integervalue; }

    /**
     * The sized and unsigned integer views all return integervalue unchanged. No narrowing, range
     * check or unsigned reinterpretation happens here, so a value outside Int32 range comes back
     * as is.
     */
    open val int32value: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            return integervalue
        }
    @Throws(invalidargumentexception::class, typemismatchexception::class)
    open fun int32value(): xojonumber { return int32value; }
    open val uint32value: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            return integervalue
        }
    @Throws(invalidargumentexception::class, typemismatchexception::class)
    open fun uint32value(): xojonumber { return uint32value; }
    open val int64value: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            return integervalue
        }
    @Throws(invalidargumentexception::class, typemismatchexception::class)
    open fun int64value(): xojonumber { return int64value; }
    open val uint64value: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            return integervalue
        }
    @Throws(invalidargumentexception::class, typemismatchexception::class)
    open fun uint64value(): xojonumber { return uint64value; }
    open val doublevalue: xojonumber
        @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
        get() {
            var result: xojonumber = xojonumber(0.0)
            when (val value = VariantValue) {
                null -> result = xojonumber(0.0)
                is xojostring -> result = value.todouble()
                is xojonumber -> result.remAssign(value)
                else -> throw typemismatchexception("$value cannot be converted to a Double.")
            }
            return result
        }

    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    open fun doublevalue(): xojonumber { return doublevalue; }
    /**
     * Single shares doublevalue's result, and no reduction to 32-bit precision is applied.
     */
    open val singlevalue: xojonumber
        @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
        get() {
            return doublevalue
        }
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    open fun singlevalue(): xojonumber { return doublevalue(); }
    /**
     * Conversion to currency. Null gives a currency-typed zero. Text is parsed with
     * java.math.BigDecimal, which accepts '12.50' or '1E+3' but rejects surrounding spaces. Text
     * it cannot parse becomes a currency-typed 0.0 instead of an error.
     */
    open val currencyvalue: xojonumber
        @Throws(typemismatchexception::class)
        get() {
            var result: xojonumber = xojonumber(0.0, _currencytype)
            when (val value = VariantValue) {
                null -> result = xojonumber(0, _currencytype)
                is xojostring -> {
                    try {
                        // Unlike the two zero fallbacks, this path builds the number from the
                        // BigDecimal alone, without passing _currencytype.
                        result = xojonumber(BigDecimal(value.toString()))
                    } catch (ex: NumberFormatException) {
                        result = xojonumber(0.0, _currencytype)
                    }
                }
                is xojonumber -> result.remAssign(value)
                else -> throw typemismatchexception("$value cannot be converted to a Currency.")
            }
            return result
        }

    @Throws(typemismatchexception::class)
    open fun currencyvalue(): xojonumber { return currencyvalue; }
    /**
     * Only four cases convert. Null is false, a Boolean is itself, and a number is true when its
     * toInt() is non-zero. Text is true only for 'true' in any letter case or exactly '1', so
     * 'yes', '0', '1.0' and '' all give false. Every other type, including colors held as Int,
     * throws typemismatchexception.
     */
    open val booleanvalue: Boolean
        get() {
            var result = false
            when (val value = VariantValue) {
                null -> result = false
                is Boolean -> result = value
                is xojostring -> if (value.lowercase() == "true"() || value == "1"()) {
                    result = true
                }
                is xojonumber -> result = value.toInt() != 0
                else -> throw typemismatchexception("$value cannot be converted to a Boolean.")
            }
            return result
        }

    open fun booleanvalue(): Boolean { return booleanvalue; }

    /**
     * Colors are held as plain Int values. Null maps to Int.black and text is parsed by
     * Int.fromstring. Numbers, Booleans and other types throw typemismatchexception.
     */
    open val colorvalue: Int
        get() {
            var result = 0
            when (val value = VariantValue) {
                null -> result = Int.black
                is xojostring -> result = Int.fromstring(value)
                is Int -> result = value
                else -> throw typemismatchexception("$value cannot be converted to a Color.")
            }
            return result
        }

    open fun colorvalue(): Int { return colorvalue; }

    /**
     * Dates are returned as stored. Numbers go through the datetime constructor that takes a
     * number, and text goes through datetime.fromstring. Null and every other type give null
     * instead of throwing, so callers must handle a null result.
     */
    open val datetimevalue: datetime?
        @Throws(unsupportedoperationexception::class)
        get() {
            var result: datetime? = null
            when (val value = VariantValue) {
                is datetime -> result = value
                is xojonumber -> result = datetime(value)
                is xojostring -> result = datetime.fromstring(value)
            }
            return result
        }

    @Throws(unsupportedoperationexception::class)
    open fun datetimevalue(): datetime? { return datetimevalue; }
    /**
     * Returns the stored object with no wrapping or conversion, the same result as variantvalue
     * and DebugObjectValue.
     */
    open val objectvalue: Any?
        get() {
            return VariantValue
        }
    open fun objectvalue(): Any? { return objectvalue; }
    /**
     * Exposes the hash as an integer-typed number from 0 to 4294967295. The signed Int hash is
     * reinterpreted as unsigned by toUInt before widening to Long, so a hash of -1 becomes
     * 4294967295.
     */
    open val hash: xojonumber
        get() {
            val hashv: Int
            // Text hashes by its Kotlin String content, so two xojostring instances with equal
            // text hash alike. Null hashes to 0.
            hashv = when (val value = VariantValue) {
                is xojonumber -> {
                    // Currency hashes its BigDecimal, or 0 if absent. BigDecimal's hashCode
                    // includes the scale, so 1.0 and 1.00 stored as currency hash differently.
                    if (value.numType == xojonumber.numtypes.currency) {
                        value.bigNum?.hashCode() ?: 0
                    } else {
                        // Other numbers hash their num field and multiply by 0x10000. In Int
                        // arithmetic this shifts left 16 bits and drops the top 16, so a field
                        // hash of 0x00012345 becomes 0x23450000.
                        value.num.hashCode() * 0x10000
                    }
                }
                is xojostring -> value.toString().hashCode()
                else -> value?.hashCode() ?: 0
            }
            return xojonumber(hashv.toUInt().toLong(), _integertype)
        }
    /**
     * True only when nothing is stored. Empty text or zero counts as not null.
     */
    open val isnull: Boolean
        get() {
            val value = VariantValue;
            return value == null;
        }
    open val isnumeric: Boolean
        get() {
            when (val value = VariantValue) {
                is xojonumber -> return true
                is xojostring -> {
                    try {
                        // The parsed value is discarded; only whether parsing throws matters. A
                        // failure falls through to the final false.
                        value.toString().toDouble()
                        return true
                    } catch (e: NumberFormatException) {
                    }
                }
                is _EnumInteger -> return true
            }
            return false
        }
    /**
     * Only the xojoarray wrapper counts here. A stored Kotlin ArrayList gives false, even though
     * type reports it as typearray.
     */
    open val isarray: Boolean
        get() {
            return VariantValue is xojoarray<*>
        }
    /**
     * Finds the element type of the innermost dimension by following element 0 down through nested
     * arrays. An array whose first element is an array of doubles returns the inner array's
     * arraytype(). An empty array stops the descent and reports its own arraytype(). A stored
     * value that is not an xojoarray gives -1.
     */
    open val arrayelementtype: xojonumber
        get() {
            val value = VariantValue
            var current: xojoarray<*>? = value as? xojoarray<*>
            while (current != null) {
                if (current!!.size <= 0) {
                    return current!!.arraytype()
                } else {
                    // Only the first element is inspected at each level, so the result reflects
                    // the shape of element 0 alone.
                    val first = current!!.get(0)
                    val nextarray: xojoarray<*>? = first as? xojoarray<*>

                    if (nextarray != null) {
                        current = nextarray
                    } else {
                        // First element is not an array: innermost dimension reached
                        return current!!.arraytype()
                    }
                }
            }
            return -1()
        }
    open fun arrayelementtype(): xojonumber { return arrayelementtype; }
    /**
     * Maps the stored value to a companion code by runtime class. A plain Kotlin Int reports
     * typecolor because colors are held as Int. An xojonumber maps by numType to int64, double or
     * currency, and _EnumInteger reports typeint64. Anything unmatched, including a plain String
     * or a Long, is typeobject.
     */
    open val type: xojonumber
        get() {

            when (val value = VariantValue) {
                is xojostring -> {  return typestring }
                is datetime -> {  return typedatetime }
                is Boolean -> {  return typeboolean }
                is Int -> {  return typecolor }
                is xojoarray<*> -> {
                    // Array codes combine the typearray flag with the innermost element code
                    // through or, so one code marks an array and says what it holds. A Kotlin
                    // ArrayList, matched on the next branch, gets the bare typearray with no
                    // element code.
                    return typearray.or(arrayelementtype())
                  }
                is kotlin.collections.ArrayList<*> -> { return typearray }
                is KFunction<*> -> { return typedelegate }
                null -> {  return typenil }
                is xojonumber -> { return when (value.numType) {
                                        xojonumber.numtypes.integer  -> typeint64
                                        xojonumber.numtypes.double   -> typedouble
                                        xojonumber.numtypes.currency -> typecurrency
                                   }
                }
                is _EnumInteger -> {  return typeint64 }
            }
            return typeobject
        }
    open fun type(): xojonumber { return type; }

    /**
     * The %= overloads replace the stored value, and Kotlin chooses among them by static type. The
     * xojovariant overload unwraps its argument. A variant passed through an Any? reference
     * reaches the last overload and is stored wrapped, whereas the constructor unwraps at run
     * time.
     */
    operator fun remAssign(value: xojostring) {
        VariantValue = value
    }

    operator fun remAssign(value: xojonumber) {
        VariantValue = value
    }

    operator fun remAssign(value: xojovariant) {
        VariantValue = value.VariantValue
    }

    operator fun remAssign(value: Any?) {
        VariantValue = value
    }

    /**
     * Ordering follows fixed rules. Null equals null and sorts after any non-null value. A number
     * compares to another number through its own compareTo and is greater than any non-number.
     * Text compares to text and is less than any non-text. All other pairs compare by hashCode. A
     * variant holding 5 against one holding 'abc' gives 1, while 'abc' against 5 gives -1.
     */
    operator fun compareTo(value: Any): Int {
        // A variant argument is unwrapped first so both argument forms compare alike. The
        // parameter is non-null Any, so a null right side arises only from a variant holding null.
        val variant = value as? xojovariant
        val rhs = if (variant != null) variant.VariantValue else value

        val lhs = VariantValue
        if (lhs == null) {
            return if (rhs == null) 0 else 1
        }
        if (lhs is xojonumber) {
            return when (rhs) {
                is xojonumber -> rhs
                else -> return 1
            }.let { number -> lhs.compareTo(number) }
        }
        if (lhs is xojostring) {
            return when (rhs) {
                is xojostring -> rhs
                else -> return -1
            }.let { text -> lhs.compareTo(text) }
        }
        // Booleans, colors, dates and objects are ordered by hashCode, with a null right side
        // counted as 0. For example, true against false compares 1231 with 1237 and gives -1.
        return lhs.hashCode().compareTo(rhs?.hashCode() ?: 0)
    }

    /**
     * Equality depends on the stored kind. Numbers equal only numbers, bare or inside a variant.
     * Text equals text, or a variant whose stringvalue matches, so text '5' can equal a variant
     * holding a number rendered as '5'. Booleans and Int colors convert the other side with
     * booleanvalue or colorvalue without catching errors. So true compared with a variant holding
     * a date throws typemismatchexception.
     */
    override fun equals(other: Any?): Boolean {
        when (val v = VariantValue) {
            is xojonumber -> return when (other) {
                is xojonumber -> v.equals(other)
                is xojovariant -> when (val value = other.VariantValue) {
                    is xojonumber -> v.equals(value)
                    else -> false
                }
                else -> false
            }
            is xojostring -> return when (other) {
                is xojostring -> v.equals(other)
                is xojovariant -> try {
                    // Converting the other variant throws typemismatchexception for types
                    // stringvalue does not handle. That case is treated as unequal rather than
                    // propagated.
                    v.equals(other.stringvalue)
                } catch (e: typemismatchexception) {
                    false
                }
                else -> false
            }
            is Boolean -> return when (other) {
                is xojovariant -> v == other.booleanvalue
                else -> v == xojovariant(other).booleanvalue
            }

            is Int -> return when (other) {
                is xojovariant -> v == other.colorvalue
                else -> v == xojovariant(other).colorvalue
            }

            // Null equals only a Kotlin null or a variant holding null, so stored empty text or
            // zero is not equal to it.
            null -> return when (other) {
                is xojovariant -> other.VariantValue == null
                else -> other == null
            }
            else -> {
                // Other stored objects equal only a variant whose stored value has the same
                // hashCode, and a variant holding null counts as hash 0. A non-variant argument
                // fails the cast and gives false.
                if (other == null) {
                    return false
                }
                return try {
                    v.hashCode() == ((other as xojovariant).VariantValue?.hashCode() ?: 0)
                } catch (e: ClassCastException) {
                    false
                }
            }
        }
    }




    /**
     * Addition with another variant returns a new variant. Text on the left concatenates the other
     * side's stringvalue. A number on the left picks integer, double or currency arithmetic from
     * its own numType and converts the right side with the matching property. So integer 2 plus a
     * variant holding text '3' adds 2 and the integervalue of '3'. Null on either side throws
     * nilobjectexception, and other left-hand types throw typemismatchexception.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun plus(value: xojovariant?): xojovariant {
        val rhs = value ?: throw nilobjectexception()
        when (val lhs = VariantValue) {
            null -> throw nilobjectexception()
            is xojostring -> {
                val result = stringvalue() + rhs.stringvalue
                return xojovariant(result)
            }
            is xojonumber -> return when (lhs.numType) {
                    xojonumber.numtypes.integer  -> {
                        xojovariant(xojonumber(integervalue() + rhs.integervalue, _integertype))
                    }
                    xojonumber.numtypes.double   -> {
                        xojovariant(xojonumber(doublevalue() + rhs.doublevalue, _doubletype))
                    }
                    xojonumber.numtypes.currency -> {
                        // Currency addition is exact BigDecimal arithmetic, and the sum's scale is
                        // the larger of the two operands' scales.
                        xojovariant(xojonumber(currencyvalue().toBigNum().add(rhs.currencyvalue.toBigNum())))
                    }
                    }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant addition operator.")
            }
        }
    }

    /**
     * Addition with a bare number branches on the argument's numType, not the stored one. An
     * integer argument uses xojonumber's own +, a double argument forces double arithmetic, and a
     * currency argument forces BigDecimal addition. A stored null returns the argument itself, and
     * any non-number stored value throws typemismatchexception.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun plus(value: xojonumber): xojonumber {
        when (val lhs = VariantValue) {
            null  ->  return value
            is xojonumber -> return when (value.numType) {
                    xojonumber.numtypes.integer  -> {
                        lhs + value
                    }
                    xojonumber.numtypes.double   -> {
                        xojonumber(doublevalue() + value, _doubletype)
                    }
                    xojonumber.numtypes.currency -> {
                        xojonumber(currencyvalue().toBigNum().add(value.toBigNum()))
                    }
                }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant addition operator.")
            }
        }
    }

    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun plus(value: xojostring): xojostring {
        when (val lhs = VariantValue) {
            null  ->  return value
            is xojostring -> {
                return lhs.plus(value)
            }
            is xojonumber -> return when (lhs.numType) {
                xojonumber.numtypes.integer  -> {
                    xojonumber(integervalue() + value.tointeger(), _integertype).tostring()
                }
                xojonumber.numtypes.double   -> {
                    xojonumber(doublevalue() + value.todouble(), _doubletype).tostring()
                }
                xojonumber.numtypes.currency -> {
                    // BigDecimal.valueOf goes through the double's shortest decimal string, so
                    // text '0.1' adds exactly 0.1 rather than the binary double's full expansion.
                    xojonumber(currencyvalue().toBigNum().add( BigDecimal.valueOf(value.todouble().toDouble()))).tostring()
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant addition operator.")
            }
        }
    }


    /**
     * Subtraction returns a bare number, not a variant. The stored value is checked first, so a
     * null left side throws nilobjectexception before the argument is examined. The argument's
     * null check sits inside each numeric branch. The left side's numType picks the arithmetic, so
     * a stored double minus a variant holding integer 3 subtracts 3 as a double.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun minus(value: xojovariant?): xojonumber {
        when (val lhs = VariantValue) {
            null -> throw nilobjectexception()
            is xojonumber -> return when (lhs.numType) {
                xojonumber.numtypes.integer ->   {
                    if (value == null) {
                        throw nilobjectexception()
                    }
                    xojonumber(integervalue() - value.integervalue, _integertype)
                 }
                xojonumber.numtypes.double ->   {
                    if (value == null) {
                        throw nilobjectexception()
                    }
                    xojonumber(doublevalue() - value.doublevalue, _doubletype)
                }
                xojonumber.numtypes.currency ->   {
                    if (value == null) {
                        throw nilobjectexception()
                    }
                    // Kotlin's BigDecimal minus operator keeps the larger scale of the two
                    // operands.
                    xojonumber(currencyvalue().toBigNum() - value.currencyvalue().toBigNum())
            }

            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant subtraction operator.")
            }
        }
    }


    /**
     * As with plus on a bare number, the argument's numType chooses the arithmetic. A stored null
     * returns the argument unchanged, and a non-number stored value throws.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun minus(value: xojonumber): xojonumber {
        when (val lhs = VariantValue) {
            null  ->  return value
            is xojonumber -> return when (value.numType) {
                xojonumber.numtypes.integer  -> {
                    lhs - value
                }
                xojonumber.numtypes.double   -> {
                    xojonumber(doublevalue() - value, _doubletype)
                }
                xojonumber.numtypes.currency -> {
                    xojonumber(currencyvalue().toBigNum().subtract(value.toBigNum()))
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant addition operator.")
            }
        }
    }

    /**
     * Multiplication follows the same layout as minus with a variant. The left side's numType
     * picks integer, double or currency arithmetic, and null on either side throws
     * nilobjectexception.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun times(value: xojovariant?): xojonumber {
        when (val lhs = VariantValue) {
            null -> throw nilobjectexception()
            is xojonumber -> return when (lhs.numType) {
                    xojonumber.numtypes.integer ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        xojonumber(integervalue() * value.integervalue, _integertype)
                     }
                    xojonumber.numtypes.double ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        xojonumber(doublevalue() * value.doublevalue, _doubletype)
                    }
                    xojonumber.numtypes.currency ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        // BigDecimal multiplication is exact, and the result scale is the sum of
                        // the operands' scales, so 1.50 times 2.00 gives 3.0000.
                        xojonumber(currencyvalue().toBigNum() * value.currencyvalue().toBigNum())
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant multiplication operator.")
            }
        }
    }

    /**
     * Branches on the argument's numType, and a stored null returns the argument itself rather
     * than zero.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun times(value: xojonumber): xojonumber {
        when (val lhs = VariantValue) {
            null  ->  return value
            is xojonumber -> return when (value.numType) {
                xojonumber.numtypes.integer  -> {
                    lhs * value
                }
                xojonumber.numtypes.double   -> {
                    xojonumber(doublevalue() * value, _doubletype)
                }
                xojonumber.numtypes.currency -> {
                    xojonumber(currencyvalue().toBigNum() * value.toBigNum())
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant multiplication operator.")
            }
        }
    }

    /**
     * Division picks its arithmetic from the left side's numType. Integer division goes to
     * xojonumber's / on the two integervalue results, and double division divides the doublevalue
     * results. Currency uses BigDecimal.divide with HALF_EVEN, which keeps the dividend's scale.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun div(value: xojovariant?): xojonumber {
        when (val lhs = VariantValue) {
            null -> throw nilobjectexception()
            is xojonumber -> return when (lhs.numType) {
                    xojonumber.numtypes.integer ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        xojonumber(integervalue() / value.integervalue, _integertype)
                     }
                    xojonumber.numtypes.double ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        val qres = doublevalue().div(value.doublevalue)
                        xojonumber(qres, _doubletype)
                    }
                    xojonumber.numtypes.currency ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        // Because the dividend's scale is kept, 10.00 divided by 3 gives 3.33 and
                        // 1 divided by 3 gives 0. A zero divisor makes BigDecimal throw
                        // ArithmeticException.
                        val qres = currencyvalue().toBigNum().divide(value.currencyvalue().toBigNum(), RoundingMode.HALF_EVEN)
                        xojonumber(qres)
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant division operator.")
            }
        }
    }

    /**
     * Branches on the argument's numType. A stored null yields the double 0.0, unlike plus, minus
     * and times, which return the argument.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun div(value: xojonumber): xojonumber {
        when (val lhs = VariantValue) {
            null  ->  return 0.0()
            is xojonumber -> return when (value.numType) {
                    xojonumber.numtypes.integer  -> {
                            lhs / value
                        }
                    xojonumber.numtypes.double   -> {
                        val qres = doublevalue().div(value)
                        xojonumber(qres, _doubletype)
                    }
                    xojonumber.numtypes.currency -> {
                        val qres = currencyvalue().toBigNum().divide(value.toBigNum() , RoundingMode.HALF_EVEN)
                        xojonumber(qres)
                    }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant division operator.")
            }
        }
    }

    /**
     * Every branch wraps its quotient as an integer-typed number. The double branch divides as
     * doubles and only then applies _integertype. The currency branch divides with HALF_EVEN at
     * the dividend's scale before the conversion. How any fraction is dropped is left to that
     * xojonumber conversion.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun intdiv(value: xojovariant?): xojonumber {
        when (val lhs = VariantValue) {
            null -> throw nilobjectexception()
            is xojonumber -> return when (lhs.numType) {
                    xojonumber.numtypes.integer ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        xojonumber(integervalue() / value.integervalue, _integertype)
                     }
                    xojonumber.numtypes.double ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        val qres = doublevalue().div(value.doublevalue)
                        xojonumber(qres, _integertype)
                    }
                    xojonumber.numtypes.currency ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        val qres = currencyvalue().toBigNum().divide(value.currencyvalue().toBigNum(), RoundingMode.HALF_EVEN)
                        xojonumber(xojonumber(qres), _integertype)
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant integer division operator.")
            }
        }
    }

    /**
     * Branches on the argument's numType, and a stored null gives integer 0. The currency branch
     * uses Kotlin's BigDecimal / operator, which divides with HALF_EVEN at the dividend's scale,
     * matching the explicit divide in the variant overload.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun intdiv(value: xojonumber): xojonumber {
        when (val lhs = VariantValue) {
            null  ->  return 0()
            is xojonumber -> return when (value.numType) {
                    xojonumber.numtypes.integer  -> {
                            xojonumber(integervalue() / value, _integertype)
                        }
                    xojonumber.numtypes.double   -> {
                        val qres = doublevalue().div(value)
                        xojonumber(qres, _integertype)
                    }
                    xojonumber.numtypes.currency -> {
                            val qres = currencyvalue().toBigNum() / value.toBigNum()
                            xojonumber(xojonumber(qres), _integertype)
                        }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant integer division operator.")
            }
        }
    }

    /**
     * Remainder, returned as a bare number, with the branch picked by the left side's numType.
     * Integer and double remainders use xojonumber.mod and are wrapped as integer-typed. Currency
     * uses BigDecimal's % (remainder), whose sign follows the dividend, so -7 % 3 gives -1.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun mod(value: xojovariant?): xojonumber {
        when (val lhs = VariantValue) {
            null -> throw nilobjectexception()
            is xojonumber -> return when (lhs.numType) {
                    xojonumber.numtypes.integer ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        xojonumber(integervalue().mod(value.integervalue), _integertype)
                     }
                    xojonumber.numtypes.double ->   {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        xojonumber(doublevalue().mod(value.doublevalue), _integertype)
                    }
                    xojonumber.numtypes.currency ->  {
                        if (value == null) {
                            throw nilobjectexception()
                        }
                        val res = currencyvalue().toBigNum() % value.currencyvalue().toBigNum()
                        xojonumber(xojonumber(res))
                }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant mod operator.")
            }
        }
    }

    /**
     * Unlike the other bare-number overloads, this one returns a variant and branches on the
     * stored value's numType rather than the argument's. A stored null gives a variant holding 0.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun mod(value: xojonumber): xojovariant {
        when (val lhs = VariantValue) {
            null  ->  return xojovariant(0())
            is xojonumber -> return when (lhs.numType) {
                    xojonumber.numtypes.integer  -> {
                            xojovariant(xojonumber(integervalue().mod(value), _integertype))
                        }
                    xojonumber.numtypes.double   -> {
                        val qres = doublevalue().mod(value)
                        xojovariant(xojonumber(qres, _integertype))
                    }
                    xojonumber.numtypes.currency -> {
                            val qres = currencyvalue().toBigNum() % value.toBigNum()
                            xojovariant(xojonumber( xojonumber(qres) ) )
                        }
            }
            else -> {
                throw typemismatchexception("$value cannot be used with the Variant mod operator.")
            }
        }
    }

    /**
     * Chosen when a literal null is passed, since Nothing? is the most specific parameter type. It
     * always throws nilobjectexception.
     */
    @Throws(nilobjectexception::class)
    fun pow(value: Nothing?): xojonumber {
        throw nilobjectexception()
    }

    /**
     * The pow overloads forward to rangeTo, so the .. operator on a variant computes a power.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun pow (value: xojonumber ): xojonumber {  return rangeTo( value ) }
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun pow (value: xojovariant? ): xojonumber { return rangeTo( value ) }
    /**
     * Power with a bare exponent, chosen by the exponent's numType. Integer and double exponents
     * use Double.pow on the stored doublevalue. A currency exponent raises the stored
     * currencyvalue with BigDecimal.pow. A non-number stored value gives 0.0 instead of throwing.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun rangeTo(value: xojonumber): xojonumber {
        return if ( VariantValue is xojonumber) {
                        when ( value.numType ) {
                            xojonumber.numtypes.integer  -> {
                                xojonumber(doublevalue().toDouble().pow(value.toInt()), _doubletype)
                            }
                            xojonumber.numtypes.double -> {
                                xojonumber(doublevalue().toDouble().pow(value.toDouble()), _doubletype)
                            }
                            xojonumber.numtypes.currency -> {
                                // BigDecimal.pow takes the exponent's toInt() and throws
                                // ArithmeticException for negative exponents. 1.5 squared gives
                                // 2.25, doubling the scale.
                                xojonumber(currencyvalue().toBigNum().pow(value.toInt()))
                            }

                        }
            } else {
                xojonumber(0.0())
                }

    }
    /**
     * Power with a variant exponent, chosen by the base's numType. Integer and double bases both
     * compute a double power from the two doublevalue results, so 2 .. 0.5 gives about 1.4142. A
     * currency base uses the exponent's integervalue with BigDecimal.pow. A null exponent throws
     * nilobjectexception before the base is examined, and a non-number base gives 0.0.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    operator fun rangeTo( value: xojovariant?): xojonumber {
        val lhs = VariantValue
        val rhs = value ?: throw nilobjectexception()

        return if ( lhs is xojonumber) {
            when ( lhs.numType ) {
                xojonumber.numtypes.integer  -> {
                    xojonumber(this.doublevalue().toDouble().pow(rhs.doublevalue.toDouble()), _doubletype)
                }
                xojonumber.numtypes.double -> {
                    xojonumber(this.doublevalue().toDouble().pow(rhs.doublevalue.toDouble()), _doubletype)
                }
                xojonumber.numtypes.currency -> {
                    xojonumber(this.currencyvalue().toBigNum().pow(rhs.integervalue.toInt()))
                }

            }
        } else {
            xojonumber(0.0())
        }

    }

    /**
     * Numbers delegate to xojonumber's unaryMinus. Any other stored value, including null and
     * text, gives 0.0.
     */
    operator fun unaryMinus(): xojonumber {
        val lhs = VariantValue
        return ( when ( lhs ) {
            is xojonumber -> {  lhs.unaryMinus() }
            else  ->          0.0()
           }
        )
    }
    /**
     * Numbers get xojonumber's not, wrapped in a new variant. Otherwise booleanvalue is negated,
     * so null gives true, text 'TRUE' gives false, and a color or date throws
     * typemismatchexception.
     */
    operator fun not(): xojovariant {
        val lhs = VariantValue
        return if ( lhs is xojonumber) {
                        xojovariant(lhs.not())
                } else {
                        xojovariant( ! this.booleanvalue)
                }

    }


    /**
     * Type codes returned by type and printed by DebugValue. typeint32 and typeinteger share code
     * 2, and typearray is a flag combined with an element code rather than a standalone kind.
     */
    companion object {


        /**
         * 4096 is a single bit above every other code in this table. When it is combined with an
         * element code by or, both the array flag and the element code remain recoverable.
         */
        val typearray: xojonumber      =   4096()
        val typeboolean: xojonumber =      11()
        val typecfstringref: xojonumber =  21()
        val typecolor: xojonumber =        16()
        val typecstring: xojonumber =      18()
        val typecurrency: xojonumber =     6()
        val typedate: xojonumber =         7()
        val typedatetime : xojonumber =   38()
        val typedouble: xojonumber =       5()
        val typeint32: xojonumber =        2()
        val typeinteger: xojonumber =      2()
        val typeint64: xojonumber =        3()
        val typenil: xojonumber =          0()
        val typeobject: xojonumber =         9()
        val typeostype: xojonumber =      23()
        val typepstring: xojonumber =     20()
        val typeptr :xojonumber =         26()
        val typesingle: xojonumber =       4()
        val typestring: xojonumber =       8()
        val typestructure: xojonumber =    36()
        val typetext: xojonumber =         37()
        val typewstring: xojonumber =      19()
        val typedelegate: xojonumber =     39()
        val typewindowptr: xojonumber =    22()

    }


}
