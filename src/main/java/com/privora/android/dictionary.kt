/*
 * Implements a key-value dictionary that turns variant keys into plain JVM values, so that equal
 * keys reach the same map entry. A write converts the key through VariantToKey, stores the value
 * in map and, for string keys, records the spelling as written in keyMap. Reading keys back goes
 * through KeyToVariant, which restores that spelling and rewraps numbers as xojonumber.
 * _casesensitive is read at every string key conversion, so it must be set before string keys are
 * added. haskey, lookup, value and remove throw nilobjectexception for a nil key.
 */
package com.privora.android

import java.math.BigDecimal

open class dictionary
    : Iterable<xojovariant>
{
    // Changing this after inserting string keys leaves them stored lowercased, so a later
    // case-sensitive lookup of "Abc" will not find the entry.
    var _casesensitive : Boolean = false
    // Holds the normalized keys: Long, Double or BigDecimal for numbers, String for strings and
    // the raw variant value otherwise. mutableMapOf and toMutableMap build a LinkedHashMap, and
    // key(index) relies on its insertion order.
    var map : MutableMap<Any,Any?> = mutableMapOf<Any,Any?>()
        private set
    // Maps a normalized string key to the spelling last written. For example, with
    // case-insensitive keys, value("ABC", x) stores "abc" -> "ABC".
    private var keyMap : MutableMap<String,String> = mutableMapOf<String,String>()
    
    @XojoIntrospection(OrigName="BinCount", OrigType="Integer")
    open var bincount : xojonumber = com.privora.android.invoke(0)
    
    constructor()
    {
    }
    @Throws(nilobjectexception::class)
    constructor(vararg items: pair?) : this()
    {
        // Hands off to the member function named constructor, which inserts each non-null pair
        // through value(left, right).
        this.constructor(*items)
    }

    constructor(m: MutableMap<Any,Any?>) : this() {
        // Copies the map, so later edits here do not reach the caller's map.
        map = m.toMutableMap();
    }

    constructor(m: MutableMap<Any,Any?>, km: MutableMap<String,String>) : this() {
        map = m.toMutableMap();
        keyMap = km.toMutableMap();
    }

    @Throws(nilobjectexception::class)
    open fun constructor(vararg items: pair?)
    {
        for (item in items)
        {
            // Null pairs are skipped without error, and a later pair with an equal key overwrites
            // an earlier one.
            if (item === null) { continue }
            value(item.left, item.right)
        }
    }

    open fun constructor()
    {
    }

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): dictionary
        {
            try {
                val dict = when (tocast) {
                    null -> throw nilobjectexception()
                    is xojovariant -> tocast.variantvalue as dictionary
                    is xojoobject -> tocast.objectvalue as dictionary
                    is dictionary -> tocast
                    else -> throw illegalcastexception()
                }
                return dict
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        fun fromvariant(value: xojovariant): dictionary?
        {
            // Unlike invoke, a nil variant yields null here instead of an exception.
            return when (val variantValue = value.variantvalue)
            {
                null -> null
                is dictionary -> variantValue
                else -> {
                    throw illegalcastexception(com.privora.android.invoke(value.classname() + " cannot be cast to Dictionary."))
                }
            }
        }
        
        @JvmStatic public fun _DebugInit()
        {
        }
        
    }
    @XojoIntrospection(OrigName="Clone")
    open fun clone_2() : dictionary {
        // Both maps are copied shallowly: entries added to or removed from the clone do not affect
        // this dictionary, but the stored value objects are shared.
        return dictionary( map.toMutableMap(), keyMap.toMutableMap() )
    }

    @XojoIntrospection(OrigName="HasKey", OrigType="Boolean")
    @Throws(nilobjectexception::class)
    open fun haskey(key : xojovariant?) : Boolean {
        if (key === null) { throw nilobjectexception() }
        if (com.privora.android.invoke(key!!.isnull)) { throw nilobjectexception() } // Xojo throws a nil value exception when checking using a Nil key.
        // The key is normalized the same way as on insert, so in case-insensitive mode "ABC"
        // matches a stored "abc".
        val k = VariantToKey(key)
        return map.containsKey( k )
    }
    
    override fun iterator(): Iterator<xojovariant> {
        return _DictionaryIterator(this)
    }
    
    @XojoIntrospection(OrigName="Key", OrigType="Variant")
    @Throws(outofboundsexception::class)
    open fun key(index : xojonumber) : xojovariant {
        // This implements a Variant return because the key can be any supported data type.
        try {
            // elementAt walks the key set from the start, so this costs time linear in index. A
            // negative or too-large index raises IndexOutOfBoundsException, which becomes
            // outofboundsexception.
            val k = map.keys.elementAt( index.toInt() )
            return KeyToVariant( k )
        } catch (e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }
    
    @XojoIntrospection(OrigName="Keys", OrigType="Variant()")
    open fun keys() : xojoarray<xojovariant> {
        val result = xojoarray<xojovariant>()
        for (k in map.keys) result.add(KeyToVariant(k))
        return result
    }
    
    @XojoIntrospection(OrigName="Lookup", OrigType="Variant")
    @Throws(nilobjectexception::class)
    open fun lookup(key : xojovariant?, defaultValue : xojovariant?) : xojovariant {
        if (key === null) { throw nilobjectexception() }
        if (com.privora.android.invoke(key!!.isnull)) { throw nilobjectexception() } // Xojo throws a nil value exception when checking using a Nil key.
        val k = VariantToKey(key)
        if (map.containsKey( k ))
        {
            return xojovariant(map.getValue( k ))
        }
        // A missing key returns defaultValue as given, without storing it.
        return defaultValue!!
    }
    
    @XojoIntrospection(OrigName="Remove")
    @Throws(nilobjectexception::class)
    open fun remove(key : xojovariant) {
        if (com.privora.android.invoke(key.isnull)) { throw nilobjectexception() } // Xojo throws a nil value exception when checking using a Nil key.
        val k = VariantToKey(key)
        map.remove( k )
        keyMap.remove( k )
    }

    @XojoIntrospection(OrigName="RemoveAll")
    open fun removeall() {
        map.clear()
        keyMap.clear()
    }
    
    @XojoIntrospection(OrigName="Value", OrigType="Variant")
    @Throws(keynotfoundexception::class, nilobjectexception::class)
    open fun value(key : xojovariant?) : xojovariant {
        if (key === null) { throw nilobjectexception() }
        if (com.privora.android.invoke(key!!.isnull)) { throw nilobjectexception() } // Xojo throws a nil value exception when checking using a Nil key.
        try {
            val k = VariantToKey(key)
            // getValue throws NoSuchElementException for an absent key, which is mapped to
            // keynotfoundexception. A stored null comes back wrapped in a variant.
            val item = map.getValue( k )
            return xojovariant(item)
        } catch (e: NoSuchElementException) {
            throw keynotfoundexception()
        }
    }
    
    @XojoIntrospection(OrigName="Value")
    @Throws(nilobjectexception::class)
    open fun value(key : xojovariant?, value : xojovariant?) {
        if (key === null) { throw nilobjectexception() }
        if (com.privora.android.invoke(key!!.isnull)) { throw nilobjectexception() } // Xojo throws a nil value exception when checking using a Nil key.
        val k = VariantToKey(key)
        // Overwriting an existing key keeps the entry's original place in insertion order.
        map[k] = value
        // Records the latest spelling, so writing "ABC" and then "abc" makes keys() report "abc".
        SaveCaseInsensitiveKey( key )
    }
    
    @XojoIntrospection(OrigName="Values", OrigType="Variant()")
    open fun values() : xojoarray<xojovariant> {
        
        val result = xojoarray<xojovariant>()
        for (v in map.values) result.add(xojovariant(v))
        return result
        
    }
    
    @XojoIntrospection(CanWrite = false, OrigName = "KeyCount", OrigType="Integer")
    open val keycount : xojonumber
        get() = xojonumber( map.size, _integertype )

    private fun VariantToKey(key : xojovariant?) : Any
    {
        // Numbers are stored as plain numeric values and strings as plain strings (lowercased unless case sensitive),
        // so that equal keys resolve to the same map entry.
        var k = key!!.variantvalue
        when (k)
        {
            is xojonumber -> {
                // For example, integer 5 becomes Long 5 and double 5.0 becomes Double 5.0, and
                // these are distinct map keys.
                when (k.numType )
                {
                    xojonumber.numtypes.integer -> k = k.toLong()
                    xojonumber.numtypes.double -> k = k.toDouble()
                    xojonumber.numtypes.currency -> k = k.toBigNum()
                    else -> k = ""
                }
            }
            is xojostring -> {
                if (_casesensitive == true)
                {
                    k = k.toString()
                } else
                {
                    // In case-insensitive mode only the lowercased form is stored as the key; the
                    // original spelling goes to keyMap.
                    k = k.lowercase().toString()
                }
            }
        }
        return k!!
    }

    private fun KeyToVariant(key : Any) : xojovariant {

        // If the key is a string, pull the original case sensitive string out of a map that tracks them.
        if ( key is String )
        {
            // Returns the spelling that SaveCaseInsensitiveKey recorded for this normalized key.
            val s = keyMap[key]
            return xojovariant( xojostring( s ) )
        } else if ( key is Int )
        {
            return xojovariant( xojonumber( key, _integertype ) )
        } else if ( key is Long )
        {
            return xojovariant( xojonumber( key, _integertype ) )
        } else if ( key is Double )
        {
            return xojovariant( xojonumber( key, _doubletype ) )
        } else if ( key is BigDecimal )
        {
            return xojovariant( xojonumber(key) )
        }

        // Keys that are not strings or numbers, such as objects, are wrapped back unchanged.
        return xojovariant( key )
    }
    
    private fun SaveCaseInsensitiveKey( key : xojovariant )
    {
        val keyValue = key.variantvalue
        if (keyValue is xojostring) {
            var k : String
            // The key is normalized exactly as in VariantToKey, so keyMap and map share the same
            // string keys.
            if (_casesensitive == true)
            {
                k = keyValue.toString()
            } else {
                k = keyValue.lowercase().toString()
            }
            val s = keyValue.toString()
            keyMap[k] = s
        }
    }

}

/**
 * Only sets the flag; existing keys are not renormalized.
 */
fun dictionary.set_casesensitive(value: Boolean) { _casesensitive = value }
