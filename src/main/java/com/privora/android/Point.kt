package com.privora.android

operator fun point.invoke(): point = this
