package com.privora.android

public operator fun crypto.hashalgorithms.invoke(): crypto.hashalgorithms = this
