/*
 * Wraps a ByteBuffer as a resizable block of raw bytes with typed reads and writes at byte
 * offsets, plus slicing, concatenation, comparison and copying between blocks. Numeric and boolean
 * accessors use the ByteBuffer's absolute get/put at the given offset in the block's current byte
 * order, so their results depend on littleendian, and index failures are rethrown as
 * outofboundsexception. Slicing and string writes instead move the buffer's position before a
 * relative get/put, so they change that shared cursor. Several paths hand out or adopt the same
 * ByteBuffer or backing array rather than a copy, so blocks built through them see each other's
 * writes.
 */
package com.privora.android

import android.util.Base64
import java.math.BigDecimal
import java.nio.BufferOverflowException
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Each secondary constructor first runs this(), which initializes buffer to its 1-byte default,
 * then calls the matching constructor method that replaces buffer; the size, string and byte-array
 * paths switch the order to little-endian.
 */
open class memoryblock(){
    open fun constructor(){
    }

    /**
     * Size is the buffer's capacity; assigning it replaces buffer with a new one of the requested
     * length in the current byte order, so a block that shared the old buffer stops seeing this
     * block's later writes.
     */
    @XojoIntrospection(OrigName="Size", OrigType="Integer")
    open var size: xojonumber
        get() {
            return xojonumber(buffer.capacity(), _integertype)
        }
        @Throws(outofmemoryexception::class)
        set(value) {
            // Shrinking, or setting the same size, copies the first value bytes of the backing
            // array into a fresh wrapped array; an 8-byte block set to 4 keeps bytes 0 to 3.
            if (value <= size) {
                buffer = ByteBuffer.wrap(this.Bytes().sliceArray(0..value.toInt() - 1)).order(buffer.order())
            } else {
                // Growing allocates a zero-filled buffer and copies the old bytes to its start, so
                // an 8-byte block set to 16 keeps bytes 0 to 7 and gains eight zero bytes.
                try {
                    val newbuffer = ByteBuffer.allocate(value.toInt()).order(buffer.order())
                    // put(buffer) copies only from the old buffer's position to its limit, so
                    // rewinding to 0 is what moves the whole old content across; the new buffer's
                    // position is left just past the copied bytes.
                    buffer.position(0)
                    newbuffer.put(buffer)
                    buffer = newbuffer
                } catch (e: OutOfMemoryError){
                    throw outofmemoryexception(e.message)
                }
            }
        }

    /**
     * Allocates a zero-filled buffer of the given size and sets little-endian order; allocation
     * failure surfaces as outofmemoryexception.
     */
    @Throws(outofmemoryexception::class)
    open fun constructor(size: xojonumber){
        try {
            buffer = ByteBuffer.allocate(size.toInt())
            buffer.order(ByteOrder.LITTLE_ENDIAN)
        } catch (e: OutOfMemoryError){
            throw outofmemoryexception(e.message)
        }
    }

    /**
     * Returns the ByteBuffer's backing array itself, not a copy, so writes to the result change
     * the block; a buffer without an accessible array, such as a direct or read-only one, yields a
     * one-byte array holding 0 instead. midb and rightb use its size as the block length.
     */
    fun Bytes(): ByteArray{
        return if(buffer.hasArray()) buffer.array() else byteArrayOf(0.toByte())
    }

    /**
     * Encodes the string with its own encoding's charset, or ISO-8859-1 when it has none, and
     * wraps the bytes, so the block's size is the encoded byte count.
     */
    open fun constructor(data: xojostring){
        val charset = data.encoding()?.charset ?: Charsets.ISO_8859_1
        val newdata = data.toString().toByteArray(charset)
        buffer = ByteBuffer.wrap(newdata)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Returns the very same ByteBuffer, so the variant constructor builds a block sharing
     * contents, position and byte order with this one.
     */
    private fun Clone(): ByteBuffer{
        return buffer
    }

    @Throws(outofmemoryexception::class)
    constructor(size: xojonumber) : this() {
        constructor(size)
    }

    constructor(data: xojostring) : this() {
        constructor(data)
    }

    /**
     * A variant holding a memoryblock shares that block's buffer through Clone; any other variant
     * is turned into its string value and encoded as in the string constructor.
     */
    constructor(data: xojovariant) : this() {
        if(data.variantvalue is memoryblock){
            buffer = (data.variantvalue as memoryblock).Clone()
        } else {
            constructor(data.stringvalue)
        }
    }

    /**
     * ByteBuffer.wrap uses the caller's array directly, so later changes to that array show up in
     * the block and the other way round.
     */
    constructor(data: ByteArray) : this() {
        buffer = ByteBuffer.wrap(data)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Adopts the given buffer as is, keeping its byte order, position and limit; plus relies on
     * this to keep the order it set.
     */
    constructor(data: ByteBuffer) : this() {
        buffer = data
    }

    /**
     * Base64 of the first capacity bytes of the backing array, on one line because NO_WRAP
     * suppresses line breaks.
     */
    fun DebugValue(): String {
        return Base64.encodeToString(Bytes().sliceArray((0..buffer.capacity()-1)), Base64.NO_WRAP)
    }

    /**
     * Switching order changes how later multi-byte reads and writes interpret the same bytes: with
     * bytes 01 00 at offset 0, int16value gives 1 little-endian and 256 big-endian. Stored bytes
     * are not rearranged, and blocks sharing this buffer see the new order too.
     */
    @XojoIntrospection(OrigName = "LittleEndian", OrigType = "Boolean")
    open var littleendian: Boolean
        get() {
            return buffer.order() == ByteOrder.LITTLE_ENDIAN
        }
        set(value){
            if(value) buffer.order(ByteOrder.LITTLE_ENDIAN) else buffer.order(ByteOrder.BIG_ENDIAN)
        }

    companion object  {
        val sizeunknown: xojonumber = -1.invoke()

        /**
         * Null throws nilobjectexception, a memoryblock or a variant holding one comes back as
         * that same object, any other variant becomes a new block from its string value, and
         * everything else throws illegalcastexception; NullPointerException and ClassCastException
         * raised while converting map to the same two exceptions.
         */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): memoryblock{
            if(tocast == null) throw nilobjectexception()
            try{
                return if(tocast is xojovariant){
                    if(tocast.variantvalue is memoryblock) tocast.variantvalue as memoryblock else memoryblock(tocast.stringvalue())
                } else if(tocast is memoryblock){
                    tocast
                } else {
                    throw illegalcastexception()
                }
            } catch (e: NullPointerException){
                throw nilobjectexception()
            } catch (e: ClassCastException){
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }

    /**
     * Starts as a 1-byte zeroed big-endian buffer because property initializers run in the primary
     * constructor before any secondary constructor body; every constructor except the no-argument
     * one then replaces it.
     */
    private var buffer: ByteBuffer = ByteBuffer.allocate(1)

    /**
     * Copies the first cnt bytes into a new independent block and leaves this buffer's position at
     * cnt; for a 10-byte block leftb(3) returns bytes 0 to 2.
     */
    @XojoIntrospection(OrigName="LeftB", OrigType="MemoryBlock")
    @Throws(outofboundsexception::class)
    open fun leftb(cnt: xojonumber): memoryblock {
        try {
            val data = ByteArray(cnt.toInt())
            // Left bytes are always read from the start of the block
            buffer.position(0)
            buffer.get(data, 0, cnt.toInt())
            return memoryblock(data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }

    /**
     * Copies bytes from offset into a new independent block; cnt 0, the default, means everything
     * from offset to the end.
     */
    @XojoIntrospection(OrigName="MidB", OrigType="MemoryBlock")
    @Throws(outofboundsexception::class)
    open fun midb(offset: xojonumber, cnt: xojonumber = 0.invoke()): memoryblock {
        try {
            // With cnt 0 the subtraction of cnt adds nothing, so len is the array length minus
            // offset: in a 10-byte block midb(4) reads bytes 4 to 9, while midb(4, 3) reads bytes
            // 4 to 6.
            var len = if(cnt == 0.invoke()) Bytes().size - cnt.toInt() - offset.toInt() else cnt.toInt()
            buffer.position(offset.toInt())
            val data = ByteArray(len)
            buffer.get(data, 0, len)
            return memoryblock(data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        } catch (e: BufferUnderflowException){
            throw outofboundsexception(e.message)
        }
    }

    /**
     * Positions the buffer cnt bytes before the end of the backing array and copies from there;
     * for a 10-byte block rightb(3) starts at 7 and returns bytes 7 to 9.
     */
    @XojoIntrospection(OrigName="RightB", OrigType="MemoryBlock")
    @Throws(outofboundsexception::class)
    open fun rightb(cnt: xojonumber): memoryblock {
        try {
            val len = cnt.toInt()
            buffer.position(Bytes().size - len)
            val data = ByteArray(len)
            buffer.get(data, 0, len)
            return memoryblock(data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }

    /**
     * Byte is uint8value under another name, so it reads 0 to 255.
     */
    @XojoIntrospection(OrigName="Byte", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun byte(offset: xojonumber): xojonumber{
        return uint8value(offset)
    }
    @XojoIntrospection(OrigName="Byte")
    @Throws(outofboundsexception::class)
    open fun byte(offset: xojonumber, data: xojonumber){
        uint8value(offset,data)
    }
    /**
     * Any nonzero byte reads as true; the writer below stores exactly 1 or 0.
     */
    @XojoIntrospection(OrigName="BooleanValue", OrigType="Boolean")
    @Throws(outofboundsexception::class)
    open fun booleanvalue(offset: xojonumber): Boolean {
        try {
            return buffer.get(offset.toInt()).toInt() != 0
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="BooleanValue")
    @Throws(outofboundsexception::class)
    open fun booleanvalue(offset: xojonumber, value: Boolean){
        val byte = if(value) 1 else 0
        try {
            buffer.put(offset.toInt(),byte.toByte())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Reads from offset up to but not including the first zero byte, each byte becoming the
     * character with the same code 0 to 255, so bytes 72, 105, 0 give "Hi". With no zero byte
     * before the end, the absolute get past capacity throws and the caller gets
     * outofboundsexception.
     */
    @XojoIntrospection(OrigName="CString", OrigType="String")
    @Throws(outofboundsexception::class)
    open fun cstring(offset: xojonumber): xojostring {
        try {
            var index = offset.toInt()
            var byte: Byte
            val str = StringBuilder()
            while (buffer.get(index++).also { byte = it } != 0.toByte()) {
                // Masking with 0xFF removes sign extension, so the byte -23 becomes 233 rather
                // than a negative code.
                val char = byte.toInt() and 0xFF
                if (char >= 0 && char <= '\uFFFF'.code) {
                    str.append(char.toChar())
                }else{
                    throw java.lang.IllegalArgumentException("Invalid Char code: $char")
                }
            }
            return xojostring(str.toString())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message)
        }
    }
    /**
     * Appends a chr(0) terminator and writes text plus terminator through stringvalue at offset,
     * with string.bytes() as the byte count, so the block needs room for the encoded text and its
     * terminator.
     */
    @XojoIntrospection(OrigName="CString")
    @Throws(outofboundsexception::class)
    open fun cstring(offset: xojonumber, value: xojostring){
        try {
            val string = value + chr(0.invoke())
            stringvalue(offset,string.bytes(), string)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }


    /**
     * Only 32 bits is accepted; the 4 bytes at offset are read as one int in the current byte
     * order and converted by color().
     */
    @XojoIntrospection(OrigName="ColorValue", OrigType="Color")
    @Throws(invalidargumentexception::class, outofboundsexception::class)
    open fun colorvalue(offset: xojonumber, bits: xojonumber): Int {
        if(bits != 32.invoke()) throw invalidargumentexception("Bits must be 32 on Android.")
        try{
            val int = buffer.getInt(offset.toInt())
            return color(xojonumber(int, _int32type))
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Writes the color's integer form as 4 bytes at offset; any bits other than 32 is rejected
     * before anything is written.
     */
    @XojoIntrospection(OrigName="ColorValue")
    @Throws(invalidargumentexception::class, outofboundsexception::class)
    open fun colorvalue(offset: xojonumber, bits: xojonumber, value: Int){
        if(bits != 32.invoke()) throw invalidargumentexception("Bits must be 32 on Android.")
        try{
            buffer.putInt(offset.toInt(),value.tointeger().toInt())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Currency is a 64-bit integer scaled by 10000, so a stored 123456 reads as 12.3456; dividing
     * by 10000 always terminates in decimal, so BigDecimal.divide cannot throw here.
     */
    @XojoIntrospection(OrigName="CurrencyValue", OrigType="Currency")
    @Throws(outofboundsexception::class)
    open fun currencyvalue(offset: xojonumber): xojonumber {
        try{
            val long = buffer.getLong(offset.toInt())
            val d = BigDecimal(long).divide(BigDecimal(10000))
            return xojonumber(d)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Multiplies by 10000 before toLong, so 12.3456 is stored as the integer 123456.
     */
    @XojoIntrospection(OrigName="CurrencyValue")
    @Throws(outofboundsexception::class)
    open fun currencyvalue(offset: xojonumber, value: xojonumber){
        try{
            buffer.putLong(offset.toInt(),(value * 10000.invoke()).toLong())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="DoubleValue", OrigType="Double")
    @Throws(outofboundsexception::class)
    open fun doublevalue(offset: xojonumber): xojonumber {
        try{
            val double = buffer.getDouble(offset.toInt())
            return xojonumber(double, _doubletype)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="DoubleValue")
    @Throws(outofboundsexception::class)
    open fun doublevalue(offset: xojonumber, value: xojonumber){
        try{
            buffer.putDouble(offset.toInt(), value.toDouble())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }

    /**
     * Reads 2 bytes at offset as a signed value from -32768 to 32767.
     */
    @XojoIntrospection(OrigName="Int16Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun int16value(offset: xojonumber): xojonumber {
        try{
            val short = buffer.getShort(offset.toInt())
            return xojonumber(short, _int16type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * toShort keeps only the low 16 bits, so 70000 is stored as 4464.
     */
    @XojoIntrospection(OrigName="Int16Value")
    @Throws(outofboundsexception::class)
    open fun int16value(offset: xojonumber, value: xojonumber){
        try{
            buffer.putShort(offset.toInt(), value.toInt().toShort())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }

    /**
     * Short and Long below forward to int16value and int32value in both directions.
     */
    @XojoIntrospection(OrigName="Short", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun short(offset: xojonumber): xojonumber{
        return int16value(offset)
    }
    @XojoIntrospection(OrigName="Short")
    @Throws(outofboundsexception::class)
    open fun short(offset: xojonumber, value: xojonumber){
        return int16value(offset,value)
    }
    @XojoIntrospection(OrigName="Int32Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun int32value(offset: xojonumber): xojonumber {
        try{
            val int = buffer.getInt(offset.toInt())
            return xojonumber(int, _int32type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * value.toInt() does the narrowing to 32 bits before the 4 bytes are written in the current
     * order.
     */
    @XojoIntrospection(OrigName="Int32Value")
    @Throws(outofboundsexception::class)
    open fun int32value(offset: xojonumber, value: xojonumber){
        try{
            buffer.putInt(offset.toInt(), value.toInt())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="Long", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun long(offset: xojonumber): xojonumber{
        return int32value(offset)
    }
    @XojoIntrospection(OrigName="Long")
    @Throws(outofboundsexception::class)
    open fun long(offset: xojonumber, value: xojonumber){
        return int32value(offset,value)
    }
    @XojoIntrospection(OrigName="Int64Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun int64value(offset: xojonumber): xojonumber {
        try{
            val long = buffer.getLong(offset.toInt())
            return xojonumber(long, _int64type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="Int64Value")
    @Throws(outofboundsexception::class)
    open fun int64value(offset: xojonumber, value: xojonumber){
        try{
            buffer.putLong(offset.toInt(), value.toLong())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="Int8Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun int8value(offset: xojonumber): xojonumber {
        try{
            val byte = buffer.get(offset.toInt())
            return xojonumber(byte, _int8type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * toByte keeps the low 8 bits, so 200 is stored as the byte -56, which int8value then reads as
     * -56.
     */
    @XojoIntrospection(OrigName="Int8Value")
    @Throws(outofboundsexception::class)
    open fun int8value(offset: xojonumber, value: xojonumber){
        try{
            buffer.put(offset.toInt(), value.toInt().toByte())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="SingleValue", OrigType="Single")
    @Throws(outofboundsexception::class)
    open fun singlevalue(offset: xojonumber): xojonumber {
        try{
            val float = buffer.getFloat(offset.toInt())
            return xojonumber(float, _singletype)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Narrows through Double to Float, so values beyond Float range become infinity and extra
     * precision is rounded away.
     */
    @XojoIntrospection(OrigName="SingleValue")
    @Throws(outofboundsexception::class)
    open fun singlevalue(offset: xojonumber, value: xojonumber){
        try{
            buffer.putFloat(offset.toInt(), value.toDouble().toFloat())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }

    /**
     * The whole block, from 0 for size bytes, decoded with no encoding.
     */
    @XojoIntrospection(OrigName="StringValue", OrigType="String")
    @Throws(outofboundsexception::class)
    fun stringvalue(): xojostring {
        return stringvalue(0.invoke(), size)
    }
    /**
     * Decodes length bytes from offset with the encoding's charset; with none, bytes decode as
     * ISO-8859-1, one character per byte, tagged encodings.none. Length 0 gives an empty string,
     * and a range past the array end makes sliceArray throw, reported as outofboundsexception;
     * offset 2, length 3 decodes bytes 2 to 4.
     */
    @XojoIntrospection(OrigName="StringValue", OrigType="String")
    @Throws(outofboundsexception::class)
    open fun stringvalue(offset: xojonumber, length: xojonumber, encoding: textencoding? = null): xojostring {
        try{
            var thencoding = encoding
            val charset = if(thencoding != null){
                thencoding.charset
            } else {
                thencoding = encodings.none
                Charsets.ISO_8859_1
            }
            val data = Bytes().sliceArray((offset.toInt()..offset.toInt()+length.toInt()-1))
            val str = String(data,charset)
            return xojostring(str, thencoding)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Encodes value with its own charset, or ISO-8859-1 without one, and puts the first length
     * encoded bytes at offset, leaving the position after them; a length longer than the encoding
     * throws IndexOutOfBoundsException, reported as outofboundsexception.
     */
    @XojoIntrospection(OrigName="StringValue")
    @Throws(outofboundsexception::class)
    open fun stringvalue(offset: xojonumber, length: xojonumber, value: xojostring){
        try{
            val charset = value.encoding()?.charset ?: Charsets.ISO_8859_1
            val data = value.toString().toByteArray(charset)
            buffer.position(offset.toInt())
            buffer.put(data,0,length.toInt())
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * toUByte reinterprets the signed byte, so a stored -1 reads as 255.
     */
    @XojoIntrospection(OrigName="UInt8Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun uint8value(offset: xojonumber): xojonumber {
        try{
            val byte = buffer.get(offset.toInt())
            return xojonumber(byte.toUByte().toInt(), _uint8type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * The Int is cut to its low 8 bits, so 255 and -1 store the same byte and 256 stores 0.
     */
    @XojoIntrospection(OrigName="UInt8Value")
    @Throws(outofboundsexception::class)
    open fun uint8value(offset: xojonumber, value: xojonumber){
        val data = value.toInt().toUByte().toByte()
        try{
            buffer.put(offset.toInt(), data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Reinterpreting the signed short through UShort maps -1 to 65535, giving 0 to 65535.
     */
    @XojoIntrospection(OrigName="UInt16Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun uint16value(offset: xojonumber): xojonumber {
        try{
            val short = buffer.getShort(offset.toInt())
            return xojonumber(short.toUShort().toInt(), _uint16type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * Only the low 16 bits are kept, so 65536 stores 0.
     */
    @XojoIntrospection(OrigName="UInt16Value")
    @Throws(outofboundsexception::class)
    open fun uint16value(offset: xojonumber, value: xojonumber){
        val data = value.toInt().toUShort().toShort()
        try{
            buffer.putShort(offset.toInt(), data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    @XojoIntrospection(OrigName="UShort", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun ushort(offset: xojonumber): xojonumber{
        return uint16value(offset)
    }
    @XojoIntrospection(OrigName="UShort")
    @Throws(outofboundsexception::class)
    open fun ushort(offset: xojonumber, value: xojonumber){
        return uint16value(offset,value)
    }
    /**
     * toUInt().toInt() gives back the same bit pattern, so the raw 32-bit value is passed on with
     * _uint32type attached.
     */
    @XojoIntrospection(OrigName="UInt32Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun uint32value(offset: xojonumber): xojonumber {
        try{
            val int = buffer.getInt(offset.toInt()).toUInt().toInt()
            return xojonumber(int, _uint32type)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * The round trip through UInt leaves the bits of value.toInt() unchanged.
     */
    @XojoIntrospection(OrigName="UInt32Value")
    @Throws(outofboundsexception::class)
    open fun uint32value(offset: xojonumber, value: xojonumber){
        val data = value.toInt().toUInt().toInt()
        try{
            buffer.putInt(offset.toInt(), data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * The 8 bytes at offset are read as a Long and tagged _integertype.
     */
    @XojoIntrospection(OrigName="UInt64Value", OrigType="Integer")
    @Throws(outofboundsexception::class)
    open fun uint64value(offset: xojonumber): xojonumber {
        try{
            val long = buffer.getLong(offset.toInt())
            return xojonumber(long, _integertype)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }
    /**
     * toULong().toLong() leaves the bits of value.toLong() unchanged before writing.
     */
    @XojoIntrospection(OrigName="UInt64Value")
    @Throws(outofboundsexception::class)
    open fun uint64value(offset: xojonumber, value: xojonumber){
        val data = value.toLong().toULong().toLong()
        try{
            buffer.putLong(offset.toInt(), data)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }

    /**
     * Delegates to CopyFrom with the arguments reordered; copybytes(src, 2, 4, 10) writes src
     * bytes 2 to 5 into this block's bytes 10 to 13, and length 0 copies the source's full
     * capacity.
     */
    @XojoIntrospection(OrigName="CopyBytes")
    @Throws(invalidargumentexception::class, nilobjectexception::class, outofboundsexception::class)
    open fun copybytes(source: memoryblock, offset: xojonumber, length: xojonumber, targetoffset: xojonumber = 0.invoke()) {
        CopyFrom(targetoffset,source,offset,length)
    }

    /**
     * Builds a new block, this block's bytes first, in this block's byte order; a 3-byte block
     * plus a 2-byte one gives 5 bytes. A null right side returns this same object.
     */
    operator fun plus(other: memoryblock?): memoryblock{
        if(other == null) return this;
        val newbuffer = ByteBuffer.allocate(this.buffer.capacity() + other.buffer.capacity()).order(this.buffer.order())
        // The relative puts leave the position at the end, so it is rewound to 0 before the buffer
        // is adopted.
        newbuffer.put(this.Bytes()).put(other.Bytes()).position(0)
        return memoryblock(newbuffer)
    }

    /**
     * Equal means same size and every byte matching; byte order is not compared. Null or any
     * non-memoryblock throws invalidargumentexception instead of returning false.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is memoryblock){
            throw invalidargumentexception()
        }
        if(this.size == other.size){
            val thedata = this.Bytes()
            val theotherdata = other.Bytes()
            for(i in 0..Bytes().size-1){
                if(thedata[i] != theotherdata[i]) return false
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Orders first by size, so a shorter block is always less; equal sizes give 0 when all bytes
     * match and -1 otherwise.
     */
    fun compareTo(value: memoryblock): Int{
        if(this.size < value.size){
            return -1;
        } else if (this.size > value.size){
            return 1;
        } else {
            return if(this == value){
                0
            }else{
                -1;
            }
        }
    }

    /**
     * Copies into this block starting at offset 0.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, outofboundsexception::class)
    private fun CopyFrom(sourceData: memoryblock?, sourceStart: xojonumber = 0.invoke(), length: xojonumber = 0.invoke()){
        CopyFrom(0.invoke(), sourceData,sourceStart,length)
    }

    /**
     * Copies len bytes from sourceData starting at sourceStart into this block at start; length 0
     * means the source's whole capacity.
     */
    @Throws(invalidargumentexception::class, nilobjectexception::class, outofboundsexception::class)
    private fun CopyFrom(start: xojonumber, sourceData: memoryblock?, sourceStart: xojonumber = 0.invoke(), length: xojonumber = 0.invoke()){
        if(sourceData == null) throw nilobjectexception()
        try{
            var len = length.toInt(); if(len == 0) len = sourceData.buffer.capacity()
            buffer.position(start.toInt())
            // A duplicate shares the source's bytes but has its own position and limit, so the
            // source block's cursor is untouched; setting position before limit keeps position
            // inside the new limit.
            val source = sourceData.buffer.duplicate()
            source.position(sourceStart.toInt())
            // A limit past the source capacity throws IllegalArgumentException, reported as
            // invalidargumentexception, so a nonzero sourceStart needs an explicit length.
            source.limit(sourceStart.toInt() + len)
            // Fewer free bytes after start than len makes put throw BufferOverflowException,
            // reported as outofboundsexception.
            buffer.put(source)
        } catch (e: java.lang.IllegalArgumentException){
            throw invalidargumentexception(e.message!!)
        } catch (e: BufferOverflowException){
            throw outofboundsexception(e.message)
        } catch (e: IndexOutOfBoundsException){
            throw outofboundsexception(e.message!!)
        }
    }



}
