/*
 * Runs a hooked body on a coroutine launched in GlobalScope and tracks whether that body is
 * running. hook_run must store the body before start, which launches a new job, marks the state
 * running while the body executes, and marks it not running when the body returns, fails, or is
 * cancelled through stop. The companion's static helpers use runBlocking, so they block the
 * calling thread while they yield or wait, and sleep on an instance uses the same blocking delay.
 * Only the running and notrunning states are assigned here, and pause and resume always throw.
 */
package com.privora.android

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.isActive
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class thread {

    private var _job: Job? = null
    private var _scope: CoroutineScope? = null

    @XojoIntrospection(OrigName = "Priority", OrigType = "Integer")
    open var priority :xojonumber = com.privora.android.invoke(0)
    @XojoIntrospection(OrigName = "ThreadID", OrigType = "Integer" )
    open val threadid :xojonumber
        get() = xojonumber( _job?.hashCode() ?: 0, _integertype)
    @XojoIntrospection(OrigName = "DebugIdentifier", OrigType = "String")
    open var debugidentifier :xojostring = com.privora.android.invoke("")

    @XojoIntrospection(OrigName = "ThreadStates" )
    enum class threadstates(val value : xojonumber) : _EnumInteger {
        running(com.privora.android.invoke(0)),
        waiting(com.privora.android.invoke(1)),
        paused (com.privora.android.invoke(2)),
        sleeping(com.privora.android.invoke(3)),
        notrunning(com.privora.android.invoke(4));
        override fun IntegerValue() = (value)
        companion object {
            // Returns the entry whose value equals the given number; first throws
            // NoSuchElementException when nothing matches, for example for 5.
            operator fun invoke(value:xojonumber) = values().first { it.value == value }
        }

    }

    private var _threadstate = threadstates.notrunning
    @XojoIntrospection(OrigName = "ThreadState", OrigType = "ThreadStates" )
    open val threadstate :threadstates
        get() = _threadstate

    /**
     * Set by hook_run; while it is null, start does nothing.
     */
    private var runMethod: ((thread) -> Unit)? = null

    companion object  {

        // Casts a variant or object to a thread
        operator fun invoke(tocast: Any?) : thread {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return if (tocast is xojovariant) {
                    tocast.variantvalue as thread
                } else {
                    if (tocast !is thread) {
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

        fun yield() {
            if ( GlobalScope.isActive) {
                runBlocking { kotlinx.coroutines.yield() }
            }
        }

        @XojoIntrospection(OrigName = "YieldToNext")
        fun yieldtonext() {  yield()     }

        fun delay(ms: xojonumber) {
            // Blocks the calling thread, not just a coroutine, for ms.toLong() milliseconds; for
            // example, 1500 holds the thread for 1.5 seconds.
            runBlocking { kotlinx.coroutines.delay(ms.toLong()) }
        }

        fun delay() {
            // Suspends until the runBlocking coroutine is cancelled, and keeps the calling thread
            // blocked for the whole wait.
            runBlocking {
                awaitCancellation()
            }
        }

        fun sleepcurrent(ms: xojonumber) {
            delay(ms)
        }
        @JvmStatic
        fun _DebugInit() {
        }
    }


    @XojoIntrospection(OrigName = "Pause")
    open fun pause() {
        throw unsupportedoperationexception("Pause is not supported on Android. Use Sleep instead.")
    }

    @XojoIntrospection(OrigName = "Resume")
    open fun resume() {
        throw unsupportedoperationexception("Resume is not supported on Android.")
    }


    @XojoIntrospection(OrigName = "Stop")
    open fun stop() {
        // Cancellation is cooperative, so the body stops only at a suspension point or
        // cancellation check, but the state reads notrunning at once; _job is kept, so threadid
        // still reports the cancelled job's hash.
        _job?.cancel()
        _threadstate = threadstates.notrunning
    }

    /**
     * Waits through the companion's blocking delay, so the calling thread is held for the full ms
     * milliseconds.
     */
    @XojoIntrospection(OrigName = "Sleep")
    open fun sleep(ms: xojonumber, wakeEarly: Boolean = false) { delay(ms) }


    internal fun _ThrowAccessingUIException() {
        throw threadaccessinguiexception()
    }

    @XojoIntrospection(OrigName = "Start")
    open fun start() {
        // With no hooked body there is nothing to run, so start returns silently and the state
        // stays as it was.
        if ( runMethod == null) return
        // Errors inside the coroutine are reported later on the UI side
        val handler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // Rethrows the failure through timer.calllater so it is raised outside the
                // coroutine, then marks the thread not running, because the reset after the body
                // is skipped when the body throws.
                timer.calllater(com.privora.android.invoke(200)) { throw exception }
                _threadstate = threadstates.notrunning
            }
        }
        // Each call launches a new job and replaces _job, so a later stop cancels only the most
        // recent one.
        _job = GlobalScope.launch(handler) {
            _scope = this
            _threadstate = threadstates.running
            runMethod?.invoke(this@thread)
            _threadstate = threadstates.notrunning 
         }




    }

    /**
     * Must be called before start; the stored body receives this thread object as its argument.
     */
    open fun hook_run(run: (thread) -> Unit) {
        runMethod = run
    }

    fun yieldtonext() {
        Companion.yieldtonext()
    }

}
