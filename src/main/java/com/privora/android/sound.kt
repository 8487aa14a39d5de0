/*
 * Plays one sound through an Android MediaPlayer, loaded either from a file or from a resource id.
 * The source is remembered so that clone can build a new player from it. The player is created
 * only by the id constructor or by the `constructor`(file) method. Until one of those has run, the
 * volume setter, play, stop and isplaying have no player to use. Pan and volume are stored
 * separately, and changing either one recomputes the left and right channel gains.
 */
package com.privora.android

import android.media.MediaPlayer
import android.net.Uri

public open class sound() {
    private var soundFile:folderitem? = null
    private var soundID: Int = -1
    /**
     * Negative pan lowers the right channel and positive pan lowers the left, each by that many
     * points out of 100.
     */
    private var _pan = xojonumber(0)
    private var _volume = xojonumber(100)

    private lateinit var player: MediaPlayer

    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    public constructor(file:folderitem?) : this() {
        // Delegates to the `constructor` method, which checks the file before it creates the
        // player.
        `constructor`(file)
    }

    public constructor(id:Int) : this() {
        soundID = id
        // Builds the player from the resource id, using the application context.
        player = MediaPlayer.create(mobileapplication.appContext(), soundID)
    }

    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    public open fun `constructor`(file:folderitem?) {
        if (file == null) throw nilobjectexception()

        // A file that does not exist is rejected before any player is built.
        if (!file!!.exists) throw unsupportedoperationexception()

        soundFile = file
        player = MediaPlayer.create(mobileapplication.appContext(), Uri.fromFile(file!!.File()))
    }

    public open fun `constructor`() {
    }

    @XojoIntrospection(OrigName = "Pan", OrigType = "Integer")
    public var pan:xojonumber
        get() {
            return _pan
        }
        set(value) {
            this._pan = value
            // Setting volume to its current value reruns its setter, so a new pan reaches the
            // player straight away.
            this.volume = _volume
        }

    @XojoIntrospection(OrigName = "Volume", OrigType = "Integer")
    public var volume:xojonumber
        get() {
            return _volume
        }
        set(value) {
            this._volume = value
            var leftSpeakerPower = xojonumber(100)
            var rightSpeakerPower = xojonumber(100)

            // Example: pan -30 and volume 50 give right = 70 and left = 100. That is a gain of 0.5
            // on the left and 0.35 on the right.
            if (_pan < 0) {
                rightSpeakerPower = xojonumber(100) + _pan
            }
            else {
                leftSpeakerPower = xojonumber(100) - _pan
            }

            val leftVolume  = leftSpeakerPower.toDouble()  / 100.0 * _volume.toDouble() / 100.0
            val rightVolume = rightSpeakerPower.toDouble() / 100.0 * _volume.toDouble() / 100.0

            player.setVolume(leftVolume.toFloat(), rightVolume.toFloat())
        }


    //Static methods and constructors
    companion object{
        @XojoIntrospection(OrigName = "Open", OrigType = "Sound")
        @Throws(nilobjectexception::class, unsupportedoperationexception::class)
        public fun open(file:folderitem?) : sound {
            return sound(file)
        }

        @JvmStatic
        fun _DebugInit() {
        }

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast : Any?): sound {
            if (tocast == null) {
                throw nilobjectexception()
            }

            try {
                // A xojovariant is unwrapped before the cast, and a failed cast is reported as
                // illegalcastexception.
                return (if (tocast is xojovariant) tocast.variantvalue else tocast) as sound
            } catch (e : NullPointerException) {
                throw nilobjectexception()
            } catch (e : ClassCastException) {
                throw illegalcastexception()
            }
        }
    }

    //Methods and constructors
    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    public fun open(file:folderitem?) : sound {
        return Companion.open(file)
    }

    @XojoIntrospection(OrigName = "Clone", OrigType = "Sound")
    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    public open fun clone(): sound{
        if (soundFile != null) {
            // The clone gets a fresh player at the default pan 0 and volume 100, so these settings
            // are not copied.
            return sound(soundFile)
        }
        else {
            return sound(soundID)
        }
    }

    @XojoIntrospection(OrigName = "IsPlaying", OrigType = "Boolean")
    public open fun isplaying() : Boolean{
        return player.isPlaying()
    }

    @XojoIntrospection(OrigName = "Play")
    public open fun play() {
        player.setLooping(false)
        player.start()
    }

    @XojoIntrospection(OrigName = "PlayLooping")
    public open fun playlooping() {
        player.setLooping(true)
        player.start()
    }

    @XojoIntrospection(OrigName = "Stop")
    public open fun stop() {
        // This pauses rather than stops, so a later play resumes from the paused position.
        player.pause()
    }

}
