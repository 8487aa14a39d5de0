/*
 * Wraps the ML Kit code scanner. startscan opens it with auto zoom and forwards success, cancel
 * and failure to callbacks stored by the hook methods. Each listener reads its callback field only
 * when the task reports, so a hook set after startscan but before the result still runs, and a
 * hook that was never set is skipped.
 */
package com.privora.android

import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

open class barcode {
    companion object
    {
        @JvmStatic
        fun _DebugInit()
        {
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): barcode {
            if (tocast == null) {throw nilobjectexception();
            }
            try {
                return if (tocast is xojovariant) tocast.variantvalue as barcode else if (tocast is xojoobject) tocast.objectvalue as barcode else if (tocast is barcode) tocast else throw illegalcastexception()}
            catch (e: NullPointerException) {throw nilobjectexception();
            }
            catch (e: ClassCastException) {throw illegalcastexception();
            }
        }
    }

    private var scanCompletedMethod: ((barcode, xojostring) -> Unit)? = null
    private var scanCancelledMethod: ((barcode) -> Unit)? = null
    private var scanFailedMethod: ((barcode) -> Unit)? = null

    /**
     * Start the scanner.
     */
    @XojoIntrospection(OrigName = "StartScan")
    open fun startscan() {
        val options = GmsBarcodeScannerOptions.Builder()
            .enableAutoZoom()
            .build()
        val scanner = GmsBarcodeScanning.getClient(mobileapplication.appContext(), options)
        val task = scanner.startScan()
        // Inside the listener, the barcode parameter is the scanned result, while this is still
        // the wrapper that is passed to the callback.
        task.addOnSuccessListener { barcode ->
            val valueString = barcode.rawValue
            val returnBcValue = xojostring(valueString)
            scanCompletedMethod?.invoke(this, returnBcValue)
        }
        task.addOnCanceledListener {
            scanCancelledMethod?.invoke(this)
        }
        // The failure's exception is not passed on to the callback.
        task.addOnFailureListener {
            scanFailedMethod?.invoke(this)
        }
    }

    /**
     * Called when a barcode is successfully read.
     * @param scanCompleted New method pointer
     */
    open fun hook_scancompleted(scanCompleted: (barcode, xojostring) -> Unit) {
        this.scanCompletedMethod = scanCompleted
    }

    /**
     * Called when scanning is cancelled by the user.
     * @param scanCancelled New method pointer
     */
    open fun hook_scancancelled(scanCancelled: (barcode) -> Unit) {
        this.scanCancelledMethod = scanCancelled
    }

    /**
     * Called when scanning fails.
     * @param scanFailed New method pointer
     */
    open fun hook_scanfailed(scanFailed: (barcode) -> Unit) {
        this.scanFailedMethod = scanFailed
    }
}
