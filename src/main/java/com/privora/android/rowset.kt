/*
 * Wraps a SQLite cursor and the sqlitedatabase it came from, so query rows can be navigated, read
 * by column and edited. Navigation methods move the cursor, and column reads come from its current
 * row through databasecolumn. Editing needs a fixed order: editrow takes the rowid from column 0
 * and snapshots the row into a databaserow, column then reads through that snapshot, and saverow
 * or removerow writes to the database's table by that rowid. saverow clears the edit state, so
 * each save needs a fresh editrow call.
 */
package com.privora.android

import android.content.ContentValues
import org.sqlite.database.sqlite.SQLiteCursor
import org.sqlite.database.sqlite.SQLiteDatabase

open class rowset
: Iterable<xojovariant> {
    // Set only by the two-argument constructor; after the no-argument constructor, any member
    // touching them throws UninitializedPropertyAccessException.
    private lateinit var _db: sqlitedatabase
    private lateinit var _cur: SQLiteCursor

    constructor()


    constructor(d: sqlitedatabase, c: SQLiteCursor) : this() {
        _db = d;
        _cur = c;
    }

    fun _GetCursor(): SQLiteCursor {
        return _cur
    }

    fun DebugColumnCount(): Int {
        return _cur.columnCount
    }

    // Returns an empty databasecolumn instead of throwing when the index is outside
    // 0..lastcolumnindex.
    fun DebugDatabaseColumnAt(index: Int): databasecolumn {
        try {
            return columnat(xojonumber(index, _integertype))
        }
        catch (ex: outofboundsexception) {
            return databasecolumn()
        }
    }

    @XojoIntrospection(OrigName = "AfterLastRow", OrigType = "Boolean", CanWrite = false)
    open val afterlastrow get() = _cur.isAfterLast


    @XojoIntrospection(OrigName = "BeforeFirstRow", OrigType = "Boolean", CanWrite = false)
    open val beforefirstrow get() = _cur.isBeforeFirst


    @XojoIntrospection(OrigName = "ColumnCount", OrigType = "Integer", CanWrite = false)
    open val columncount get() = xojonumber(_cur.columnCount, _integertype)


    // Recomputed from the cursor on each read: 3 columns give 2, and no columns give -1, so
    // columnat then rejects every index.
    @XojoIntrospection(OrigName = "LastColumnIndex", OrigType = "Integer", CanWrite = false)
    open val lastcolumnindex get() = xojonumber(_cur.columnCount - 1, _integertype)


    @XojoIntrospection(OrigName = "Close")
    open fun close() {
        _cur.close()
    }


    @XojoIntrospection(OrigName = "Column", OrigType = "DatabaseColumn")
    @Throws(databaseexception::class, invalidargumentexception::class)
    open fun column(name: xojostring): databasecolumn {
        try {
            // Once the map exists the lookup ignores case, e.g. "NAME" resolves to the cursor's
            // "name"; an unknown name passes through unchanged so getColumnIndexOrThrow rejects
            // it.
            var colname: String? = name.toString()
            if (ColumnNameMapInitialized) {
                colname = ColumnNameMap[name.lowercase().toString()] ?: name.toString()
            }
            else {
                // Build the lowercase-to-actual column name map on first use
                val names = _cur.columnNames
                // The first call records each cursor column under its lowercase key, and only an
                // exact-case match changes colname.
                for (n in names) {
                    ColumnNameMap[n.lowercase()] = n
                    if (xojostring(n) == name) {
                        colname = n
                    }
                }
                ColumnNameMapInitialized = true
            }
            // An unknown column throws IllegalArgumentException, which the catch turns into
            // invalidargumentexception; this check runs even when an edit row answers the call.
            val index = _cur.getColumnIndexOrThrow(colname)
            // After editrow, reads go through the databaserow snapshot rather than the cursor.
            val editRow = EditRow
            if (editRow != null) {
                return editRow.column(name)
            }
            else {
                return databasecolumn(_cur, index)
            }
        }
        catch (ex: java.lang.IllegalArgumentException) {
            throw invalidargumentexception("Column $name does not exist.")
        }

    }

    // Filled once on the first column call and reused for the life of the row set.
    private var ColumnNameMapInitialized = false
    private val ColumnNameMap = mutableMapOf<String, String>()

    // RowID is -1 and EditRow null while no edit is open; editrow sets both and saverow resets
    // them.
    private var RowID = -1L
    private var EditRow: databaserow? = null


    @XojoIntrospection(OrigName = "ColumnAt", OrigType = "DatabaseColumn")
    @Throws(outofboundsexception::class)
    open fun columnat(index: xojonumber): databasecolumn {
        // Rejects negatives and anything past lastcolumnindex before the index is narrowed to Int
        // for the cursor.
        if (index < 0L || (index > lastcolumnindex)) {
            throw outofboundsexception("There is no column at index position " + index.toInt() + ".")
        }
        return databasecolumn(_cur, index.toInt())
    }


    @XojoIntrospection(OrigName = "ColumnType", OrigType = "Integer")
    @Throws(outofboundsexception::class)
    open fun columntype(index: xojonumber) = columnat(index).type


    companion object {

        /**
         * Explicit cast of a variant or rowset value to rowset.
         */
        @Suppress("KDocMissingDocumentation")
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): rowset {
            // A variant whose value is not a rowset raises ClassCastException, mapped to
            // illegalcastexception, and a NullPointerException during the cast maps to
            // nilobjectexception.
            if (tocast == null) throw nilobjectexception()
            val res: rowset
            try {
                when (tocast) {
                    is xojovariant -> {
                        res = tocast.variantvalue as rowset
                    }
                    is rowset -> {
                        res = tocast
                    }
                    else -> {
                        throw illegalcastexception()
                    }
                }
            }
            catch (npe: NullPointerException) {
                throw nilobjectexception()
            }
            catch (cce: ClassCastException) {
                throw illegalcastexception()
            }

            return res
        }

        /**
         * Runtime internal method to initialize the class static members.
         */
        @kotlin.jvm.JvmStatic
        fun _DebugInit() {
        }
    }


    @XojoIntrospection(OrigName = "EditRow")
    @Throws(databaseexception::class)
    open fun editrow() {
        // A table name is needed because saverow and removerow target it by rowid.
        if (_db.Table == "") {
            throw databaseexception(com.privora.android.invoke("Could not identify table for editing."))
        }
        // Column 0 of the current row is read as the rowid, so the query must select it first; a
        // value of 0 or below aborts the edit.
        RowID = _cur.getLong(0)
        if (RowID <= 0) {
            throw databaseexception(com.privora.android.invoke("Could not get primary key/rowid for editing."))
        }
        EditRow = databaserow(_cur)
    }


    override fun iterator(): Iterator<xojovariant> {
        return _RowSetIterator(this)
    }


    @XojoIntrospection(OrigName = "MoveToFirstRow")
    open fun movetofirstrow() {
        _cur.moveToFirst()
    }


    @XojoIntrospection(OrigName = "MoveToLastRow")
    open fun movetolastrow() {
        _cur.moveToLast()
    }


    @XojoIntrospection(OrigName = "MoveToNextRow")
    open fun movetonextrow() {
        // The cursor's boolean result is dropped; callers check afterlastrow and beforefirstrow
        // for the position.
        _cur.moveToNext()
    }


    @XojoIntrospection(OrigName = "MoveToPreviousRow")
    open fun movetopreviousrow() {
        _cur.moveToPrevious()
    }


    @XojoIntrospection(OrigName = "RemoveRow")
    open fun removerow() {
        // Deletes the row whose rowid editrow recorded; the edit state is left unchanged
        // afterwards.
        if (EditRow != null) {
            // Allow method to fail silently if RemoveRow is called
            // without first calling EditRow.
            val whereClause = "rowid=?"
            val whereArgs = arrayOf(RowID.toString())
            // GetDB() returning null throws NullPointerException here.
            val db = _db.GetDB()!!
            db.delete(_db.Table, whereClause, whereArgs)
        }
    }


    @XojoIntrospection(OrigName = "RowCount", OrigType = "Integer")
    open fun rowcount(): xojonumber {
        return xojonumber(_cur.count, _integertype)
    }


    @XojoIntrospection(OrigName = "SaveRow")
    @Throws(databaseexception::class, invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    open fun saverow() {
        if (EditRow == null) {
            throw databaseexception("You must call EditRow in order to save changes.")
        }
        val whereClause = "rowid=?"
        val whereArgs = arrayOf(RowID.toString())
        val values = EditRow!!.GetContentValues()
        val db = _db.GetDB()!!
        db.update(_db.Table, values, whereClause, whereArgs)
        // With the state cleared, a second saverow without another editrow throws
        // databaseexception.
        EditRow = null
        RowID = -1
    }


}
