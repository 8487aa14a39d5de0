/*
 * Holds a key/value pair of xojovariant values, and its companion invoke converts an arbitrary
 * value into a dictionaryentry by unwrapping a variant first.
 */
package com.privora.android

open class dictionaryentry
{
    constructor()
    {
    }
    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): dictionaryentry
        {
            try {
                // Null input throws nilobjectexception. An xojovariant is unwrapped by casting its
                // variantvalue, so a variant holding another type raises ClassCastException, which
                // the catch below rethrows as illegalcastexception.
                val entry = when (tocast) {
                    null -> throw nilobjectexception()
                    is xojovariant -> tocast.variantvalue as dictionaryentry
                    is dictionaryentry -> tocast
                    else -> throw illegalcastexception()
                }
                return entry
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic public fun _DebugInit()
        {
        }

    }

    @XojoIntrospection(CanWrite = false, OrigName = "Key", OrigType = "Variant")
    var key: xojovariant? = null
    get() = field

    @XojoIntrospection(CanWrite = false, OrigName = "Value", OrigType = "Variant")
    var value: xojovariant? = null
    get() = field
}
