/*
 * Runtime exception built from a message and an optional error number; the no-argument and String
 * forms funnel into the message constructor.
 */
package com.privora.android

import kotlin.jvm.JvmStatic

open class unsupportedoperationexception : runtimeexception {
    constructor() : this(com.privora.android.invoke(""))

    constructor(message: xojostring) : super(message)

    constructor(m: xojostring, en: xojonumber) : this(m) {
        setErrornumber(en)
    }

    constructor(m: String?) : this(xojostring(m))

    companion object {
        @JvmStatic
        fun _DebugInit() {}
    }
}
