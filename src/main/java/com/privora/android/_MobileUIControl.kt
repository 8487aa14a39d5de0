/*
 * Every position and size value is stored as pixels in the target view's MarginLayoutParams and
 * converted to and from points on each read and write, so no separate copy can drift. The four
 * lock flags are only stored until _ApplyPositioning turns them into margins, MATCH_PARENT sizes
 * and FrameLayout gravity. That means it needs left, top, width and height set first and a parent
 * that already has a size. The extension functions at the end forward to the same members, so
 * every name reaches one shared state.
 */
package com.privora.android

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import kotlin.math.roundToInt

// The part every mobile UI control shares: its name, position and size in points (dp), locks, enabled,
// visible, accessibility and the Opening/Closing events. A text control inside a TextInputLayout is
// positioned and shown through that layout.
class _MobileUIControl(val control: View) {
	/**
	 * Starts empty and changes only through _setName, because name has no setter.
	 */
	private var _name: xojostring = com.privora.android.invoke("")
	/**
	 * Null until hook_opening runs. While it is null, _CallOpeningMethod does nothing.
	 */
	private var openingMethod: ((mobilecontrol) -> Unit)? = null

	/**
	 * Position, size and visibility act on this view, and enabled, focus and accessibility act on
	 * control. So for a text control with a layout, the layout is moved but the field is enabled.
	 */
	private val target: View
		get() = (control as? mobiletextcontrol)?.get_parentLayout() ?: control

	// The layout params hold the position; a control made in code gets FrameLayout params, used by AddControl.
	private val params: ViewGroup.MarginLayoutParams
		get() = target.layoutParams as? ViewGroup.MarginLayoutParams
			?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { target.layoutParams = it }

	/**
	 * Divides by the scaled density and rounds. For example, 100 px at a density of 2.75 is 36.36,
	 * which reads back as 36 points.
	 */
	private fun toPoints(px: Int): xojonumber = xojonumber((px / mobileapplication._DisplayScaledDensity()).roundToInt(), _integertype)
	/**
	 * Multiplies and rounds. For example, 36 points at 2.75 gives 99 px, so a point-to-pixel round
	 * trip can shift a value by a pixel.
	 */
	private fun toPixels(points: xojonumber): Int = (points.toDouble() * mobileapplication._DisplayScaledDensity()).roundToInt()

	/**
	 * Reassigning the params after changing them makes the view request a new layout; editing the
	 * fields in place would not lay the view out again.
	 */
	private fun update(change: (ViewGroup.MarginLayoutParams) -> Unit) {
		val lp = params
		change(lp)
		target.layoutParams = lp
	}

	val name: xojostring
		get() = _name

	fun _setName(s: xojostring) {
		_name = s
	}

	var left: xojonumber
		get() = toPoints(params.leftMargin)
		set(value) = update { it.leftMargin = toPixels(value) }

	var top: xojonumber
		get() = toPoints(params.topMargin)
		set(value) = update { it.topMargin = toPixels(value) }

	// A stretched (locked left and right) control reports its laid-out size.
	var width: xojonumber
		get() = toPoints(if (params.width >= 0) params.width else target.width)
		set(value) = update { it.width = toPixels(value) }

	/**
	 * A negative params height (MATCH_PARENT or WRAP_CONTENT) falls back to the laid-out height,
	 * which stays 0 until the view has been measured.
	 */
	var height: xojonumber
		get() = toPoints(if (params.height >= 0) params.height else target.height)
		set(value) = update { it.height = toPixels(value) }

	/**
	 * Plain flags with no effect of their own; they only matter when _ApplyPositioning runs.
	 */
	var lockleft = false
	var locktop = false
	var lockright = false
	var lockbottom = false

	var enabled: Boolean
		get() = control.isEnabled
		set(value) { control.isEnabled = value }

	/**
	 * Hiding uses INVISIBLE, so the control keeps its space in the layout. Any state other than
	 * VISIBLE, such as GONE set elsewhere, reads as false.
	 */
	var visible: Boolean
		get() = target.visibility == View.VISIBLE
		set(value) { target.visibility = if (value) View.VISIBLE else View.INVISIBLE }

	var accessibilitylabel: xojostring
		get() = xojostring(control.contentDescription)
		set(value) { control.contentDescription = value.toString() }

	/**
	 * The getter returns the stored value. The hint reaches accessibility services only through
	 * the delegate installed below.
	 */
	var accessibilityhint: xojostring = com.privora.android.invoke("")
		set(value) {
			field = value
			// Each set installs a new delegate that captures this value, replacing any delegate
			// already on the view.
			control.accessibilityDelegate = object : View.AccessibilityDelegate() {
				override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
					super.onInitializeAccessibilityNodeInfo(host, info)
					info.hintText = value.toString()
				}
			}
		}

	// Places the control in its parent: a locked right/bottom edge keeps its distance to the parent's edge,
	// locked on both sides the control stretches with the parent.
	fun _ApplyPositioning() {
		// Null before the view is attached. In that case both edge branches are skipped and only
		// the gravity is set.
		val parentView = target.parent as? View
		// All changes go through one update, so the params are written back once. Gravity is set
		// only for FrameLayout params. It is END when the control is locked right but not left,
		// otherwise START, and BOTTOM when locked bottom but not top, otherwise TOP.
		update { lp ->
			if (parentView != null && lockright && parentView.width > 0) {
				// For example, with a parent 1080 px wide, a left margin of 30 and a width of 300
				// px, the right margin becomes 750. The width passes through the point getter
				// first, so rounding can move it by a pixel.
				lp.rightMargin = parentView.width - lp.leftMargin - toPixels(width)
				// With both sides locked, the left and right margins set the stretch. After this,
				// the width getter reports the laid-out width instead.
				if (lockleft) lp.width = ViewGroup.LayoutParams.MATCH_PARENT
			}
			if (parentView != null && lockbottom && parentView.height > 0) {
				// Mirrors the right-edge case for the bottom edge, using the top margin and
				// height.
				lp.bottomMargin = parentView.height - lp.topMargin - toPixels(height)
				if (locktop) lp.height = ViewGroup.LayoutParams.MATCH_PARENT
			}
			(lp as? FrameLayout.LayoutParams)?.gravity =
				(if (lockright && !lockleft) Gravity.END else Gravity.START) or (if (lockbottom && !locktop) Gravity.BOTTOM else Gravity.TOP)
		}
	}

	/**
	 * Only redraws the view; it does not lay it out again.
	 */
	fun refresh() {
		control.invalidate()
	}

	fun setfocus() {
		control.requestFocus()
	}

	fun clearfocus() {
		control.clearFocus()
	}

	/**
	 * Only one Opening handler is kept; a later call replaces the earlier one.
	 */
	fun hook_opening(opening: (mobilecontrol) -> Unit) {
		openingMethod = opening
	}

	fun _CallOpeningMethod() {
		// The cast throws ClassCastException if the wrapped view is not a mobilecontrol.
		openingMethod?.invoke(control as mobilecontrol)
	}

	// Closing runs when the control leaves its window.
	fun hook_closing(closing: (mobilecontrol) -> Unit) {
		// Each call adds another listener, so two calls run two handlers. The handler also fires
		// on every detach, so a view that is reattached and detached again closes again.
		control.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {}
			override fun onViewDetachedFromWindow(v: View) { closing(control as mobilecontrol) }
		})
	}
}

// The accessor forms some controls call.
fun _MobileUIControl.getName(): xojostring = name
fun _MobileUIControl.getLeft(): xojonumber = left
fun _MobileUIControl.setLeft(value: xojonumber) { left = value }
fun _MobileUIControl.getTop(): xojonumber = top
fun _MobileUIControl.setTop(value: xojonumber) { top = value }
fun _MobileUIControl.getWidth(): xojonumber = width
fun _MobileUIControl.setWidth(value: xojonumber) { width = value }
fun _MobileUIControl.getHeight(): xojonumber = height
fun _MobileUIControl.setHeight(value: xojonumber) { height = value }
fun _MobileUIControl.getLockleft(): Boolean = lockleft
fun _MobileUIControl.setLockleft(value: Boolean) { lockleft = value }
fun _MobileUIControl.getLocktop(): Boolean = locktop
fun _MobileUIControl.setLocktop(value: Boolean) { locktop = value }
fun _MobileUIControl.getLockright(): Boolean = lockright
fun _MobileUIControl.setLockright(value: Boolean) { lockright = value }
fun _MobileUIControl.getLockbottom(): Boolean = lockbottom
fun _MobileUIControl.setLockbottom(value: Boolean) { lockbottom = value }
fun _MobileUIControl.getEnabled(): Boolean = enabled
fun _MobileUIControl.setEnabled(value: Boolean) { enabled = value }
fun _MobileUIControl.getVisible(): Boolean = visible
fun _MobileUIControl.setVisible(value: Boolean) { visible = value }
fun _MobileUIControl.getAccessibilityhint(): xojostring = accessibilityhint
fun _MobileUIControl.setAccessibilityhint(value: xojostring) { accessibilityhint = value }
fun _MobileUIControl.getAccessibilitylabel(): xojostring = accessibilitylabel
fun _MobileUIControl.setAccessibilitylabel(value: xojostring) { accessibilitylabel = value }

// The Xojo-cased forms some controls call (JVM names apart from the accessor forms above).
val _MobileUIControl.Name: xojostring @JvmName("get_Name") get() = name
var _MobileUIControl.Left: xojonumber @JvmName("get_Left") get() = left; @JvmName("set_Left") set(value) { left = value }
var _MobileUIControl.Top: xojonumber @JvmName("get_Top") get() = top; @JvmName("set_Top") set(value) { top = value }
var _MobileUIControl.Width: xojonumber @JvmName("get_Width") get() = width; @JvmName("set_Width") set(value) { width = value }
var _MobileUIControl.Height: xojonumber @JvmName("get_Height") get() = height; @JvmName("set_Height") set(value) { height = value }
var _MobileUIControl.Lockleft: Boolean @JvmName("get_Lockleft") get() = lockleft; @JvmName("set_Lockleft") set(value) { lockleft = value }
var _MobileUIControl.Locktop: Boolean @JvmName("get_Locktop") get() = locktop; @JvmName("set_Locktop") set(value) { locktop = value }
var _MobileUIControl.Lockright: Boolean @JvmName("get_Lockright") get() = lockright; @JvmName("set_Lockright") set(value) { lockright = value }
var _MobileUIControl.Lockbottom: Boolean @JvmName("get_Lockbottom") get() = lockbottom; @JvmName("set_Lockbottom") set(value) { lockbottom = value }
var _MobileUIControl.Enabled: Boolean @JvmName("get_Enabled") get() = enabled; @JvmName("set_Enabled") set(value) { enabled = value }
var _MobileUIControl.Accessibilityhint: xojostring @JvmName("get_Accessibilityhint") get() = accessibilityhint; @JvmName("set_Accessibilityhint") set(value) { accessibilityhint = value }
var _MobileUIControl.Accessibilitylabel: xojostring @JvmName("get_Accessibilitylabel") get() = accessibilitylabel; @JvmName("set_Accessibilitylabel") set(value) { accessibilitylabel = value }
