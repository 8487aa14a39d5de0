package com.privora.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileNotFoundException

/**
 *  The application: created by Android before any screen, it knows the screen on view
 *   and copies the app's bundled resources to its files area when the version changes.
 */
open class mobileapplication : Application() {
    companion object {
        private lateinit var _instance: mobileapplication

        /** True in a debug build; set by the generated app in its onCreate. */
        var _IsDebugBuild = false

        fun appInstance(): mobileapplication = _instance

        fun appContext(): Context = _instance.applicationContext

        /** The screen on view (the last one created, started or resumed). */
        fun currentActivity(): Activity = _instance._LifecycleCallbacks.currentActivity!!

        /** Pixels per point. */
        fun _DisplayDensity(): Float = appContext().resources.displayMetrics.density

        /** Pixels per point of text, following the user's font size. */
        fun _DisplayScaledDensity(): Float = appContext().resources.displayMetrics.scaledDensity

        fun _IsEmulator(): Boolean = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") || Build.PRODUCT.startsWith("sdk")

        /** The text of an Android string resource in the user's language. */
        fun _LocalizedText(id: Int): xojostring = xojostring(appContext().getString(id))

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobileapplication {
            try {
                if (tocast is xojovariant) return tocast.variantvalue as mobileapplication
                return tocast as mobileapplication
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {}
    }

    init {
        _instance = this
    }

    private val _LifecycleCallbacks = ActivityLifecycleCallbacks()

    /** Whether the app's Opening event has run (it runs once, when the first screen is created). */
    var _openingCalled = false

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(_LifecycleCallbacks)
    }

    /** The app's Opening event, run by the first screen's onCreate; an app with an Opening event overrides it. */
    open fun _opening() {
        _openingCalled = true
    }

    private fun _VersionPart(index: Int): xojonumber =
        xojonumber(version.toString().split(".").getOrNull(index)?.toIntOrNull() ?: 0, _integertype)

    @XojoIntrospection(OrigName = "NonReleaseVersion", OrigType = "Integer")
    open val nonreleaseversion: xojonumber
        get() = xojonumber(packageManager.getPackageInfo(packageName, 0).versionCode, _integertype)

    @XojoIntrospection(OrigName = "MajorVersion", OrigType = "Integer")
    open val majorversion: xojonumber
        get() = _VersionPart(0)

    @XojoIntrospection(OrigName = "MinorVersion", OrigType = "Integer")
    open val minorversion: xojonumber
        get() = _VersionPart(1)

    @XojoIntrospection(OrigName = "BugVersion", OrigType = "Integer")
    open val bugversion: xojonumber
        get() = _VersionPart(2)

    @XojoIntrospection(OrigName = "Version", OrigType = "String")
    open val version: xojostring
        get() = xojostring(packageManager.getPackageInfo(packageName, 0).versionName ?: "")

    /**
     * When the version stored in the VERSION preference differs from the current one, copies the app's
     * bundled resources (the assets folder "resources") to its files area (specialfolder.resources)
     * and stores the current version in that preference.
     */
    fun CopyResourceOnNewVersion(storedVersion: Int, currentVersion: Int) {
        if (storedVersion == currentVersion) return
        _CopyAsset("resources", File(filesDir, "resources"))
        getSharedPreferences("$packageName.VERSION", MODE_PRIVATE).edit().putInt("VERSION", currentVersion).apply()
    }

    private fun _CopyAsset(path: String, target: File) {
        val children = assets.list(path).orEmpty()
        if (children.isEmpty()) {
            // a file, or an empty or absent folder: nothing to copy
            val input = try { assets.open(path) } catch (e: FileNotFoundException) { return }
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            return
        }
        target.mkdirs()
        for (child in children) _CopyAsset("$path/$child", File(target, child))
    }
}
