package com.mirinia.heatwindcalc

import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Opens the launcher screen as Android does (create, start, resume) and destroys it after each test. */
class OpenedScreen : ExternalResource() {
    var controller: ActivityController<screen1>? = null
        private set

    fun open(): screen1 = Robolectric.buildActivity(screen1::class.java).setup().also { controller = it }.get()

    override fun after() {
        // Null when the test never called open(), so tests that open no screen have nothing to
        // destroy.
        controller?.destroy()
    }
}
