/*
 * Wraps an Android Bitmap and reads or writes single pixels, turning caller coordinates into
 * bitmap pixel coordinates by multiplying each axis by the display density and a per-axis user
 * scale. The companion invoke converts an arbitrary value, or the value held in an xojovariant, to
 * rgbsurface, mapping null and failed casts to nilobjectexception and illegalcastexception.
 */
package com.privora.android

import android.graphics.Bitmap

open class rgbsurface {

    /**
     * Must be assigned, by the Bitmap constructor or directly, before pixel is called, because
     * reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var _pic: Bitmap

    constructor(){}

    constructor(pic: Bitmap) : this() {
        _pic = pic
    }

    private fun getDpScale():Float {
        return mobileapplication._DisplayDensity()
    }

    /**
     * Extra multiplier on top of density; it starts at 1.0, so the effective scale is the density
     * alone.
     */
    private var UserScaleX: Float = 1.0f
    private fun GetScaleX(): Float{
        return getDpScale() * UserScaleX
    }

    private var UserScaleY: Float = 1.0f
    private fun GetScaleY(): Float{
        return getDpScale() * UserScaleY
    }

    /**
     * For example, with density 2.0 and UserScaleX 1.0, x = 10 becomes 20.0.
     */
    private fun ScaledX(value: xojonumber): Float{
        return value.toFloat() * GetScaleX()
    }

    private fun ScaledY(value: xojonumber): Float{
        return value.toFloat() * GetScaleY()
    }

    @XojoIntrospection(OrigName="Pixel",OrigType="Color")
    fun pixel(x: xojonumber, y: xojonumber): Int {
        // toInt truncates toward zero, so x = 10.7 at density 2.0 gives 21.4 and reads column 21;
        // a result outside the bitmap makes getPixel throw IllegalArgumentException.
        var sx = ScaledX(x)
        var sy = ScaledY(y)

        return _pic.getPixel(sx.toInt(),sy.toInt())
    }
    fun pixel(x: xojonumber, y: xojonumber, value: Int){
        var sx = ScaledX(x)
        var sy = ScaledY(y)

        // Bitmap.setPixel throws IllegalStateException if the bitmap is immutable.
        _pic.setPixel(sx.toInt(),sy.toInt(),value)
    }

    @XojoIntrospection(OrigName="FloodFill")
    @Throws(androidexception::class)
    fun floodfill(x: xojonumber, y: xojonumber, value: Int) {

        throw com.privora.android.androidexception("FloodFill() not yet supported.")
    }

    @XojoIntrospection(OrigName="Transform")
    @Throws(androidexception::class)
    fun transform(colormap: xojoarray<xojonumber>){

        throw com.privora.android.androidexception("Transform() not yet supported.")

    }

    @Throws(androidexception::class)
    fun transform(redmap: xojoarray<xojonumber>, greenmap: xojoarray<xojonumber>, bluemap: xojoarray<xojonumber>){

        throw com.privora.android.androidexception("Transform() not yet supported.")

    }

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): rgbsurface {
            // A null argument raises nilobjectexception, and a value of another type raises
            // illegalcastexception.
            if (tocast != null) {
                return if (tocast is xojovariant) {
                    val result: rgbsurface
                    try {
                        result = tocast.variantvalue as rgbsurface
                    } catch (e: NullPointerException) {
                        throw com.privora.android.nilobjectexception()
                    } catch (e: ClassCastException) {
                        throw com.privora.android.illegalcastexception()
                    }

                    result
                } else {
                    val result: rgbsurface

                    try {
                        result = tocast as rgbsurface
                    } catch (e: ClassCastException) {
                        throw com.privora.android.illegalcastexception()
                    }

                    result
                }
            } else {
                throw com.privora.android.nilobjectexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {}
    }
}
