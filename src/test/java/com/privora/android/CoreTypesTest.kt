/*
 * Checks the core value types without opening any screen: invoking methods through introspection,
 * arrays, variant arithmetic, exception conversion and locale-aware number parsing. Robolectric
 * supplies the application and its resources. One test changes the default locale and restores it
 * in a finally block, so later tests see the original locale.
 */
package com.privora.android

import com.privora.android.introspection.gettype
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The core value types: variant arithmetic, arrays, strings, exceptions and introspection. */
@RunWith(RobolectricTestRunner::class)
class CoreTypesTest {
    @Test
    fun methodInfoInvokeCallsTheGivenInstanceOrTheSharedObject() {
        val first = runtimeexception("first")
        // Message is looked up from the type of one exception but invoked on another, so the
        // result must come from the instance passed in, second.
        val message = gettype(first)!!.getmethods().first { it.name.toString() == "Message" }
        assertEquals("second", message.invokereturns(runtimeexception("second")).stringvalue.toString())
        gettypeinfo(runtimeexception::class).getmethods().first { it.name.toString() == "Message" }.invoke(first)
        // Current is shared, so it is invoked with null and must return the default Locale wrapped
        // in a locale.
        val current = gettypeinfo(locale::class).getmethods().first { it.name.toString() == "Current" }
        assertEquals(Locale.getDefault(), (current.invokereturns(null).variantvalue as locale).raw)
    }

    @Test
    fun arraysNameTheirTypeAndKeepCompanionRowsAligned() {
        // The array's debug text gives -1 followed by its element type name, locale.
        assertEquals("-1 locale", xojoarray(locale.current()).DebugValue())
        val keys = xojoarray<xojonumber>().apply { addAll(listOf(invoke(3), invoke(1), invoke(2))) }
        val rows = xojoarray<xojonumber>().apply { addAll(listOf(invoke(10), invoke(10), invoke(20))) }
        // Sorting keys 3, 1, 2 reorders rows in step with them. The keys become 1, 2, 3, so rows
        // 10, 10, 20 become 10, 20, 10.
        keys.sortwith(rows)
        assertEquals(listOf(10L, 20L, 10L), rows.map { it.toLong() })
    }

    @Test
    fun variantArithmeticWithNumbersKeepsTheFraction() {
        // A variant holding 2.5, combined with the integer 2, keeps the fraction: 4.5, 0.5, 5.0
        // and 1.25. An integer power with a negative exponent also gives a fraction, so 2 to the
        // power -1 is 0.5.
        val half = xojovariant(invoke(2.5))
        assertEquals(4.5, (half + invoke(2)).toDouble(), 0.0)
        assertEquals(0.5, (half - invoke(2)).toDouble(), 0.0)
        assertEquals(5.0, (half * invoke(2)).toDouble(), 0.0)
        assertEquals(1.25, (half / invoke(2)).toDouble(), 0.0)
        assertEquals(0.5, xojovariant(invoke(2)).pow(invoke(-1)).toDouble(), 0.0)
        assertEquals(Math.sqrt(2.0), xojovariant(invoke(2.0)).pow(invoke(0.5)).toDouble(), 0.0)
        assertEquals(2.0, xojovariant(invoke(4.0)).pow(xojovariant(invoke(0.5))).toDouble(), 0.0)
        assertEquals(0.25, xojovariant(invoke(4)).pow(xojovariant(invoke(-1))).toDouble(), 0.0)
        // Not on an integer variant is the bitwise complement, so !5 gives -6.
        assertEquals(-6L, ((!xojovariant(invoke(5))).variantvalue as xojonumber).toLong())
    }

    @Test
    fun convertexceptionKeepsFrameworkExceptionsAndNullMessages() {
        val bounds = outofboundsexception()
        // An exception that is already a framework exception comes back as the same object. A
        // plain Java exception, here one with no message, is wrapped as androidexception.
        assertSame(bounds, runtimeexception.convertexception(bounds))
        assertTrue(runtimeexception.convertexception(IllegalStateException()) is androidexception)
    }

    @Test
    fun todoubleReadsTheLocaleDecimalSeparator() {
        val saved = Locale.getDefault()
        // Under the German locale the comma is the decimal separator, so 3,5 reads as 3.5.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(3.5, xojostring("3,5").todouble().toDouble(), 0.0)
        } finally {
            Locale.setDefault(saved)
        }
    }
}
