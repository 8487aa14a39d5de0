/*
 * Represents one attribute as a name/value pair that is always reported as public. The two-string
 * constructor wraps the value string in a variant.
 */
package com.privora.android.introspection

import com.privora.android.XojoIntrospection
import com.privora.android.nilobjectexception
import com.privora.android.xojoarray
import com.privora.android.xojostring
import com.privora.android.xojovariant

open class attributeinfo(): memberinfo() {
    constructor(n: xojostring, v: xojostring): this() {
        _Name = n
        value = xojovariant(v)
    }

    @XojoIntrospection(OrigName="Name", OrigType="String", CanWrite=false)
    override val name get() = _Name
    /**
     * This is lateinit, so if an instance is built with the no-argument constructor, reading name
     * throws UninitializedPropertyAccessException.
     */
    lateinit var _Name: xojostring

    @XojoIntrospection(OrigName="Value", OrigType="String", CanWrite=false)
    var value: xojovariant? = null

    override val isprivate get() = false
    override val isprotected get() = false
    override val ispublic get() = true

    @Throws(nilobjectexception::class)
    override fun getattributes(): xojoarray<attributeinfo> = super.getattributes()

    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
