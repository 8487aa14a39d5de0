/*
 * Represents a width and height pair that can be compared by area and copied with clone.
 */
package com.privora.android

open class size {
	@XojoIntrospection(OrigName = "Height", OrigType = "Double")
	open var height: xojonumber = xojonumber(0.0)
	@XojoIntrospection(OrigName = "Width", OrigType = "Double")
	open var width: xojonumber = xojonumber(0.0)

	/**
	 * Returns 0 only when width and height both match. Otherwise it returns 1 if this area is
	 * larger and -1 if not, so 4x5 (area 20) against 3x3 (area 9) gives 1.
	 */
	operator fun compareTo(other: size): Int {
		if (this.width == other.width && this.height == other.height) return 0
		return if (this.area > other.area) 1 else -1
	}

	// Constructors
	constructor() {
		// empty constructor
	}
	/**
	 * Runs the empty constructor first, then the constructor(width, height) member function, which
	 * assigns both fields.
	 */
	constructor(width: xojonumber, height: xojonumber) : this() {
		constructor(width, height)
	}

	open fun constructor(width: xojonumber, height: xojonumber) {
		this.height = height
		this.width = width
	}

	open fun constructor() {
	}

	@XojoIntrospection(CanWrite = false, OrigName = "Area", OrigType = "Double")
	open val area: xojonumber
		get() {
			// Recomputed on every read from the current fields and typed as a double, so 2.0 by
			// 3.0 reads 6.0.
			return xojonumber(this.height.times(this.width), _doubletype)
		}

	@XojoIntrospection(OrigName = "Clone", OrigType = "Size")
	open fun clone(): size {
		return size(this.width, this.height)
	}

	companion object {
		@JvmStatic
		fun _DebugInit() {}
		/**
		 * Unwraps a xojovariant to its variantvalue before casting. Null input raises
		 * nilobjectexception and a value of the wrong type raises illegalcastexception.
		 */
		operator fun invoke(tocast: Any?): size {
			if (tocast == null) throw nilobjectexception()
			try {
				return if (tocast is xojovariant) tocast.variantvalue as size else tocast as size
			} catch (e: NullPointerException) {
				throw nilobjectexception()
			} catch (e: ClassCastException) {
				throw illegalcastexception()
			}
		}
	}
}
