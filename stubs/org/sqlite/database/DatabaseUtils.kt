// Stub: stands in for org.sqlite.database.DatabaseUtils of the SQLite Android bindings
// (served by no registry): one-value queries, handed on to android.database.DatabaseUtils.
package org.sqlite.database

import org.sqlite.database.sqlite.SQLiteDatabase
import org.sqlite.database.sqlite.sqlitecall

object DatabaseUtils {
    // the first column of the first row of the query, as a number
    @JvmStatic
    fun longForQuery(db: SQLiteDatabase, query: String, selectionArgs: Array<out String?>?): Long =
        sqlitecall { android.database.DatabaseUtils.longForQuery(db._android, query, selectionArgs) }

    // the first column of the first row of the query, as text
    @JvmStatic
    fun stringForQuery(db: SQLiteDatabase, query: String, selectionArgs: Array<out String?>?): String? =
        sqlitecall { android.database.DatabaseUtils.stringForQuery(db._android, query, selectionArgs) }
}
