/*
 * An exception whose constructors chain toward the xojostring message constructor, which hands the
 * message to runtimeexception.
 */
package com.privora.android

open class threadaccessinguiexception : runtimeexception {
    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }


    constructor(message: xojostring) : super(message)

    constructor() : this(invoke(""))

    /**
     * The error number is set only after the message constructor has run.
     */
    constructor(m: xojostring, en: xojonumber) : this(m) {
        setErrornumber(en)
    }

    constructor(m: String) : this(xojostring(m))
}
