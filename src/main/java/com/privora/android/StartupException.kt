/*
 * An open exception with no message or cause, so it can be subclassed.
 */
package com.privora.android

open class StartupException : Exception()
