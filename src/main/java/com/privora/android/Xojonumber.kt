package com.privora.android

import java.math.BigDecimal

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
inline operator fun Int.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.integer)

inline operator fun Long.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.integer)

inline operator fun Double.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.double)

inline operator fun Float.invoke(): xojonumber = xojonumber(this, xojonumber.numtypes.double)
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
    val number = xojonumber._parseCurrency(value,true, loc)
    val decimal: BigDecimal = (number as android.icu.math.BigDecimal).toBigDecimal()!!
    return xojonumber(decimal)
}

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
        return xojonumber(xojonumber._parseCurrency(value,false,loc).toDouble(), _currencytype)
    }
    catch (e: invalidargumentexception) {
        return xojonumber(0.0, _currencytype)
    }
}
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
