/*
 * Extends runtimeexception with constructors taking no argument, a plain String, or a message
 * together with an errornumber.
 */
package com.privora.android

open class regexexception(message:xojostring):runtimeexception(message){

    constructor():this(com.privora.android.invoke(""))

    constructor(m:xojostring, en:xojonumber) : this(m){
        errornumber = en
    }

    constructor(m:String):this(xojostring(m))

    companion object {
        @JvmStatic
        fun _DebugInit() {}
    }

}
