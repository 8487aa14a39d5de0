/*
 * Wraps a java.io File as a binary stream that can only read or only write. The companion's create
 * builds a writer over a DataOutputStream, and open builds a reader over a DataInputStream. An
 * instance keeps whichever stream it was given, plus the File for length. Fixed-width numbers pass
 * through _order, which swaps bytes when littleendian is true, because the Data streams themselves
 * are always big-endian. Reads advance a tracked _byteposition, while a writer's position comes
 * from the output's byte count. Running out of data sets the end-of-file flag in read, whereas
 * numeric reads convert the EOFException into ioexception.
 */
package com.privora.android

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

public open class binarystream : writeable, readable  {
	/**
	 * Set only by read when it hits EOFException, and never cleared afterwards.
	 */
	private var _endoffile:Boolean = false
	/**
	 * Byte offset for readers, advanced by each read's byte width; setting byteposition also
	 * updates it.
	 */
	private var _byteposition:xojonumber = com.privora.android.invoke(0)
	@XojoIntrospection(OrigName = "LittleEndian", OrigType = "Boolean")
	public open var littleendian:Boolean = true
	
	/**
	 * Non-null only for streams built by create; every write method silently does nothing when it
	 * is null.
	 */
	public var _Output : DataOutputStream? = null
	private var _Input : DataInputStream? = null
	private var _File : File? = null
	
	/**
	 * Writing Int 1 with littleendian true: reverseBytes gives 0x01000000, and writeInt emits 01
	 * 00 00 00, which is little-endian order on disk. Reading applies the same swap to undo it.
	 */
	private fun _order(value : Short) : Short = if (littleendian) java.lang.Short.reverseBytes(value) else value
	private fun _order(value : Int) : Int = if (littleendian) Integer.reverseBytes(value) else value
	private fun _order(value : Long) : Long = if (littleendian) java.lang.Long.reverseBytes(value) else value
	
	public constructor(){
	}
	
	/**
	 * Normally exactly one of output or input is non-null; file is needed only by length.
	 */
	public constructor(output:DataOutputStream?,input:DataInputStream?, file:File?) : this(){
		_Output = output
		_Input = input
		_File = file
	}
	
	public companion object{
		/**
		 * Accepts a binarystream or a variant holding one. A null argument, or a variant whose
		 * value is null (the cast throws NullPointerException), becomes nilobjectexception. Any
		 * other type becomes illegalcastexception.
		 */
		public operator fun invoke(tocast : Any?) : binarystream {
            if (tocast == null) {
                throw nilobjectexception()
            }
            val result = try {
                if (tocast is xojovariant) {
                    tocast.variantvalue as binarystream
                }
                else if (tocast is binarystream) {
                    tocast
                }
                else {
                    throw illegalcastexception()
                }
            }
            catch (e : NullPointerException) {
                throw nilobjectexception()
            }
            catch (e : ClassCastException) {
                throw illegalcastexception()
            }
            
            return result
        }
		
		@JvmStatic
        public fun _DebugInit() {
            
        }
        
        @XojoIntrospection(OrigName = "Create", OrigType = "BinaryStream")
		fun create(file : folderitem?, overwrite : Boolean = false) : binarystream {
			if (file == null) {
				throw nilobjectexception()
			}
			val fileref = file.File()
			
			// Delete the file if Overwrite is true.
			val fos : FileOutputStream = try {
				if (overwrite == true) {
					fileref.delete()
				}
				else if (fileref.exists()) {
					throw ioexception("The file already exists.")
				}
				
				// Create the FileOutputStream without appending.
				FileOutputStream(fileref, false)
			}
			catch (e : FileNotFoundException) {
				// Missing directories or permission problems surface from FileOutputStream as
				// FileNotFoundException and are rethrown as ioexception.
				throw ioexception(e.message)
			}
			val dos : DataOutputStream = DataOutputStream(fos)
			return binarystream(dos, null, fileref)
		}
		
		@XojoIntrospection(OrigName = "Open", OrigType = "BinaryStream")
		fun open(file : folderitem?, readwrite : Boolean = false) : binarystream {
			if (file == null) {
				throw nilobjectexception()
			}
			if (readwrite == true) {
				throw androidexception("Android cannot open a file for Read/Write.")
			}
			
			val fileref : File = file.File()
			
			val fis : InputStream =
			try {
				FileInputStream(fileref)
			}
			catch (e : FileNotFoundException) {
				throw ioexception(e.message)
			}
			val dis : DataInputStream = DataInputStream(fis)
			return binarystream(null, dis, fileref)
		}
	}
	
	/**
	 * Both instance forms delegate to the companion and return a new stream; this instance is left
	 * unchanged.
	 */
	public fun create(file : folderitem?, overwrite : Boolean = false) : binarystream {
		return Companion.create(file, overwrite)
	}
	
	public fun open(file : folderitem?, readwrite : Boolean = false) : binarystream {
		return Companion.open(file, readwrite)
	}

    public open fun constructor() {
    
    }
	
	@XojoIntrospection(CanWrite = false, OrigName = "Length", OrigType = "Integer")
	public open val length : xojonumber get() = xojonumber(_File!!.length())
	
	@XojoIntrospection(OrigName = "BytePosition", OrigType = "Integer")
	public open var byteposition : xojonumber
		get() {
			if (_Output != null) {
				_byteposition = xojonumber(_Output!!.size().toLong())
			}
			return _byteposition
		}
		set(value) {
			// Only readers can move, and only forward: from 10, setting 25 calls skipBytes(15) and
			// adds what was actually skipped, which can be fewer near the end. A smaller target
			// skips nothing, and writers ignore the setter.
			if (_Input != null) {
				_byteposition = _byteposition + _Input!!.skipBytes((value - _byteposition).toInt())
			}
		}
		
	@XojoIntrospection(OrigName = "Close")
	public open fun close() {
		if (_Output != null) {
			_Output!!.close()
		}
		if (_Input != null) {
			_Input!!.close()
		}
	}
	
	@XojoIntrospection(OrigName = "EndOfFile", OrigType = "Boolean")
	public override fun endoffile() : Boolean {
		return _endoffile
	}
	
	@XojoIntrospection(OrigName = "Flush")
	public override fun flush() {
		try {
			if (_Output != null) {
				_Output!!.flush()
			}
		}
		catch (e : IOException) {
			throw ioexception(e)
		}
	}
	
	@XojoIntrospection(OrigName = "Read", OrigType = "String")
	public override fun read(count : xojonumber, enc : textencoding?) : xojostring {
		if (_Input == null) {
			return xojostring("", enc)
		}
		
		val len : Int = count.toInt()
		val buffer : ByteArray = ByteArray(len)
		var read : Int = 0
		while (read < len) {
			try {
				buffer[read] = _Input!!.readByte()
				read = read + 1
			}
			catch (e : EOFException) {
				_endoffile = true
				break
			}
			catch (e : IOException) {
				// Other I/O failures propagate as ioexception, and the position is not advanced
				// for the bytes already read.
				throw ioexception(e)
			}
		}
		_byteposition = _byteposition + read
		// A count of 0 skips the loop entirely and returns empty without touching the charset.
		if (len == 0) {
			return xojostring("",enc)
		}
		
		// Without an encoding, bytes map one-to-one to characters via ISO-8859-1, and the result
		// is tagged encodings.none.
		val charset : Charset = if (enc != null) {
			enc.charset
		}
		else {
			Charsets.ISO_8859_1
		}
		val encoding : textencoding = enc ?: encodings.none
		// Decodes only the first read bytes, so a short read never includes unfilled zeros.
		val text : String = String(buffer, 0, read, charset)
		return xojostring(text, encoding)
	}
	
	@XojoIntrospection(OrigName = "ReadBoolean", OrigType = "Boolean")
	public open fun readboolean() : Boolean {
		try {
			// The position grows by 1 even when there is no reader and false is returned.
			_byteposition = _byteposition + 1
			return if (_Input != null) {
				_Input!!.readBoolean()
			}
			else {
				false
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadCurrency", OrigType = "Currency")
	public open fun readcurrency() : xojonumber {
		// Currency is stored as a 64-bit integer scaled by 10000: a stored 123450 reads back as
		// 12.345.
		return xojonumber(readint64() / xojonumber(10000.0, _currencytype), _currencytype)
	}
	
	@XojoIntrospection(OrigName = "ReadDouble", OrigType = "Double")
	public open fun readdouble() : xojonumber {
		try {
			_byteposition = _byteposition + 8
			// The eight big-endian bytes are reordered first, then reinterpreted as IEEE 754
			// double bits.
			return xojonumber(Double.fromBits(_order(_Input!!.readLong())), _doubletype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadPString", OrigType = "String")
	public open fun readpstring(encoding : textencoding? = null) : xojostring {
		// Always throws, consuming nothing, so the position is unchanged.
		throw androidexception("PString data type is not supported on Android.")
	}
	
	@XojoIntrospection(OrigName = "ReadSingle", OrigType = "Single")
	public open fun readsingle() : xojonumber {
		try {
			_byteposition = _byteposition + 4
			// Four bytes reinterpreted as a float and widened into a double-typed number.
			return xojonumber(Float.fromBits(_order(_Input!!.readInt())), _doubletype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadInt8", OrigType = "Int8")
	public open fun readint8() : xojonumber {
		try {
			_byteposition = _byteposition + 1
			// Signed byte: FF reads as -1.
			return xojonumber(_Input!!.readByte().toFloat(), _doubletype)
		}
		catch (e : IOException) {
			throw ioexception(e)
		}
	}
	
	@XojoIntrospection(OrigName = "ReadInt16", OrigType = "Int16")
	public open fun readint16() : xojonumber {
		try {
			_byteposition = _byteposition + 2
			return xojonumber(_order(_Input!!.readShort()).toFloat(), _doubletype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadInt32", OrigType = "Int32")
	public open fun readint32() : xojonumber {
		try {
			_byteposition = _byteposition + 4
			return xojonumber(_order(_Input!!.readInt()), _doubletype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadInt64", OrigType = "Int64")
	public open fun readint64() : xojonumber {
		try {
			_byteposition = _byteposition + 8
			return xojonumber(_order(_Input!!.readLong()), _integertype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadUInt8", OrigType = "UInt8")
	public open fun readuint8() : xojonumber {
		try {
			_byteposition = _byteposition + 1
			// toUByte maps the signed byte to 0..255, so FF reads as 255.
			return xojonumber(_Input!!.readByte().toUByte().toLong(), _integertype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadUInt16", OrigType = "UInt16")
	public open fun readuint16() : xojonumber {
		try {
			_byteposition = _byteposition + 2
			// Swapped as a signed short, then widened unsigned: bytes FF FF give 65535 instead of
			// -1.
			return xojonumber(_order(_Input!!.readShort()).toUShort().toLong(), _integertype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadUInt32", OrigType = "UInt32")
	public open fun readuint32() : xojonumber {
		try {
			_byteposition = _byteposition + 4
			return xojonumber(_order(_Input!!.readInt()).toUInt().toLong(), _integertype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "ReadUInt64", OrigType = "UInt64")
	public open fun readuint64() : xojonumber {
		try {
			_byteposition = _byteposition + 8
			// Reads the same bits as readint64, with no unsigned conversion applied.
			return xojonumber(_order(_Input!!.readLong()), _integertype)
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "Write")
	public override fun write(data : xojostring) {
		val str : String = data.toString()
		// Encodes with the string's own charset, or ISO-8859-1 when it has none. The raw bytes are
		// written with no length prefix, so the reader must know the count.
		val bytes : ByteArray = str.toByteArray(data.encoding()?.charset ?: Charsets.ISO_8859_1)
		try {
			if (_Output != null) {
				_Output!!.write(bytes, 0, bytes.count())
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteBoolean")
	public open fun writeboolean(value : Boolean) {
		try {
			if (_Output != null) {
				_Output!!.writeBoolean(value)
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteCurrency")
	public open fun writecurrency(value : xojonumber) {
		// Inverse of readcurrency: 12.345 becomes 123450 before being written as Int64.
		writeint64(value * 10000)
	}
	
	@XojoIntrospection(OrigName = "WriteDouble")
	public open fun writedouble(value : xojonumber) {
		try {
			if (_Output != null) {
				// The double's bit pattern is swapped as a whole 64-bit value, so readdouble
				// restores it exactly.
				_Output!!.writeLong(_order(value.toDouble().toBits()))
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WritePString")
	public open fun writepstring(value : xojostring) {
		throw androidexception("PString data type is not supported on Android.")
	}
	
	@XojoIntrospection(OrigName = "WriteSingle")
	public open fun writesingle(value : xojonumber) {
		try {
			if (_Output != null) {
				// Narrowing to float before writing, so digits beyond single precision are lost.
				_Output!!.writeInt(_order(value.toDouble().toFloat().toBits()))
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteInt8")
	public open fun writeint8(value : xojonumber) {
		try {
			if (_Output != null) {
				// toByte keeps the low 8 bits: 300 is written as 44.
				_Output!!.writeByte(value.toInt().toByte().toInt())
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteInt16")
	public open fun writeint16(value : xojonumber) {
		try {
			if (_Output != null) {
				// Keeps the low 16 bits, then swaps: 70000 wraps to 4464.
				_Output!!.writeShort(_order(value.toInt().toShort()).toInt())
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteInt32")
	public open fun writeint32(value : xojonumber) {
		try {
			if (_Output != null) {
				_Output!!.writeInt(_order(value.toInt()))
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteInt64")
	public open fun writeint64(value : xojonumber) {
		try {
			if (_Output != null) {
				_Output!!.writeLong(_order(value.toLong()))
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteUInt8")
	public open fun writeuint8(value : xojonumber) {
		try {
			if (_Output != null) {
				// Same bits as writeint8; 255 becomes byte -1, which is FF on disk.
				_Output!!.writeByte(value.toInt().toByte().toInt())
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteUInt16")
	public open fun writeuint16(value : xojonumber) {
		try {
			if (_Output != null) {
				// Values up to 65535 fit after toShort wraps them into the signed range, and
				// readuint16 restores them.
				_Output!!.writeShort(_order(value.toInt().toShort()).toInt())
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteUInt32")
	public open fun writeuint32(value : xojonumber) {
		try {
			if (_Output != null) {
				_Output!!.writeInt(_order(value.toInt()))
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteUInt64")
	public open fun writeuint64(value : xojonumber) {
		try {
			if (_Output != null) {
				_Output!!.writeLong(_order(value.toLong()))
			}
		}
		catch (e : IOException) {
			throw (ioexception(e))
		}
	}
	
	@XojoIntrospection(OrigName = "WriteError", OrigType = "Boolean")
	public override fun writeerror() : Boolean {
		return false
	}
	
	
}
