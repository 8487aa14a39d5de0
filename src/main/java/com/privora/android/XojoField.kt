/*
 * Runtime-visible marker for fields, readable through reflection. Using it needs the experimental
 * opt-in.
 */
package com.privora.android

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.Retention

@ExperimentalXojo
@Retention(RUNTIME)
annotation class XojoField
