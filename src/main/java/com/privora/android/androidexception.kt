package com.privora.android

/**
 * Android-specific runtimeexception.
 */
open class androidexception : runtimeexception {
    var _UseCause: Boolean = false
    companion object {

        @JvmStatic
        fun _DebugInit()
        {
        }
    }

    constructor() : this("".invoke())

    /**
     * Create an androidexception object with the specified message and error number.
     * @param m Message
     * @param en Error Number
     */
    constructor(m: xojostring, en: xojonumber): this(m) {
        setErrornumber(en)
    }

    /**
     * Create an androidexception object with the specified message.
     * @param m Message
     */
    constructor(m: String?): this(xojostring(m)) {
    }

    /*
     Not intended for use by users
      */
    internal constructor(cause: Throwable): super(cause)

    internal constructor(message: xojostring): super(message)
}

fun androidexception.get_UseCause(): Boolean = _UseCause
