/*
 * Wraps a java.util.TimeZone. Every Kotlin constructor first runs the no-argument one, which sets
 * the device default zone. The matching open constructor method then replaces that zone by offset
 * or by name. The properties read the wrapped zone on each call, and the companion casts any
 * value, including a variant-wrapped one, to this type.
 */
package com.privora.android

import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

open class timezone {
    /** Auxiliar Fields */
    private var tz:TimeZone;

    /** Properties */
    @XojoIntrospection(OrigType = "String", OrigName = "Abbreviation", CanWrite = false)
    open val abbreviation:xojostring
        get() = xojostring(tz.id)

    @XojoIntrospection(OrigType = "Integer", OrigName = "SecondsFromGMT", CanWrite = false)
    open val secondsfromgmt:xojonumber
        get() {
            var dstSavings:Int = 0;
            if (tz.inDaylightTime(Calendar.getInstance().time))
                dstSavings = tz.dstSavings
            // Adds the daylight saving amount only when the current instant falls in DST, then
            // converts milliseconds to seconds. For example, a raw offset of 3600000 with 3600000
            // of savings gives 7200.
            return xojonumber((tz.rawOffset + dstSavings) / 1000, _integertype)
        }

    /** Methods */
    fun GetTimeZone():TimeZone = tz;

    fun current(): timezone = Companion.current()
    
    constructor(){
        tz = TimeZone.getDefault()
    }

    constructor(gmtOffsetInSeconds:xojonumber):this(){
        this.constructor(gmtOffsetInSeconds)
    }

    constructor(name:xojostring):this(){
        this.constructor(name)
    }

    open fun constructor(gmtOffsetInSeconds:xojonumber){
        // ZoneOffset.ofTotalSeconds throws for offsets beyond plus or minus eighteen hours.
        val offset = ZoneOffset.ofTotalSeconds(gmtOffsetInSeconds.toInt())
        val zoneId = ZoneId.ofOffset("GMT", offset)
        tz = TimeZone.getTimeZone(zoneId)
    }

    open fun constructor(name:xojostring){
        // TimeZone.getTimeZone falls back to GMT for an unrecognised name rather than failing.
        tz = TimeZone.getTimeZone(name.toString())
    }

    open fun constructor(){}
    
    /** Shared methods (class/static methods) */
    companion object{
        @Throws(illegalcastexception::class, nilobjectexception::class)
        infix fun invoke(tocast: Any?): timezone {
            return try {
                if (tocast == null)
                    throw nilobjectexception()
                if (tocast is xojovariant)
                    tocast.variantvalue as timezone
                else
                    tocast as timezone
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @XojoIntrospection(OrigType = "TimeZone", OrigName = "Current")
        fun current(): timezone = timezone()

        @JvmStatic
        fun _DebugInit(){}
    }
}
