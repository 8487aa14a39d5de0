/*
 * Wraps an optional parameter type, given at construction and read through parametertype, with a
 * by-reference flag that nothing here sets, so it stays false.
 */
package com.privora.android.introspection

import com.privora.android.XojoIntrospection

open class parameterinfo {
    constructor(type: typeinfo?) {
        _parameterType = type
    }

    constructor()

    /**
     * Public and mutable, so callers can change the type that parametertype reports; it stays null
     * after the no-argument constructor.
     */
    var _parameterType: typeinfo? = null

    @XojoIntrospection(OrigName="IsByRef", OrigType="Boolean", CanWrite=false)
    var isbyref: Boolean = false; private set

    @XojoIntrospection(OrigName="ParameterType", OrigType="TypeInfo", CanWrite=false)
    val parametertype: typeinfo? get() {
        return _parameterType
    }

    open fun `constructor`() {
    }

    @Suppress("UNUSED_PARAMETER")
    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
