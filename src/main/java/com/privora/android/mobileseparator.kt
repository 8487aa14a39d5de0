/*
 * A separator view that draws one gray line through its centre along its longer side and hands all
 * layout, visibility, accessibility, focus, naming and lifecycle work to the helper held in
 * uiControl. Almost every property accessor reads and writes through that helper, so the view
 * keeps only its parent reference itself. The orientation is chosen again on every draw from the
 * current width and height. The companion invoke turns an arbitrary value into a mobileseparator
 * and reports failures as the framework's own exceptions.
 */
package com.privora.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView

open class mobileseparator
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  AppCompatImageView(context, attrs, defStyleAttr), mobileuicontrol {

	init {
		// A no-op listener still marks the view clickable, because Android's setOnClickListener
		// sets that flag.
		setOnClickListener {}
	}

	// Unlike the other properties, parent is kept in this view and not in the helper.
	@XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
	override var parent: mobileuicontrol? = null

	// The helper receives this view, and it holds the state for position, size, anchoring,
	// visibility, accessibility text and name.
	private val uiControl = _MobileUIControl(this)

	// The setter only stores the value; the name is read back from the UI control.
	@XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
	override var name: xojostring = com.privora.android.invoke("")
		get() = uiControl.name

	@Suppress("UNUSED_ANONYMOUS_PARAMETER")
	override fun _CallOpeningEvent() {
		uiControl._CallOpeningMethod()
	}

	// Builds the context from the current activity, themed with the Material button style, and
	// passes that same style as defStyleAttr.
	constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(),com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)

	override fun _setName(s: xojostring) {
		uiControl._setName(s)
	}

	@XojoIntrospection(OrigName = "Left", OrigType = "Integer")
	override var left: xojonumber
		get() = uiControl.left
		set(value) {
			uiControl.left = value
		}

	@XojoIntrospection(OrigName = "Top", OrigType = "Integer")
	override var top: xojonumber
		get() = uiControl.top
		set(value) {
			uiControl.top = value
		}

	@XojoIntrospection(OrigName = "Width", OrigType = "Integer")
	override var width: xojonumber
		get() = uiControl.width
		set(value) {
			uiControl.width = value
		}

	@XojoIntrospection(OrigName = "Height", OrigType = "Integer")
	override var height: xojonumber
		get() = uiControl.height
		set(value) {
			uiControl.height = value
		}

	@XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
	override var lockleft: Boolean
		get() = uiControl.lockleft
		set(value) {
			uiControl.lockleft = value
		}

	@XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
	override var lockright: Boolean
		get() = uiControl.lockright
		set(value) {
			uiControl.lockright = value
		}

	@XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
	override var locktop: Boolean
		get() = uiControl.locktop
		set(value) {
			uiControl.locktop = value
		}

	@XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
	override var lockbottom: Boolean
		get() = uiControl.lockbottom
		set(value) {
			uiControl.lockbottom = value
		}

	@XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
	override val enabled: Boolean
		get() = uiControl.enabled

	// Enabled is read-only as a property, so changes to it go only through this method.
	override fun SetEnabled_(value: Boolean) {
		uiControl.enabled = value
	}

	@XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
	override var visible: Boolean
		get() = uiControl.visible
		set(value) {
			uiControl.visible = value
		}

	@XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
	override var accessibilityhint: xojostring
		get() = uiControl.accessibilityhint
		set(value) {
			uiControl.accessibilityhint = value
		}

	@XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
	override var accessibilitylabel: xojostring
		get() = uiControl.accessibilitylabel
		set(value) {
			uiControl.accessibilitylabel = value
		}

	@XojoIntrospection(OrigName = "Refresh")
	override fun refresh() {
		uiControl.refresh()
	}

	@XojoIntrospection(OrigName = "SetFocus")
	override fun setfocus() {
		uiControl.setfocus()
	}

	@XojoIntrospection(OrigName = "ClearFocus")
	override fun clearfocus() {
		uiControl.clearfocus()
	}

	override fun _ApplyPositioning() {
		uiControl._ApplyPositioning()
	}

	override fun onDraw(c: Canvas) {
		// Any focus the view holds is dropped before every draw.
		this.clearFocus()
		super.onDraw(c)
		// The stroke is one density-independent pixel, so a display density of 2.0 gives a 2-pixel
		// line.
		val strokeWidth = 1.0f * mobileapplication._DisplayDensity()
		val p = Paint()
		p.strokeWidth = strokeWidth
		p.color = Color.GRAY

		// The centre comes from the canvas size, so a 300-pixel-wide canvas gives cx of 150.
		val cx = (c.width / 2.0).toFloat()
		val cy = (c.height / 2.0).toFloat()

		// Horizontal line when the control is wider than tall, vertical otherwise
		if (this.width.compareTo(this.height) > 0) {
			c.drawLine(0f, cy, c.width.toFloat(), cy, p)
		} else {
			// Equal width and height also land here, so a square control draws a vertical line.
			c.drawLine(cx, 0f, cx, c.height.toFloat(), p)
		}
	}

	override fun hook_opening(opening: ((mobilecontrol) -> Unit)) {
		uiControl.hook_opening(opening)
	}

	override fun hook_closing(closing: ((mobilecontrol) -> Unit)) {
		uiControl.hook_closing(closing)
	}

	@XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
	override fun handle(): Any {
		// The platform handle is this view object itself.
		return this
	}

	operator fun invoke(): mobileseparator {
		return this
	}

	companion object {
		@JvmStatic fun _DebugInit() {}

		@Throws(illegalcastexception::class, nilobjectexception::class)
		operator fun invoke(tocast: Any?): mobileseparator {
			when (tocast) {
				null -> throw nilobjectexception()
			}
			return try {
				if (tocast is xojovariant) {
					// A variant holding null fails this cast with a NullPointerException, which
					// becomes nilobjectexception. A variant of another type raises
					// ClassCastException, which becomes illegalcastexception.
					tocast.variantvalue as mobileseparator
				} else {
					if (tocast !is mobileseparator) {
						throw illegalcastexception()
					}
					tocast
				}
			} catch (e: NullPointerException) {
				throw nilobjectexception()
			} catch (e: ClassCastException) {
				throw illegalcastexception()
			}
		}
	}
}
