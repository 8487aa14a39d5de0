/*
 * Reads text from a file opened through the companion's open, which builds two readers on the same
 * file: all reads go through the buffered one, while the other is only closed. read, readline and
 * readall take characters from that buffered reader and return them as xojostring tagged with the
 * caller's encoding or the encoding property, and IOExceptions are rethrown as ioexception. read
 * and readall advance a private position counter, which the byteposition setter can only move
 * forward by skipping. End of file is recorded when read or readline reaches the end of the
 * stream.
 */
package com.privora.android

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.io.readText

public open class textinputstream() : readable {
    private var _byteposition: Long = 0
    private var _endoffile: Boolean = false

    @XojoIntrospection(OrigName = "Encoding", OrigType = "TextEncoding")
    public open var encoding: textencoding = encodings.utf8

    private lateinit var _Input: InputStreamReader
    private lateinit var _BufInput: BufferedReader

    public constructor(input: InputStreamReader, bufInput: BufferedReader) : this() {
        _Input = input
        _BufInput = bufInput
    }

    @XojoIntrospection(OrigName = "BytePosition", OrigType = "Integer")
    public open var byteposition: xojonumber
        get() = xojonumber(_byteposition, _integertype)
        set(value) {
            // Only forward moves take effect: from position 10, setting 4 skips 0 and stays at 10,
            // while setting 15 asks to skip 5 and adds however many the reader actually skipped.
            _byteposition += _BufInput.skip(maxOf(0L, value.toLong() - _byteposition))
        }

    @XojoIntrospection(OrigName = "EndOfFile", OrigType = "Boolean")
    public override fun endoffile(): Boolean {
        return _endoffile
    }

    @XojoIntrospection(OrigName = "Close")
    public open fun close() {
        _Input.close()
        _BufInput.close()
    }

    @XojoIntrospection(OrigName = "Read", OrigType = "String")
    public override fun read(count: xojonumber, enc: textencoding?): xojostring {
        try {

            // Last index to read, inclusive: at position 3 with count 4 this is 6, so the loop
            // reads indices 3 to 6 and leaves the position at 7; a count of 0 gives 2, so nothing
            // is read and an empty string is returned.
            val totalBytes = byteposition.toLong() + count.toLong() - 1
            var currentByte = byteposition.toLong()
            var result: xojostring = com.privora.android.invoke("")
            while (currentByte <= totalBytes) {
                var char: Int
                char = _BufInput.read()
                // -1 marks the end of the stream; the characters read so far are still returned.
                if (char == -1) {
                    _endoffile = true
                    break
                }
                result += xojostring(Character(char.toChar()).toString())
                currentByte++
            }
            _byteposition = currentByte
            result.defineencoding(enc ?: encoding)
            return result
        } catch (e: IOException) {
            throw ioexception(e)
        }
    }

    @XojoIntrospection(OrigName = "ReadAll", OrigType = "String")
    public open fun readall(enc: textencoding? = null): xojostring {
        val text = try {
            _BufInput.readText()
        } catch (e: IOException) {
            throw ioexception(e)
        }
        // ISO-8859-1 encodes each char as one byte, so this adds the number of characters read.
        _byteposition += text.toByteArray(Charsets.ISO_8859_1).size.toLong()
        return xojostring(text, (enc ?: encoding))
    }

    @XojoIntrospection(OrigName = "ReadLine", OrigType = "String")
    public open fun readline(enc: textencoding? = null): xojostring {
        val result = try {
            _BufInput.readLine()
        } catch (e: IOException) {
            throw ioexception(e)
        }

        // At the end of the stream the caller gets an empty string and endoffile turns true, which
        // tells it apart from an empty line.
        if (result == null) {
            _endoffile = true
            return com.privora.android.invoke("")
        }
        return if (enc != null) {
            xojostring(result, enc)
        } else {
            xojostring(result, encoding)
        }
    }

    public fun open(file: folderitem?): textinputstream = Companion.open(file)

    public open fun `constructor`() {}

    public companion object {
        /**
         * Returns a variant's value or the object itself; null gives nilobjectexception and any
         * other type gives illegalcastexception.
         */
        public fun invoke(tocast: Any?): textinputstream {
            if (tocast == null) throw nilobjectexception()
            try {
                return if (tocast is xojovariant) tocast.variantvalue as textinputstream else if (tocast is textinputstream) tocast else throw illegalcastexception()
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @XojoIntrospection(OrigName = "Open", OrigType = "TextInputStream")
        public fun open(file: folderitem?): textinputstream {
            if (file == null) throw nilobjectexception()
            return try {
                val input = InputStreamReader(file.File().inputStream(), Charsets.UTF_8)
                val bufInput: BufferedReader = file.File().bufferedReader()
                textinputstream(input, bufInput)
            } catch (e: IOException) {
                throw ioexception(e)
            }
        }

        @JvmStatic public fun _DebugInit() {}
    }


}
