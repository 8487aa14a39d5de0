/*
 * Base description of a class member. By default it is public, neither private nor protected, and
 * has no attributes. attributeinfo and constructorinfo override these open members with their own
 * values.
 */
package com.privora.android.introspection

import com.privora.android.XojoIntrospection
import com.privora.android.invoke
import com.privora.android.nilobjectexception
import com.privora.android.xojoarray
import com.privora.android.xojostring

open class memberinfo {
    @XojoIntrospection(OrigName="Name", OrigType="String", CanWrite=false)
    open val name: xojostring
        @Throws(nilobjectexception::class)
        get() = invoke("")

    @XojoIntrospection(OrigName="IsPrivate", OrigType="Boolean", CanWrite=false)
    open val isprivate: Boolean
        @Throws(nilobjectexception::class)
        get() = false

    @XojoIntrospection(OrigName="IsProtected", OrigType="Boolean", CanWrite=false)
    open val isprotected: Boolean
        @Throws(nilobjectexception::class)
        get() = false

    @XojoIntrospection(OrigName="IsPublic", OrigType="Boolean", CanWrite=false)
    open val ispublic: Boolean
        /**
         * The three scope flags are separate defaults. A subclass that changes one must override
         * the others to keep them consistent.
         */
        @Throws(nilobjectexception::class)
        get() = true

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName="GetAttributes", OrigType="AttributeInfo()")
    open fun getattributes(): xojoarray<attributeinfo> {
        // A fresh array is created on each call, so a caller that adds to it does not affect later
        // results.
        return xojoarray<attributeinfo>()
    }

    open fun `constructor`() {
    }

    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
