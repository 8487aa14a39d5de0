package com.privora.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The number rules that the screen's calculations rest on, through the calls screen1 makes. */
@RunWith(RobolectricTestRunner::class)
class XojonumberTest {
    @Test
    fun cdblReadsTheLeadingNumberAndZeroWhenThereIsNone() {
        assertEquals(12.5, cdbl(invoke("12.5")).toDouble(), 0.0)
        // Reading stops at the first character that cannot continue a number, so "7-" gives 7.
        assertEquals(7.0, cdbl(invoke("7-")).toDouble(), 0.0)
        assertEquals(0.0, cdbl(invoke("")).toDouble(), 0.0)
        // Text with no number still gives a double, not an integer.
        assertEquals(xojonumber.numtypes.double, cdbl(invoke("")).numType)
    }

    @Test
    fun formatRoundsHalfUpAndDropsUnneededDecimals() {
        assertEquals("99.68", format(invoke(99.6777179), invoke("#.##")).toString())
        // 0.125 gives 0.13, so a half rounds up rather than to the even 0.12.
        assertEquals("0.13", format(invoke(0.125), invoke("0.##")).toString())
        // A whole value prints with no decimal point: 79.0 gives "79".
        assertEquals("79", format(invoke(79.0), invoke("#.##")).toString())
    }

    @Test
    fun integerArithmeticStaysIntegerUntilADoubleTakesPart() {
        val sum = invoke(7) + invoke(2)
        assertEquals(xojonumber.numtypes.integer, sum.numType)
        assertEquals(9L, sum.toLong())
        val product = invoke(7).times(invoke(0.5))
        assertEquals(xojonumber.numtypes.double, product.numType)
        assertEquals(3.5, product.toDouble(), 0.0)
        // Dividing two integers gives 3.5 here, not 3.
        assertEquals(3.5, (invoke(7) / invoke(2)).toDouble(), 0.0)
        assertEquals(-42.379, invoke(42.379).unaryMinus().toDouble(), 0.0)
        // Values of different types compare by value: 80.0 equals 80.
        assertEquals(0, invoke(80.0).compareTo(invoke(80)))
        assertTrue(invoke(79.99).compareTo(invoke(80)) < 0)
        assertEquals(Math.pow(10.0, 0.16), pow(invoke(10), invoke(0.16)).toDouble(), 0.0)
    }
}
