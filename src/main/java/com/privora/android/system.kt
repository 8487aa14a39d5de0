/*
 * Gives app code one place to reach device facts, OS version numbers, timing, text-to-speech,
 * keyboard dismissal and intents that open maps or URLs, all through the application context and
 * current activity from mobileapplication. Speech depends on the shared _TTSInitialized flag,
 * which the engine's init callback sets; until it is true, speak keeps rescheduling itself through
 * timer.calllater. device() and version() build new data objects, and most of their properties
 * query the platform on each read, so values reflect the moment of access. The navigation helpers
 * turn ActivityNotFoundException into androidexception.
 */
package com.privora.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

object system {
    /**
     * Only _TTSonInit writes this and only speak reads it. It starts false, so speech requested
     * before the engine is ready is deferred, not dropped.
     */
    private var _TTSInitialized: Boolean = false

    // Qualified so that it builds the class instead of calling the member random()
    private val _random: random = com.privora.android.random()

    /**
     * Built when the object is first used, with _TTSonInit as the listener, so the engine becomes
     * ready asynchronously some time after construction.
     */
    private val tts: TextToSpeech = TextToSpeech(mobileapplication.appContext(), ::_TTSonInit)

    fun debuglog(msg: xojostring) {
        Log.d(mobileapplication.appContext().packageName, msg.toString())
    }

    fun dismisskeyboard() {
        val systemService = mobileapplication.appContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (systemService != null) {
            val currentFocus = mobileapplication.currentActivity().currentFocus
            // When no view has focus, currentFocus is null and a null token is passed.
            systemService.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    @Throws(androidexception::class)
    fun gotomap(address: xojostring) {
        try {
            // The address is encoded into the q parameter with fixed 0,0 coordinates, so "1 Main
            // St" becomes q=1%20Main%20St.
            val uri: Uri = Uri.parse("geo:0,0?q=" + Uri.encode(address.toString()))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package means a device without that app raises ActivityNotFoundException
            // and no other map handler is offered.
            intent.setPackage("com.google.android.apps.maps")
            mobileapplication.currentActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is converted; any other exception from startActivity
            // passes through unchanged.
            throw androidexception(e.message)
        }
    }

    @Throws(androidexception::class)
    fun gotourl(url: xojostring) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The string is parsed as given, and whichever installed handler matches its scheme
            // receives it.
            intent.data = Uri.parse(url.toString())
            mobileapplication.currentActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            throw androidexception(e.message)
        }
    }

    fun microseconds(): xojonumber {
        // Integer division truncates, so 2,500,999 ns gives 2500. The origin is arbitrary, so only
        // differences between two readings mean anything.
        return xojonumber(System.nanoTime() / 1000, _doubletype)
    }

    fun random(): random {
        return _random
    }

    fun ticks(): xojonumber {
        // 0.06 ticks per millisecond is 60 ticks per second, so 1000 ms gives 60.0. It follows the
        // wall clock, so changing the system time moves it.
        val d = System.currentTimeMillis() * 0.06
        return xojonumber(d, _doubletype)
    }

    fun _TTSonInit(status: Int) {
        // Any status other than SUCCESS leaves the flag false, and every later speak call then
        // keeps retrying.
        _TTSInitialized = status == TextToSpeech.SUCCESS
    }

    fun speak(value: xojostring) {
        if (!_TTSInitialized) {
            // Engine not ready yet: try again shortly
            timer.calllater(invoke(10), this::_SpeakLater, xojovariant(value))
            return
        }
        // QUEUE_FLUSH drops whatever is still being spoken, so each call replaces the previous
        // utterance.
        tts.speak(value.toString(), TextToSpeech.QUEUE_FLUSH, null, "")
    }

    /**
     * This is the timer callback. It unwraps the variant and calls speak again, so the readiness
     * check runs on every retry.
     */
    private fun _SpeakLater(value: xojovariant) {
        speak(value.stringvalue)
    }

    /**
     * Each call returns a new instance, so a flag set on one devicedata is not seen by another.
     */
    fun device(): devicedata {
        return devicedata()
    }

    fun version(): versiondata {
        return versiondata()
    }

    open class devicedata {
        @XojoIntrospection(CanWrite = false, OrigName = "BatteryLevel", OrigType = "Double")
        val batterylevel: xojonumber
            get() {
                val manager = mobileapplication.appContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                // The capacity percentage is scaled to a fraction, so 85 becomes 0.85.
                val d = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100.0
                return xojonumber(d, _doubletype)
            }

        @XojoIntrospection(OrigName = "BatteryMonitoringEnabled", OrigType = "Boolean")
        var batterymonitoringenabled: Boolean = true

        @XojoIntrospection(CanWrite = false, OrigName = "BatteryState", OrigType = "BatteryStates")
        val batterystate: batterystates
            get() {
                val manager = mobileapplication.appContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                // Registering a null receiver returns the last sticky battery broadcast without
                // subscribing to later ones.
                val intent = mobileapplication.appContext().registerReceiver(null, filter)
                // Full is checked before charging, so a full battery that is still plugged in
                // reports full. A missing intent or status counts as -1 and falls through to the
                // charging check; unknown is never returned.
                return if ((intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1) == BatteryManager.BATTERY_STATUS_FULL) {
                    batterystates.full
                } else if (manager.isCharging) {
                    batterystates.charging
                } else {
                    batterystates.unplugged
                }
            }

        @XojoIntrospection(CanWrite = false, OrigName = "Identifier", OrigType = "String")
        val identifier: xojostring
            get() {
                val id: String = Settings.Secure.getString(
                    mobileapplication.appContext().contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                return xojostring(id)
            }

        @XojoIntrospection(CanWrite = false, OrigName = "IsProximityNear", OrigType = "Boolean")
        var isproximitynear: Boolean = false
            private set

        @XojoIntrospection(CanWrite = false, OrigName = "IsRunningOnDevice", OrigType = "Boolean")
        val isrunningondevice: Boolean
            get() = !mobileapplication._IsEmulator()

        @XojoIntrospection(CanWrite = false, OrigName = "LocalizedModel", OrigType = "String")
        val localizedmodel: xojostring
            get() = model

        @XojoIntrospection(CanWrite = false, OrigName = "Model", OrigType = "String")
        val model: xojostring
            get() = xojostring(Build.MANUFACTURER + " " + Build.MODEL)

        @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
        val name: xojostring
            get() {
                val deviceName = Settings.Global.getString(
                    mobileapplication.appContext().contentResolver,
                    Settings.Global.DEVICE_NAME
                )
                // When the setting is absent, the name is "UNKNOWN".
                return xojostring(deviceName ?: "UNKNOWN")
            }

        @XojoIntrospection(CanWrite = false, OrigName = "Orientation", OrigType = "Orientations")
        val orientation: orientations
            get() {
                val activity: Activity = mobileapplication.currentActivity()
                // From API 30 the rotation comes from the activity's display, which can be null.
                // Older versions read the window manager's default display.
                val rotation: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.display?.rotation
                } else {
                    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
                }
                // A null rotation is treated as 0 and reads as portrait. faceup and facedown are
                // never produced here.
                return when (rotation ?: 0) {
                    Surface.ROTATION_0 -> orientations.portrait
                    Surface.ROTATION_90 -> orientations.landscapeleft
                    Surface.ROTATION_180 -> orientations.portraitupsidedown
                    Surface.ROTATION_270 -> orientations.landscaperight
                    else -> orientations.unknown
                }
            }

        @XojoIntrospection(OrigName = "ProximityMonitoringEnabled", OrigType = "Boolean")
        var proximitymonitoringenabled: Boolean = true

        @XojoIntrospection(CanWrite = false, OrigName = "UserInterfaceType", OrigType = "UserInterfaceTypes")
        val userinterfacetype: userinterfacetypes
            get() = userinterfacetypes.unspecified

        enum class batterystates(val value: xojonumber) : _EnumInteger {
            unknown(invoke(0)),
            unplugged(invoke(1)),
            charging(invoke(2)),
            full(invoke(3));

            override fun IntegerValue(): xojonumber {
                return value
            }

            companion object {
                fun invoke(value: xojonumber): batterystates {
                    // first throws NoSuchElementException when no entry carries the value, so
                    // callers must pass one of the listed codes.
                    return values().first { it.value == value }
                }
            }
        }

        enum class orientations(val value: xojonumber) : _EnumInteger {
            unknown(invoke(0)),
            portrait(invoke(1)),
            portraitupsidedown(invoke(2)),
            landscapeleft(invoke(3)),
            landscaperight(invoke(4)),
            faceup(invoke(5)),
            facedown(invoke(6));

            override fun IntegerValue(): xojonumber {
                return value
            }

            companion object {
                fun invoke(value: xojonumber): orientations {
                    return values().first { it.value == value }
                }
            }
        }

        enum class userinterfacetypes(val value: xojonumber) : _EnumInteger {
            /**
             * unspecified is -1, so phone and tablet keep the codes 0 and 1.
             */
            unspecified(invoke(1).unaryMinus()),
            phone(invoke(0)),
            tablet(invoke(1));

            override fun IntegerValue(): xojonumber {
                return value
            }

            companion object {
                fun invoke(value: xojonumber): userinterfacetypes {
                    return values().first { it.value == value }
                }
            }
        }

    }

    open class versiondata {
        @XojoIntrospection(CanWrite = false, OrigName = "BuildVersion", OrigType = "String")
        val buildversion: xojostring = xojostring(Build.VERSION.SDK_INT.toString())

        /**
         * Calls tostring() during construction, so it holds the same text the method returns.
         */
        val tostring: xojostring = tostring()

        @XojoIntrospection(CanWrite = false, OrigName = "MajorVersion", OrigType = "Integer")
        val majorversion: xojonumber
            get() {
                val release: String = Build.VERSION.RELEASE
                // The part before the first dot becomes the major version: "8.1.0" gives 8 and
                // "13" gives 13. A non-numeric part gives 0.
                return xojonumber(release.split(".")[0].toIntOrNull() ?: 0, _integertype)
            }

        @XojoIntrospection(CanWrite = false, OrigName = "MinorVersion", OrigType = "Integer")
        val minorversion: xojonumber
            get() {
                val release: String = Build.VERSION.RELEASE
                val parts = release.split(".")
                // A release without a second part, such as "13", has minor version 0; "8.1.0"
                // gives 1.
                if (parts.size > 1) {
                    return xojonumber(parts[1].toIntOrNull() ?: 0, _integertype)
                }
                return invoke(0)
            }

        @XojoIntrospection(CanWrite = false, OrigName = "PatchVersion", OrigType = "Integer")
        val patchversion: xojonumber
            get() {
                val release: String = Build.VERSION.RELEASE
                val parts = release.split(".")
                // Only a third part yields a patch number: "7.1.2" gives 2, while "8.1" gives 0.
                if (parts.size > 2) {
                    return xojonumber(parts[2].toIntOrNull() ?: 0, _integertype)
                }
                return invoke(0)
            }

        @XojoIntrospection(CanWrite = false, OrigName = "ToString", OrigType = "String")
        fun tostring(): xojostring {
            // Release "13" gives "Android 13".
            return xojostring("Android " + Build.VERSION.RELEASE)
        }

    }

}
