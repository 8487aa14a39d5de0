package com.privora.android

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore

open class semaphore(resourceCount: xojonumber = xojonumber(1)) {
    private lateinit var _semaphore: Semaphore

    init {
        constructor(resourceCount)
    }

    open fun constructor(resourceCount: xojonumber = xojonumber(1)) {
        // Coroutine counting semaphore with resourceCount permits
        _semaphore = Semaphore(resourceCount.toInt())
    }

    open fun constructor(){
        // empty constructor
    }

    @XojoIntrospection(OrigName="Release")
    open fun release() {
        _semaphore.release()
    }

    @XojoIntrospection(OrigName="Signal")
    open fun signal() {
        runBlocking {
            _semaphore.acquire()
        }
    }

    @XojoIntrospection(OrigName="TrySignal")
    open fun trysignal():Boolean {
        return _semaphore.tryAcquire()
    }

    companion object {
		@JvmStatic fun _DebugInit() {
		}
	
		/** Attempts a cast of `tocast` to semaphore.
		 * Throws [nilobjectexception] if `tocast` is `null`, and throws [illegalcastexception]
		 * if `tocast` is an instance of an incompatible type.
		 *
		 * @return [semaphore]
		 *
		 * @throws [nilobjectexception] if `tocast` is `null`.
		 * @throws [illegalcastexception] if `tocast` is not an instance of semaphore. */
		operator fun invoke(tocast: Any?): semaphore {
			if (tocast == null)
				throw nilobjectexception()
			try {
				return if (tocast is xojovariant)
					(tocast.variantvalue as semaphore)
				else
					(tocast as semaphore)
			} catch (e: NullPointerException) {
				throw nilobjectexception()
			} catch (e: ClassCastException) {
				throw illegalcastexception()
			}
		}
	}
}
