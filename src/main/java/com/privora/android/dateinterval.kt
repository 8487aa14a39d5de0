/*
 * Holds a time span as seven separate mutable parts, from years down to nanoseconds, each zero
 * unless set. The parameterized constructor first runs the no-argument one, then hands its
 * arguments to the open constructor method, which assigns every part, so a subclass overriding
 * that method changes what construction stores. The companion invoke turns an arbitrary value into
 * this type, unwrapping a xojovariant and mapping null input and failed casts to
 * nilobjectexception and illegalcastexception.
 */
package com.privora.android

open class dateinterval() {

    @XojoIntrospection(OrigName = "Constructor")
    constructor(
        y: xojonumber = com.privora.android.invoke(0),
        mon: xojonumber = com.privora.android.invoke(0),
        d: xojonumber = com.privora.android.invoke(0),
        h: xojonumber = com.privora.android.invoke(0),
        min: xojonumber = com.privora.android.invoke(0),
        s: xojonumber = com.privora.android.invoke(0),
        n: xojonumber = com.privora.android.invoke(0)
    ) : this() {
        // Runs after the property initializers have set every part to zero, so the arguments
        // overwrite those defaults, and an override in a subclass is the one that gets called.
        this.constructor(y, mon, d, h, min, s, n)
    }

    open fun constructor(
        y: xojonumber = com.privora.android.invoke(0),
        mon: xojonumber = com.privora.android.invoke(0),
        d: xojonumber = com.privora.android.invoke(0),
        h: xojonumber = com.privora.android.invoke(0),
        min: xojonumber = com.privora.android.invoke(0),
        s: xojonumber = com.privora.android.invoke(0),
        n: xojonumber = com.privora.android.invoke(0)
    ) {
        // Parts are stored exactly as given with no normalizing, so minutes = 90 stays 90 rather
        // than becoming 1 hour and 30 minutes.
        years = y
        months = mon
        days = d
        hours = h
        minutes = min
        seconds = s
        nanoseconds = n
    }

    /**
     * Leaves all seven parts at their zero defaults.
     */
    open fun constructor() {
    }

    @XojoIntrospection(OrigName = "Years", OrigType = "Integer")
    open var years: xojonumber = com.privora.android.invoke(0);
    @XojoIntrospection(OrigName = "Months", OrigType = "Integer")
    open var months: xojonumber = com.privora.android.invoke(0);
    @XojoIntrospection(OrigName = "Days", OrigType = "Integer")
    open var days: xojonumber = com.privora.android.invoke(0);
    @XojoIntrospection(OrigName = "Hours", OrigType = "Integer")
    open var hours: xojonumber = com.privora.android.invoke(0);
    @XojoIntrospection(OrigName = "Minutes", OrigType = "Integer")
    open var minutes: xojonumber = com.privora.android.invoke(0);
    @XojoIntrospection(OrigName = "Seconds", OrigType = "Integer")
    open var seconds: xojonumber = com.privora.android.invoke(0);
    @XojoIntrospection(OrigName = "Nanoseconds", OrigType = "Integer")
    open var nanoseconds: xojonumber = com.privora.android.invoke(0);

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): dateinterval {
            if(tocast == null){
                throw nilobjectexception()
            }else{
                try {
                    if(tocast is xojovariant){
                        // A null or non-matching inner value ends in one of the catch clauses
                        // below.
                        return tocast.variantvalue as dateinterval;
                    }else if (tocast is dateinterval ){
                        return tocast;
                    }else{
                        throw illegalcastexception()
                    }
                }catch(_: NullPointerException){
                    throw nilobjectexception()
                }catch(_: ClassCastException){
                    throw illegalcastexception()
                }
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }
}
