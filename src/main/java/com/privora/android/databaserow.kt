/*
 * Represents one database row, either read through an SQLite cursor or built up without one.
 * Looked-up columns are cached in ColumnMap under lowercase names. With a cursor, a name is
 * resolved through a lowercase-to-original name map that is filled on the first uncached lookup.
 * GetContentValues converts the cached columns by variant type into one ContentValues, which can
 * then be passed to insert or update calls.
 */
package com.privora.android

import android.content.ContentValues
import org.sqlite.database.sqlite.SQLiteCursor
import kotlin.jvm.JvmStatic

open class databaserow() : Iterable<xojovariant> {
    @XojoIntrospection(OrigName = "Column", OrigType = "DatabaseColumn")
    @Throws(databaseexception::class)
    open fun column(name: xojostring): databasecolumn {
        // The cache key is lowercased, so "Name" and "NAME" share one entry.
        var retval: databasecolumn? = ColumnMap.get(name.lowercase().toString())

        if( retval == null) {
            var mycur: SQLiteCursor? = _cur
            if (mycur == null) {
                retval = databasecolumn(name)
            } else {
                try {
                    var colIdx: Int = -1
                    var colname: String? = name.toString()
                    if (ColumnNameMapInitialized) {
                        // Falls back to the name as given when the lowercase key is missing,
                        // leaving getColumnIndexOrThrow to reject it.
                        colname = ColumnNameMap.get(name.lowercase().toString()) ?: name.toString()
                    } else {
                        // build the ColumnNameMap and search for the column at the same time
                        val names: Array<String?>? = mycur.columnNames
                        val limit: Int = names!!.size;
                        // The loop does not stop at a match, so the name map holds every cursor
                        // column before the flag is set.
                        for (i in 0..<limit) {
                            val originalName: String? = names[i];
                            val lowerName: String = originalName!!.lowercase()
                            ColumnNameMap.put(lowerName, originalName)
                            if (xojostring(originalName) == name)
                                colname = originalName
                        }
                        ColumnNameMapInitialized = true
                    }
                    colIdx = mycur.getColumnIndexOrThrow(colname)
                    retval = databasecolumn(mycur, colIdx)
                } catch (e: IllegalArgumentException) {
                    throw databaseexception(e.message)
                }
            }
        }

        ColumnMap.put(name.lowercase().toString(), retval)
        return retval
    }

    @XojoIntrospection(OrigName = "Column")
    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    open fun column(name: xojostring, value: xojovariant?) {
        // Writes straight into Values and does not touch ColumnMap, so a value set here is not
        // counted by columncount.
        AddVariantToContent(name, value!!)
    }

    @XojoIntrospection(OrigName = "ColumnAt", OrigType = "DatabaseColumn")
    open fun columnat(index: xojonumber): databasecolumn? {
        var retval: databasecolumn
        var colname: String
        var mycur: SQLiteCursor? = _cur
        if( mycur == null) {
            try {
                // Without a cursor, the index follows the insertion order of ColumnMap; after
                // looking up "a" then "b", index 1 gives "b". An index past the end becomes
                // outofboundsexception.
                colname = ColumnMap.keys.elementAt(index.toInt())
                retval = ColumnMap.get(colname)!!
            } catch (e1: java.lang.IndexOutOfBoundsException) {
                throw outofboundsexception()
            }
        } else {
            // With a cursor, the cursor alone decides which indexes are valid.
            colname = mycur.getColumnName(index.toInt())
            retval = databasecolumn(mycur, index.toInt())
        }

        ColumnMap.put(colname.lowercase(), retval)
        return retval
    }

    @XojoIntrospection(OrigName = "ColumnCount", OrigType = "Integer")
    open fun columncount(): xojonumber {
        var mycur: SQLiteCursor? = _cur
        if( mycur == null) {
            return xojonumber(ColumnMap.size, _integertype)
        } else {
            return xojonumber(mycur.getColumnCount(), _integertype)
        }
    }

    open fun lastcolumnindex(): xojonumber {
        // For example, 3 columns give 2, and an empty standalone row gives -1.
        return columncount() - 1
    }

    override fun iterator(): Iterator<xojovariant> = _DatabaseRowIterator(this);

    private val ColumnMap = mutableMapOf<String, databasecolumn>()
    private val Values = ContentValues()

    constructor(c: SQLiteCursor) : this() {
        _cur = c
    }

    /**
     * Set once, after the first uncached cursor lookup has filled ColumnNameMap; later lookups
     * read the map.
     */
    private var ColumnNameMapInitialized: Boolean = false
    private val ColumnNameMap = mutableMapOf<String, String>()

    fun DebugColumnCount(): Int{
        return columncount().toInt()
    }

    fun DebugColumnNameAt(index: Int): String {
        val temp = columnat(xojonumber(index, _integertype))!!
        return temp.name.toString()
    }

    fun DebugColumnValueAt(index: Int): String {
        val temp = columnat(xojonumber(index, _integertype))!!
        return temp.stringvalue.toString()
    }


    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    private fun AddVariantToContent(k: xojostring, v: xojovariant) {
        // Only strings, booleans, numbers and datetimes are written; other types are skipped.
        // Putting a key that already exists overwrites its earlier value.
        val value: Any? = v.variantvalue;
        val keyname: String = k.toString();
        if (value is xojostring) {
            Values.put(keyname,  v.stringvalue().toString())
        } else if (value is Boolean) {
            Values.put(keyname,  v.booleanvalue())
        } else if (value is xojonumber) {
            // Integer-typed numbers are stored as Long; every other number type is stored as
            // Double.
            if (value.numType == _integertype) {
                Values.put(keyname,  v.integervalue().toLong())
            } else {
                Values.put(keyname,  v.doublevalue().toDouble());
            }
        } else if (value is datetime) {
            // Datetimes are stored as text in their SQL form.
            Values.put(keyname,  value.sqldatetime.toString())
        }
    }

    @Throws(invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    fun GetContentValues(): ContentValues {
        // Returns the same Values instance on every call, so it still holds entries set earlier
        // through column(name, value).
        for (entry in ColumnMap) {
            val key: String = entry.key
            val value: databasecolumn = entry.value
            AddVariantToContent(xojostring(key), value._GetColValue())
        }
        return Values
    }

    /**
     * Null marks a standalone row, which is served only from ColumnMap.
     */
    private var _cur: SQLiteCursor? = null

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): databaserow {
            if(tocast == null){
                throw nilobjectexception()
            }else{
                try {
                    if(tocast is xojovariant){
                        return tocast.variantvalue as databaserow;
                    }else if (tocast is databaserow){
                        return tocast;
                    }else{
                        throw illegalcastexception()
                    }
                }catch(_: NullPointerException){
                    throw nilobjectexception()
                }catch(_: ClassCastException){
                    throw illegalcastexception()
                }
            }
        }
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
