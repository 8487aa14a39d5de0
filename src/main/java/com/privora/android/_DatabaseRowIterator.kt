/*
 * Walks a row's columns from index 0 through lastcolumnindex, returning each column wrapped in a
 * variant.
 */
package com.privora.android

internal class _DatabaseRowIterator(val row: databaserow) : Iterator<xojovariant> {
    private var pos = 0.invoke()
    override fun hasNext(): Boolean {
        return pos <= row.lastcolumnindex()
    }

    override fun next(): xojovariant {
        val column = row.columnat(pos)
        pos += 1
        return xojovariant(column)
    }
}
