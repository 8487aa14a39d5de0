/*
 * Closes the database passed to the SQLite corruption callback, and does nothing when the database
 * is null.
 */
package com.privora.android

import org.sqlite.database.sqlite.SQLiteDatabase

internal class _DatabaseErrorHandler : org.sqlite.database.DatabaseErrorHandler {
    // some really bad error
    override fun onCorruption(dbObj: SQLiteDatabase?) {
        if (dbObj != null)
            dbObj.close()
    }
}
