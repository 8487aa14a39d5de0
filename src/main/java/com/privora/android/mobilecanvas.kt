/*
 * Wraps a transparent TextureView as a drawable, touchable control. Drawing is driven by refresh,
 * which locks the surface canvas, clears it and hands a graphics wrapper to the registered paint
 * callback, but only while the surface texture is reported valid. Geometry changes are forwarded
 * to the shared _MobileUIControl helper and coalesced into one deferred refresh through the
 * PendingRefresh flag. Touch events are converted from pixels to density-independent units and
 * routed to the pointer down, drag or up callbacks. A companion invoke turns a variant or plain
 * reference into a mobilecanvas or throws the matching exception.
 */
package com.privora.android

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import androidx.appcompat.R
import androidx.appcompat.view.ContextThemeWrapper

@Suppress("unused","ObjectLiteralToLambda","PropertyName","DuplicatedCode","KotlinRedundantDiagnosticSuppress")
open class mobilecanvas constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : TextureView(context, attrs, defStyleAttr) , mobileuicontrol {
    /**
     * Holds the state for name, geometry, locks, visibility, enabled and accessibility, so most
     * properties below only forward get and set calls to it.
     */
    private val uiControl = _MobileUIControl(this)
    private var controlName = xojostring("")
    /**
     * Read once at construction from the current activity, so an activity must exist when the
     * canvas is created; every touch coordinate is divided by this value.
     */
    private val dpScale = mobileapplication.currentActivity().resources.displayMetrics.density
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent :mobileuicontrol? = null

    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() {
        // When the surface is not valid nothing is drawn, but the flag below is still cleared so a
        // later setter can schedule another refresh.
        if (isValid) {
            val canvas = lockCanvas()
            doDraw(canvas)
            // lockCanvas can return null; doDraw then returns early, and unlock is only called for
            // a canvas that was actually locked.
            if (canvas != null) unlockCanvasAndPost(canvas)
        }
        PendingRefresh = false
    }
    
    /**
     * True from the moment _RefreshDelay schedules a refresh until refresh runs; it keeps several
     * changes from queuing several redraws.
     */
    private var PendingRefresh = false
    
    override fun _CallOpeningEvent() { uiControl._CallOpeningMethod()
    }
    override fun _setName(s :xojostring) { uiControl._setName(s)
    }
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring
        get() = uiControl.getName()
        set(value) { controlName = value
    }
    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        get() = uiControl.getLeft()
        set(value) { uiControl.setLeft(value)
        // Moving or resizing the control schedules a deferred redraw rather than drawing
        // immediately.
        _RefreshDelay()
    }
    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        get() = uiControl.getTop()
        set(value) { uiControl.setTop(value)
        _RefreshDelay()
    }
    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        get() = uiControl.getWidth()
        set(value) { uiControl.setWidth(value)
        _RefreshDelay()
    }
    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() = uiControl.getHeight()
        set(value) { uiControl.setHeight(value)
        _RefreshDelay()
    }
    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        get() = uiControl.getLockleft()
        set(value) { uiControl.setLockleft(value)
    }
    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        get() = uiControl.getLockright()
        set(value) { uiControl.setLockright(value)
    }
    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() = uiControl.getLocktop()
        set(value) { uiControl.setLocktop(value)
    }
    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() = uiControl.getLockbottom()
        set(value) { uiControl.setLockbottom(value)
    }
    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() = uiControl.getEnabled()
    /**
     * Enabled is exposed as read-only, so this method is the only way to change it.
     */
    override fun SetEnabled_(value: Boolean) { uiControl.setEnabled(value)
    }
    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() = uiControl.getVisible()
        set(value) { uiControl.setVisible(value)
    }
    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        get() = uiControl.getAccessibilityhint()
        set(value) { uiControl.setAccessibilityhint(value)
    }
    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        get() = uiControl.getAccessibilitylabel()
        set(value) { uiControl.setAccessibilitylabel(value)
    }
    override fun _ApplyPositioning() { uiControl._ApplyPositioning()
    }
    override fun hook_opening(opening: (mobilecontrol) -> Unit) { uiControl.hook_opening(opening)
    }
    override fun hook_closing(closing: (mobilecontrol) -> Unit) { uiControl.hook_closing(closing)
    }
    /**
     * Each callback stays null until its hook method stores one, and a null callback makes the
     * matching event do nothing.
     */
    private var paintMethod : ((mobilecanvas, graphics) -> Unit)? = null
    private var pointerUpMethod : ((mobilecanvas, point, xojoarray<pointerevent>) -> Unit)? = null
    private var pointerDownMethod : ((mobilecanvas, point, xojoarray<pointerevent>) -> Unit)?= null
    private var pointerDragMethod : ((mobilecanvas, point, xojoarray<pointerevent>) -> Unit)?= null
    /**
     * Follows the SurfaceTexture listener: true once the texture is available or updated, false
     * after it is destroyed.
     */
    private var isValid = false

    fun _RefreshDelay() {
        // For example, setting left, top, width and height in a row schedules a single refresh,
        // because the first call sets the flag and the next three return here.
        if (PendingRefresh) return      // Already pending
        PendingRefresh = true
        // The refresh is deferred through timer.calllater instead of drawing inside the setter.
        timer.calllater(xojonumber(10), ::refresh)
    }

    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() { uiControl.setfocus() }

    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() { uiControl.clearfocus() }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets the view take part in drawing, and the non-opaque setting lets content behind the
        // canvas show through the cleared areas.
        setWillNotDraw(false)
        isOpaque = false
        // The listener is installed on attach; until the texture becomes available, isValid stays
        // false and refresh draws nothing.
        surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(p0: SurfaceTexture, p1: Int, p2: Int) {
                isValid = true
                // Draws the first frame as soon as the surface exists, covering any refresh that
                // was skipped earlier.
                refresh()
            }

            override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture, p1: Int, p2: Int) {
                // A size change only marks the surface usable; the redraw for a resize comes from
                // the width and height setters.
                isValid = true
            }

            override fun onSurfaceTextureDestroyed(p0: SurfaceTexture): Boolean {
                isValid = false
                // Returning true lets the TextureView release the SurfaceTexture itself; isValid
                // is cleared first so a pending refresh draws nothing.
                return true
            }

            override fun onSurfaceTextureUpdated(p0: SurfaceTexture) {
                isValid = true
            }

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Each coordinate is divided by the display density, so at density 2.0 a touch at 300 px
        // arrives as 150.
        event.let { evt ->
            val scale = dpScale
            val points = xojoarray<pointerevent>()
            when (evt.actionMasked) {
                // A first finger down or a last finger up is reported with one entry holding that
                // pointer's position, pressure and size.
                MotionEvent.ACTION_DOWN -> {
                    points.add(
                        pointerevent(
                            point(
                                xojonumber(evt.x/scale, _doubletype),
                                xojonumber(evt.y/scale, _doubletype)
                            ),
                            xojonumber(evt.pressure, _doubletype),
                            xojonumber(evt.size, _doubletype)
                        )
                    )
                    // The point argument always uses evt.x and evt.y, which belong to the pointer
                    // at index 0, not necessarily the finger that just went down.
                    pointerDownMethod ?.invoke(
                        this, point(
                            xojonumber(evt.x/scale, _doubletype),
                            xojonumber(evt.y/scale, _doubletype)
                        ), points
                    )
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    // Extra fingers going down report every active pointer, so the list length
                    // equals evt.pointerCount.
                    for (i in 0 until evt.pointerCount) {
                        points.add(
                            pointerevent(
                                point(
                                    xojonumber(evt.getX(i)/scale, _doubletype),
                                    xojonumber(evt.getY(i)/scale, _doubletype)
                                ),
                                xojonumber(evt.getPressure(i), _doubletype),
                                xojonumber(evt.getSize(i), _doubletype)
                            )
                        )
                    }
                    pointerDownMethod ?.invoke(
                        this, point(
                            xojonumber(evt.x/scale, _doubletype),
                            xojonumber(evt.y/scale, _doubletype)
                        ), points
                    )
                }
                // Drags report every pointer in the event, with the index-0 pointer as the main
                // point.
                MotionEvent.ACTION_MOVE -> {
                    for (i in 0 until evt.pointerCount) {
                        points.add(
                            pointerevent(
                                point(
                                    xojonumber(evt.getX(i)/scale, _doubletype),
                                    xojonumber(evt.getY(i)/scale, _doubletype)
                                ),
                                xojonumber(evt.getPressure(i), _doubletype),
                                xojonumber(evt.getSize(i), _doubletype)
                            )
                        )
                    }
                    pointerDragMethod ?.invoke(
                        this, point(
                            xojonumber(evt.x/scale, _doubletype),
                            xojonumber(evt.y/scale, _doubletype)
                        ), points
                    )
                }
                MotionEvent.ACTION_UP -> {
                    points.add(
                        pointerevent(
                            point(
                                xojonumber(evt.x/scale, _doubletype),
                                xojonumber(evt.y/scale, _doubletype)
                            ),
                            xojonumber(evt.pressure, _doubletype),
                            xojonumber(evt.size, _doubletype)
                        )
                    )
                    pointerUpMethod?.invoke(
                        this, point(
                            xojonumber(evt.x/scale, _doubletype),
                            xojonumber(evt.y/scale, _doubletype)
                        ), points
                    )
                }
                // During a pointer-up event the lifting finger is still counted in pointerCount,
                // so it appears in the list together with the fingers that stay down.
                MotionEvent.ACTION_POINTER_UP -> {
                    for (i in 0 until evt.pointerCount) {
                        points.add(
                            pointerevent(
                                point(
                                    xojonumber(evt.getX(i)/scale, _doubletype),
                                    xojonumber(evt.getY(i)/scale, _doubletype)
                                ),
                                xojonumber(evt.getPressure(i), _doubletype),
                                xojonumber(evt.getSize(i), _doubletype)
                            )
                        )
                    }
                    pointerUpMethod?.invoke(
                        this, point(
                            xojonumber(evt.x/scale, _doubletype),
                            xojonumber(evt.y/scale, _doubletype)
                        ), points
                    )
                }
                else -> {}
            }
        }
        // Every touch is reported as consumed, so the view receives the rest of each gesture even
        // when no callback is set.
        return true
    }

    private fun doDraw(c: Canvas?) {
        if (c == null) return
        // Clears the previous frame to full transparency before painting, since the surface is not
        // opaque and would otherwise keep old pixels.
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val g = graphics(c)
        // Without a paint callback the surface is simply left cleared.
        paintMethod?.invoke(this@mobilecanvas, g)
    }

    /**
     * Each hook stores one callback and replaces any earlier one, so only the last registration
     * receives events.
     */
    open fun hook_paint(callback: (mobilecanvas, graphics) -> Unit) { paintMethod = callback
    }
    fun hook_pointerdown(callback: (mobilecanvas, point, xojoarray<pointerevent>) -> Unit) { pointerDownMethod = callback
    }
    open fun hook_pointerdrag(callback: (mobilecanvas, point, xojoarray<pointerevent>) -> Unit) { pointerDragMethod = callback
    }
    open fun hook_pointerup(callback: (mobilecanvas, point, xojoarray<pointerevent>) -> Unit) { pointerUpMethod = callback
    }

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any { return this; }

    /**
     * Calling the instance like a function returns the same instance.
     */
    operator fun invoke(): mobilecanvas {
        return this
    }

    /**
     * The no-argument form needs a current activity and wraps it with the AppCompat theme.
     */
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), R.style.Theme_AppCompat), null, R.style.Theme_AppCompat)
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast :Any?) :mobilecanvas {
            if (tocast == null) {
                throw nilobjectexception()
            }
            return try {
                if (tocast is xojovariant) tocast.variantvalue as mobilecanvas
                else if (tocast is mobilecanvas) tocast
                else throw illegalcastexception()
            } catch (_: NullPointerException) {
                // A variant whose value is null fails the non-null cast with NullPointerException,
                // which is reported as nilobjectexception.
                throw nilobjectexception()
            } catch (_: ClassCastException)  {
                // A variant holding some other type fails the cast and is reported as
                // illegalcastexception.
                throw illegalcastexception()
            }
        }

        // Empty; calling it has no effect.
        @JvmStatic
        fun _DebugInit(){
        }
        
	}
}
