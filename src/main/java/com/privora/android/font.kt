/*
 * Wraps an Android Typeface and a Paint.FontMetrics snapshot taken once, when the font is built,
 * and exposes the metrics as xojonumber values. Each Kotlin secondary constructor first runs the
 * empty constructor and then calls the member function named constructor, which creates the
 * typeface, measures it with a throwaway Paint, and stores size and name. Most metric getters read
 * the cached snapshot, while xheight measures again. A size of zero means no explicit size: the
 * Paint keeps its default text size, and size reports the system button text size instead.
 */
package com.privora.android

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.widget.Button

public open class font {
	/**
	 * Set only by the constructor functions; after the no-argument constructor it is unset, so any
	 * metric getter throws UninitializedPropertyAccessException.
	 */
	private lateinit var _mFontMetrics: Paint.FontMetrics
	public lateinit var _mFont: Typeface
	/**
	 * Zero means no explicit size was given.
	 */
	private var _mSize: xojonumber = com.privora.android.invoke(0.0)
	public var _mName: xojostring = com.privora.android.invoke("")

	public constructor() {
	}

	public constructor(postscriptName: xojostring, pointSize: xojonumber,
			type: Int = 0) : this() {
		// The member function runs after this(), so the field initializers above have already run
		// and do not overwrite what it assigns.
		constructor(postscriptName, pointSize, type)
	}

	@Throws(nilobjectexception::class)
	public constructor(file: folderitem?, pointSize: xojonumber) : this() {
		constructor(file, pointSize)
	}

	public open fun constructor(postscriptName: xojostring, pointSize: xojonumber,
			type: Int = 0) {
		_mFont = Typeface.create(postscriptName.toString(), type)
		_mFontMetrics = Paint().also {
			it.setTypeface(_mFont)
			// With a zero size, setTextSize is skipped so the metrics reflect the Paint's default
			// text size.
			if (pointSize != com.privora.android.invoke(0.0))
				it.setTextSize(pointSize.toFloat())
		}.fontMetrics
		_mSize = pointSize
		_mName = postscriptName
	}

	@Throws(nilobjectexception::class)
	public open fun constructor(file: folderitem?, pointSize: xojonumber) {
		// A null file throws here, before any field is assigned.
		if (file == null) throw nilobjectexception()
		_mFont = Typeface.createFromFile(file.File())
		_mFontMetrics = Paint().also {
			it.setTypeface(_mFont)
			if (pointSize != com.privora.android.invoke(0.0))
				it.setTextSize(pointSize.toFloat())
		}.fontMetrics
		_mSize = pointSize
		_mName = file.name
	}

	public open fun constructor() {
	}

	public fun _DupAsBold(): font {
		// Builds a new typeface from the stored name and size rather than restyling _mFont.
		return font(_mName, _mSize, Typeface.BOLD)
	}

	@XojoIntrospection(CanWrite = false , OrigName = "Ascent" , OrigType = "Double")
	public open val ascent: xojonumber
		get() {
			// Android reports ascent as negative above the baseline, so it is negated, for example
			// -28 becomes 28.
			return xojonumber(-_mFontMetrics.ascent, _doubletype)
		}

	@XojoIntrospection(CanWrite = false , OrigName = "CapHeight" , OrigType = "Double")
	public open val capheight: xojonumber
		get() {
			// Uses top, the largest extent above the baseline, negated to a positive distance.
			return xojonumber(-_mFontMetrics.top, _doubletype)
		}

	@XojoIntrospection(CanWrite = false , OrigName = "Descent" , OrigType = "Double")
	public open val descent: xojonumber
		get() {
			return xojonumber(_mFontMetrics.descent, _doubletype)
		}

	@XojoIntrospection(CanWrite = false , OrigName = "Leading" , OrigType = "Double")
	public open val leading: xojonumber
		get() {
			return xojonumber(_mFontMetrics.leading, _doubletype)
		}

	@XojoIntrospection(CanWrite = false , OrigName = "Name" , OrigType = "String")
	public open val name: xojostring
		get() {
			return _mName
		}

	@XojoIntrospection(CanWrite = false , OrigName = "LineHeight" , OrigType = "Double")
	public open val lineheight: xojonumber
		get() {
			// Spans from top to bottom, for example top -30 and bottom 8 give 38.
			return xojonumber(_mFontMetrics.bottom - _mFontMetrics.top, _doubletype)
		}

	@XojoIntrospection(CanWrite = false , OrigName = "XHeight" , OrigType = "Double")
	public open val xheight: xojonumber
		get() {
			val bounds = Rect()
			val fakePaint = Paint()
			fakePaint.setTypeface(_mFont)
			if (_mSize != com.privora.android.invoke(0.0))
				fakePaint.setTextSize(_mSize.toFloat())
			// Measures the ink bounds of a lowercase x at the stored size, so the result is in
			// pixels of that Paint.
			fakePaint.getTextBounds("x", 0, 1, bounds)
			return xojonumber(bounds.height(), _doubletype)
		}

	@XojoIntrospection(CanWrite = false , OrigName = "Size" , OrigType = "Double")
	public open val size: xojonumber
		get() {
			if (_mSize == com.privora.android.invoke(0)) {
				// With no explicit size, the default button text size in pixels is converted back
				// through the scaled density, for example 42 / 3.0 gives 14.
				return xojonumber(Button(mobileapplication.currentActivity()).textSize / mobileapplication._DisplayScaledDensity(), _doubletype)
			}
			return _mSize
		}

	public fun systemfont(size: xojonumber = com.privora.android.invoke(0.0)): font {
		// Instance forms simply forward to the companion factories.
		return Companion.systemfont(size)
	}

	public fun boldsystemfont(size: xojonumber = com.privora.android.invoke(0.0)): font {
		return Companion.boldsystemfont(size)
	}

	public fun italicsystemfont(size: xojonumber = com.privora.android.invoke(0.0)): font {
		return Companion.italicsystemfont(size)
	}

	public fun systemfontsize(): xojonumber {
		return Companion.systemfontsize()
	}

	public fun smallsystemfontsize(): xojonumber {
		return Companion.smallsystemfontsize()
	}

	public companion object {
		@Throws(illegalcastexception::class, nilobjectexception::class)
		public fun invoke(tocast: Any?): font {
			// Null input throws nilobjectexception; a variant holding a non-font ends in
			// illegalcastexception through the catch below.
			if (tocast == null) throw nilobjectexception()
			return try {
				when (tocast) {
					is xojovariant -> tocast.variantvalue as font
					is font -> tocast
					else -> throw illegalcastexception()
				}
			} catch (npe: NullPointerException) {
				// NullPointerException and ClassCastException raised while unwrapping are mapped
				// to the matching Xojo exceptions.
				throw nilobjectexception()
			} catch (cce: ClassCastException) {
				throw illegalcastexception()
			}
		}

		@JvmStatic
		public fun _DebugInit() {
		}

		@XojoIntrospection(OrigName = "SystemFont" , OrigType = "Font")
		public fun systemfont(size: xojonumber = com.privora.android.invoke(0.0)): font {
			// Zero size, the default, leaves the Paint at its default text size.
			return font(com.privora.android.invoke("sans-serif"), size)
		}

		@XojoIntrospection(OrigName = "BoldSystemFont" , OrigType = "Font")
		public fun boldsystemfont(size: xojonumber = com.privora.android.invoke(0.0)): font {
			return font(com.privora.android.invoke("sans-serif"), size, Typeface.BOLD)
		}

		@XojoIntrospection(OrigName = "ItalicSystemFont" , OrigType = "Font")
		public fun italicsystemfont(size: xojonumber = com.privora.android.invoke(0.0)): font {
			return font(com.privora.android.invoke("sans-serif"), size, Typeface.ITALIC)
		}

		@XojoIntrospection(OrigName = "SystemFontSize" , OrigType = "Double")
		public fun systemfontsize(): xojonumber {
			return xojonumber(Button(mobileapplication.currentActivity()).textSize / mobileapplication._DisplayScaledDensity(), _doubletype)
		}

		@XojoIntrospection(OrigName = "SmallSystemFontSize" , OrigType = "Double")
		public fun smallsystemfontsize(): xojonumber {
			// Scales the button size by 1.5 before converting, for example 42 / 1.5 = 28 pixels,
			// then 28 / 3.0 ≈ 9.33.
			return xojonumber((Button(mobileapplication.currentActivity()).textSize / 1.5) / mobileapplication._DisplayScaledDensity(), _doubletype)
		}
	}
}
