/*
 * Runtime-retained annotation recording a member's read and write access, computed flag, scope
 * (default Public), and original kind, name and type.
 */
package com.privora.android

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.Retention

@Retention(RUNTIME)
annotation class XojoIntrospection(
    val CanRead: Boolean = true,
    val CanWrite: Boolean = true,
    val Computed: Boolean = false,
    val OrigKind: String = "",
    val OrigName: String = "",
    val OrigType:String = "",
    val Scope: String = "Public"
)
