/*
 * Declares one method that returns a xojoarray of variants.
 */
package com.privora.android

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") 
interface iterable {
    @XojoIntrospection(OrigName = "Iterator", OrigType = "Iterator")
    fun iterator(): xojoarray<xojovariant>
}
