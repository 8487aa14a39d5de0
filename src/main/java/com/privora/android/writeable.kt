/*
 * Contract for writable streams: write and flush may throw ioexception, while writeerror reports
 * an error as a Boolean.
 */
package com.privora.android

interface writeable{
    @XojoIntrospection(OrigName = "Flush")
    @Throws(ioexception::class)
    fun flush()

    @XojoIntrospection(OrigName = "Write")
    @Throws(ioexception::class)
    fun write(data:xojostring)

    @XojoIntrospection(OrigName = "WriteError", OrigType = "Boolean")
    fun writeerror():Boolean
}
