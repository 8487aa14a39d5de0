// Stub: stands in for org.sqlite.database.DatabaseErrorHandler of the SQLite Android bindings
// (served by no registry): told when SQLite finds a database corrupt. SQLiteDatabase hands it on to
// android.database.DatabaseErrorHandler.
package org.sqlite.database

import org.sqlite.database.sqlite.SQLiteDatabase

interface DatabaseErrorHandler {
    fun onCorruption(dbObj: SQLiteDatabase?)
}
