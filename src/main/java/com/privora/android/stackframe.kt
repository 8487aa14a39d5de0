/*
 * Models a stack frame as a numeric address and a name string, with a companion invoke that turns
 * an untyped value into a stackframe, unwrapping xojovariant first and mapping JVM cast failures
 * to the Xojo exception types.
 */
package com.privora.android

open class stackframe{
    @XojoIntrospection(OrigName="Address", OrigType = "Integer")
    open var address: xojonumber = com.privora.android.invoke(0)
    @XojoIntrospection(OrigName="Name", OrigType = "String")
    open var name: xojostring = com.privora.android.invoke("")

    constructor()
    /**
     * Delegates to the no-argument constructor first, so the defaults of 0 and an empty string are
     * set, then replaced by the arguments.
     */
    constructor(a: xojonumber, n: xojostring) : this()
    {
        address = a
        name = n
    }

    companion object {
        // Casts a stackframe or a variant holding one; nil and wrong types raise Xojo exceptions
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): stackframe {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return if (tocast is xojovariant) {
                    tocast.variantvalue as stackframe
                } else {
                    if (tocast !is stackframe) {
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

        @JvmStatic
        fun _DebugInit() {
        }
    }
}
