// Stub: stands in for org.sqlite.database.sqlite.SQLiteCursor of the SQLite Android bindings
// (served by no registry): the rows of a query, handed on to the cursor of android.database.sqlite.
package org.sqlite.database.sqlite

import android.database.Cursor
import android.database.CursorWrapper

/**
 * Only moveToNext rethrows here; other moves throw android's SQLiteException, unlike the bindings.
 */
class SQLiteCursor internal constructor(cursor: Cursor) : CursorWrapper(cursor) {
    // the first step runs the query, so its errors show here
    override fun moveToNext(): Boolean = sqlitecall { super.moveToNext() }
}
