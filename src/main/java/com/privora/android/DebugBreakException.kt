/*
 * Defines an exception type whose companion carries an empty static debug-init hook.
 */
package com.privora.android

public open class DebugBreakException : Exception() {
       public companion object {
           @JvmStatic
           public fun _DebugInit() {}
       }
}
