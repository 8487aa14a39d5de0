/*
 * Maps two string-comparison modes to integer values, and invoke finds the constant whose value
 * equals a given number.
 */
package com.privora.android

enum class comparisonoptions(val value: xojonumber) : _EnumInteger {
    caseinsensitive(invoke(0)),
    casesensitive(invoke(1));

    override fun IntegerValue(): xojonumber {
        return value
    }

    companion object {
        operator fun invoke(value: xojonumber): comparisonoptions {
            // first throws NoSuchElementException when no constant matches, such as for 2.
            return values().first { it.value == value }
        }
    }
}
