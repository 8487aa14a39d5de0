/*
 * Starts the app the way the launcher does. It checks that Robolectric built the application class
 * the manifest names, resolves the launch intent to its activity class and runs that activity
 * through setup. It then checks that the screen is registered as screen1.self, that the title
 * appears on both the activity and the toolbar, and that each label and button caption is right.
 * Each text field must start empty and keep only as many characters as its limit.
 */
package com.mirinia.heatwindcalc

import android.app.Activity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1, as Android does it: the application that the manifest names, then its launcher activity. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsAppAndOpensTheLauncherScreen() {
        val application = RuntimeEnvironment.getApplication()
        assertEquals(app::class.java, application.javaClass)
        // The activity class is loaded by name from the manifest's launcher entry rather than
        // named directly, so a wrong launcher fails the cast to screen1 below.
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(launcher, launch).setup()
        val screen = controller.get() as screen1
        assertSame(screen, screen1.self)

        assertEquals("Heat Index & Wind Chill Calc", screen.getTitle_2().toString())
        assertEquals("Heat Index & Wind Chill Calc", (screen.navigationtoolbar as androidx.appcompat.widget.Toolbar).title.toString())
        assertEquals("Temperature in fahrenheit", screen.lblheatindextemp.text.toString())
        assertEquals("Relative Humidity", screen.lblrelativehumidity.text.toString())
        assertEquals("Wind Speed", screen.lblwindspeed.text.toString())
        // Before any calculation, both result labels show 0.
        assertEquals("Heat Index = 0 °F", screen.lblheatindex.text.toString())
        assertEquals("Wind Chill = 0 °F", screen.lblwindchill.text.toString())
        assertEquals("Heat Index and Wind Chill Calculator\nVersion: 2.0.0.0\nWritten By: Jordan Avery\n" +
            "Copyright: 8/8/2024\nCopyright By: Example Studio\nWeb Address: example-studio.example\n",
            screen.label1.text.toString())
        assertEquals("Calculate Heat Index", screen.btncalculatehi.text.toString())
        assertEquals("Calculate Wind Chill", screen.btncalculatewc.text.toString())
        // Each pair is a field and its character limit. Six typed digits are cut to 3 for the
        // temperatures and to 2 for humidity and wind speed.
        for ((field, maximum) in listOf(screen.txtheatindextemp to 3, screen.txtrelativehumidity to 2,
                screen.txtwindchilltemp to 3, screen.txtwindspeed to 2)) {
            assertEquals("", field.text.toString())
            field.setText("123456")
            assertEquals(maximum, field.getText_2().toString().length)
        }
        // This test builds its own activity instead of using the OpenedScreen rule, so it destroys
        // the controller itself.
        controller.destroy()
    }
}
