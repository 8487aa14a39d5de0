/*
 * Opt-in marker for experimental framework APIs. It is kept in compiled classes but is not visible
 * at run time.
 */
package com.privora.android

import kotlin.annotation.AnnotationRetention.BINARY
import kotlin.annotation.Retention

@RequiresOptIn(message = "This Xojo framework API is experimental.")
@Retention(BINARY)
annotation class ExperimentalXojo
