/*
 * Defines base socket state (local address, port and connection flag) plus four operations: close,
 * connect, poll and purge. Each operation has an empty body here that subclasses can override.
 */
package com.privora.android

import java.io.IOException

open class socketcore {
    @XojoIntrospection(OrigName="LocalAddress", OrigType="String")
    open var localaddress: xojostring = xojostring("")

    @XojoIntrospection(OrigName="Port", OrigType="Integer")
    open var port: xojonumber = xojonumber(0)

    /**
     * Starts false, and none of the methods here change it.
     */
    @XojoIntrospection(OrigName="IsConnected", OrigType="Boolean")
    open var isconnected: Boolean = false

    @XojoIntrospection(OrigName="Close")
    @Throws(IOException::class)
    open fun close() {
    }

    @XojoIntrospection(OrigName="Connect")
    open fun connect() {
    }

    @XojoIntrospection(OrigName="Poll")
    open fun poll() {
    }

    /**
     * Declares InterruptedException, just as close declares IOException, so Java callers must
     * handle these exceptions.
     */
    @XojoIntrospection(OrigName="Purge")
    @Throws(InterruptedException::class)
    open fun purge() {
    }
}
