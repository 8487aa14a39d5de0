// Stub: stands in for org.sqlite.database.sqlite.SQLiteDatabase of the SQLite Android bindings
// (sqlite.org's own build of android.database.sqlite, served by no registry). Each call is handed on to
// the android.database.sqlite.SQLiteDatabase it opens; its errors come out as this package's SQLiteException.
package org.sqlite.database.sqlite

import android.content.ContentValues
import org.sqlite.database.DatabaseErrorHandler

class SQLiteDatabase private constructor() {
    internal lateinit var _android: android.database.sqlite.SQLiteDatabase

    // tells the caller's handler about a corrupt database, naming this wrapper
    private fun handler(errorHandler: DatabaseErrorHandler?): android.database.DatabaseErrorHandler? =
        if (errorHandler == null) null else android.database.DatabaseErrorHandler { errorHandler.onCorruption(this) }

    fun insert(table: String, nullColumnHack: String?, values: ContentValues): Long =
        sqlitecall { _android.insert(table, nullColumnHack, values) }

    fun update(table: String, values: ContentValues, whereClause: String?, whereArgs: Array<out String?>?): Int =
        sqlitecall { _android.update(table, values, whereClause, whereArgs) }

    fun delete(table: String, whereClause: String?, whereArgs: Array<out String?>?): Int =
        sqlitecall { _android.delete(table, whereClause, whereArgs) }

    fun execSQL(sql: String) = sqlitecall { _android.execSQL(sql) }

    fun execSQL(sql: String, bindArgs: Array<out Any?>) = sqlitecall { _android.execSQL(sql, bindArgs) }

    fun rawQuery(sql: String, selectionArgs: Array<out String?>?): SQLiteCursor =
        SQLiteCursor(sqlitecall { _android.rawQuery(sql, selectionArgs) })

    fun beginTransaction() = sqlitecall { _android.beginTransaction() }

    fun setTransactionSuccessful() = sqlitecall { _android.setTransactionSuccessful() }

    fun endTransaction() = sqlitecall { _android.endTransaction() }

    fun isOpen(): Boolean = _android.isOpen

    fun close() = sqlitecall { _android.close() }

    fun isWriteAheadLoggingEnabled(): Boolean = _android.isWriteAheadLoggingEnabled

    fun enableWriteAheadLogging(): Boolean = sqlitecall { _android.enableWriteAheadLogging() }

    fun disableWriteAheadLogging() = sqlitecall { _android.disableWriteAheadLogging() }

    companion object {
        const val OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY
        const val ENABLE_WRITE_AHEAD_LOGGING = android.database.sqlite.SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING

        // opens an existing database file (flags: OPEN_READONLY, ENABLE_WRITE_AHEAD_LOGGING; 0 is read/write)
        @JvmStatic
        fun openDatabase(path: String, factory: android.database.sqlite.SQLiteDatabase.CursorFactory?, flags: Int,
                         errorHandler: DatabaseErrorHandler?): SQLiteDatabase =
            SQLiteDatabase().apply {
                _android = sqlitecall { android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags, handler(errorHandler)) }
            }

        // opens the database file, making it when it is missing
        @JvmStatic
        fun openOrCreateDatabase(path: String, factory: android.database.sqlite.SQLiteDatabase.CursorFactory?,
                                 errorHandler: DatabaseErrorHandler?): SQLiteDatabase =
            SQLiteDatabase().apply {
                _android = sqlitecall { android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory, handler(errorHandler)) }
            }

        // a database in memory, gone when closed
        @JvmStatic
        fun create(factory: android.database.sqlite.SQLiteDatabase.CursorFactory?): SQLiteDatabase =
            SQLiteDatabase().apply { _android = sqlitecall { android.database.sqlite.SQLiteDatabase.create(factory) } }
    }
}
