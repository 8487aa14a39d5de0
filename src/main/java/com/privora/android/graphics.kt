/*
 * Wraps an Android Canvas and one shared Paint in a drawing API whose coordinates, pen sizes and
 * font sizes are in density-independent points. Before each canvas call, ScaledX and ScaledY
 * multiply values by the display density and by the user scale. Each draw method first writes its
 * style, cap or join, dash effect and shadow into the shared Paint, then draws, so Paint settings
 * carry over between calls. savestate and restorestate pair a canvas save or restore with a stack
 * of copies of the paint and line settings, so calls must be matched in order. The companion
 * invoke casts plain values or variants to graphics.
 */
package com.privora.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import java.text.Bidi
import java.util.EmptyStackException
import java.util.Stack

public open class graphics() {
    /**
     * Maps each cap style to an integer value 0 to 2; drawline turns the chosen constant into the
     * matching Paint.Cap.
     */
    public enum class linecaptypes(public val value: xojonumber) : _EnumInteger {
        butt(0.invoke()),
        round(1.invoke()),
        square(2.invoke());

        override fun IntegerValue(): xojonumber {
            return this.value
        }
    }

    /**
     * Join styles used by drawpath and drawrectangle, which turn the chosen constant into a
     * Paint.Join before stroking.
     */
    public enum class linejointypes(public val value: xojonumber) : _EnumInteger {
        bevel(0.invoke()),
        miter(1.invoke()),
        round(2.invoke());

        override fun IntegerValue(): xojonumber {
            return this.value
        }
    }

    public enum class textdirections(public val value: xojonumber) : _EnumInteger {
        unknown(0.invoke()),
        lefttoright(1.invoke()),
        righttoleft(2.invoke());

        override fun IntegerValue(): xojonumber {
            return this.value
        }

        public companion object {
            /**
             * Finds the constant whose integer value equals the argument. Because it uses Kotlin's
             * first, a value outside 0 to 2 throws NoSuchElementException.
             */
            public operator fun invoke(value: xojonumber): textdirections = values().first { it.value == value }
        }
    }

    /**
     * Snapshots pushed by savestate and popped by RestoreGraphics, last in, first out. Each
     * snapshot matches one canvas.save level.
     */
    private val GraphicsStack: Stack<graphics> = Stack<graphics>()

    /**
     * Backing field for shadowbrush. The copy constructor and RestoreGraphics write it directly,
     * and _ApplyShadowBrush reads it on every draw.
     */
    private var _ShadowBrush: shadowbrush? = null

    @XojoIntrospection(OrigName = "ShadowBrush", OrigType = "ShadowBrush")
    public open var shadowbrush: shadowbrush?
        get() = _ShadowBrush
        set(value) {
            _ShadowBrush = value
        }

    @XojoIntrospection(OrigName = "Outline", OrigType = "Boolean")
    public open var `outline`: Boolean = false

    /**
     * Set only by the Canvas and Bitmap constructors. The copy constructor leaves it unset, so
     * snapshots are used only for their paint and line settings.
     */
    private lateinit var `canvas`: Canvas

    /**
     * Single Paint shared by every draw call. Its style, effects and shadow are overwritten per
     * call and otherwise stay as the last call left them.
     */
    private lateinit var paint: Paint

    @XojoIntrospection(OrigName = "Font", OrigType = "Font")
    public open var `font`: font? = null
        get() = field
        set(value) {
            // A null font is rejected before anything changes, so paint and field always hold the
            // same font.
            if (value == null) {
                throw nilobjectexception()
            }

            this.paint.typeface = value._mFont
            // Font size is in points and becomes pixels using the vertical scale at the moment of
            // assignment: size 12 with density 2 and scaley 1 gives textSize 24. Changing scaley
            // afterwards does not resize text until the font is set again.
            this.paint.textSize = value.size.toFloat() * GetScaleY()
            field = value
        }

    private val fontScale: Float
        get() {
            return mobileapplication._DisplayScaledDensity()
        }

    private val dpScale: Float
        get() {
            return mobileapplication._DisplayDensity()
        }

    @XojoIntrospection(OrigName = "AntiAliased", OrigType = "Boolean")
    public open var `antialiased`: Boolean
        get() {
            return this.paint.isAntiAlias
        }
        set(value) {
            this.paint.isAntiAlias = value
        }

    @XojoIntrospection(OrigName = "Underline", OrigType = "Boolean")
    public open var `underline`: Boolean
        get() {
            return this.paint.isUnderlineText
        }
        set(value) {
            this.paint.isUnderlineText = value
        }

    @XojoIntrospection(OrigName = "Transparency", OrigType = "Double")
    public open var `transparency`: xojonumber
        get() {
            // Paint alpha 255 means fully opaque, so transparency is the missing part of 255 shown
            // as a percentage: alpha 127 gives (255-127)/255*100, about 50.2.
            val value = (255 - this.paint.alpha).toDouble() / 255.0
            return xojonumber(value * 100, _doubletype)
        }
        set(value) {
            // Inverse of the getter: transparency 50 gives 255*0.5 = 127.5, truncated to alpha
            // 127. Values outside 0 to 100 give an alpha outside 0 to 255.
            val alpha = 255 * ((100.0 - value.toDouble()) / 100.0)
            this.paint.alpha = alpha.toInt()
        }

    @XojoIntrospection(OrigName = "PenSize", OrigType = "Double")
    public open var `pensize`: xojonumber
        get() {
            // Stroke width is stored in pixels, so dividing by density returns points: strokeWidth
            // 2.0 at density 2 reads back as 1.
            return xojonumber(this.paint.strokeWidth / dpScale, _doubletype)
        }
        set(value) {
            // Converts points to pixels with density only; scalex and scaley do not affect line
            // thickness.
            this.paint.strokeWidth = value.toDouble().toFloat() * dpScale
        }

    @XojoIntrospection(OrigName = "MiterLimit", OrigType = "Double")
    public open var `miterlimit`: xojonumber
        get() {
            return xojonumber(this.paint.strokeMiter / dpScale, _doubletype)
        }
        set(value) {
            this.paint.strokeMiter = value.toFloat() * dpScale
        }

    @XojoIntrospection(OrigName = "CharacterSpacing", OrigType = "Integer")
    public open var `characterspacing`: xojonumber
        get() {
            val value = this.paint.letterSpacing / dpScale
            // Exposed as hundredths: a letterSpacing of 0.5 after removing density reads back as
            // 50.
            return xojonumber(Math.round(value * 100), _integertype)
        }
        set(value) {
            // Divides by 100 and multiplies by density, so the getter's divide-and-round returns
            // the same integer, apart from float rounding.
            this.paint.letterSpacing = (value.toFloat() / 100.0).toFloat() * dpScale
        }

    @XojoIntrospection(OrigName = "DrawingColor", OrigType = "Color")
    public open var `drawingcolor`: Int
        get() {
            return this.paint.color
        }
        set(value) {
            this.paint.color = value
        }

    @XojoIntrospection(CanWrite = false, OrigName = "Height", OrigType = "Integer")
    public open val `height`: xojonumber
        get() {
            // Canvas pixel height converted back to points, stored as an integer value.
            return xojonumber(`canvas`.height / dpScale, _integertype)
        }

    @XojoIntrospection(CanWrite = false, OrigName = "Width", OrigType = "Integer")
    public open val `width`: xojonumber
        get() {
            return xojonumber(`canvas`.width / dpScale, _integertype)
        }

    @XojoIntrospection(OrigName = "ScaleX", OrigType = "Double")
    public open var `scalex`: xojonumber
        get() {
            return xojonumber(UserScaleX, _doubletype)
        }
        set(newscale) {
            // Only records the factor. It is applied through GetScaleX to coordinates passed to
            // the draw methods, and the canvas matrix is left unchanged, unlike scale().
            UserScaleX = newscale.toFloat()
        }

    @XojoIntrospection(OrigName = "ScaleY", OrigType = "Double")
    public open var `scaley`: xojonumber
        get() {
            return xojonumber(UserScaleY, _doubletype)
        }
        set(newscale) {
            UserScaleY = newscale.toFloat()
        }

    private var UserScaleX: Float = 1.0f

    private var UserScaleY: Float = 1.0f

    private fun GetScaleX(): Float {
        // Full point-to-pixel factor on x: density 3 and scalex 2 give 6, so x = 10 lands at pixel
        // 60.
        return dpScale * UserScaleX
    }

    private fun GetScaleY(): Float {
        return dpScale * UserScaleY
    }

    /**
     * Pops the latest snapshot and adopts its Paint object, which was a copy made by the copy
     * constructor. The paint must be taken before font is set, because the font setter writes into
     * this.paint. An empty stack is ignored, so extra restores change only the canvas.
     */
    private fun RestoreGraphics() {
        try {
            val temp: graphics = GraphicsStack.pop()
            this.paint = temp.paint
            this.font = temp.font
            this._ShadowBrush = temp._ShadowBrush
            this.outline = temp.outline
            this._LineDash = temp._LineDash
            this.linecap = temp.linecap
            this.linejoin = temp.linejoin
            this.linedashoffset = temp.linedashoffset
        } catch (e: EmptyStackException) {
            // Do nothing
        }

    }

    /**
     * The paint must exist before font and pensize are assigned, because both setters write into
     * it. The default pen is 1 point.
     */
    public constructor(c: Canvas) : this() {
        this.`canvas` = c
        this.paint = Paint()
        this.font = com.privora.android.font.systemfont()
        this.pensize = 1.invoke()
    }

    public constructor(pic: Bitmap) : this() {
        this.`canvas` = Canvas(pic)
        this.paint = Paint()
        this.font = com.privora.android.font.systemfont()
        this.pensize = 1.invoke()
    }

    /**
     * Snapshot constructor used by savestate. The Paint is copied, so later drawing on the
     * original does not change the snapshot. The dash array is shared by reference rather than
     * copied.
     */
    public constructor(g: graphics) : this() {
        this.paint = Paint(g.paint)
        this.font = g.font
        this._ShadowBrush = g._ShadowBrush
        this.outline = g.outline
        this._LineDash = g._LineDash
        this.linecap = g.linecap
        this.linejoin = g.linejoin
        this.linedashoffset = g.linedashoffset
    }

    private fun ScaledX(value: xojonumber) :Float {
        // Converts a point coordinate to pixels with density times scalex. The Float overload does
        // the same for values already summed, such as x plus width.
        return value.toFloat() * GetScaleX()
    }

    private fun ScaledX(value: Float) :Float {
        return value * GetScaleX()
    }

    private fun ScaledY(value: xojonumber) :Float {
        return value.toFloat() * GetScaleY()
    }

    private fun ScaledY(value: Float) :Float {
        return value * GetScaleY()
    }

    public fun _GetCanvas(): Canvas {
        return this.`canvas`
    }

    public fun _GetPaint(): Paint  = this.paint


    @XojoIntrospection(OrigName = "ClearRectangle")
    public open fun clearrectangle( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber) {
        // Right and bottom edges are summed in points before scaling: x 10 and width 20 with
        // factor 2 give a clip from 20 to 60.
        val right = x.toFloat() + width.toFloat()
        val bottom = y.toFloat() + height.toFloat()
        val x1 = ScaledX(x)
        val y1 = ScaledY(y)
        val x2 = ScaledX(right)
        val y2 = ScaledY(bottom)
        // Save and restore keep the temporary clip from outliving the clear. CLEAR mode sets the
        // clipped pixels to fully transparent, whatever the paint colour.
        this.`canvas`.save()
        this.`canvas`.clipRect(x1,y1,x2,y2)
        this.`canvas`.drawColor(0, PorterDuff.Mode.CLEAR)
        this.`canvas`.restore()
    }

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName = "ClipToPath")
    public open fun cliptopath( path: graphicspath?) {
        if (path == null) {
            throw nilobjectexception()
        }

        // Intersects with the current clip and stays in force until a restorestate undoes the
        // matching canvas save.
        this.`canvas`.clipPath(path.Path())
    }

    @XojoIntrospection(OrigName = "ClipToRectangle")
    public open fun cliptorectangle( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber) {
        val right = x.toFloat() + width.toFloat()
        val bottom = y.toFloat() + height.toFloat()
        val x1 = ScaledX(x)
        val y1 = ScaledY(y)
        val x2 = ScaledX(right)
        val y2 = ScaledY(bottom)
        // Unlike clearrectangle, there is no save or restore here, so the clip stays until
        // restorestate.
        this.`canvas`.clipRect(x1,y1,x2,y2)
    }

    private fun _ApplyShadowBrush() {
        val sb = shadowbrush
        if (sb == null) {
            // Removing the shadow layer keeps a shadow from an earlier call from being drawn with
            // the current shape.
            paint.clearShadowLayer()
            return
        }

        val c =  sb.shadowcolor

        val scaledAlpha: Int = paint.alpha // The shadow color takes the paint's alpha.

        // The shadow uses the brush's RGB with the paint's current alpha, so transparency fades
        // the shadow along with the shape.
        val shadowColorInt: Int = Color.argb(scaledAlpha,
				c.red.toInt(),
				c.green.toInt(),
				c.blue.toInt()
        )
        val xshift = sb.offset.x.toFloat()
        val yshift = sb.offset.y.toFloat()
        // Blur is scaled by density only, while the offset goes through ScaledX and ScaledY and so
        // also follows scalex and scaley.
        val blur = sb.bluramount.toFloat() * dpScale
        paint.setShadowLayer(blur, ScaledX(xshift), ScaledY(yshift), shadowColorInt)
    }

    // Dash lengths are given in multiples of the pen size.
    @Throws(outofboundsexception::class)
    private fun _ApplyLineDash() {
        val count = _LineDash.count().toInt()
        var intervals: FloatArray = FloatArray(count)
        // An empty dash list clears the path effect, so dashes from an earlier call do not carry
        // over to solid lines.
        if (intervals.size == 0) { paint.pathEffect = null; return }
        for (i in 0 until _LineDash.size) {
            // Each entry is a multiple of the pen size converted to pixels: dashes [3,1] with pen
            // size 2 at density 2 give intervals [12,4].
            intervals[i] = ((_LineDash[i] * pensize).toFloat()) * dpScale
        }
        // The dash offset is in points and is scaled horizontally with the same factor as x
        // coordinates.
        val dashEffect = DashPathEffect(intervals, ScaledX(linedashoffset))
        paint.pathEffect = dashEffect
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "DrawLine")
    public open fun drawline( x1: xojonumber,  y1: xojonumber,  x2: xojonumber,  y2: xojonumber) {
        paint.style = Paint.Style.STROKE
        // The cap is written into the shared paint and stays there for later strokes until another
        // drawline sets it.
        paint.strokeCap = when (this.linecap) {
            linecaptypes.butt -> Paint.Cap.BUTT
            linecaptypes.round -> Paint.Cap.ROUND
            linecaptypes.square -> Paint.Cap.SQUARE
        }
        // Dash and shadow are reapplied on every draw because other calls may have changed the
        // shared paint in between.
        _ApplyLineDash()
        _ApplyShadowBrush()

        val xpos = ScaledX(x1)
        val ypos = ScaledY(y1)
        val xpos2 = ScaledX(x2)
        val ypos2 = ScaledY(y2)
        this.`canvas`.drawLine(xpos,ypos,xpos2,ypos2,paint)
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "DrawOval")
    public open fun drawoval( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber, `filled`: Boolean = false) {
        if (`filled`) {
            // FILL_AND_STROKE also strokes the outline, so a filled oval extends half a pen width
            // beyond its bounds.
            this.paint.style = Paint.Style.FILL_AND_STROKE
        } else {
            this.paint.style = Paint.Style.STROKE
        }
        _ApplyLineDash()
        _ApplyShadowBrush()

        val xpos = ScaledX(x)
        val ypos = ScaledY(y)
        // The oval is inscribed in the box from x,y to x+width,y+height, with both corners scaled
        // to pixels.
        val xpos2 = ScaledX(x.toFloat() + width.toFloat())
        val ypos2 = ScaledY(y.toFloat() + height.toFloat())
        `canvas`.drawOval(xpos,ypos,xpos2,ypos2,paint)
    }

    @XojoIntrospection(OrigName = "LineDashOffset", OrigType = "Integer")
    public open var linedashoffset: xojonumber = 0.invoke()
    get() {
        return field
    }
    set(value) {
        field = value
    }

    /**
     * Dash pattern as multiples of the pen size. The linedash overloads replace or return this
     * array reference.
     */
    public var _LineDash: xojoarray<xojonumber> = xojoarray<xojonumber>()

    @XojoIntrospection(OrigName = "LineDash")
    public open fun linedash(dashes: xojoarray<xojonumber>) {
        _LineDash = dashes
    }

    @XojoIntrospection(OrigName = "LineDash", OrigType = "Double()")
    public open fun linedash(): xojoarray<xojonumber> {
        return _LineDash
    }

    @XojoIntrospection(OrigName = "LineJoin", OrigType = "LineJoinTypes")
    public open var linejoin: linejointypes = linejointypes.miter
    get() {
        return field
    }
    set(value) {
        field = value
    }

    @XojoIntrospection(OrigName = "LineCap", OrigType = "LineCapTypes")
    public open var linecap: linecaptypes = linecaptypes.round
    get() {
        return field
    }
    set(value) {
        field = value
    }

    @Throws(nilobjectexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "DrawPath")
    public open fun drawpath( path: graphicspath?, `autoClose`: Boolean = false) {
        if (path == null) {
            throw nilobjectexception()
        }
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = when (this.linejoin) {
            linejointypes.bevel -> Paint.Join.BEVEL
            linejointypes.miter -> Paint.Join.MITER
            linejointypes.round -> Paint.Join.ROUND
        }

        _ApplyLineDash()

        _ApplyShadowBrush()

        // Closing happens before drawing, so the last point joins back to the first in the stroked
        // outline.
        if (`autoClose`) {
            path.Path().close()
        }

        `canvas`.drawPath(path.Path(),paint)
    }

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName = "DrawPicture")
    public open fun drawpicture( image: picture?,  x: xojonumber,  y: xojonumber,  destWidth: xojonumber = -1.invoke(),  destHeight: xojonumber = -1.invoke(),  sourceX: xojonumber = 0.invoke(),  sourceY: xojonumber = 0.invoke(),  sourceWidth: xojonumber = -1.invoke(),  sourceHeight: xojonumber = -1.invoke()) {
        if (image == null) {
            throw nilobjectexception()
        }
        val x2 =ScaledX(x)
        val y2 = ScaledY(y)
        // Check for drawables
        val bmp: Bitmap = if (image._IsDrawable) image.getBitmap else image.GetPic()

        // Apply the shadow
        _ApplyShadowBrush()

        // Draw; without a positive destination size the picture is drawn unscaled
        if (destWidth > 0.invoke() && destHeight > 0.invoke())  {
            // The destination rectangle starts at 0,0. The canvas is translated to the scaled x,y
            // below, so the rectangle only needs the scaled size.
            val destRect = Rect()
            destRect.right = ScaledX(destWidth).toInt()
            destRect.bottom = ScaledY(destHeight).toInt()
            var picRect = Rect()
            // Source coordinates are treated as points and scaled too: sourceX 10 and sourceWidth
            // 50 at factor 2 give left 20 and right 120. Non-positive values fall back to the
            // bitmap edge.
            if (sourceX > 0.invoke()) { picRect.left = (ScaledX(sourceX)).toInt() } else { picRect.left = (0) }
            if (sourceY > 0.invoke()) { picRect.top = (ScaledY(sourceY)).toInt()} else {picRect.top = (0)}
            if (sourceWidth > 0.invoke()) {
                picRect.right = picRect.left + ScaledX(sourceWidth).toInt()
                if (sourceHeight > 0.invoke()) {
                    picRect.bottom = picRect.top + ScaledY(sourceHeight).toInt()
                } else {
                    picRect.bottom = bmp.height // No source height: take the picture down to its bottom
                }
            } else {
                // When no source width is given, any source height is ignored and the region runs
                // to the bitmap's right and bottom edges.
                picRect.set(picRect.left, picRect.top, bmp.width, bmp.height) // No source width: take the picture to its right and bottom edges
            }
            this.`canvas`.save()
            this.`canvas`.translate(x2,y2)
            this.`canvas`.drawBitmap(bmp, picRect, destRect, paint)
            this.`canvas`.restore()
        } else {
            // Without both destination sizes, the bitmap is drawn at its own pixel size with its
            // top-left at the scaled position.
            this.`canvas`.drawBitmap(bmp, x2,y2,paint)
        }
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "DrawRectangle")
    public open fun drawrectangle( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber, `filled`: Boolean = false) {
        if (`filled`) {
            this.paint.style = Paint.Style.FILL_AND_STROKE
        } else {
            this.paint.style = Paint.Style.STROKE
        }
        this.paint.strokeJoin = when (this.linejoin) {
            linejointypes.bevel -> Paint.Join.BEVEL
            linejointypes.miter -> Paint.Join.MITER
            linejointypes.round -> Paint.Join.ROUND
        }

        _ApplyLineDash()

        _ApplyShadowBrush()

        val x1 = ScaledX(x)
        val y1 = ScaledY(y)
        val x2 = ScaledX(x.toFloat() + width.toFloat())
        val y2 = ScaledY(y.toFloat() + height.toFloat())
        `canvas`.drawRect(x1,y1,x2,y2,paint)
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "DrawRoundRectangle")
    public open fun drawroundrectangle( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber,  arcWidth: xojonumber,  arcHeight: xojonumber, `filled`: Boolean = false) {
        if (`filled`) {
            paint.style = Paint.Style.FILL_AND_STROKE
        } else {
            paint.style = Paint.Style.STROKE
        }

        _ApplyLineDash()

        _ApplyShadowBrush()

        val xpos = ScaledX(x)
        val ypos = ScaledY(y)
        val right = ScaledX(x.toFloat() + width.toFloat())
        val bottom = ScaledY(y.toFloat() + height.toFloat())
        val rx= ScaledX(arcWidth)
        val ry= ScaledY(arcHeight)
        `canvas`.drawRoundRect(xpos,ypos,right,bottom,rx,ry,paint)
    }

    @XojoIntrospection(OrigName = "DrawText")
    public open fun drawtext( value: xojostring,  x: xojonumber,  y: xojonumber,  wrapWidth: xojonumber = 0.invoke(),  condense: Boolean = false) {
        // Outline text strokes the glyph edges with the current pen size instead of filling them.
        if (outline) {
            paint.style = Paint.Style.STROKE
        } else {
            paint.style = Paint.Style.FILL
        }

        _ApplyShadowBrush()

        val x2 = ScaledX(x)
        val y2 = ScaledY(y)

        if (wrapWidth <= 0L) {
            // Single-line text is drawn with y as the baseline.
            `canvas`.drawText(value.toString(),x2,y2,paint)
        } else {

            val tp = TextPaint(paint)

            // The wrap width is cut to a whole number of points before scaling: 100.7 at factor 3
            // gives 300 pixels.
            val wrapPixelWidth = (wrapWidth.toInt()) * GetScaleX()

            val alignment = Layout.Alignment.ALIGN_NORMAL

            val layout: StaticLayout = if (!condense) {

                StaticLayout.Builder.obtain(value.toString(), 0, `value`.toString().length, tp, wrapPixelWidth.toInt())
                        .setAlignment(alignment)
                        .setIncludePad(false)
                        .build()
            } else {
                // Condensed text is laid out on a 10000-pixel line, so it does not wrap there, and
                // is then cut with an ellipsis at the wrap width.
                StaticLayout.Builder.obtain(value.toString(), 0, value.toString().length, tp, 10_000)
                        .setAlignment(alignment)
                        .setIncludePad(false)
                        .setEllipsize(TextUtils.TruncateAt.END)
                        .setEllipsizedWidth(wrapPixelWidth.toInt())
                        .build()
            }

            `canvas`.save()
            // A layout draws from the top of its first line, so the origin is raised by the scaled
            // font size to keep y roughly at the first baseline, as in the single-line case.
            `canvas`.translate(x2,y2 - ScaledY(font!!.size))
            layout.draw(`canvas`)
            `canvas`.restore()
        }
    }

    @Throws(nilobjectexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "FillPath")
    public open fun fillpath( path: graphicspath?, `autoClose`: Boolean = false) {
        if (path == null) {
            throw nilobjectexception()
        }

        // Fill style ignores the pen width but still uses the dash effect and shadow applied next.
        this.paint.style = Paint.Style.FILL
        _ApplyLineDash()
        _ApplyShadowBrush()
        if (`autoClose`) {
            path.Path().close()
        }
        `canvas`.drawPath( path.Path(),paint)
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "FillOval")
    public open fun filloval( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber) {
        // Delegates with filled set, so the fill also carries the current pen stroke around its
        // edge.
        drawoval(x,y,width,height, true)
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "FillRectangle")
    public open fun fillrectangle( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber) {
        drawrectangle(x,y,width,height,true)
    }

    @Throws(outofboundsexception::class)
    @XojoIntrospection(OrigName = "FillRoundRectangle")
    public open fun fillroundrectangle( x: xojonumber,  y: xojonumber,  width: xojonumber,  height: xojonumber,  arcWidth: xojonumber,  arcHeight: xojonumber) {
        drawroundrectangle(x,y,width,height,arcWidth,arcHeight,true)
    }

    @XojoIntrospection(OrigName = "RestoreState")
    public open fun restorestate() {
        // Restores the canvas matrix and clip first, then the paint and line settings. Both sides
        // pop one level, pairing with savestate.
        this.`canvas`.restore()
        RestoreGraphics()
    }

    @XojoIntrospection(OrigName = "Rotate")
    public open fun rotate( radians: xojonumber) {
        // Canvas rotation takes degrees clockwise: pi/2 radians becomes 90.
        val degrees = Math.toDegrees(radians.toDouble())
        `canvas`.rotate(degrees.toFloat())
    }

    @XojoIntrospection(OrigName = "Rotate")
    public open fun rotate( radians: xojonumber,  x: xojonumber,  y: xojonumber) {
        // The pivot point is in points and is converted to pixels like any other coordinate.
        val x1 = ScaledX(x)
        val y1 = ScaledY(y)
        val degrees = Math.toDegrees(radians.toDouble())
        `canvas`.rotate(degrees.toFloat(),x1,y1)
    }

    @XojoIntrospection(OrigName = "SaveState")
    public open fun savestate() {
        // Saves the canvas matrix and clip and pushes a copy of the current paint and line
        // settings, so one restorestate undoes both.
        this.`canvas`.save()
        GraphicsStack.push(graphics(this))
    }

    @XojoIntrospection(OrigName = "Scale")
    public open fun scale( x: xojonumber,  y: xojonumber) {
        // Scales the canvas matrix directly. The factors are unitless and combine with scalex and
        // scaley, which are applied separately to coordinates.
        this.`canvas`.scale(x.toFloat(),y.toFloat())
    }

    @XojoIntrospection(OrigName = "TextDirection", OrigType = "TextDirections")
    public open fun textdirection( text: xojostring): textdirections {
        // Without strongly directional characters the base level falls back to left-to-right.
        // Level 0 maps to left-to-right and level 1 to right-to-left.
        val bidi = Bidi(text.toString(), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT)
        val bidiBaseLevel = bidi.baseLevel

        return when(bidiBaseLevel) {
            0 -> textdirections.lefttoright
            1 -> textdirections.righttoleft
            else -> textdirections.unknown
        }
    }

    @XojoIntrospection(OrigName = "TextHeight", OrigType = "Double")
    public open fun textheight(): xojonumber {
        // Inverts the font setter: textSize 24 with density 2 and scaley 1 gives 12. If scaley
        // changed after the font was set, the result no longer equals the font size.
        return xojonumber(this.paint.textSize / GetScaleY(), _doubletype)
    }

    // wrapWidth is the width in points the text wraps at; 0 measures the whole text on one line.
    @XojoIntrospection(OrigName = "TextHeight", OrigType = "Double")
    public open fun textheight( text: xojostring,  wrapWidth: xojonumber): xojonumber {
        if (wrapWidth > 0.invoke()) {
            // With a wrap width, the height is that of the laid-out block of wrapped lines, built
            // with the current paint's font and spacing.
            val layout = StaticLayout.Builder.obtain(text.toString(), 0, text.toString().length, TextPaint(paint), ScaledX(wrapWidth).toInt())
                    .setIncludePad(false)
                    .build()
            return xojonumber(layout.height / GetScaleY(), _doubletype)
        }
        val length = text.toString().length
        val bounds = Rect()
        paint.getTextBounds(text.toString(),0,length,bounds)
        // Without wrapping, the height is the tight box around the glyphs, cut to a whole number:
        // 35 pixels at factor 2 gives 17.5, stored as 17.
        val heightScaled = (bounds.height() / GetScaleY()).toInt()
        return xojonumber(heightScaled, _doubletype)
    }

    @XojoIntrospection(OrigName = "TextWidth", OrigType = "Double")
    public open fun textwidth( text: xojostring): xojonumber {
        // Measured with the current paint, so letter spacing and font size are included, then
        // converted back to points.
        val textWidth = this.paint.measureText(text.toString()) / GetScaleX()
        return xojonumber(textWidth, _doubletype)
    }

    @XojoIntrospection(OrigName = "Translate")
    public open fun translate( x: xojonumber,  y: xojonumber) {
        // The offset is scaled like coordinates and moves the canvas origin until restorestate.
        `canvas`.translate(ScaledX(x),ScaledY(y))
    }

    public companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        public operator fun invoke(tocast: Any?): graphics {
            if (tocast == null) {
                throw nilobjectexception()
            }

            try {
                // A variant is unwrapped to its stored value before the cast. A variant holding
                // null fails the non-null cast with a NullPointerException, reported as
                // nilobjectexception.
                return if (tocast is xojovariant) {
                    tocast.variantvalue as graphics
				} else {
					tocast as graphics
				}
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                // Any value that is not a graphics is reported as illegalcastexception.
                throw illegalcastexception()
            }
        }
    }
}

/**
 * Calling a graphics value returns the same object.
 */
operator fun graphics.invoke(): graphics = this
