/*
 * Runtime-retained annotation carrying two string arrays, names and values, which reflection can
 * read.
 */
package com.privora.android

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.Retention

@Retention(RUNTIME)
annotation class XojoAttributes(
    val names: Array<String>,
    val values: Array<String>
)
