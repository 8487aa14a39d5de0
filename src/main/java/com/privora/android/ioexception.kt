/*
 * Exception type whose constructors chain into the wrapped-string constructor, with one form that
 * adapts a java.io.IOException.
 */
package com.privora.android

import java.io.IOException

open class ioexception: runtimeexception {
    constructor(m: xojostring, en: xojonumber) : this(m) { errornumber = en }
    constructor() : this(invoke(""))
    constructor(message: xojostring) : super(message) {}
    constructor(m: String?): this(xojostring(m)) {}
    /**
     * Takes only the IOException's message, which can be null, and stores the negated result of
     * invoke(1) as the error number.
     */
    constructor(e: IOException): this(xojostring(e.message), -invoke(1)) {}
    companion object {
        @JvmStatic fun _DebugInit() {
        }
        
    }
}
