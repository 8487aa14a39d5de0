/*
 * Wraps an Android image view as a mobile control. Layout, locking, visibility, focus,
 * accessibility and lifecycle hooks are forwarded to one _MobileUIControl helper, while display
 * mode and image are handled here. Setting displaymode turns the enum into an ImageView scale
 * type. Setting image either hands over a drawable or builds a resized bitmap, shrunk by display
 * density and a memory cap. A companion invoke turns loosely typed values, including variants,
 * into this class or raises typed exceptions.
 */
package com.privora.android

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import java.util.NoSuchElementException

open class mobileimageviewer(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatImageView(context, attrs, defStyleAttr), mobileuicontrol {
	constructor(): this (ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)
	constructor(context: Context): this (context, null)
	constructor(context: Context, attrs: AttributeSet?): this (context, attrs, 0)

	/**
	 * Holds the shared control state; the delegated members below only read and write through this
	 * helper.
	 */
	private val uiControl = _MobileUIControl(this)

	@XojoIntrospection(OrigName = "DisplayMode", OrigType = "DisplayModes")
	open var displaymode: displaymodes? = displaymodes.scaletofill
		@Throws(nilobjectexception::class)
		set(value) {
			// Null is rejected even though the type is nullable, so a failed assignment leaves the
			// previous mode and scale type in place.
			if (value == null) throw nilobjectexception()
			field = value
			// Six modes have their own scale type; top, bottom, left, right, topright and
			// bottomleft all fall to FIT_START, the same as topleft.
			when(value) {
				displaymodes.scaletofill -> scaleType = ImageView.ScaleType.FIT_XY
				displaymodes.scaleaspectfit -> scaleType = ImageView.ScaleType.CENTER_INSIDE
				displaymodes.topleft -> scaleType = ImageView.ScaleType.FIT_START
				displaymodes.bottomright -> scaleType = ImageView.ScaleType.FIT_END
				displaymodes.center -> scaleType = ImageView.ScaleType.CENTER
				displaymodes.scaleaspectfill -> scaleType = ImageView.ScaleType.CENTER_CROP
				else -> scaleType = ImageView.ScaleType.FIT_START
			}
		}

	/**
	 * Re-assigns the default through the setter so scaleType starts as FIT_XY to match
	 * scaletofill, since a property initializer alone does not run the setter.
	 */
	init { displaymode = displaymode }

	@XojoIntrospection(OrigName = "Image", OrigType = "Picture")
	open var image: picture? = null
		set(value) {
			field = value
			if(value == null)
				setImageDrawable(null)
			else {
				// Drawable pictures are shown as they are; only bitmap pictures go through the
				// resizing below.
				if(value._IsDrawable) setImageDrawable(value.GetDrawable)
				else {
					val dpi = mobileapplication._DisplayDensity()
					val photo = value.GetPic()
					var newHeight = photo.height.toFloat()
					var newWidth = photo.width.toFloat()
					// Scaled pictures are divided by the density, so 300x600 px at density 2
					// becomes 150x300.
					if (value._isScaled) {
						newHeight = photo.height / dpi
						newWidth = photo.width / dpi
					}

					// The control's own size is read but not applied to the bitmap
					height.toFloat()
					width.toFloat()

					// Shrink bitmaps larger than 40 MB proportionally
					val memorySizeMB = photo.allocationByteCount / 1024 / 1024
					// Megabytes come from integer division, so a 40.9 MB bitmap counts as 40 and
					// is not shrunk.
					if (memorySizeMB > 40) {
						// For example, 80 MB gives a factor of 2, which halves both sides and so
						// cuts the pixel area to a quarter.
						val memoryReduction = memorySizeMB.toFloat() / 40
						newHeight /= memoryReduction
						newWidth /= memoryReduction
					}

					// The scaled copy is what gets displayed; fractional sizes are truncated by
					// toInt(), and bilinear filtering is on.
					setImageBitmap(Bitmap.createScaledBitmap(photo, newWidth.toInt(), newHeight.toInt(), true))
				}
			}
		}

	override fun _CallOpeningEvent() {
		uiControl._CallOpeningMethod()
	}

	override fun _setName(s: xojostring) {
		uiControl._setName(s)
	}

	/**
	 * Reads come from the helper rather than the backing field; renaming goes through _setName.
	 */
	@XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
	override var name: xojostring = com.privora.android.invoke("")
		get() { return uiControl.name }

	/**
	 * Unlike the other control members, parent is stored on this view and not in the helper.
	 */
	@XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
	override var parent: mobileuicontrol? = null

	@XojoIntrospection(OrigName = "Left", OrigType = "Integer")
	override var left: xojonumber
		get() { return uiControl.left }
		set(value) { uiControl.left = value }
	@XojoIntrospection(OrigName = "Top", OrigType = "Integer")
	override var top: xojonumber
		get() { return uiControl.top }
		set(value) { uiControl.top = value }
	@XojoIntrospection(OrigName = "Width", OrigType = "Integer")
	override var width: xojonumber
		get() { return uiControl.width }
		set(value) { uiControl.width = value }
	@XojoIntrospection(OrigName = "Height", OrigType = "Integer")
	override var height: xojonumber
		get() { return uiControl.height }
		set(value) { uiControl.height = value }

	@XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
	override var lockleft: Boolean
		get() { return uiControl.lockleft }
		set(value) { uiControl.lockleft = value }
	@XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
	override var lockright: Boolean
		get() { return uiControl.lockright }
		set(value) { uiControl.lockright = value }
	@XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
	override var locktop: Boolean
		get() { return uiControl.locktop }
		set(value) { uiControl.locktop = value }
	@XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
	override var lockbottom: Boolean
		get() { return uiControl.lockbottom }
		set(value) { uiControl.lockbottom = value }

	/**
	 * Read-only here; SetEnabled_ below is the only way to change it.
	 */
	@XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
	override val enabled: Boolean
		get() { return uiControl.enabled }
	override fun SetEnabled_(value: Boolean) { uiControl.enabled = value }
	@XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
	override var visible: Boolean
		get() { return uiControl.visible }
		set(value) { uiControl.visible = value }

	@XojoIntrospection(OrigName = "Refresh")
	override fun refresh() { uiControl.refresh() }

	@XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
	override var accessibilityhint: xojostring
		get() { return uiControl.accessibilityhint }
		set(value) { uiControl.accessibilityhint = value }
	@XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
	override var accessibilitylabel: xojostring
		get() { return uiControl.accessibilitylabel }
		set(value) { uiControl.accessibilitylabel = value }

	@XojoIntrospection(OrigName = "SetFocus")
	override fun setfocus() { uiControl.setfocus() }
	@XojoIntrospection(OrigName = "ClearFocus")
	override fun clearfocus() { uiControl.clearfocus() }

	override fun _ApplyPositioning() { uiControl._ApplyPositioning() }
	override fun hook_opening(opening: (mobilecontrol) -> Unit) { uiControl.hook_opening(opening) }
	override fun hook_closing(closing: (mobilecontrol) -> Unit) { uiControl.hook_closing(closing) }

	@XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
	override fun handle(): Any {
		return this
	}
	companion object
	{
		// Null input raises nilobjectexception. Variants are unwrapped: a null inner value makes
		// the cast throw NullPointerException, which becomes nilobjectexception, and a wrong type
		// becomes illegalcastexception. Any other input type also ends in illegalcastexception.
		@Throws(illegalcastexception::class, nilobjectexception::class)
		fun invoke(tocast: Any?): mobileimageviewer
		{
			if (tocast == null) throw com.privora.android.nilobjectexception()
			try {
				if (tocast is xojovariant) return tocast.variantvalue as mobileimageviewer
				else if (tocast is mobileimageviewer) return tocast
			} catch(e: NullPointerException) {
				throw com.privora.android.nilobjectexception()
			} catch(e: ClassCastException) {
				throw com.privora.android.illegalcastexception()
			}
			throw com.privora.android.illegalcastexception()
		}
		@JvmStatic fun _DebugInit()
		{
		}
	}
	fun invoke(): mobileimageviewer
	{
		return this
	}

	/**
	 * Each mode carries a fixed integer code from 0 to 11, which is used for lookup and returned
	 * by IntegerValue.
	 */
	enum class displaymodes constructor(val value: xojonumber): _EnumInteger
	{
		scaletofill(com.privora.android.invoke(0)),
		scaleaspectfit(com.privora.android.invoke(1)),
		scaleaspectfill(com.privora.android.invoke(2)),
		center(com.privora.android.invoke(3)),
		top(com.privora.android.invoke(4)),
		bottom(com.privora.android.invoke(5)),
		left(com.privora.android.invoke(6)),
		right(com.privora.android.invoke(7)),
		topleft(com.privora.android.invoke(8)),
		topright(com.privora.android.invoke(9)),
		bottomleft(com.privora.android.invoke(10)),
		bottomright(com.privora.android.invoke(11));
		companion object
		{
			fun invoke(value: xojonumber): displaymodes
			{
				// Linear search over all twelve constants; an unmatched code throws
				// NoSuchElementException instead of returning null.
				for(item in values()) if(item.value == value) return item
				throw NoSuchElementException("Array contains no element matching the predicate.")
			}
		}
		override fun IntegerValue(): xojonumber {
			return value
		}
	}
}
