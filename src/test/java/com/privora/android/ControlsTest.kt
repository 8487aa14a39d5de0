/*
 * Exercises the runtime's mobile controls on a real opened screen, because several of them use its
 * context, fragment manager or display density. Wherever a control posts work, such as showing a
 * dialog fragment or attaching a container, the tests run the main looper with idle() before
 * checking results. Controls are built directly in code rather than from a layout, and the
 * OpenedScreen rule destroys the screen afterwards.
 */
package com.privora.android

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.mirinia.heatwindcalc.OpenedScreen
import com.mirinia.heatwindcalc.screen1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The mobile controls on the opened screen: pickers, segments, tabs, toolbars, text and web views, containers. */
@RunWith(RobolectricTestRunner::class)
class ControlsTest {
    @get:Rule
    val opened = OpenedScreen()

    private fun open(): screen1 = opened.open()

    /**
     * Runs every task queued on the main looper, so posted fragment transactions and view work are
     * done before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dateTimePickerOpensFromItsThemedContextAndKeepsTheChosenDay() {
        val screen = open()
        val picker = mobiledatetimepicker()
        picker.performClick()
        idle()
        // In the default mode, a click shows a MaterialDatePicker in the screen's fragment
        // manager.
        assertTrue(screen.supportFragmentManager.fragments.any { it is MaterialDatePicker<*> })

        picker.displaymode = mobiledatetimepicker.displaymodes.timeonly
        picker.selecteddate = datetime(invoke(2020), invoke(5), invoke(17))
        picker.performClick()
        idle()
        // In time-only mode, the picker shows a TimePickerDialog inside a DialogFragment tagged
        // timePicker. Confirming 10:30 must keep the year, month and day that were already set.
        val dialog = (screen.supportFragmentManager.findFragmentByTag("timePicker") as DialogFragment).dialog as TimePickerDialog
        dialog.updateTime(10, 30)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val chosen = picker.selecteddate!!
        assertEquals(listOf(2020, 5, 17, 10, 30), listOf(chosen.year, chosen.month, chosen.day, chosen.hour, chosen.minute).map { it.toInt() })
    }

    @Test
    fun segmentedButtonKeepsItsSelectionInStepWithItsSegments() {
        val screen = open()
        val group = mobilesegmentedbutton(screen)
        val segs = List(3) { mobilesegment(MaterialButton(screen).apply { id = View.generateViewId(); layoutParams = LinearLayout.LayoutParams(100, -1) }) }
        segs.forEach { group.addsegment(it) }
        // A segment added without an icon reports a null icon.
        assertNull(group.segmentat(invoke(0))!!.icon)

        // With index 2 selected, removing segment 0 moves the selection to index 1, which is still
        // the same segment.
        group.selectedsegmentindex = invoke(2)
        group.removesegment(segs[0])
        assertEquals(1, group.selectedsegmentindex.toInt())
        assertEquals(segs[2]._id, group.selectedsegment!!._id)

        // Setting -1 clears the selection, so there is no selected segment.
        group.selectedsegmentindex = invoke(-1)
        assertEquals(-1, group.selectedsegmentindex.toInt())
        assertNull(group.selectedsegment)

        // Removing the selected segment clears the selection, and so does removing all segments.
        // Changing another segment's width leaves the selection as it was.
        group.selectedsegmentindex = invoke(1)
        group.removesegmentat(invoke(1))
        assertEquals(-1, group.selectedsegmentindex.toInt())
        group.selectedsegmentindex = invoke(0)
        segs[1].width = invoke(80)
        assertEquals(0, group.selectedsegmentindex.toInt())
        group.removeallsegments()
        assertEquals(-1, group.selectedsegmentindex.toInt())
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun sizesInPointsScaleByTheExactDensity() {
        val screen = open()
        val button = MaterialButton(screen).apply { id = View.generateViewId(); layoutParams = LinearLayout.LayoutParams(150, -1) }
        val seg = mobilesegment(button)
        mobilesegmentedbutton(screen).addsegment(seg)
        seg.width = invoke(100)
        assertEquals(150, button.layoutParams.width)

        // The inner container locks its bottom to an outer container 400 points tall, which is 600
        // pixels. A view whose top sits at 150 pixels is stretched to 600 - 150 = 450 pixels.
        val outer = mobilecontainer().apply { height = invoke(400) }
        val inner = mobilecontainer().apply { lockbottom = true; parent = outer }
        val view = View(screen).apply { layoutParams = FrameLayout.LayoutParams(100, 150); layout(0, 150, 100, 300) }
        inner._UpdateLockBottom(view)
        assertEquals(450, view.layoutParams.height)
    }

    @Test
    fun tabPanelDropsTheRemovedPanelsContainerAndListensOnce() {
        val screen = open()
        val panel = mobiletabpanel()
        panel._setuppager(ViewPager2(screen))
        val first = mobilecontainer()
        val second = mobilecontainer()
        panel.addpanel(invoke("A"), null, first)
        panel.addpanel(invoke("B"), null, second)
        // Removing panel 0 also drops its container, so the second container moves to index 0.
        panel.removepanelat(invoke(0))
        assertSame(second, panel.containerat(invoke(0)))

        // Across moving the panel, adding a panel and selecting index 1, the hook must run exactly
        // once.
        var changes = 0
        panel.hook_panelchanged { changes++ }
        panel.left = invoke(10)
        panel.top = invoke(5)
        panel.addpanel(invoke("C"))
        panel.selectedpanelindex = invoke(1)
        assertEquals(1, changes)
    }

    @Test
    fun scrollableAreaSurvivesAContainerThatCannotBeShown() {
        open()
        val area = mobilescrollablearea()
        area._resourceID = View.generateViewId()
        // The screen is paused and stopped before the container is set, so the container cannot be
        // shown. After idling, the area reports no container and the test does not crash.
        opened.controller!!.pause().stop()
        area.container = mobilecontainer()
        idle()
        assertNull(area.container)
    }

    @Test
    fun viewsAndToolbarsBehaveAsTheirPropertiesSay() {
        val screen = open()
        val text = mobiletextarea(screen)
        // With a limit of 3, setting six characters keeps only the first three.
        text.maximumcharactersallowed = invoke(3)
        text.SetEnabled_(true)
        text.text = invoke("abcdef")
        assertEquals("abc", text.text.toString())

        assertEquals(ImageView.ScaleType.FIT_XY, mobileimageviewer(screen).scaleType)

        val web = mobilehtmlviewer(screen)
        // The hook answers with the method name and the parameter count, so execute with sum and
        // two parameters returns sum:2.
        web.hook_javascriptrequest { _, method, params -> invoke("$method:${params.size}") }
        assertEquals("sum:2", web.execute("sum", "1", "2"))

        val bar = mobilenavigationtoolbar(screen)
        // Three buttons are added, A is removed, D is added, then index 2 (D) is removed. The menu
        // keeps B and C in that order.
        for (c in listOf("A", "B", "C")) bar.addbutton(mobiletoolbarbutton(mobiletoolbarbutton.types.plain, invoke(c)))
        bar.removebuttonat(invoke(0))
        bar.addbutton(mobiletoolbarbutton(mobiletoolbarbutton.types.plain, invoke("D")))
        bar.removebuttonat(invoke(2))
        assertEquals(listOf("B", "C"), List(bar.menu.size()) { bar.menu.getItem(it).title.toString() })
    }
}
