package com.privora.android

import android.view.ViewTreeObserver
import android.widget.FrameLayout

class MobilescreenOnResumeClosure(private val container:FrameLayout, private val screen:mobilescreen): ViewTreeObserver.OnPreDrawListener {

    // Check if the Opening event has been called. If not, do it now. Then
    // call the Activated event.
    override fun onPreDraw(): Boolean {
        this.container.viewTreeObserver.removeOnPreDrawListener(this)

        if(!screen._openingCalled) {
            screen._DeferredConstructor?.invoke()
            for(c:mobilecontrol in screen._OpeningEvents) {
                c._CallOpeningEvent()
            }
            screen._openingMethod?.invoke(screen)
            screen._openingCalled = true
            screen._InstanceDeferredmethodlist.forEach {it()}
            screen._InstanceDeferredmethodlist.clear()
        }

        screen._activatedMethod?.invoke(screen)
        return true
    }
}
