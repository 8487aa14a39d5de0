/*
 * Checks drawing into a graphics on a 100 x 100 bitmap and building graphics paths. Results are
 * read back from Robolectric's shadow canvas and from the Paint and Path objects. Paths are
 * checked under xhdpi with font scale 2 and compared against the display density, so values given
 * in points are checked in pixels.
 */
package com.privora.android

import android.graphics.Bitmap
import android.graphics.RectF
import com.mirinia.heatwindcalc.OpenedScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Drawing into a picture's graphics and building graphics paths, as a screen's code calls them. */
@RunWith(RobolectricTestRunner::class)
class GraphicsTest {
    @get:Rule
    val opened = OpenedScreen()

    /** A 100 x 100 point graphics; its default font needs the opened screen. */
    private fun open(): graphics {
        opened.open()
        return graphics(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun drawPictureTakesTheSourceRectangleOrTheWholePicture() {
        val g = open()
        val pic = picture(20.invoke(), 20.invoke())
        // The last four arguments are the source rectangle: x 2, y 3, width 4 and height 5, so the
        // part drawn runs from 2,3 to 6,8. Without them, the whole 20 x 20 picture is used.
        g.drawpicture(pic, 0.invoke(), 0.invoke(), 10.invoke(), 10.invoke(), 2.invoke(), 3.invoke(), 4.invoke(), 5.invoke())
        assertTrue(shadowOf(g._GetCanvas()).description.endsWith("taken from Rect(2, 3 - 6, 8)"))
        g.drawpicture(pic, 0.invoke(), 0.invoke(), 10.invoke(), 10.invoke())
        assertTrue(shadowOf(g._GetCanvas()).description.endsWith("taken from Rect(0, 0 - 20, 20)"))
    }

    @Test
    fun stateAndPenSettingsHoldAsSet() {
        val g = open()
        // characterspacing reads back as set. restorestate returns shadowbrush to its value before
        // savestate, which is null.
        g.characterspacing = 5.invoke()
        assertEquals(5L, g.characterspacing.toLong())

        g.savestate()
        g.shadowbrush = shadowbrush()
        g.restorestate()
        assertNull(g.shadowbrush)

        // A dash pattern of 4 and 2 sets a path effect on the paint that drawline uses. An empty
        // pattern removes the path effect.
        g.linedash(xojoarray<xojonumber>().apply { add(4.invoke()); add(2.invoke()) })
        g.drawline(0.invoke(), 0.invoke(), 10.invoke(), 10.invoke())
        assertNotNull(g._GetPaint().pathEffect)
        g.linedash(xojoarray<xojonumber>())
        g.drawline(0.invoke(), 0.invoke(), 10.invoke(), 10.invoke())
        assertNull(g._GetPaint().pathEffect)
    }

    @Test
    fun wrappedTextHeightIsAtLeastOneLine() {
        val g = open()
        val text = invoke("alpha beta gamma delta epsilon zeta eta theta iota kappa lambda mu")
        // Wrapping at 50 points must give at least the height of one line.
        assertTrue(g.textheight(text, 50.invoke()) >= g.textheight())
    }

    @Test
    @Config(qualifiers = "xhdpi", fontScale = 2f)
    fun pathsAreInPointsAndArcsTurnAsAsked() {
        // Path coordinates are given in points and scaled by the density. A 10-point square ends
        // at 10 x density pixels, while currentpoint stays in points.
        val d = mobileapplication._DisplayDensity()
        val bounds = RectF()
        val rect = graphicspath()
        rect.addrectangle(0.invoke(), 0.invoke(), 10.invoke(), 10.invoke())
        rect.Path().computeBounds(bounds, true)
        assertEquals(10 * d, bounds.right, 0.01f)
        rect.movetopoint(30.invoke(), 40.invoke())
        assertEquals(30.0, rect.currentpoint.x.toDouble(), 0.0)

        // The arc is centred on 50,50 with radius 10 and runs from 0 to pi/2. Clockwise, it sweeps
        // through the bottom, so its top stays at 50. Counter-clockwise, it sweeps up to the top,
        // so its top is 40.
        val clockwise = graphicspath()
        clockwise.addarc(50.invoke(), 50.invoke(), 10.invoke(), 0.invoke(), invoke(Math.PI / 2), true)
        clockwise.Path().computeBounds(bounds, true)
        assertEquals(50 * d, bounds.top, 0.01f)
        val counter = graphicspath()
        counter.addarc(50.invoke(), 50.invoke(), 10.invoke(), 0.invoke(), invoke(Math.PI / 2), false)
        counter.Path().computeBounds(bounds, true)
        assertEquals(40 * d, bounds.top, 0.01f)
    }
}
