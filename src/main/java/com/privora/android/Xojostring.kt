package com.privora.android

inline operator fun String.invoke(): xojostring = xojostring(this)

/** The literal constructor that generated code calls as com.privora.android.invoke("text"). */
@JvmName("literal")
fun invoke(value: String): xojostring = xojostring(value)

fun xojostring.set_SortWithIndex(index: Int) { _SortWithIndex = index }

fun xojostring.get_SortWithIndex(): Int = _SortWithIndex
