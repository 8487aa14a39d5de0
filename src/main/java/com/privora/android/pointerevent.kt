/*
 * Holds a pointer event's position, pressure and size as read-only values, and lets any value be
 * cast to this type through the companion's invoke.
 */
package com.privora.android

open class pointerevent(
	@XojoIntrospection(CanWrite = false, OrigName = "Position", OrigType = "Point")
	val position: point,
	@XojoIntrospection(CanWrite = false, OrigName = "Pressure", OrigType = "Double")
	val pressure: xojonumber,
	@XojoIntrospection(CanWrite = false, OrigName = "Size", OrigType = "Double")
	val size: xojonumber
) {
	companion object {
		@JvmStatic
		fun _DebugInit() {}
		operator fun invoke(tocast: Any?): pointerevent {
			if (tocast == null) throw nilobjectexception()
			try {
				// A xojovariant is unwrapped to its value before the cast, and a value of the
				// wrong type becomes illegalcastexception.
				return if (tocast is xojovariant) tocast.variantvalue as pointerevent else tocast as pointerevent
			} catch (e: NullPointerException) {
				throw nilobjectexception()
			} catch (e: ClassCastException) {
				throw illegalcastexception()
			}
		}
	}
}
