/*
 * An unchecked exception built from a xojostring or String message, or with no message; the
 * two-argument form also sets errornumber.
 */
package com.privora.android

open class nilobjectexception : runtimeexception {

    constructor(message: xojostring) : super(message) {
    }

    constructor() : this(invoke(""))

    constructor(m: xojostring, en: xojonumber) : this(m) {
        errornumber = en
    }

    constructor(m: String?) : this(xojostring(m))

    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
