/*
 * Bitwise helpers that convert each xojonumber argument to Long, apply Kotlin's 64-bit operators,
 * and wrap the Long result back as an integer-typed xojonumber. The and, or and xor helpers
 * combine the first two values, then fold in any extra arguments from left to right. The shift
 * helpers reject any bit width other than 64 before shifting.
 */
package com.privora.android

object bitwise {
    @XojoIntrospection(OrigName = "BitAnd", OrigType = "Integer")
    fun bitand(value1: xojonumber, value2: xojonumber, vararg morevalues: xojonumber): xojonumber {
        // Operand order has no effect because and is commutative; with extra values, 12, 10, 6
        // gives 8 after the first pair and then 0.
        var result = value2.toLong() and value1.toLong()
        for (value in morevalues) {
            result = result and value.toLong()
        }
        return xojonumber(result, _integertype)
    }

    @XojoIntrospection(OrigName = "BitOr", OrigType = "Integer")
    fun bitor(value1: xojonumber, value2: xojonumber, vararg morevalues: xojonumber): xojonumber {
        var result = value2.toLong() or value1.toLong()
        for (value in morevalues) {
            result = result or value.toLong()
        }
        return xojonumber(result, _integertype)
    }

    @XojoIntrospection(OrigName = "BitXOr", OrigType = "Integer")
    fun bitxor(value1: xojonumber, value2: xojonumber, vararg morevalues: xojonumber): xojonumber {
        var result = value2.toLong() xor value1.toLong()
        for (value in morevalues) {
            result = result xor value.toLong()
        }
        return xojonumber(result, _integertype)
    }

    @XojoIntrospection(OrigName = "OnesComplement", OrigType = "Integer")
    fun onescomplement(value: xojonumber): xojonumber {
        return value.not()
    }

    // Only 64-bit integers are supported on Android
    @XojoIntrospection(OrigName = "ShiftLeft", OrigType = "Integer")
    @Throws(androidexception::class)
    fun shiftleft(value: xojonumber, shift: xojonumber, numbits: xojonumber = invoke(64)): xojonumber {
        if (numbits.toInt() != 64) {
            throw androidexception("numbits must be 64 on Android.")
        }
        // Kotlin's shl uses only the low six bits of the shift count, so a shift of 65 acts like a
        // shift of 1.
        val result = value.toLong() shl shift.toInt()
        return xojonumber(result, _integertype)
    }

    // Arithmetic (sign-preserving) shift; only 64-bit integers are supported on Android
    @XojoIntrospection(OrigName = "ShiftRight", OrigType = "Integer")
    @Throws(androidexception::class)
    fun shiftright(value: xojonumber, shift: xojonumber, numbits: xojonumber = invoke(64)): xojonumber {
        if (numbits.toInt() != 64) {
            throw androidexception("numbits must be 64 on Android.")
        }
        // shr copies the sign bit into the vacated high bits, so -8 shifted by 1 gives -4.
        val result = value.toLong() shr shift.toInt()
        return xojonumber(result, _integertype)
    }
}
