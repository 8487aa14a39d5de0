/*
 * Holds build-wide constants for the runtime version and target flags, plus a helper that returns
 * the running application object cast to this app's class.
 */
package com.mirinia.heatwindcalc

import com.privora.android._doubletype
import com.privora.android.invoke
import com.privora.android.mobileapplication
import com.privora.android.xojonumber
import com.privora.android.xojostring

public val xojoversionstring: xojostring = invoke("2024r2.1")
public val xojoversion: xojonumber = xojonumber(2024.021, _doubletype)
public val debugbuild: Boolean = false
public val targetmobilesimulator: Boolean = true
public val targetmobiledevice: Boolean = true

/**
 * Throws ClassCastException if the application instance is not an app.
 */
public fun _app(): app {
   return mobileapplication.appInstance() as app
}
