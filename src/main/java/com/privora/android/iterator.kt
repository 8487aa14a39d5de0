/*
 * Declares a two-method contract, a Boolean movenext and a value returning a variant, with
 * annotations recording each method's name and type.
 */
package com.privora.android

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") 
interface iterator {
    @XojoIntrospection(OrigName = "MoveNext", OrigType = "Boolean")
    fun movenext(): kotlin.Boolean
    @XojoIntrospection(OrigName = "Value", OrigType = "Variant")
    fun value(): xojovariant
}
