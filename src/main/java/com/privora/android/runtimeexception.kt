/*
 * Exception base class carrying a message as xojostring plus an error number, and turning the JVM
 * stack trace into string or stackframe arrays. The trace comes from the cause when the object is
 * an androidexception whose get_UseCause() returns true, otherwise from this exception. The
 * companion converts other throwables into this type, and two constructors call overridable
 * `constructor` hooks after the superclass is built.
 */
package com.privora.android

/**
 * Base runtime exception class to mirror Xojo.
 */
open class runtimeexception : Exception {

    /**
     * Defaults to 0; the message-and-number constructor stores its number here through the hook.
     */
    @XojoIntrospection(OrigName = "ErrorNumber", OrigType = "Integer")
    open var errornumber: xojonumber = invoke(0)

    /**
     * Exception's own message is fixed at construction, so message(value) and setMessage do not
     * change it.
     */
    var msg: xojostring = com.privora.android.invoke("")

    @XojoIntrospection(OrigName = "Message", OrigType = "String")
    open fun message(): xojostring {
        return msg
    }

    open fun message(value: xojostring) {
        msg.remAssign(value)
    }

    /**
     * Allows a string literal to be set as a method arg for the Message property.
     */
    open fun setMessage(m: String) {
        msg.remAssign(xojostring(m))
    }

    @XojoIntrospection(OrigName = "Stack", OrigType = "String()")
    open fun stack(): xojoarray<xojostring> {

        var trace: Array<StackTraceElement>?
        trace = if (this is androidexception && get_UseCause()) {
            cause?.stackTrace
        }
        else {
            this.stackTrace
        }
        val stack = xojoarray<xojostring>()
        // Only a missing cause gives a null trace, which yields an empty array.
        if (trace == null) {
            return stack
        }
        for (elem in trace) {
            // Each entry reads class.method#line, e.g. "com.example.app.Window1.pressed#42".
            val s = "${elem.className}.${elem.methodName}#${elem.lineNumber}"
            stack.add(xojostring(s))
        }
        return stack
    }


    @XojoIntrospection(OrigName = "StackFrames", OrigType = "StackFrame")
    open fun stackframes(): xojoarray<stackframe> {

        val appid: String = mobileapplication.appContext().packageName + "."
        var trace: Array<StackTraceElement>?

        trace =
            if (this is androidexception && get_UseCause()) {
                cause?.stackTrace
            }
            else {
                this.stackTrace
            }
        val frames = xojoarray<stackframe>()
        if (trace == null) {
            return frames
        }
        for (elem in trace) {
            // With package "com.example.app", "com.example.app.Window1$Module" is shortened to
            // "Window1".
            var n = elem.className
            n = n.replaceFirst("\$" + "Module", "")
            n = n.replaceFirst(appid, "")
            // Frames from platform and library packages are dropped by name prefix.
            if (n.take(11) == "com.android") {
                continue
            }
            if (n.take(5) == "java.") {
                continue
            }
            if (n.take(8) == "android.") {
                continue
            }
            if (n.take(10) == "com.google") {
                continue
            }
            if (n.take(16) == "com.privora.android") {
                continue
            }
            // A remaining $ marks a nested or generated class, so the frame is skipped.
            if (n.contains("\$")) {
                continue
            }
            // Only frames whose method name is all lowercase are kept
            if (elem.methodName != elem.methodName.lowercase()) {
                continue
            }
            val names = "$n.${elem.methodName}#${elem.lineNumber}"
            // Each frame gets number 0 and a name such as "Window1.pressed#42".
            val frame = stackframe(invoke(0), xojostring(names))
            frames.add(frame)
        }
        return frames
    }


    constructor(m: xojostring) : super(m.toString()) {
        msg = m
    }


    constructor() : this(com.privora.android.invoke("")) {
        `constructor`()
    }


    /**
     * Chains to the message constructor, then the hook stores the error number.
     */
    constructor(m: xojostring, en: xojonumber) : this(m) {
        `constructor`(m, en)
    }


    constructor(m: String) : this(xojostring(m))


    constructor(cause: Throwable?) : super(cause) {
        msg = xojostring(cause?.message)
    }


    open fun `constructor`() {
    }


    open fun `constructor`(m: xojostring, en: xojonumber) {
        errornumber = en
    }


    companion object {
        /**
         * Explicit cast of an xojovariant to the Exception class.
         */
        @Suppress("KDocMissingDocumentation")
        operator fun invoke(tocast: xojovariant?): runtimeexception {
            // A null variant throws NullPointerException and a value of another type throws
            // ClassCastException; neither is translated.
            return tocast!!.variantvalue as runtimeexception
        }

        /**
         * Runtime internal method to initialize the class static members.
         */
        @kotlin.jvm.JvmStatic
        fun _DebugInit() {
        }


        /**
         * NullPointerException becomes nilobjectexception, a runtimeexception is returned as is,
         * and any other Exception is wrapped in androidexception with only its message; a
         * non-Exception value reaches the cast, which throws ClassCastException.
         */
        fun convertexception(e: Any): runtimeexception {
            return when (e) {
                is NullPointerException -> nilobjectexception()
                is runtimeexception -> e
                is Exception -> androidexception(
                    e.message
                )
                else -> e as runtimeexception
            }
        }
    }

}

fun runtimeexception.setErrornumber(value: xojonumber) { errornumber = value }
