/*
 * Walks a rowset's cursor one row at a time and wraps each row as a databaserow inside a
 * xojovariant.
 */
package com.privora.android

class _RowSetIterator(val rs: rowset) : Iterator<xojovariant> {
    private val cur = rs._GetCursor()
    init {
        // Sits before the first row so that the first moveToNext lands on row zero.
        cur.moveToPosition(-1)
    }
    override fun hasNext(): Boolean {
        // The cursor is closed once the last row is reached.
        if (cur.isLast || cur.isAfterLast)
        {
            cur.close()
            return false
        }
        return true
    }
    override fun next(): xojovariant {
        cur.moveToNext()
        val row = databaserow(cur)
        return xojovariant(row)
    }
}
