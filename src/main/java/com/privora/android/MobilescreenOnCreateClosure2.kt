/*
 * Listens for device orientation sensor events, reads the current window decor view width, and
 * calls the screen's orientation-changed callback only when that width differs from the last
 * recorded one, then stores the new width.
 */
package com.privora.android

import android.hardware.SensorManager
import android.view.OrientationEventListener

class MobilescreenOnCreateClosure2(private val screen:mobilescreen):OrientationEventListener(screen, SensorManager.SENSOR_DELAY_NORMAL) {
    
    override fun onOrientationChanged(orientation:Int) {
        val width:Float = screen.getWindow().getDecorView().getWidth().toFloat()

        if (screen._LastWidth != width) {
            screen._orientationChangedMethod?.invoke(screen)
        }

        screen._LastWidth = width
    }

}
