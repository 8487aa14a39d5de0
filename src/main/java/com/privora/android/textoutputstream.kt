/*
 * Wraps an OutputStreamWriter so text values can be written, flushed and closed, turning an
 * IOException from write or flush into the library's ioexception. The companion's create and open
 * build an instance around a UTF-8 writer on a folderitem's file. create truncates the file and
 * open appends to it, while the instance methods of the same names only delegate to the companion
 * and return a new stream. write decides how each value becomes a String before passing it to the
 * writer, and writeline reuses write with the delimiter appended.
 */
package com.privora.android

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

import kotlin.text.Charsets

open class textoutputstream() : writeable {

    /**
     * Must be assigned before close, flush or write are called; because it is lateinit, calling
     * any of them first throws UninitializedPropertyAccessException, which is the case for an
     * instance built with the no-argument constructor.
     */
    lateinit var _Output: OutputStreamWriter

    constructor(output: OutputStreamWriter) : this() {
        _Output = output
    }

    @XojoIntrospection(OrigName = "Delimiter", OrigType = "String" )
    var delimiter: xojostring = com.privora.android.invoke("\n")
    @XojoIntrospection(OrigName = "Encoding", OrigType = "TextEncoding" )
    var encoding: textencoding? = encodings.utf8

    @XojoIntrospection(OrigName = "Close")
    open fun close() { _Output.close() }
    @XojoIntrospection(OrigName = "Flush")
    override fun flush() {
        try {
            _Output.flush()
        } catch (e: IOException) {
            throw ioexception(e)
        }
    }

    @XojoIntrospection(OrigName = "Write")
    override fun write(data: xojostring) {
        val dataEncoding = data.encoding()
        val s :String
        // Text with an encoding is written as it is; bytes without one are read in the stream's encoding
        if ( dataEncoding != null) {
            s = data.toString()
        } else {
            // For example, with no source encoding the text is turned into bytes as ISO-8859-1,
            // and with the default utf8 stream encoding those bytes are then decoded again as
            // UTF-8 before writing.
            val sourceEncoding = data._encoding
            val charset = if ( sourceEncoding != null) sourceEncoding.charset else Charsets.ISO_8859_1
            val bs = data.toString().toByteArray(charset)
            // A null stream encoding falls back to ISO-8859-1, which maps each byte straight back
            // to one character.
            s = if ( encoding == null) String(bs, Charsets.ISO_8859_1) else String(bs, encoding?.charset!!)

        }

        try {
            _Output.write(s)
        } catch (e: IOException) {
            throw ioexception(e)
        }
    }

    @XojoIntrospection(OrigName = "WriteLine")
    open fun writeline(data: xojostring) {
        write(data + delimiter)
    }

    /**
     * Does not touch this instance; it returns a fresh stream built by the companion.
     */
    fun create(file: folderitem?) : textoutputstream {
        return Companion.create(file)
    }

    fun open(file: folderitem?) : textoutputstream {
        return Companion.open(file)
    }

    open fun `constructor`() {
    }

    /**
     * Always reports no error state; failures surface instead as exceptions thrown from write and
     * flush.
     */
    @XojoIntrospection(OrigName = "WriteError", OrigType = "Boolean" )
    override fun writeerror() : Boolean {
        return false
    }

    companion object  {

        // Casts a variant or object to a textoutputstream
        operator fun invoke(tocast: Any?) : textoutputstream {
            // A null argument and a variant holding null both end as nilobjectexception, because
            // casting null to the non-null type throws NullPointerException; any other wrong type
            // ends as illegalcastexception.
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return if (tocast is xojovariant) {
                    tocast.variantvalue as textoutputstream
                } else {
                    if (tocast !is textoutputstream) {
                        throw illegalcastexception()
                    }
                    tocast
                }
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @XojoIntrospection(OrigName = "Create", OrigType = "TextOutputStream" )
        fun create(file: folderitem?) : textoutputstream {
            if (file == null) {
                throw nilobjectexception()
            }
            try {
                // With append set to false, an existing file is truncated and a missing one is
                // created; only FileNotFoundException is converted to ioexception, keeping its
                // message.
                return textoutputstream(OutputStreamWriter(FileOutputStream(file.File(), false), Charsets.UTF_8))
            } catch (f : FileNotFoundException) {
                throw ioexception(f.message)
            }
        }

        @XojoIntrospection(OrigName = "Open", OrigType = "TextOutputStream" )
       fun open(file: folderitem?) : textoutputstream {
            if (file == null) {
                throw nilobjectexception()
            }
           try {
               // With append set to true, new text goes after the file's existing contents.
               return textoutputstream(OutputStreamWriter(FileOutputStream(file.File(),true), Charsets.UTF_8))
           } catch (f : FileNotFoundException) {
               throw ioexception(f.message)
           }
        }

        @JvmStatic
        fun _DebugInit() {
        }

    }


}
