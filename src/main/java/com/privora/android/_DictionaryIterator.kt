/*
 * Reads the key list once at construction and walks it by index, filling one key/value entry per
 * step. A null key list gives no items, and next on it throws nilobjectexception.
 */
package com.privora.android

// Iterates a dictionary's entries, each wrapped in a variant.
internal class _DictionaryIterator(val d: dictionary) : Iterator<xojovariant> {
    val keys = d.keys()
    var pos = 0
    override fun hasNext(): Boolean {
        return if (null == keys) false else pos < keys.size
    }

    override fun next(): xojovariant {
        try {
            if (null == keys) throw nilobjectexception()
            val key = keys.get(pos)
            val entry = dictionaryentry()
            entry.key = key
            entry.value = d.value(key)
            pos += 1
            return xojovariant(entry)
        } finally {
        }
    }

}
