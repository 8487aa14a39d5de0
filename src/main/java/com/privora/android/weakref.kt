/*
 * Holds an object through a java.lang.ref.WeakReference, so the garbage collector may still
 * reclaim it, and wraps the live object in a variant on each read.
 */
package com.privora.android

import java.lang.ref.WeakReference

open class weakref {
    /** Auxiliar Fields */
    private lateinit var WeakRef:WeakReference<Any?>;

    /** Properties */
    @XojoIntrospection(OrigType = "Object", OrigName = "Value", CanWrite = false)
    open val value: xojovariant?
        get() = if (WeakRef.get() == null) null else xojovariant(WeakRef.get())

    /** Other methods */
    constructor(){}

    constructor(obj:Any?):this(){
        this.constructor(obj)
    }

    /**
     * This must run before value is read: the field is only set here, so an instance made with the
     * no-argument constructor has no reference, and reading value throws.
     */
    open fun constructor(obj:Any?){
        WeakRef = WeakReference(obj)
    }

    open fun constructor(){}


    /** Shared methods (class/static methods) */
    companion object{
        @Throws(illegalcastexception::class, nilobjectexception::class)
        infix fun invoke(tocast: Any?): weakref {
            // Unwraps a variant before casting; null input and a failed cast become
            // nilobjectexception and illegalcastexception.
            return try {
                if (tocast == null)
                    throw nilobjectexception()
                if (tocast is xojovariant)
                    tocast.variantvalue as weakref
                else
                    tocast as weakref
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit(){}
    }
}
