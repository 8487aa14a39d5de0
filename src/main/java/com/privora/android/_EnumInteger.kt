package com.privora.android

// This just provides a way to determine if an enumeration is based on integers.
internal interface _EnumInteger {
    fun IntegerValue(): xojonumber
}
