/*
 * Runtime exception built from a xojostring, a String, no arguments, or a message with error
 * number.
 */
package com.privora.android

open class platformnotsupportedexception : runtimeexception{
    constructor(message: xojostring): super(message)

    constructor(): this(""())

    /**
     * Delegates the message, then stores en via setErrornumber.
     */
    constructor(m: xojostring, en: xojonumber): this(m) {
        this.setErrornumber(en)
    }

    constructor(m:String): this(xojostring(m))

    companion object {
        @JvmStatic
        fun _DebugInit() {}
    }
}
