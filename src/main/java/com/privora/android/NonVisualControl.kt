/*
 * Interface requiring each non-visual control to implement the _CallClosingEvent callback.
 */
package com.privora.android

interface NonVisualControl {
    fun _CallClosingEvent()
}
