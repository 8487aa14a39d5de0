/*
 * Holds two non-null xojovariant values in a Kotlin Pair and exposes them through the read-only
 * left and right properties. The no-argument constructor leaves _pair unset, so reading left or
 * right before the two-argument `constructor` runs throws. The companion invoke converts any value
 * to a pair, unwrapping a xojovariant's variantvalue.
 */
package com.privora.android

open class pair {
    lateinit var _pair: Pair<xojovariant, xojovariant>

    constructor() {

    }

    @XojoIntrospection(OrigName = "Constructor")
    @Throws(nilobjectexception::class)
    constructor(left: xojovariant?, right: xojovariant?) : this() {
        `constructor`(left, right)
    }

    @Throws(nilobjectexception::class)
    open fun `constructor`(left: xojovariant?, right: xojovariant?) {
        if (left == null || right == null) throw  nilobjectexception()
        _pair = Pair(left, right)
    }

    @XojoIntrospection(CanWrite = false, OrigName = "Left", OrigType = "Variant")
    val left: xojovariant
        get() {
            return _pair.first
        }


    @XojoIntrospection(CanWrite = false, OrigName = "Right", OrigType = "Variant")
    val right: xojovariant
        get() {
            return _pair.second
        }

    open fun `constructor`() {
    }

    companion object {

        @JvmStatic
        fun _DebugInit() {

        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): pair = when {
            tocast == null -> throw nilobjectexception()
            else -> try {
                when (tocast) {
                    is xojovariant -> tocast.variantvalue as pair
                    is pair -> tocast
                    else -> throw illegalcastexception()
                }
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }

        }
    }

}
