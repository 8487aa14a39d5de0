package com.privora.android

operator fun picture.systemimagesizes.invoke(): picture.systemimagesizes = this
