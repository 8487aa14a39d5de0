/*
 * Database error exception carrying a message and optionally an error number; every constructor
 * funnels into the xojostring-message constructor.
 */
package com.privora.android

open class databaseexception : runtimeexception {
    constructor(message: xojostring) : super(message)

    constructor() : this(com.privora.android.invoke(""))

    /**
     * errornumber is set only after the message constructor has run.
     */
    constructor(m: xojostring, en: xojonumber) : this(m) {
        this.errornumber = en
    }

    constructor(m: String?) : this(xojostring(m)) {
    }

    companion object {
        @JvmStatic
        public fun _DebugInit(): Unit {
        }
    }
}
