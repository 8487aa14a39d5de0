/*
 * Exception type whose constructors all chain into the wrapped-string constructor; the
 * two-argument form stores an error number after that runs.
 */
package com.privora.android

open class invalidargumentexception: runtimeexception {
    constructor(m: xojostring, en: xojonumber) : this(m) { errornumber = en }
    constructor() : this(invoke(""))
    constructor(message: xojostring) : super(message) {}
    constructor(m: String?): this(xojostring(m)) {}
    companion object {
        @JvmStatic fun _DebugInit() {
        }
        
    }
}
