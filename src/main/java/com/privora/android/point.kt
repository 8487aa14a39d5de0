/*
 * Holds a mutable pair of xojonumber coordinates; each argument-taking constructor funnels into
 * the open constructor method, and the companion invoke casts an arbitrary value to a point,
 * unwrapping xojovariant first.
 */
package com.privora.android

open class point {
	@XojoIntrospection(OrigName = "X", OrigType = "Double")
	open var x: xojonumber = xojonumber(0.0)
	@XojoIntrospection(OrigName = "Y", OrigType = "Double")
	open var y: xojonumber = xojonumber(0.0)

	// Constructors
	constructor() {
		// empty constructor
	}
	constructor(x: xojonumber, y: xojonumber) : this() {
		// Routing through the open method lets a subclass override how both coordinates are
		// assigned.
		constructor(x, y)
	}
	constructor(x: Float, y: Float) : this(xojonumber(x, _doubletype), xojonumber(y, _doubletype))

	open fun constructor(x: xojonumber, y: xojonumber) {
		this.x = x
		this.y = y
	}

	@XojoIntrospection(OrigName = "Translate")
	open fun translate(deltaX: xojonumber, deltaY: xojonumber) {
		this.x = xojonumber(this.x + deltaX, _doubletype)
		this.y = xojonumber(this.y + deltaY, _doubletype)
	}

	companion object {
		@JvmStatic
		fun _DebugInit() {}
		operator fun invoke(tocast: Any?): point {
			if (tocast == null) throw nilobjectexception()
			try {
				// Cast failures surface as illegalcastexception rather than ClassCastException.
				return if (tocast is xojovariant) tocast.variantvalue as point else tocast as point
			} catch (e: NullPointerException) {
				throw nilobjectexception()
			} catch (e: ClassCastException) {
				throw illegalcastexception()
			}
		}
	}
}

/**
 * Calling p() on a point returns that same instance.
 */
operator fun point.invoke(): point = this
