/*
 * Exception for stack overflows; every constructor funnels into the xojostring one, and the
 * two-argument form also sets errornumber.
 */
package com.privora.android

open class stackoverflowexception : runtimeexception {
    constructor() : this(invoke(""))
    constructor(m: String) : this(xojostring(m))
    constructor(message: xojostring) : super(message)
    constructor(m: xojostring, en: xojonumber) : this(m) {
        errornumber = en
    }

    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
