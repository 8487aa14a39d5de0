/*
 * Builds an android.graphics.Path from drawing calls given in caller coordinates, multiplying
 * every coordinate by the display density before it reaches the platform path. The segment and
 * shape methods, apart from addarc, also record an end point, or for rectangles the top-left
 * corner, without scaling, so currentpoint reports positions in the caller's units. The companion
 * invoke turns a raw value or a xojovariant wrapper into a graphicspath and maps failures onto the
 * program's own exceptions.
 */
package com.privora.android

import android.graphics.Path

open class graphicspath  {
    /**
     * The platform path; Path() hands out this same instance, so anyone holding it sees later
     * additions.
     */
    private val path: android.graphics.Path = android.graphics.Path()
    /**
     * Starts at the origin and is never read back from the platform path, so it changes only
     * through the methods below.
     */
    private var _CurrentPoint: point = point(com.privora.android.invoke(0), com.privora.android.invoke(0))
    fun Path(): android.graphics.Path {return path}
    /**
     * Read anew on each access, so a density change between calls scales later segments
     * differently from earlier ones.
     */
    private val dpScale: kotlin.Float
    get() = mobileapplication._DisplayDensity()
    
    @XojoIntrospection(OrigName = "CurrentPoint", OrigType = "Point", CanWrite = false)
    val currentpoint: point
    get() = _CurrentPoint
    
    @XojoIntrospection(OrigName = "IsEmpty", OrigType = "Boolean", CanWrite = false)
    val isempty: kotlin.Boolean
    get() = path.isEmpty()
    
    /**
     * Passing null to isRect only asks whether the path is a rectangle, without copying out its
     * bounds.
     */
    @XojoIntrospection(OrigName = "IsRectangle", OrigType = "Boolean", CanWrite = false)
    val isrectangle: kotlin.Boolean
    get() = path.isRect(null)
    
    @XojoIntrospection(OrigName = "AddArc")
    fun addarc(x: xojonumber, y: xojonumber, radius: xojonumber, startAngle: xojonumber, endAngle: xojonumber, clockwise: kotlin.Boolean) {
        // Angles arrive in radians and are converted to degrees, as Path.addArc expects.
        val newstartAngle = Math.toDegrees(startAngle.toDouble()).toFloat()
        var newendAngle = Math.toDegrees(endAngle.toDouble()).toFloat()
        // For angles within one turn of each other, this gives the sweep: start 0 and end π/2 give
        // (360 + 90 - 0) % 360 = 90 clockwise, or 90 - 360 = -270 counter-clockwise.
        newendAngle = 360F + newendAngle - newstartAngle
        newendAngle = newendAngle % 360F
        if(!clockwise) { newendAngle = newendAngle - 360F }
        // The oval is the bounding square of the circle, built by adding and subtracting the
        // radius before scaling; this method does not update currentpoint.
        path.addArc((x - radius).toFloat() * dpScale, (y - radius).toFloat() * dpScale,
          (x + radius).toFloat() * dpScale, (y + radius).toFloat() * dpScale, newstartAngle, newendAngle)
    }
    @XojoIntrospection(OrigName = "AddCurveToPoint")
    fun addcurvetopoint(cp1x: xojonumber, cp1y: xojonumber, cp2x: xojonumber, cp2y: xojonumber, x: xojonumber, y: xojonumber) {
        val _cp1x = cp1x.toFloat() * dpScale
        val _cp1y = cp1y.toFloat() * dpScale
        val _cp2x = cp2x.toFloat() * dpScale
        val _cp2y = cp2y.toFloat() * dpScale
        val endX = x.toFloat() * dpScale
        val endY = y.toFloat() * dpScale
        // Only the unscaled end point is remembered; the control points are not.
        _CurrentPoint = point(x.toFloat(), y.toFloat())
        path.cubicTo(_cp1x, _cp1y, _cp2x, _cp2y, endX, endY)
    }
    @XojoIntrospection(OrigName = "AddLineToPoint")
    fun addlinetopoint(x: xojonumber, y: xojonumber) {
        val _x = x.toFloat() * dpScale
        val _y = y.toFloat() * dpScale
        _CurrentPoint = point(x.toFloat(), y.toFloat())
        path.lineTo(_x, _y)
    }
    @XojoIntrospection(OrigName = "AddQuadraticCurveToPoint")
    fun addquadraticcurvetopoint(cpX: xojonumber, cpY: xojonumber, x: xojonumber, y: xojonumber) {
        val _cpX = cpX.toFloat() * dpScale
        val _cpY = cpY.toFloat() * dpScale
        val endx = x.toFloat() * dpScale
        val endy = y.toFloat() * dpScale
        _CurrentPoint = point(x.toFloat(), y.toFloat())
        path.quadTo(_cpX, _cpY, endx, endy)
    }
    @XojoIntrospection(OrigName = "AddRectangle")
    fun addrectangle(x: xojonumber, y: xojonumber, width: xojonumber, height: xojonumber) {
        val left = x.toFloat() * dpScale
        val top = y.toFloat() * dpScale
        val right = (x + width).toFloat() * dpScale
        val bottom = (y + height).toFloat() * dpScale
        // currentpoint becomes the top-left corner, not the last point traced by the clockwise
        // rectangle.
        _CurrentPoint = point(x.toFloat(), y.toFloat())
        path.addRect(left, top,
          right, bottom, Path.Direction.CW)
    }
    @XojoIntrospection(OrigName = "AddRoundRectangle")
    fun addroundrectangle(x: xojonumber, y: xojonumber, width: xojonumber, height: xojonumber, cornerWidth: xojonumber, cornerHeight: xojonumber) {
        val left = x.toFloat() * dpScale
        val top = y.toFloat() * dpScale
        val right = (x + width).toFloat() * dpScale
        val bottom = (y + height).toFloat() * dpScale
        val newcornerWidth = cornerWidth.toFloat() * dpScale
        val newcornerHeight = cornerHeight.toFloat() * dpScale
        _CurrentPoint = point(x.toFloat(), y.toFloat())
        // Every x,y pair in the array is the same scaled corner width and height, so all corners
        // get identical elliptical radii.
        val radii = floatArrayOf(newcornerWidth, newcornerHeight, newcornerWidth, newcornerHeight, newcornerWidth,
          newcornerHeight, newcornerWidth, newcornerHeight, newcornerWidth, newcornerHeight, newcornerWidth,
          newcornerHeight, newcornerWidth, newcornerHeight, newcornerWidth, newcornerHeight)
        path.addRoundRect(left, top, right, bottom, radii, Path.Direction.CW)
    }
    @XojoIntrospection(OrigName = "MoveToPoint")
    fun movetopoint(x: xojonumber, y: xojonumber) {
        val _x = x.toFloat() * dpScale
        val _y = y.toFloat() * dpScale
        _CurrentPoint = point(x.toFloat(), y.toFloat())
        // moveTo starts a new contour, so the next line or curve begins here rather than at the
        // previous end.
        path.moveTo(_x, _y)
    }
    
    companion object {
        @JvmStatic fun _DebugInit() {
        }
        /**
         * Accepts a graphicspath directly or unwrapped from a xojovariant; null input raises
         * nilobjectexception, and any other type, or a variant holding another type, raises
         * illegalcastexception.
         */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?) : graphicspath? {
            if(tocast == null) {throw nilobjectexception()}
            try {
                if(tocast is xojovariant) {
                    return tocast.variantvalue as graphicspath
                } else if(tocast is graphicspath) {
                    return tocast
                } else {
                    throw illegalcastexception()
                }
            } catch(e: NullPointerException) {
                throw nilobjectexception()
            } catch(e: ClassCastException) {
                throw illegalcastexception()
            }
        }
    }
}
