/*
 * Defines an image view that paints a filled rectangle, square or rounded, with an optional
 * border. Shared control properties such as position, size, locks, accessibility, visibility and
 * enabled state are read and written through a _MobileUIControl helper. The four drawing
 * properties are stored here, and each setter calls invalidate so onDraw repaints with the new
 * values. onDraw paints the fill first and then the border on top, both inset by half the scaled
 * stroke width. The companion invoke turns a variant or a rectangle into a mobilerectangle and
 * maps runtime failures to the program's own exception types.
 */
package com.privora.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.R

class mobilerectangle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), mobileuicontrol {

    init // Empty click listener; the view still consumes clicks
    {
        this.setOnClickListener() {}
    }

    // Default constructor.
    constructor() : this(ContextThemeWrapper(mobileapplication.currentActivity(), R.style.Widget_MaterialComponents_Button), null, R.style.Widget_MaterialComponents_Button)

    /**
     * Holds the shared control state; the interface members below forward their reads, writes and
     * calls to it.
     */
    private val uiControl: _MobileUIControl = _MobileUIControl(this)
    
    // Properties that are required by the interface
    private var nameValue: xojostring = "".invoke()
    /**
     * Reads return the helper's name, while _setName is the path that changes the name held by the
     * helper.
     */
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring
        get() = uiControl.name
        set(value:xojostring) {nameValue = value}
    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        get() = uiControl.accessibilityhint
        set(value:xojostring) {uiControl.accessibilityhint = value}
    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        get() = uiControl.accessibilitylabel
        set(value:xojostring) {uiControl.accessibilitylabel = value}

    // Properties
    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        get() = uiControl.left
        set(value:xojonumber) {uiControl.left = value}

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        get() = uiControl.top
        set(value:xojonumber) {uiControl.top = value}

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        get() = uiControl.width
        set(value:xojonumber) {uiControl.width = value}

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        get() = uiControl.height
        set(value:xojonumber) {uiControl.height = value}

    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        get() = uiControl.lockleft
        set(value:Boolean) {uiControl.lockleft = value}

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright:Boolean
        get() = uiControl.lockright
        set(value:Boolean) {uiControl.lockright = value}

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        get() = uiControl.locktop
        set(value:Boolean) {uiControl.locktop = value}

    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        get() = uiControl.lockbottom
        set(value:Boolean) {uiControl.lockbottom = value}

    // The setter is renamed so it does not clash with View.setEnabled
    @Suppress("INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() = uiControl.enabled
    /**
     * Writes go to the helper, so the enabled getter reads back the value set here.
     */
    override fun SetEnabled_(value: Boolean) {uiControl.enabled = value}

    /**
     * Stored as an Int because onDraw assigns it directly to Paint.color.
     */
    @XojoIntrospection(OrigType = "Color", OrigName = "BorderColor")
    var bordercolor = Int.black
        set(value) {
            field = value
            // Calling invalidate schedules a new onDraw; without it the change would appear only
            // on the next unrelated redraw.
            this.invalidate()
        }

    /**
     * Used as both the x and y radius and passed to drawRoundRect without density scaling, unlike
     * the border thickness; a value of zero or less draws square corners.
     */
    @XojoIntrospection(OrigType = "Double", OrigName = "CornerSize")
    var cornersize: xojonumber = 0.0.invoke()
        set(value) {
            field = value
            this.invalidate()
        }

    @XojoIntrospection(OrigType = "Color", OrigName = "FillColor")
    var fillcolor = Int.black
        set(value) {
            field = value
            this.invalidate()
        }

    /**
     * Scaled by the display density in onDraw; a value of zero or less draws no border.
     */
    @XojoIntrospection(OrigType = "Double", OrigName = "BorderThickness")
    var borderthickness: xojonumber = 1.0.invoke()
        set(value) {
            field = value
            this.invalidate()
        }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible: Boolean
        get() = uiControl.visible
        set(value:Boolean) {uiControl.visible = value}

    /**
     * These members only forward to the helper.
     */
    override fun _CallOpeningEvent() = uiControl._CallOpeningMethod()
    override fun _setName(newname: xojostring) = uiControl._setName(newname)
    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() = uiControl.refresh()
    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() = uiControl.setfocus()
    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() = uiControl.clearfocus()
    override fun _ApplyPositioning() = uiControl._ApplyPositioning()
    /**
     * Kept here rather than in the helper, and starts out null.
     */
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent:mobileuicontrol? = null

    // Drawing method
    override fun onDraw(c: Canvas) {
        this.clearFocus() // Prevent the control from receiving focus.

        // Lets the image view draw its content first, so the rectangle paints over it.
        super.onDraw(c)
        // For example, a thickness of 1.0 with a density factor of 2 gives a 2-pixel stroke.
        val thickness:Float = borderthickness.toDouble().toFloat() * mobileapplication._DisplayDensity()
        // A stroke is centred on its path, so insetting the edges by half its width keeps the
        // border inside the canvas; thickness 4 gives inset 2, and a 100x50 canvas gets the
        // rectangle (2,2)-(98,48).
        val inset:Float = thickness / 2
        // One Paint is used for both passes; style, colour and stroke width are reset before the
        // border is drawn.
        val p:Paint = Paint()

        // Draw the fill first
        p.style = Paint.Style.FILL
        p.color = fillcolor
        val w:Float = c.width.toFloat()
        val h:Float = c.height.toFloat()
        val csize:Float = cornersize.toFloat()
        // The fill uses the same inset rectangle as the border, so the inner half of the stroke
        // overlaps the fill's edge.
        if (cornersize > 0.invoke()) {
            c.drawRoundRect((inset), (inset), (w - inset), (h - inset), (csize), (csize), p)
        }
        else {
            c.drawRect((inset), (inset), (w - inset), (h - inset), p)
        }

        // Stops after the fill when the scaled thickness is zero or negative, which also avoids a
        // stroke width of zero, drawn by Paint as a hairline.
        if (thickness <= 0.0) return

        // Now draw the border
        p.style = Paint.Style.STROKE
        // With anti-aliasing off, stroke edges are not blended with the pixels beneath them.
        p.isAntiAlias = false
        p.strokeWidth = thickness

        p.color = bordercolor
        // Uses the same shape choice as the fill, so the border and the fill stay aligned.
        if (cornersize > 0.invoke()) {
            c.drawRoundRect((inset), (inset), (w - inset), (h - inset), (csize), (csize), p)
        }
        else {
            c.drawRect((inset), (inset), (w - inset), (h - inset), p)
        }
    }

    // Event hooks
    override fun hook_opening(opening:((me: mobilecontrol) -> Unit)) = uiControl.hook_opening(opening)
    /**
     * Like the opening hook, the closing callback is handed to the helper and is not stored here.
     */
    override fun hook_closing(closing:((me: mobilecontrol) -> Unit)) = uiControl.hook_closing(closing)

    // Handle
    @XojoIntrospection(OrigType = "Ptr", OrigName = "Handle")
    override fun handle():Any = this

    /**
     * Returns the same instance, matching the companion conversion for a value that is already a
     * rectangle.
     */
    fun invoke(): mobilerectangle { return this }

    companion object {

        @JvmStatic
        fun _DebugInit() {}

        /**
         * A null argument throws nilobjectexception, a variant is unwrapped through variantvalue
         * and cast, a rectangle is returned as is, and any other value throws
         * illegalcastexception. A NullPointerException or ClassCastException raised while
         * unwrapping is rethrown as the matching program exception, so a variant holding a string
         * yields illegalcastexception.
         */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast: Any?): mobilerectangle {
            if(tocast == null) {throw nilobjectexception()}
            return try {
                when (tocast) {
                    is xojovariant -> tocast.variantvalue as mobilerectangle
                    is mobilerectangle -> tocast
                    else -> throw illegalcastexception()
                }
            } catch(e:NullPointerException) {throw nilobjectexception()}
             catch(e:ClassCastException) {throw illegalcastexception()}
        }
    }
}
