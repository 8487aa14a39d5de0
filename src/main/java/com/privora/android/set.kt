/*
 * Implements an unordered collection of distinct values whose members arrive and leave as variants
 * but are stored as plain Kotlin values. Values pass through VariantToNative when added or looked
 * up and through NativeToVariant when handed back, so equal integers or strings held in different
 * wrappers count as one member. Union, intersection, complement and differences build a fresh
 * result and leave both operands unchanged, while add, remove, pop and removeall change this
 * instance. Companion factories fill a new set from arrays or dictionary keys through add.
 */
package com.privora.android

import java.math.BigDecimal

open class set: Iterable<xojovariant> {
	/**
	 * Holds converted native values, not variants; mutableSetOf keeps insertion order, which pop
	 * and iteration follow.
	 */
	private var _storage: MutableSet<Any> = mutableSetOf()
    open fun constructor() {
    }

    constructor(){
    }

    @XojoIntrospection(OrigName="Constructor")
    constructor(otherSet: set?): this() {
        if(otherSet!=null){
            // toMutableSet makes a separate copy, so later changes to either set do not show in
            // the other; a null otherSet leaves this set empty.
            this._storage = otherSet._storage.toMutableSet()
        }
    }

    @XojoIntrospection(CanWrite=false, OrigName="Count", OrigType="Integer")
    open val count: xojonumber
        get() {
            return xojonumber(_storage.size, _integertype)
        }

    /**
     * Each item is converted before insertion, so adding the integer 5 twice leaves the count at
     * 1.
     */
    open fun add(vararg moreItems: xojovariant?) {
        for(item in moreItems){
            val nativeItem = VariantToNative(item)
            this._storage.add(nativeItem)
        }
    }

    /**
     * Returns members of this set absent from otherSet: for {1,2,3} and {2,4} the copy starts with
     * all three and only 2 is removed, giving {1,3}. A null or item-equal otherSet, or an empty
     * receiver, gives an empty set.
     */
    @XojoIntrospection(OrigName="Complement", OrigType="Set")
    open fun complement(otherSet:set?): set {
        // empty
        if(otherSet == null || otherSet._storage == this._storage || count == xojonumber(0)){
            return set()
        }
        // return this
        if(otherSet.count == xojonumber(0)) {
            return set(this)
        }
        // return anything not in otherSet
        val r = set(this)
        for(item in otherSet._storage) {
            if(this._storage.contains(item)){
                r._storage.remove(item)
            }
        }
        return r
    }

    /**
     * Builds the symmetric difference in two passes, this set's items missing from otherSet and
     * then the reverse, so {1,2} and {2,3} give {1,3}.
     */
    @XojoIntrospection(OrigName="Differences", OrigType="Set")
    open fun differences(otherSet:set?): set {
        if(otherSet == null){throw nilobjectexception()}
        // This == goes through the overridden equals, so any set with the same members returns an
        // empty result, not only this instance.
        if(otherSet == this) { return set() }
        val r = set()
        val otherItems = otherSet!!._storage
        for(item in this._storage){
            if(!otherItems.contains(item)){
                r._storage.add(item)
            }
        }
        for(item in otherItems){
            if(!this._storage.contains(item)){
                r._storage.add(item)
            }
        }
        return r
    }

    @XojoIntrospection(OrigName="HasMember", OrigType="Boolean")
    open fun hasmember(item: xojovariant?):Boolean {
        val nativeItem = VariantToNative(item)
        return this._storage.contains(nativeItem)
    }

    @XojoIntrospection(OrigName="Intersection", OrigType="Set")
    open fun intersection(otherSet: set?): set {
        if(otherSet == null){throw nilobjectexception()}
        if(otherSet!!._storage == this._storage){ return set(this) }
        // make a ref so our algorithm can run on the smaller set
        val smaller: MutableSet<Any>
        val larger: MutableSet<Any>
        // Scanning the smaller side bounds the lookups by its size: with counts 3 and 1000 only
        // three lookups run. On equal counts the receiver is scanned.
        if(otherSet.count < this.count) {
            smaller = otherSet._storage
            larger = this._storage
        } else {
            smaller = this._storage
            larger = otherSet._storage
        }

        val r = set()
        for(item in smaller) {
            if(larger.contains(item)){
                r._storage.add(item)
            }
        }
        return r
    }

    @XojoIntrospection(OrigName="Intersects", OrigType="Boolean")
    open fun intersects(other: set?): Boolean {
        // A null argument gives false here instead of throwing.
        if(other == null) { return false }
        for(item in other._storage) {
            if(this._storage.contains(item)){
                return true
            }
        }
        return false
    }

    @XojoIntrospection(OrigName="IsSubsetOf", OrigType="Boolean")
    open fun issubsetof(otherSet: set?): Boolean {
        if(otherSet == null){throw nilobjectexception()}
        // A larger receiver, say 4 items against 3, cannot fit inside otherSet, so the item scan
        // is skipped.
        if(otherSet!!.count < this.count){
            // no way otherSet could have all our items
            return false
        }
        val otherItems = otherSet._storage
        for(item in this._storage){
            if(!otherItems.contains(item)){
                return false
            }
        }
        return true
    }

    override fun iterator(): Iterator<xojovariant> {
        return _SetIterator(_storage)
    }

    @XojoIntrospection(OrigName="Operator_Add", OrigType="Set")
    operator fun plus(otherSet: set?): set {
        return union(otherSet)
    }

    /**
     * Orders by size first: counts 5 and 3 give 5 - 3 = 2. With equal counts it returns 1 once
     * otherSet holds an item missing here, else 0; a null otherSet gives -1.
     */
    @XojoIntrospection(OrigName="Operator_Compare", OrigType="Integer")
    fun compareTo(otherSet: set?): Int {
        if(otherSet == null) { return -1 }
        if(otherSet == this) { return 0 }
        // counts differ: order by count, otherwise we have to check items
        if(otherSet.count != count) {
            return (count - otherSet.count).toInt()
        }
        for(item in otherSet._storage){
            if(!this._storage.contains(item)){
                return 1
            }
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if(other == null ) { return false }
        val otherset = other as set
        if(otherset._storage == this._storage){
            return true
        }
        // Checking counts first means the item scan runs only for sets of equal size.
        if(otherset.count != this.count) {
            return false
        }
        for(item in otherset._storage) {
            if(!this._storage.contains(item)){
                return false
            }
        }
        return true
    }

    @XojoIntrospection(OrigName="Operator_Subtract", OrigType="Set")
    operator fun minus(otherSet: set?): set {
        return complement(otherSet)
    }

    /**
     * Takes the last entry in insertion order, so after adding 1, 2 and 3 the first pop returns 3;
     * the variant is converted back to find the stored entry.
     */
    @XojoIntrospection(OrigName="Pop", OrigType="Variant")
    fun pop(): xojovariant {
        if(_storage.size == 0) {outofboundsexception()}
        val item = NativeToVariant(_storage.last())
        // remove returns false on a failed remove, but we just got this.. how can it fail?
        this._storage.remove(VariantToNative(item))
        return item
    }

    @XojoIntrospection(OrigName="Remove", OrigType="Variant")
    open fun remove(item: xojovariant?) {
        // The lookup uses the same conversion as add; a failed remove becomes
        // keynotfoundexception.
        if(!this._storage.remove(VariantToNative(item))) {
            throw keynotfoundexception()
        }
    }

    @XojoIntrospection(OrigName="RemoveAll")
    open fun removeall() {
        this._storage.clear()
    }

    @XojoIntrospection(OrigName="ToArray", OrigType="Variant()")
    open fun toarray(): xojoarray<xojovariant> {
        val r = xojoarrayListOf(xojovariant(0))
        for(item in this._storage) {
            r.add(NativeToVariant(item))
        }
        return r
    }

    @XojoIntrospection(OrigName="ToDictionary", OrigType="Dictionary")
    open fun todictionary(): dictionary {
        val d = dictionary()
        // Case-sensitive keys keep string members that differ only in case as separate entries, as
        // they are in the set.
        d._casesensitive = true
        for(item in this._storage){
            // Members become keys with null values.
            d.value(NativeToVariant(item), xojovariant(null))
        }
        return d

    }

    @XojoIntrospection(OrigName="Union", OrigType="Set")
    open fun union(otherSet: set?): set {
        if(otherSet == null) {throw nilobjectexception()}
        val r = set(this)
        for(item in otherSet!!._storage) {
            // Items are copied as stored native values, so no reconversion is needed.
            r._storage.add(item)
        }
        return r
    }

	companion object {
		@JvmStatic fun _DebugInit() {
		}

        /**
         * Unwraps the variant and normalizes numbers by their numeric type, integers to Long,
         * doubles to Double and currency through toBigNum, so equality and hashing follow the
         * value rather than the wrapper. A null item fails at the !!.
         */
        fun VariantToNative(item: xojovariant?): Any {
            var nativeItem = item!!.variantvalue
            when(nativeItem) {
                is xojonumber -> {
                    nativeItem = when (nativeItem.numType) {
                        xojonumber.numtypes.integer -> nativeItem.toLong()
                        xojonumber.numtypes.double -> nativeItem.toDouble()
                        xojonumber.numtypes.currency -> nativeItem.toBigNum()
                        else -> ""
                    }
                }
                is xojostring -> {
                    // convert all string types to a kotlin string.
                    nativeItem = nativeItem.toString()
                }
            }
            return nativeItem!!
        }

        /**
         * Reverses the normalization: Int and Long both return as integer-typed numbers, Double as
         * a double-typed number, BigDecimal as a number built from it; other values are wrapped
         * unchanged.
         */
        fun NativeToVariant(native: Any?): xojovariant {
            when(native) {
                is String -> {
                    return xojovariant(xojostring(native))
                }
                is Int -> {
                    return xojovariant(xojonumber(native, _integertype))
                }
                is Long -> {
                    return xojovariant(xojonumber(native, _integertype))
                }
                is Double -> {
                    return xojovariant(xojonumber(native, _doubletype))
                }
                is BigDecimal -> {
                    return xojovariant(xojonumber(native))
                }
                else -> {
                    return xojovariant(native)
                }
            }
        }

        @XojoIntrospection(OrigName="FromArray", OrigType="Set")
        fun fromarray(numberArray: xojoarray<xojonumber>): set {
            val s = set()
            // convert the numbers to vars
            for(n in numberArray) {
                // Going through add converts and deduplicates, so [1, 1, 2] yields a count of 2.
                s.add(xojovariant(n))
            }
            return s
        }

        @XojoIntrospection(OrigName="FromArray", OrigType="Set")
        fun fromStringArray(stringArray: xojoarray<xojostring>): set {
            val s = set()
            // convert the strings to vars
            for(n in stringArray) {
                s.add(xojovariant(n))
            }
            return s
        }

        @XojoIntrospection(OrigName="FromArray", OrigType="Set")
        fun fromVariantArray(variantArray: xojoarray<xojovariant>): set {
            val s = set()
            // Pass through.
            for(item in variantArray) {
                s.add(item)
            }
            return s
        }

        @XojoIntrospection(OrigName="FromDictionary", OrigType="Set")
        fun fromdictionary(dict : dictionary?): set {
            val r = set()
            // A null dictionary gives an empty set; otherwise every key is added through the
            // normal conversion path.
            if(dict == null){return r}
            val keys = dict.keys()

            for(item in keys!!){
                // potential duplicate key values are covered by the way a set works
                r.add(item)
            }
            return r
        }

    }
}
