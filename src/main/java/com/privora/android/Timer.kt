package com.privora.android

operator fun timer.runmodes.invoke(): timer.runmodes = this
