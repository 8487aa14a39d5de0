/*
 * Wraps an Android Bitmap or Drawable as a picture whose width and height are kept in points, with
 * pixel sizes equal to points times the display density. Every constructor runs the primary init
 * first, which creates a 1x1-point bitmap and its graphics. The secondary constructors then either
 * resize the backing through `constructor`(w, h) or adopt a given bitmap. When drawID or draw is
 * set the picture counts as drawable-backed, and GetBitmap decodes or rasterizes that source
 * instead of returning pic. todata and save encode GetBitmap, and the companion decodes bytes,
 * files and icon names into pictures.
 */
package com.privora.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder

open class picture() {

    /**
     * Width and height in points, not pixels; they start at 1 so init can create a valid minimal
     * bitmap.
     */
    private var _w :Int = 1
    private var _h: Int = 1
    /**
     * Set in init from the display density; multiplying converts points to pixels and dividing
     * converts pixels to points.
     */
    private var dpScale = 1.0f
    /**
     * Resource id of a drawable; -1 means the picture has no resource.
     */
    private var drawID = -1
    /**
     * Cleared by the Drawable and Bitmap constructors, whose sizes come from existing pixels
     * rather than from requested points.
     */
    var _isScaled = true

    /**
     * Instance copies of the companion constants, used as defaults by todata and save; the
     * negative default makes todata encode JPEG at 100.
     */
    val qualitydefault: xojonumber = -(1())
    val qualitymaximum: xojonumber = 100()
    val qualityhigh: xojonumber = 80()
    val qualitymedium: xojonumber = 50()
    val qualitylow: xojonumber = 25()
    val qualityminimum: xojonumber = 0()

    /**
     * Backing bitmap; graphics is rebuilt whenever pic is replaced, so it draws into the current
     * bitmap.
     */
    private var pic: Bitmap
    var graphics: graphics

    // Sizes are kept in points; the backing bitmap is scaled by the display density.
    init {
        // Density must be read before createBitmap because it sizes the pixels, e.g. density 2.0
        // turns the default 1x1 points into 2x2 pixels.
        dpScale = mobileapplication._DisplayDensity()
        pic = Bitmap.createBitmap( (_w * dpScale).toInt(), (_h * dpScale).toInt(), Bitmap.Config.ARGB_8888)
        graphics = com.privora.android.graphics(pic)
    }

    @XojoIntrospection(CanWrite = false, OrigName = "Depth", OrigType = "Integer")
    open val depth: xojonumber = 32()

    private var draw: Drawable? = null
    
    
    /**
     * The resource is loaded only to learn its intrinsic pixel size. For example, 96x48 px at
     * density 2.0 gives 48x24 points and a blank 96x48 backing bitmap. The `!!` throws if the
     * resource can't be loaded.
     */
    constructor(drID: Int) : this() {
        this.drawID = drID
        val d: Drawable = mobileapplication.appContext().getDrawable(drID)!!
        this.`constructor`((d.intrinsicWidth / dpScale).toInt(), (d.intrinsicHeight / dpScale).toInt())
    }
    
    /**
     * Sizes are truncated: a 25 px wide drawable at density 2.0 gives 12 points and a 24 px
     * backing bitmap, while draw keeps the original.
     */
    constructor(dr: Drawable) : this() {
        this._isScaled = false
        this.draw = dr
        this.`constructor`((dr.intrinsicWidth / dpScale).toInt(), (dr.intrinsicHeight / dpScale).toInt())
    }

    /**
     * w and h are in points.
     */
    constructor(w: xojonumber, h: xojonumber) : this() {
        this.`constructor`(w.toInt(), h.toInt())
    }
    
    /**
     * bmp becomes pic directly. A null bitmap leaves the 1x1-point default from init.
     */
    constructor(bmp: Bitmap?) : this() {
        if (bmp != null) {
            this._isScaled = false
            this.pic = bmp
            this.graphics = com.privora.android.graphics(pic)
            this._h = (pic.height / dpScale).toInt()
            this._w = (pic.width / dpScale).toInt()
        }
    }
        
    // Replaces the backing bitmap with a new one of the given size in points.
    open fun `constructor`(w: Int, h: Int) {
        this._w = w
        this._h = h
        this.pic = Bitmap.createBitmap( (w * dpScale).toInt(), (h * dpScale).toInt(), Bitmap.Config.ARGB_8888)
        this.graphics = com.privora.android.graphics(pic)
    }

    /**
     * Both size properties report points, not pixels.
     */
    @XojoIntrospection(CanWrite = false, OrigName = "Height", OrigType = "Integer")
    open val height :xojonumber
        get() {return  xojonumber(_h,_integertype)}
    
    @XojoIntrospection(CanWrite = false, OrigName = "Width", OrigType = "Integer")
    open val width: xojonumber
        get() {return xojonumber(_w,_integertype)}
    
    /**
     * Reads pic, not GetBitmap, so for a drawable-backed picture this describes the blank backing
     * bitmap.
     */
    @XojoIntrospection(CanWrite = false, OrigName = "HasAlphaChannel", OrigType = "Boolean")
    open val hasalphachannel: Boolean
        get() {return pic.hasAlpha() }

    @XojoIntrospection(OrigName = "ToData", OrigType = "MemoryBlock")
    @Throws(nilobjectexception::class, unsupportedoperationexception::class, IOException::class)
    open fun todata(format: formats?, jpegQuality: xojonumber = qualitydefault): memoryblock {
        // A null format throws before any encoding work.
        if (format == null) throw nilobjectexception()

        // GetBitmap is used so drawable-backed pictures encode their real content instead of the
        // blank pic.
        val bmp = this.GetBitmap
        val data: memoryblock
        when (format) {
            formats.png -> {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument has no effect here.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
                data = memoryblock(stream.toByteArray())
                stream.close()

            }
            formats.jpeg -> {
                // Negative values fall back to the highest quality; others are capped at 100
                val quality = if (jpegQuality >= 0()) Math.min(jpegQuality.toInt(), 100) else 100
                val stream = ByteArrayOutputStream()
                // qualitydefault encodes at 100, qualityhigh at 80, and a value of 150 is capped
                // to 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                data = memoryblock(stream.toByteArray())
                stream.close()
            }
            else -> {
                // bmp, gif and tiff all reach this branch.
                throw unsupportedoperationexception()
            }
        }
        return data
    }

    @XojoIntrospection(OrigName = "Save")
    @Throws(ioexception::class, nilobjectexception::class, outofboundsexception::class, unsupportedoperationexception::class, IOException::class)
    open fun save(file: folderitem?, format: formats, jpegQuality: xojonumber = qualitydefault) {
        if (file == null) throw nilobjectexception()
        // Encoding runs before the file is opened, so an unsupported format throws before
        // binarystream.create is called.
        val data = todata(format, jpegQuality)
        val stream = binarystream.create(file, true)!!
        stream.write(data.stringvalue())
        stream.close()
    }
    
    @XojoIntrospection(OrigName = "RGBSurface", OrigType = "RGBSurface")
    val rgbsurface: rgbsurface
        get(){
            // Each access wraps the current GetBitmap result; for a resource-backed picture that
            // is a freshly decoded bitmap every time.
            return  com.privora.android.rgbsurface(this.GetBitmap)
        }
    
    @Throws(IOException::class)
    fun DebugValue(): String {
        val bmp = this.GetBitmap
        // PNG bytes encoded as base64 on a single line with no wrapping.
        val stream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArray = stream.toByteArray()
        val base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
        stream.close()
        return base64
    }

    val GetDrawable: Drawable
        get(){
            // Created once and cached: the resource when drawID > 0, otherwise a BitmapDrawable
            // over pic. Setting draw makes _IsDrawable true afterwards, so GetBitmap then reaches
            // pic through _DrawableToBitmap.
            if (this.draw == null) {
                if (drawID>0){
                    this.draw = mobileapplication.appContext().getDrawable(drawID)
                }
                else{
                    this.draw = BitmapDrawable(mobileapplication.appContext().resources, this.pic)
                }
            }
            return  draw!!
        }
    
    val GetBitmap: Bitmap
        get(){
            // A resource id takes precedence over draw. The `!!` throws when the resource can't be
            // decoded as a bitmap.
            if (this._IsDrawable){
                if (this.drawID > -1){
                    return BitmapFactory.decodeResource(mobileapplication.appContext().resources, this.drawID)!!
                }
                return this._DrawableToBitmap(this.draw!!)
            }
            return this.pic
        }
    
    /**
     * Returns a BitmapDrawable's own bitmap without drawing. Any other drawable is painted onto a
     * new ARGB_8888 bitmap at its intrinsic pixel size.
     */
    private fun _DrawableToBitmap(drawable: Drawable): Bitmap {
        val bmp :Bitmap
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            if (bitmap != null) {
                return bitmap
            }
        }
        // Drawables with no intrinsic size, such as a reported -1, get a 1x1 bitmap, and the
        // drawable is stretched over it.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }
        
        val canvas = Canvas(bmp)
        // Bounds must be set because a drawable paints only inside its bounds, which are empty by
        // default.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }
            
    val _IsDrawable: Boolean
        get(){
            if (this.drawID > -1) return true
            if (this.draw != null) {return true}
            return false
        }
    
    /**
     * Returns the backing bitmap itself, even for drawable-backed pictures, unlike GetBitmap.
     */
    fun GetPic() : Bitmap{
        return  pic
    }

    fun _GetDrawableID(): Int{
        return drawID
    }

    /**
     * These instance methods only forward to the companion; the receiver's state is not used.
     */
    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    fun fromdata(data: memoryblock?): picture? {
        return Companion.fromdata(data)
    }

    @Throws(nilobjectexception::class, unsupportedoperationexception::class)
    fun fromdata(value: xojostring): picture? {
        return Companion.fromdata(value)
    }

    @Throws(nilobjectexception::class)
    fun open(file: folderitem?): picture? {
        return Companion.open(file)
    }

    fun systemimage(name: xojostring, size: systemimagesizes? = systemimagesizes.dp24, templateColor: Int = Int.black): picture {
        return Companion.systemimage(name, size, templateColor)
    }

    open fun `constructor`() {}

    fun invoke(): picture {
        return this
    }
    
    companion object {
        val qualitydefault: xojonumber = -(1())
        val qualitymaximum: xojonumber = 100()
        val qualityhigh: xojonumber = 80()
        val qualitymedium: xojonumber = 50()
        val qualitylow: xojonumber = 25()
        val qualityminimum: xojonumber = 0()
        
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): picture? {
            if (tocast == null) throw nilobjectexception()
            try {
                return when (tocast) {
                    is xojovariant -> tocast.variantvalue as picture

                    is picture? -> tocast
                    else -> throw illegalcastexception()
                }
            }
            catch (e: NullPointerException) { throw nilobjectexception() }
            catch (e: ClassCastException) {throw illegalcastexception() }
        }

        @XojoIntrospection(OrigName = "FromData", OrigType = "Picture")
        @Throws(nilobjectexception::class, unsupportedoperationexception::class)
        fun fromdata(data: memoryblock?): picture? {if (data == null) throw nilobjectexception()
            // Empty data throws. Data that can't be decoded returns null instead of throwing.
            if (data.size == 0()) throw unsupportedoperationexception("Picture data must be provided.")
            val bytes = data.Bytes()
            val options = BitmapFactory.Options()
            // A mutable result is needed so the picture's graphics can draw into it.
            options.inMutable = true
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            return if (bmp != null) picture(bmp) else null
        }

        @Throws(nilobjectexception::class, unsupportedoperationexception::class)
        fun fromdata(value: xojostring): picture? {
            return fromdata(memoryblock(value))
        }
        
        @XojoIntrospection(OrigName = "Open", OrigType = "Picture")
        @Throws(nilobjectexception::class)
        fun open(file: folderitem?): picture? { if (file == null) throw nilobjectexception()
            // decodeFile returns null on failure, which yields null. Otherwise the bitmap is
            // copied to a mutable ARGB_8888 so graphics can draw into it.
            val bmp = BitmapFactory.decodeFile(file.File().path)
            return if (bmp != null) picture(bmp.copy(Bitmap.Config.ARGB_8888, true)) else null
        }

        @XojoIntrospection(OrigName = "SystemImage", OrigType = "Picture")
        fun systemimage(name: xojostring, size: systemimagesizes? = systemimagesizes.dp24, templateColor: Int = Int.black): picture {
            val iconSize :Int

            // Maps the size enum to dp: dp18 to 18, dp24 to 24, dp36 to 36, dp48 to 48.
            when (size!!) {
                systemimagesizes.dp18 -> iconSize = 18
                systemimagesizes.dp24 -> iconSize = 24
                systemimagesizes.dp36 -> iconSize = 36
                systemimagesizes.dp48 -> iconSize = 48
            }

            try {
                // Names are normalized for the enum lookup, e.g. "arrow-left" becomes
                // "ARROW_LEFT". An unknown name makes valueOf throw IllegalArgumentException,
                // which is caught below.
                val n = name.toString().replace("-","_").uppercase()
                val icon = MaterialDrawableBuilder.IconValue.valueOf(n)
                val drawable = MaterialDrawableBuilder.with(mobileapplication.appContext())
                    .setIcon(icon)
                    .setSizeDp(iconSize)
                    .setColor(templateColor)
                    .build()
                // The result is drawable-backed, and its size in points is the built drawable's
                // intrinsic pixel size divided by density.
                return picture(drawable!!)
            }
            catch (e: IllegalArgumentException) {
                // Unknown icon name: return an empty picture of the requested size
                return picture(iconSize(), iconSize())
            }
        }

        @JvmStatic
        fun _DebugInit() {}
    }

    /**
     * Only jpeg and png are encoded by todata; the others are rejected there.
     */
    enum class formats(val value: xojonumber) : _EnumInteger {
        bmp(350()),
        gif(402()),
        jpeg(151()),
        png(150()),
        tiff(403());

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            /**
             * first throws NoSuchElementException when no entry has the given value.
             */
            operator fun invoke(value: xojonumber): formats {
                return formats.values().first { it.value == value }
            }
        }
    }

    enum class systemimagesizes(val value: xojonumber) : _EnumInteger {
        dp18(0()),
        dp24(1()),
        dp36(2()),
        dp48(3());

        override fun IntegerValue(): xojonumber {
            return value
        }

        companion object {
            operator fun invoke(value: xojonumber): systemimagesizes {
                // Same lookup as formats: throws NoSuchElementException on an unmatched value.
                return systemimagesizes.values().first { it.value == value }
            }
        }
    }
}

/**
 * Lower-case extension aliases for GetDrawable and GetBitmap.
 */
val picture.getDrawable: Drawable get() = GetDrawable
val picture.getBitmap: Bitmap get() = GetBitmap
/**
 * Calling a size value returns that value itself.
 */
operator fun picture.systemimagesizes.invoke(): picture.systemimagesizes = this
