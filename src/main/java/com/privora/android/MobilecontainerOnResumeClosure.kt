/*
 * Fires the container's opening events and opening method once, on the next pre-draw pass, then
 * lets drawing continue.
 */
package com.privora.android

import android.view.ViewTreeObserver
import android.widget.FrameLayout

class MobilecontainerOnResumeClosure internal constructor(private val container: FrameLayout, private val outer: mobilecontainer) :
        ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val observer = container.viewTreeObserver
        // Removing itself first means later frames no longer call this listener.
        observer.removeOnPreDrawListener(this)

        // The flag skips this block on later registrations.
        if (!outer._openingCalled) {
            for (control in outer._OpeningEvents) {
                control._CallOpeningEvent()
            }
            outer._openingMethod?.invoke(outer)
            outer._openingCalled = true
        }
        return true;
    }
}
