/*
 * Declares an end-of-file check and a read of count units, with an optional encoding, that may
 * throw ioexception.
 */
package com.privora.android

interface readable{
    @XojoIntrospection(OrigName = "EndOfFile", OrigType = "Boolean")
    fun endoffile():Boolean

    @XojoIntrospection(OrigName = "Read", OrigType = "String")
    @Throws(ioexception::class)
    fun read(count:xojonumber, enc:textencoding? = null):xojostring
}
