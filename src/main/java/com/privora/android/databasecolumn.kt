/*
 * Wraps one column of a database result so it can be read as a boolean, number, date, text, blob,
 * picture or variant. An instance is either bound to an SQLiteCursor and a column index, or
 * detached. When bound and the cursor has at least one row, the getters read the cursor's current
 * row. Otherwise they fall back to a stored xojovariant and a stored name. The setters only write
 * that stored variant, so while a non-empty cursor is attached, values set through them are not
 * seen by the getters. The companion's invoke turns a variant or column object into a
 * databasecolumn and translates cast failures into the framework's exceptions.
 */
package com.privora.android

import android.database.sqlite.SQLiteException
import java.io.IOException
import org.sqlite.database.sqlite.SQLiteCursor

open class databasecolumn {
    /**
     * Column position in the cursor. It stays -1 unless the cursor constructor sets it, and it is
     * only read inside branches where a cursor is attached.
     */
    private var colIndex: Int = -1

    /**
     * Value the getters return when no cursor rows are available; every property setter writes
     * here.
     */
    private var _ColValue: xojovariant = xojovariant()

    /**
     * Name reported when no cursor rows are available; only the name constructor fills it.
     */
    private var ColName: xojostring = com.privora.android.invoke("")

    private var _cur: SQLiteCursor? = null

    constructor()

    constructor(colName: xojostring) {
        // Assigns through remAssign on the existing ColName instead of replacing the field.
        ColName.remAssign(colName)
    }

    /**
     * A null cursor here leaves the column behaving as detached, since every getter checks _cur
     * first.
     */
    constructor(c: SQLiteCursor?, index: Int) {
        _cur = c
        colIndex = index
    }

    /**
     * Returns the stored variant directly and never consults the cursor.
     */
    public fun _GetColValue(): xojovariant = _ColValue

    public open fun constructor() {
    }

    public fun DebugName(): String = name.toString()

    public fun DebugValue(): String = stringvalue.toString()

    @XojoIntrospection(OrigName = "BooleanValue", OrigType = "Boolean")
    public open var booleanvalue: Boolean
        get() {
            var get: Boolean
            if (_cur != null) {
                // The row-count check makes an empty result set fall back to the stored value
                // instead of reading from a cursor with no rows.
                if (_cur!!.getCount() > 0) {
                    // Only an integer 1 reads as true; 0 and every other number read as false.
                    get = _cur!!.getInt(colIndex) == 1
                    return get
                }
            }
            get = _ColValue.booleanvalue()
            return get
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(OrigName = "CurrencyValue", OrigType = "Currency")
    public open var currencyvalue: xojonumber
        @Throws(typemismatchexception::class)
        get() {
            var get: xojonumber
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    // Currency is read from the cursor as a double and tagged with _currencytype.
                    get = xojonumber(_cur!!.getDouble(colIndex), _currencytype)
                    return get
                }
            }
            get = _ColValue.currencyvalue()
            return get
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(OrigName = "DateTimeValue", OrigType = "DateTime")
    public open var datetimevalue: datetime?
        @Throws(unsupportedoperationexception::class)
        get() {
            var get: datetime?
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    var type = _cur!!.getType(colIndex)
                    // Uses the Android cursor type codes: integer (1) and float (2) are read as a
                    // long for the datetime constructor, and string (3) is parsed with
                    // datetime.fromstring. Null (0) or blob (4) yields null.
                    get = if ((type == 1 || type == 2)) datetime(_cur!!.getLong(colIndex)) else if (type == 3) datetime.fromstring(xojostring(_cur!!.getString(colIndex))) else null
                    return get
                }
            }
            get = _ColValue.datetimevalue()
            return get
        }
        set(value) {
            _ColValue = xojovariant(value)
        }

    @XojoIntrospection(OrigName = "DoubleValue", OrigType = "Double")
    public open var doublevalue: xojonumber
        @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
        get() {
            var get: xojonumber
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    get = xojonumber(_cur!!.getDouble(colIndex), _doubletype)
                    return get
                }
            }
            get = _ColValue.doublevalue()
            return get
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(OrigName = "Int64Value", OrigType = "Int64")
    public open var int64value: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            var get: xojonumber
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    // The integer path reads a long and tags it with _integertype; integervalue
                    // below reads exactly the same way.
                    get = xojonumber(_cur!!.getLong(colIndex), _integertype)
                    return get
                }
            }
            get = _ColValue.int64value()
            return get
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(OrigName = "IntegerValue", OrigType = "Integer")
    public open var integervalue: xojonumber
        @Throws(invalidargumentexception::class, typemismatchexception::class)
        get() {
            var get: xojonumber
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    get = xojonumber(_cur!!.getLong(colIndex), _integertype)
                    return get
                }
            }
            get = _ColValue.integervalue()
            return get
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    public open val name: xojostring
        get() {
            var get: xojostring
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    // Name comes from the cursor only when it has rows. A zero-row cursor returns
                    // ColName, which the cursor constructor never sets.
                    get = xojostring(_cur!!.getColumnName(colIndex))
                    return get
                }
            }
            get = ColName
            return get
        }

    @XojoIntrospection(CanWrite = false, OrigName = "NativeValue", OrigType = "String")
    public open val nativevalue: xojostring
        get() {
            var get: xojostring
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    // The type getter returns 5 for a cursor string column, so text goes through
                    // stringvalue. Every other cursor type, null included, is read as a blob.
                    if (type == com.privora.android.invoke(5)) {
                        get = stringvalue
                    }
                    else {
                        var blob: ByteArray? = _cur!!.getBlob(colIndex)
                        // A null or empty blob gives an empty string, so blob.last() below never
                        // runs on an empty array.
                        if (blob == null || blob.size == 0) {
                            get = com.privora.android.invoke("")
                        }
                        else {
                            // Drops one trailing zero byte, then decodes ISO-8859-1 so each byte
                            // becomes exactly one char. For example, bytes 0x41 0x42 0x00 give
                            // "AB", and a lone 0x00 gives an empty string.
                            get = xojostring((if (blob.last() == 0x00.toByte()) blob.copyOfRange(0, blob.lastIndex) else (blob)).toString(Charsets.ISO_8859_1).toString(), encodings.none)
                        }
                    }
                    return get
                }
            }
            get = _ColValue.stringvalue()
            return get
        }

    @XojoIntrospection(OrigName = "BlobValue", OrigType = "String")
    public open var blobvalue: xojostring
        get() {
            // Blob reads go through nativevalue, so a text column returns its string.
            return nativevalue
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(OrigName = "StringValue", OrigType = "String")
    public open var stringvalue: xojostring
        get() {
            var get: xojostring
            try {
                if (_cur != null) {
                    if (_cur!!.getCount() > 0) {
                        get = xojostring(_cur!!.getString(colIndex))
                        return get
                    }
                }
                get = _ColValue.stringvalue()
            }
            catch (ex: SQLiteException) {
                get = nativevalue
            }
            return get
        }
        set(value) {
            _ColValue.remAssign(value)
        }

    @XojoIntrospection(CanWrite = false, OrigName = "Type", OrigType = "Integer")
    public open val type: xojonumber
        get() {
            var get: xojonumber
            if (_cur != null) {
                if (_cur!!.getCount() > 0) {
                    var type = _cur!!.getType(colIndex)
                    // Maps cursor types null, integer, float, string and blob (0 to 4) to 0, 3, 6,
                    // 5 and 15; any other code gives 255.
                    get = if (type == 0) com.privora.android.invoke(0) else if (type == 1) com.privora.android.invoke(3) else if (type == 2) com.privora.android.invoke(6) else if (type == 3) com.privora.android.invoke(5) else if (type == 4) com.privora.android.invoke(15) else com.privora.android.invoke(255)
                    return get
                }
            }
            // When detached, the code comes from the stored variant's type, and variant types not
            // listed here give 255.
            var type = _ColValue.type
            when {
                type == xojovariant.typeboolean -> {
                    get = com.privora.android.invoke(12)
                }
                type == xojovariant.typestring -> {
                    get = com.privora.android.invoke(5)
                }
                type == xojovariant.typedouble -> {
                    get = com.privora.android.invoke(7)
                }
                type == xojovariant.typeinteger -> {
                    get = com.privora.android.invoke(3)
                }
                type == xojovariant.typecurrency -> {
                    get = com.privora.android.invoke(11)
                }
                type == xojovariant.typedatetime -> {
                    get = com.privora.android.invoke(10)
                }
                type == xojovariant.typenil -> {
                    get = com.privora.android.invoke(0)
                }
                else -> {
                    get = com.privora.android.invoke(255)
                }
            }
            return get
        }

    @XojoIntrospection(OrigName = "Value", OrigType = "Variant")
    public open var value: xojovariant?
        @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
        get() {
            var get: xojovariant
            // With no cursor or zero rows, the result is a new variant built from the stored one.
            if (_cur == null || _cur!!.getCount() == 0) return xojovariant(_ColValue)
            // Picks the typed getter by cursor type. A blob comes back as the nativevalue string,
            // and a null column gives an empty xojovariant.
            get = when (_cur!!.getType(colIndex)) {
                0 -> xojovariant()
                1 -> xojovariant(integervalue)
                2 -> xojovariant(doublevalue)
                3 -> xojovariant(stringvalue)
                4 -> xojovariant(nativevalue)
                else -> xojovariant()
            }
            return get
        }
        set(value) {
            // Unlike the typed setters, which use remAssign, this replaces _ColValue with a new
            // variant. The picture setter relies on it.
            _ColValue = xojovariant(value)
        }

    @XojoIntrospection(OrigName = "PictureValue", OrigType = "Picture")
    public open val picturevalue: picture?
        @Throws(nilobjectexception::class, unsupportedoperationexception::class)
        get() {
            // Decodes the picture from the same bytes nativevalue returns, so a text column is
            // passed as its string.
            return picture.fromdata(nativevalue)
        }

    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    public open fun picturevalue(): picture? = picturevalue

    @XojoIntrospection(OrigName = "PictureValue")
    @Throws(nilobjectexception::class, unsupportedoperationexception::class, IOException::class)
    public open fun picturevalue(format: picture.formats, quality: xojonumber = picture.qualitydefault, value: picture?): Unit {
        // A null picture throws before any encoding happens.
        if (value == null) {
            throw nilobjectexception()
        }
        var data = value.todata(format, quality)
        // Stores the encoded data through the value setter, which replaces the stored variant.
        this.value = xojovariant(data)
    }

    @Throws(nilobjectexception::class, unsupportedoperationexception::class, IOException::class)
    public open fun picturevalue(format: picture.formats, value: picture?): Unit {
        // Same as the three-argument form, using picture.qualitydefault.
        return picturevalue(format, picture.qualitydefault, value)
    }

    companion object {
        @JvmStatic
        public fun _DebugInit(): Unit {
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        public operator fun invoke(tocast: Any?): databasecolumn {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                var get: databasecolumn
                if (tocast is xojovariant) {
                    get = tocast.variantvalue as databasecolumn
                }
                else {
                    if (tocast is databasecolumn) {
                        get = tocast
                    }
                    else {
                        throw illegalcastexception()
                    }
                }
                return get
            }
            catch (ex: NullPointerException) {
                throw nilobjectexception()
            }
            catch (ex: ClassCastException) {
                throw illegalcastexception()
            }
        }
    }
}
