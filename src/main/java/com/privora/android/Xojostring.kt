package com.privora.android

inline operator fun String.invoke(): xojostring = xojostring(this)
