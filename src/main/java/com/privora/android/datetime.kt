/*
 * Each instance holds one Calendar in its zone, or in the current zone when none is given. Every
 * field is read from that Calendar. All public constructors reach the private primary one, which
 * sets the instant in milliseconds. The field-based constructor then clears that instant and sets
 * the fields, so they are interpreted in the chosen zone. Text output goes through _format, which
 * gives each fresh formatter the Calendar's zone. fromstring parses SQL-style text into the
 * field-based constructor.
 */
package com.privora.android

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Xojo's DateTime: one moment in time, read in the fields of its time zone
open class datetime private constructor(tz: timezone?, millis: Long) {

    @XojoIntrospection(OrigName = "Timezone", OrigType = "TimeZone", CanWrite = false)
    val timezone: timezone = tz ?: com.privora.android.timezone.current()

    /**
     * Built in the zone's TimeZone so the field getters read local values for that zone.
     */
    private val cal: Calendar = Calendar.getInstance(timezone.GetTimeZone()).apply { timeInMillis = millis }

    @XojoIntrospection(OrigName = "Constructor")
    constructor(
        year: xojonumber,
        month: xojonumber,
        day: xojonumber,
        hour: xojonumber = com.privora.android.invoke(0),
        minute: xojonumber = com.privora.android.invoke(0),
        second: xojonumber = com.privora.android.invoke(0),
        nanosecond: xojonumber = com.privora.android.invoke(0),
        timezone: timezone? = null
    ) : this(timezone, 0L) {
        // clear discards the instant set by the primary constructor, including its milliseconds.
        // Calendar.set then months are zero-based, so month 5 (May) is passed as 4. The Calendar
        // is lenient, so out-of-range fields roll over; for example, February 30 becomes a day in
        // March.
        cal.clear()
        cal.set(year.toInt(), month.toInt() - 1, day.toInt(), hour.toInt(), minute.toInt(), second.toInt())
        // Nanoseconds are truncated to milliseconds; for example, 123456789 ns keeps 123 ms.
        cal.set(Calendar.MILLISECOND, (nanosecond.toLong() / 1000000L).toInt())
    }

    /**
     * Fractional seconds are rounded to the nearest millisecond; for example, 2.25 s becomes 2250
     * ms.
     */
    @XojoIntrospection(OrigName = "Constructor")
    constructor(secondsfrom1970: xojonumber, timezone: timezone? = null) :
        this(timezone, Math.round(secondsfrom1970.toDouble() * 1000.0))

    // seconds from 1970 as SQLite keeps them in an INTEGER column
    constructor(secondsfrom1970: Long) : this(null, secondsfrom1970 * 1000L)

    constructor(date: Date) : this(null, date.time)

    /**
     * Returns the live Calendar, not a copy, so a caller that changes it changes this datetime.
     */
    fun _getCal(): Calendar = cal

    @XojoIntrospection(OrigName = "Year", OrigType = "Integer", CanWrite = false)
    val year: xojonumber get() = xojonumber(cal.get(Calendar.YEAR), _integertype)

    /**
     * Adds 1 because Calendar.MONTH is zero-based.
     */
    @XojoIntrospection(OrigName = "Month", OrigType = "Integer", CanWrite = false)
    val month: xojonumber get() = xojonumber(cal.get(Calendar.MONTH) + 1, _integertype)

    @XojoIntrospection(OrigName = "Day", OrigType = "Integer", CanWrite = false)
    val day: xojonumber get() = xojonumber(cal.get(Calendar.DAY_OF_MONTH), _integertype)

    /**
     * HOUR_OF_DAY gives 0 to 23.
     */
    @XojoIntrospection(OrigName = "Hour", OrigType = "Integer", CanWrite = false)
    val hour: xojonumber get() = xojonumber(cal.get(Calendar.HOUR_OF_DAY), _integertype)

    @XojoIntrospection(OrigName = "Minute", OrigType = "Integer", CanWrite = false)
    val minute: xojonumber get() = xojonumber(cal.get(Calendar.MINUTE), _integertype)

    /**
     * Locale.ROOT keeps ASCII digits whatever the user's locale. The text has whole seconds, no
     * milliseconds, and is shown in this datetime's zone.
     */
    @XojoIntrospection(OrigName = "SQLDateTime", OrigType = "String", CanWrite = false)
    val sqldatetime: xojostring get() = xojostring(_format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)))

    @XojoIntrospection(OrigName = "ToString", OrigType = "String")
    open fun tostring(): xojostring = sqldatetime

    /**
     * The style numbers are the DateFormat constants held by formatstyles, and the formatter uses
     * the JVM default locale.
     */
    @XojoIntrospection(OrigName = "ToString", OrigType = "String")
    open fun tostring(datestyle: formatstyles, timestyle: formatstyles): xojostring {
        val format = when {
            // With both parts set to none, the return inside the when gives an empty string, and
            // no formatter is made.
            datestyle == formatstyles.none && timestyle == formatstyles.none -> return xojostring("")
            datestyle == formatstyles.none -> DateFormat.getTimeInstance(timestyle.value.toInt())
            timestyle == formatstyles.none -> DateFormat.getDateInstance(datestyle.value.toInt())
            else -> DateFormat.getDateTimeInstance(datestyle.value.toInt(), timestyle.value.toInt())
        }
        return xojostring(_format(format))
    }

    /**
     * Sets the zone on the formatter it is given, so it changes its argument. Each caller passes a
     * fresh formatter.
     */
    private fun _format(format: DateFormat): String {
        format.timeZone = cal.timeZone
        return format.format(cal.time)
    }

    // values are those of java.text.DateFormat's styles; none leaves the part out
    enum class formatstyles(val value: xojonumber) : _EnumInteger {
        full(com.privora.android.invoke(DateFormat.FULL)),
        long(com.privora.android.invoke(DateFormat.LONG)),
        medium(com.privora.android.invoke(DateFormat.MEDIUM)),
        short(com.privora.android.invoke(DateFormat.SHORT)),
        /**
         * This -1 never reaches DateFormat, because tostring branches on none before using a
         * style's value.
         */
        none(com.privora.android.invoke(-1));

        override fun IntegerValue(): xojonumber {
            return value
        }
    }

    companion object {
        /**
         * Groups 1 to 3 hold the date. The time may follow a space or a T, seconds are optional,
         * and the fraction of 1 to 9 digits is allowed only after seconds. So "2024-05-01T13:45"
         * parses with 0 seconds.
         */
        private val sqlpattern = Regex("""(\d{4})-(\d{1,2})-(\d{1,2})(?:[ T](\d{1,2}):(\d{1,2})(?::(\d{1,2})(?:\.(\d{1,9}))?)?)?""")

        @XojoIntrospection(OrigName = "Now", OrigType = "DateTime")
        fun now(): datetime = datetime(null, System.currentTimeMillis())

        // reads an SQLDate ("2024-05-01") or SQLDateTime ("2024-05-01 13:45:00") text
        @XojoIntrospection(OrigName = "FromString", OrigType = "DateTime")
        @Throws(invalidargumentexception::class)
        fun fromstring(value: xojostring): datetime {
            // Surrounding whitespace is trimmed, then the whole text must match. Anything else
            // throws invalidargumentexception.
            val m = sqlpattern.matchEntire(value.toString().trim()) ?: throw invalidargumentexception("Not a valid date: $value")
            // An optional group that did not match gives an empty string, which is read as 0.
            fun part(i: Int): xojonumber = com.privora.android.invoke(m.groupValues[i].ifEmpty { "0" }.toLong())
            // The fraction is padded on the right to nine digits, so ".5" becomes 500000000 ns,
            // which is 500 ms.
            val nanos = m.groupValues[7].ifEmpty { "0" }.padEnd(9, '0').toLong()
            // No zone is passed, so the fields are read in the current zone. Values are not
            // range-checked, so a month of 13 rolls into the next year.
            return datetime(part(1), part(2), part(3), part(4), part(5), part(6), com.privora.android.invoke(nanos))
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): datetime {
            // A variant that holds null fails the non-null cast with NullPointerException, which
            // the handler below reports as nilobjectexception.
            if (tocast == null) throw nilobjectexception()
            try {
                return if (tocast is xojovariant) tocast.variantvalue as datetime else tocast as datetime
            } catch (_: NullPointerException) {
                throw nilobjectexception()
            } catch (_: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }
}
