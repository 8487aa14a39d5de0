// Stub: stands in for net.steamcrafted.materialiconlib.MaterialDrawableBuilder of the Material Icon Library
// (served by no registry), which picture.systemimage uses to make a drawable of a named icon. The library draws
// its icons from an icon font; this stub has none and draws a small set of icons itself as filled shapes on a
// 24 x 24 grid, scaled to the asked size (dp) in the asked colour. An unknown name fails in IconValue.valueOf.
package net.steamcrafted.materialiconlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class MaterialDrawableBuilder private constructor(private val context: Context) {
    private var icon: IconValue? = null
    private var sizeDp = 24
    private var color = Color.BLACK

    fun setIcon(icon: IconValue): MaterialDrawableBuilder = apply { this.icon = icon }

    fun setSizeDp(size: Int): MaterialDrawableBuilder = apply { sizeDp = size }

    fun setColor(color: Int): MaterialDrawableBuilder = apply { this.color = color }

    // the icon as a drawable of sizeDp x sizeDp (in pixels of this screen), empty when no icon was set
    fun build(): Drawable {
        val path = Path()
        icon?.shape?.invoke(path)
        val px = Math.round(sizeDp * context.resources.displayMetrics.density)
        return IconDrawable(path, px, color)
    }

    private class IconDrawable(private val path: Path, private val sizePx: Int, color: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; style = Paint.Style.FILL }

        override fun draw(canvas: Canvas) {
            val b = bounds
            canvas.save()
            canvas.translate(b.left.toFloat(), b.top.toFloat())
            canvas.scale(b.width() / 24f, b.height() / 24f)
            canvas.drawPath(path, paint)
            canvas.restore()
        }

        override fun getIntrinsicWidth(): Int = sizePx

        override fun getIntrinsicHeight(): Int = sizePx

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    // the icons this stub can draw, each adding its shapes to a path on the 24 x 24 grid
    enum class IconValue(internal val shape: Path.() -> Unit) {
        ARROW_RIGHT({ arrow(0f) }),
        ARROW_DOWN({ arrow(90f) }),
        ARROW_LEFT({ arrow(180f) }),
        ARROW_UP({ arrow(270f) }),
        CHECK({ poly(3f, 12.5f, 5f, 10.5f, 9.5f, 15f, 19f, 5.5f, 21f, 7.5f, 9.5f, 19f) }),
        CIRCLE({ addCircle(12f, 12f, 10f, Path.Direction.CW) }),
        CLOSE({ bar(45f); bar(-45f) }),
        HEART({
            addCircle(7.8f, 9f, 4.8f, Path.Direction.CW)
            addCircle(16.2f, 9f, 4.8f, Path.Direction.CW)
            poly(3.3f, 10.8f, 12f, 9f, 20.7f, 10.8f, 12f, 21f)
        }),
        HOME({ poly(12f, 3f, 22f, 12f, 19f, 12f, 19f, 20f, 14f, 20f, 14f, 14f, 10f, 14f, 10f, 20f, 5f, 20f, 5f, 12f, 2f, 12f) }),
        MAGNIFY({
            addCircle(10f, 10f, 7f, Path.Direction.CW)
            addCircle(10f, 10f, 5f, Path.Direction.CCW)
            poly(14.2f, 15.6f, 15.6f, 14.2f, 21f, 19.6f, 19.6f, 21f)
        }),
        MENU({
            addRect(3f, 6f, 21f, 8f, Path.Direction.CW)
            addRect(3f, 11f, 21f, 13f, Path.Direction.CW)
            addRect(3f, 16f, 21f, 18f, Path.Direction.CW)
        }),
        MINUS({ addRect(4f, 11f, 20f, 13f, Path.Direction.CW) }),
        PAUSE({ addRect(6f, 5f, 10f, 19f, Path.Direction.CW); addRect(14f, 5f, 18f, 19f, Path.Direction.CW) }),
        PLAY({ poly(8f, 5f, 19f, 12f, 8f, 19f) }),
        PLUS({ addRect(11f, 4f, 13f, 20f, Path.Direction.CW); addRect(4f, 11f, 20f, 13f, Path.Direction.CW) }),
        SQUARE({ addRect(3f, 3f, 21f, 21f, Path.Direction.CW) }),
        STAR({ star() }),
        STOP({ addRect(6f, 6f, 18f, 18f, Path.Direction.CW) });
    }

    companion object {
        @JvmStatic
        fun with(context: Context): MaterialDrawableBuilder = MaterialDrawableBuilder(context)
    }
}

// a closed polygon through the points x0, y0, x1, y1, ...
private fun Path.poly(vararg xy: Float) {
    moveTo(xy[0], xy[1])
    for (i in 2 until xy.size step 2) lineTo(xy[i], xy[i + 1])
    close()
}

// a shape drawn pointing right, turned by degrees about the centre
private fun Path.turned(degrees: Float, shape: Path.() -> Unit) {
    val p = Path()
    p.shape()
    p.transform(Matrix().apply { setRotate(degrees, 12f, 12f) })
    addPath(p)
}

private fun Path.arrow(degrees: Float) = turned(degrees) { poly(4f, 11f, 16f, 11f, 11f, 6f, 12.5f, 4.5f, 20f, 12f, 12.5f, 19.5f, 11f, 18f, 16f, 13f, 4f, 13f) }

private fun Path.bar(degrees: Float) = turned(degrees) { addRect(4f, 11f, 20f, 13f, Path.Direction.CW) }

// a five-pointed star centred on the grid
private fun Path.star() {
    val xy = FloatArray(20)
    for (i in 0 until 10) {
        val r = if (i % 2 == 0) 10f else 4f
        val a = Math.toRadians(-90.0 + i * 36.0)
        xy[2 * i] = 12f + r * Math.cos(a).toFloat()
        xy[2 * i + 1] = 12.5f + r * Math.sin(a).toFloat()
    }
    poly(*xy)
}
