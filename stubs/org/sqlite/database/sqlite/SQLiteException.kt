// Stub: stands in for org.sqlite.database.sqlite.SQLiteException of the SQLite Android bindings
// (sqlite.org's own build of android.database.sqlite, served by no registry). The stub classes of
// org.sqlite.database hand each call on to android.database.sqlite and turn its SQLiteException into this one.
package org.sqlite.database.sqlite

/**
 * This extends RuntimeException directly, unlike the bindings' android.database.SQLException
 * parent.
 */
open class SQLiteException(message: String?, cause: Throwable?) : RuntimeException(message, cause)

// Runs a call into android.database.sqlite, rethrowing its SQLiteException as the bindings' one
internal inline fun <T> sqlitecall(block: () -> T): T {
    try {
        return block()
    } catch (e: android.database.sqlite.SQLiteException) {
        throw SQLiteException(e.message, e)
    }
}
