/*
 * Drives the opened launcher screen through its fields and buttons, then checks the labels each
 * calculation writes and the shared heat index and wind chill forms called from outside the
 * screen. Each test opens its own screen through the OpenedScreen rule, which destroys it after
 * the test.
 */
package com.mirinia.heatwindcalc

import com.privora.android.androidexception
import com.privora.android.invoke
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 2, 3 and 4: typing into the fields and tapping the buttons of the opened screen. */
@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    @get:Rule
    val opened = OpenedScreen()

    private fun open(): screen1 = opened.open()

    @Test
    fun heatIndexUsesTheFormulaFrom80Degrees() {
        // At 90 °F and 60 % humidity the formula gives 99.68. At 79 °F, below 80, the label shows
        // the temperature unchanged.
        val screen = open()
        screen.txtheatindextemp.setText("90")
        screen.txtrelativehumidity.setText("60")
        screen.btncalculatehi.performClick()
        assertEquals("Heat Index = 99.68 °F", screen.lblheatindex.text.toString())

        screen.txtheatindextemp.setText("79")
        screen.btncalculatehi.performClick()
        assertEquals("Heat Index = 79 °F", screen.lblheatindex.text.toString())
    }

    @Test
    fun windChillUsesTheFormulaUpTo50Degrees() {
        val screen = open()
        screen.txtwindchilltemp.setText("30")
        screen.txtwindspeed.setText("10")
        screen.btncalculatewc.performClick()
        assertEquals("Wind Chill = 21.25 °F", screen.lblwindchill.text.toString())

        // 51 °F is above the 50 °F limit, so the wind chill label repeats the temperature.
        screen.txtwindchilltemp.setText("51")
        screen.btncalculatewc.performClick()
        assertEquals("Wind Chill = 51 °F", screen.lblwindchill.text.toString())
    }

    @Test
    fun anEmptyFieldReadsAsZero() {
        val screen = open()
        // Humidity is left empty and reads as 0, so the expected 90.57 is the formula at 95 °F and
        // 0 % humidity.
        screen.txtheatindextemp.setText("95")
        screen.btncalculatehi.performClick()
        assertEquals("Heat Index = 90.57 °F", screen.lblheatindex.text.toString())
    }

    @Test
    fun sharedFormsAnswerOnlyWhileTheScreenIsOpen() {
        // Before open() there is no screen, so both shared forms throw androidexception. After it,
        // they return the unrounded values that the labels show rounded to two places.
        assertThrows(androidexception::class.java) { screen1.heatindex(invoke(90.0), invoke(60.0)) }
        assertThrows(androidexception::class.java) { screen1.windchill(invoke(30.0), invoke(10.0)) }
        open()
        assertEquals(99.6777179, screen1.heatindex(invoke(90.0), invoke(60.0)).toDouble(), 1e-6)
        assertEquals(21.2482933, screen1.windchill(invoke(30.0), invoke(10.0)).toDouble(), 1e-6)
    }
}
