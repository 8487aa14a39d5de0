/*
 * Iterates a set by index and converts each element to a xojovariant through set.NativeToVariant.
 */
package com.privora.android

class _SetIterator(val _storage: kotlin.collections.Set<Any?>) : Iterator<xojovariant> {
    var pos = 0
    override fun hasNext() = pos < _storage.size
    override fun next(): xojovariant {
        val variant = set.NativeToVariant(_storage.elementAt(pos))
        pos++
        return variant
    }
}
