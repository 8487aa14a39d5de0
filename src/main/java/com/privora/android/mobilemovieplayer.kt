/*
 * Wraps Android's VideoView as a movie player control that exposes a script-style API with
 * seconds-based timing and a 0–100 volume scale. Layout, naming, focus and accessibility members
 * are all forwarded to a shared _MobileUIControl helper, while playback members call the VideoView
 * directly. The MediaPlayer handed over on preparation is kept so volume can be applied to it.
 * Playback-started and paused callbacks are registered through hook methods and fired from play
 * and pause. The companion invoke converts a variant or a player into this type, turning null and
 * cast failures into the script exceptions.
 */
package com.privora.android

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import android.widget.VideoView
import kotlin.math.ln

open class mobilemovieplayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): VideoView(context, attrs, defStyleAttr), mobileuicontrol {
    
    /**
     * Null until the prepared listener stores the player, so volume changes made earlier are only
     * saved in _volume.
     */
    var _MediaPlayer: MediaPlayer? = null
    private var playbackStartedMethod: ((mobilemovieplayer) -> Unit)? = null
    private var playbackPausedMethod: ((mobilemovieplayer) -> Unit)? = null
    
    /**
     * Builds the view from the current activity wrapped in the Material button style, with no XML
     * attributes.
     */
    constructor(): this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)

    init{
        setOnPreparedListener {
            // This lambda runs when playback is prepared, not during construction, so _volume is
            // already initialized and its stored level is pushed onto the new MediaPlayer.
            mp -> _MediaPlayer = mp
            volume = _volume
        }
    }
    
    private val uiControl = _MobileUIControl(this)

    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

    // Reads come from the UI control; writes only update the local field.
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring = ""()
        get() = uiControl.name
    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left by uiControl::left
    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top by uiControl::top
    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width by uiControl::width
    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height by uiControl::height
    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft by uiControl::lockleft
    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright by uiControl::lockright
    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop by uiControl::locktop
    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom by uiControl::lockbottom
    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled by uiControl::enabled
    override fun SetEnabled_(value: Boolean) { uiControl.enabled = value }
    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible by uiControl::visible
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol? = null
    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint by uiControl::accessibilityhint
    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel by uiControl::accessibilitylabel

    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() = uiControl.refresh()
    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() = uiControl.setfocus()
    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() = uiControl.clearfocus()

    override fun _ApplyPositioning() = uiControl._ApplyPositioning()
    
    override fun hook_opening(opening: (mobilecontrol) -> Unit) = uiControl.hook_opening(opening)
    override fun hook_closing(closing: (mobilecontrol) -> Unit) = uiControl.hook_closing(closing)

    @XojoIntrospection(OrigName = "Movie", OrigType = "Movie")
    open var movie: movie? = null
        set(value) {
            field = value
            // A new movie immediately replaces the video source with its URI.
            setVideoURI(field?.movieUri)
        }
    
    @XojoIntrospection(CanWrite = false, OrigName = "Duration", OrigType = "Integer")
    open val duration: xojonumber
        get() = xojonumber(getDuration() / 1000, _integertype)

    @XojoIntrospection(OrigName = "Position", OrigType = "Integer")
    open var position: xojonumber
        get() {
            // currentPosition and 1000 are both Int, so the division truncates before the value is
            // wrapped; 2500 ms reads back as 2.
            return xojonumber(currentPosition / 1000, _doubletype)
        }
        set(position) {
            // Converts seconds to milliseconds, so 2.5 seeks to 2500 ms.
            seekTo((position.toDouble() * 1000).toInt())
        }

    private var isStart = true

    private var _volume: xojonumber = xojonumber(100, _integertype)
    @XojoIntrospection(OrigName = "Volume", OrigType = "Integer")
    open var volume: xojonumber
        get() = _volume
        set(volume) {
            // Maps the 0–100 scale logarithmically to the 0.0–1.0 gain range: 100 gives 1 -
            // ln(1)/ln(101) = 1.0, 0 gives 0.0, and 50 gives about 1 - 3.93/4.62 ≈ 0.15.
            val volumeLevel = (1 - ln(101 - volume.toDouble())/ ln(101.0)).toFloat()
            // Skipped while no player has been prepared; the prepared listener reapplies _volume
            // later.
            _MediaPlayer?.setVolume(volumeLevel, volumeLevel)
            _volume = volume
        }
    
    @XojoIntrospection(OrigName = "Play")
    open fun play() {
        start()
        // The callback is invoked synchronously right after start() returns.
        playbackStartedMethod?.invoke(this)
    }
    
    @XojoIntrospection(OrigName = "Pause")
    override fun pause() {
        // Because this overrides VideoView.pause, any caller of pause on this view fires the
        // paused callback.
        super.pause()
        playbackPausedMethod?.invoke(this)
    }
    
    @XojoIntrospection(OrigName = "GoToStart")
    open fun gotostart() {
        seekTo(0)
    }
    
    @XojoIntrospection(OrigName = "LoadFile")
    open fun loadfile(file: folderitem?) {
        if (file == null) {
            // Rejects null before touching the view, so the current video source is left
            // unchanged.
            throw nilobjectexception()
        }

        setVideoPath(file.File().absolutePath)
    }
    
    @XojoIntrospection(OrigName = "LoadURL")
    open fun loadurl(url: xojostring) {
        val uri: Uri = Uri.parse(url.toString())
        setVideoURI(uri)
    }
    
    open fun hook_positionchanged(positionchanged: (mobilebutton) -> Unit) {
    }
    
    open fun hook_playbackstarted(playbackStarted: (mobilemovieplayer) -> Unit) {
        // Only one handler is kept; a later hook call replaces the earlier one.
        this.playbackStartedMethod = playbackStarted
    }
    
    open fun hook_playbackpaused(playbackPaused: (mobilemovieplayer) -> Unit) {
        this.playbackPausedMethod = playbackPaused
    }
    
    /**
     * Lets an instance be used with call syntax and yield itself.
     */
    operator fun invoke(): mobilemovieplayer {
        return this
    }
    
    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        return this
    }
    
    companion object {
        /**
         * A variant is unwrapped and cast, and a player is returned as is; a null variant value or
         * a wrong type surfaces as NullPointerException or ClassCastException and is rethrown as
         * nilobjectexception or illegalcastexception.
         */
        operator fun invoke(tocast: Any?): mobilemovieplayer {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return when (tocast) {
                    is xojovariant -> {
                        return tocast.variantvalue as mobilemovieplayer
                    }
                    is mobilemovieplayer -> {
                        tocast
                    }
                    else -> {
                        throw illegalcastexception()
                    }
                }
            } catch (nullPointerException: NullPointerException) {
                throw nilobjectexception()
            } catch (classCastException: ClassCastException) {
                throw illegalcastexception()
            }
        }
        
        // Static methods
        @JvmStatic
        fun _DebugInit() {}
    }
}
