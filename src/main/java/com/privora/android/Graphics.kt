package com.privora.android

operator fun graphics.invoke(): graphics = this
