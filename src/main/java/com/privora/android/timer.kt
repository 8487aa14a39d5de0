/*
 * Runs a hooked callback on the Android main looper, either once or repeatedly, as set by runmode,
 * enabled and period. The setters for these properties and reset each call stopTimer or
 * startTimer, but nothing is posted until hook_run supplies the callback. Multiple mode re-posts
 * runMultiple after each tick, and _multipleStarted keeps startTimer from posting a second chain.
 * The companion also schedules one-shot delayed lambdas on a shared main-looper handler and
 * records each one in callLaters by lambda so that cancelcalllater can find its Runnable. The
 * instance calllater and cancelcalllater methods only delegate to the companion.
 */
package com.privora.android

import android.os.Handler
import android.os.Looper

open class timer {
    /** Constants */
    @XojoIntrospection(OrigName = "RunModes")
    enum class runmodes(val value: xojonumber) : _EnumInteger {
        off(com.privora.android.invoke(0)),
        single(com.privora.android.invoke(1)),
        multiple(com.privora.android.invoke(2));

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            /**
             * Searches the constants for a matching value; a value with no constant, such as 3,
             * throws NoSuchElementException.
             */
            operator fun invoke(value: xojonumber): runmodes {
                values().forEach {
                    if (it.value == value) return it
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
        }
    }

    /** Auxiliar Fields */
    private var internalHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * True while a runMultiple chain is posted; stopTimer clears it, and so does runMultiple once
     * the mode is no longer multiple.
     */
    var _multipleStarted = false
    private var runMethod: ((timer:timer) -> Unit)? = null

    /** Properties */

    @XojoIntrospection(OrigType = "Boolean", OrigName = "Enabled")
    open var enabled = true
        set(value) {
            field = value
            // A null runmode still reaches startTimer, whose else branch then stops the timer.
            if (value && runmode != runmodes.off)
                startTimer()
            else
                stopTimer()
        }

    @XojoIntrospection(OrigType = "RunModes", OrigName = "RunMode")
    open var runmode: runmodes? = runmodes.off
        set(value) {
            field = value
            if (value == null || value == runmodes.off)
                stopTimer()
            else {
                if (enabled)
                    startTimer()
            }
        }

    @XojoIntrospection(OrigType = "Integer", OrigName = "Period")
    open var period:xojonumber = com.privora.android.invoke(1000)
        set(value) {
            field = value
            // Any pending post that uses the old delay is dropped before rescheduling, so the new
            // period applies from now.
            stopTimer()
            if (enabled)
                startTimer()
        }

    /** Methods */
    private val runSingle:Runnable = object : Runnable{
        override fun run() {
            if (runMethod == null)
                return
            runMethod?.invoke(this@timer)
        }
    }

    private val runMultiple:Runnable = object : Runnable{
        override fun run() {
            if (runMethod == null)
                return
            // The runmode setter does not stop the timer when switching to single, so a pending
            // multiple chain ends here instead.
            if (runmode != runmodes.multiple) {
                _multipleStarted = false
                return
            }
            // Returns without re-posting; the enabled setter has already called stopTimer.
            if (!enabled)
                return

            // The delay for the next tick is read before the callback runs.
            val p = period.toLong()
            runMethod?.invoke(this@timer)
            // Re-posts itself; with a period of 1000 the callback runs about every 1000 ms plus
            // its own run time.
            internalHandler.postDelayed(this, p)
        }
    }

    @XojoIntrospection(OrigName = "Reset")
    open fun reset(){
        stopTimer()
        if (enabled)
            startTimer()
    }

    private fun startTimer(){
        if (runMethod == null)
            return
        if (!enabled)
            return

        val p = period.toLong()
        when (runmode) {
            runmodes.single -> {
                // runSingle never re-posts, so single mode fires once for each start.
                internalHandler.postDelayed(runSingle, p)
            }
            runmodes.multiple -> {
                // Calling startTimer again while a chain is pending, for example from a second
                // hook_run, posts nothing new.
                if (!_multipleStarted)
                    internalHandler.postDelayed(runMultiple, p)
                _multipleStarted = true
            }
            else -> {
                stopTimer()
            }
        }

    }

    private fun stopTimer(){
        // A null token removes every callback and message on this instance's own handler, so other
        // timers and the companion's calllater posts are untouched.
        internalHandler.removeCallbacksAndMessages(null)
        _multipleStarted = false
    }

    open fun hook_run(run: ((timer:timer) -> Unit)){
        // Both runnables read runMethod when they run, so swapping it also changes what
        // already-pending posts will call.
        runMethod = run
        if (enabled)
            startTimer()
    }

    fun calllater(afterMilliseconds:xojonumber, method:(() -> Unit)?){
        Companion.calllater(afterMilliseconds, method)
    }

    fun calllater(afterMilliseconds:xojonumber, method:((xojovariant) -> Unit)?, value:xojovariant){
        Companion.calllater(afterMilliseconds, method, value)
    }

    @Throws(nilobjectexception::class)
    fun cancelcalllater(method:(() -> Unit)?){
        Companion.cancelcalllater(method)
    }

    @Throws(nilobjectexception::class)
    fun cancelcalllater(method:((xojovariant)-> Unit)?){
        Companion.cancelcalllater(method)
    }

    companion object {
        /** Auxiliar Fields */
        private val handler:Handler = Handler(Looper.getMainLooper())
        /**
         * Keyed by the lambda object; scheduling the same lambda again replaces its entry, so a
         * cancel then finds only the newest Runnable.
         */
        private val callLaters: MutableMap<Any, Runnable> = mutableMapOf()

        /** Methods */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        infix fun invoke(tocast: Any?): timer {
            // Null input gives nilobjectexception, a xojovariant is unwrapped, and any other type
            // gives illegalcastexception.
            return try {
                if (tocast == null)
                    throw nilobjectexception()
                if (tocast is xojovariant)
                    tocast.variantvalue as timer
                else
                    tocast as timer
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }


        @XojoIntrospection(OrigName = "CallLater")
        fun calllater(afterMilliseconds:xojonumber, method:(() -> Unit)?){
            if (method == null)
                throw nilobjectexception()
            val run = Runnable {
                // The Runnable drops its own entry before calling, so fired calls do not stay in
                // callLaters.
                if (callLaters.containsKey(method))
                    callLaters.remove(method)
                method.invoke()
            }
            callLaters[method] = run
            handler.postDelayed(run, afterMilliseconds.toLong())
        }


        fun calllater(afterMilliseconds:xojonumber, method:((xojovariant) -> Unit)?, value:xojovariant){
            if (method == null)
                throw nilobjectexception()
            val run = Runnable {
                if (callLaters.containsKey(method))
                    callLaters.remove(method)
                method.invoke(value)
            }
            callLaters[method] = run
            handler.postDelayed(run, afterMilliseconds.toLong())
        }

        @XojoIntrospection(OrigName = "CancelCallLater")
        @Throws(nilobjectexception::class)
        fun cancelcalllater(method:(() -> Unit)?){
            if (method == null)
                throw nilobjectexception()
            // The key is removed after the loop because removing it inside forEach would break the
            // iteration.
            var keytoremove:Any? = null
            callLaters.forEach {
                if (it.key == method){
                    keytoremove = it.key
                    // The null token removes posts of this Runnable whatever token they were
                    // posted with.
                    handler.removeCallbacks(it.value, null)
                }
            }
            if (keytoremove != null)
                callLaters.remove(keytoremove)
        }

        @Throws(nilobjectexception::class)
        fun cancelcalllater(method:((xojovariant)-> Unit)?){
            if (method == null)
                throw nilobjectexception()
            var keytoremove:Any? = null
            callLaters.forEach {
                if (it.key == method){
                    keytoremove = it.key
                    handler.removeCallbacks(it.value)
                }
            }
            if (keytoremove != null)
                callLaters.remove(keytoremove)
        }

        @JvmStatic
        fun _DebugInit(){}
    }

    constructor()

}

/**
 * Lets an enum constant be written with call syntax, such as runmodes.single(), which returns the
 * constant itself.
 */
operator fun timer.runmodes.invoke(): timer.runmodes = this
