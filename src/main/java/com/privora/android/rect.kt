/*
 * Models an axis-aligned rectangle as a mutable origin point plus a size. Every edge and center is
 * a derived property that reads from and writes back into those two objects. Left and top move the
 * origin, while right and bottom change the size so that the opposite edge stays put. The queries
 * build new rect instances, while offset and the split methods change this one. The companion
 * invoke turns a plain value or a variant into a rect and maps cast failures onto the package's
 * own exceptions.
 */
package com.privora.android

open class rect {

    constructor()

    @XojoIntrospection(OrigName = "Constructor")
    constructor(x: xojonumber, y: xojonumber, width: xojonumber, height: xojonumber) : this() {
        constructor(x, y, width, height)
    }

    /**
     * Passes each argument to remAssign on the matching component of the origin and size objects
     * created by the field initializers, which have already run because the calling constructors
     * delegate to this() first.
     */
    open fun constructor(x: xojonumber, y: xojonumber, width: xojonumber, height: xojonumber) {
        origin.x.remAssign(x)
        origin.y.remAssign(y)
        size.width.remAssign(width)
        size.height.remAssign(height)
    }

    constructor(p: point?, s: size?) : this() {
        // Both arguments are dereferenced with !!, so a null point or size throws
        // NullPointerException before any component is touched.
        constructor(p!!.x, p.y, s!!.width, s.height)
    }

    open fun constructor() {}

    @XojoIntrospection(OrigName = "Origin", OrigType = "Point")
    open var origin: point = point()

    @XojoIntrospection(OrigName = "Size", OrigType = "Size")
    open var size: size = size()

    @XojoIntrospection(OrigName = "Bottom", OrigType = "Double")
    open var bottom: xojonumber
        @Throws(nilobjectexception::class)
        get() = xojonumber(origin.y + size.height, _doubletype)
        @Throws(nilobjectexception::class)
        set(value) = size.height.remAssign(size.height + (value - bottom))

    @XojoIntrospection(OrigName = "Center", OrigType = "Point")
    open var center: point
        @Throws(nilobjectexception::class)
        get() = point(horizontalcenter, verticalcenter)
        set(value) {
            // Each setter reads only its own size component, so the order of these two steps does
            // not change the result.
            horizontalcenter = value.x
            verticalcenter = value.y
        }

    @XojoIntrospection(OrigName = "Height", OrigType = "Double")
    open var height: xojonumber
        get() = size.height
        set(value) {
            size.height = value
        }

    @XojoIntrospection(OrigName = "HorizontalCenter", OrigType = "Double")
    open var horizontalcenter: xojonumber
        @Throws(nilobjectexception::class)
        get() = xojonumber(size.width / com.privora.android.invoke(2) + origin.x, _doubletype)
        set(value) {
            // Puts the left edge half a width before the requested center; the setter rounds the
            // half-width while the getter does not. For example, width 10 and center 50 give a
            // left of 45.
            origin.x = value - round(size.width / 2)
        }

    @XojoIntrospection(OrigName = "Left", OrigType = "Double")
    open var left: xojonumber
        get() = origin.x
        set(value) {
            origin.x = value
        }

    @XojoIntrospection(OrigName = "Right", OrigType = "Double")
    open var right: xojonumber
        @Throws(nilobjectexception::class)
        get() = xojonumber(origin.x + size.width, _doubletype)
        @Throws(nilobjectexception::class)
        set(value) = size.width.remAssign(size.width + (value - right))

    @XojoIntrospection(OrigName = "Top", OrigType = "Double")
    open var top: xojonumber
        get() = origin.y
        set(value) {
            origin.y = value
        }

    @XojoIntrospection(OrigName = "VerticalCenter", OrigType = "Double")
    open var verticalcenter: xojonumber
        @Throws(nilobjectexception::class)
        get() = xojonumber(size.height / com.privora.android.invoke(2) + origin.y, _doubletype)
        set(value) {
            origin.y = value - round(size.height / 2)
        }

    @XojoIntrospection(OrigName = "Width", OrigType = "Double")
    open var width: xojonumber
        get() = size.width
        set(value) {
            size.width = value
        }

    @XojoIntrospection(OrigName = "Clone", OrigType = "Rect")
    open fun clone(): rect {
        // Copies the four component values through the four-argument constructor, so the clone
        // starts from its own freshly initialized origin and size objects.
        return rect(origin.x, origin.y, size.width, size.height)
    }

    @XojoIntrospection(OrigName = "Contains", OrigType = "Boolean")
    @Throws(nilobjectexception::class)
    open operator fun contains(other: rect?): Boolean {
        if (other != null) {
            // Edges are inclusive, so a rect contains itself and any rect that touches its border
            // from the inside.
            return other.left >= left && other.top >= top && other.right <= right && other.bottom <= bottom
        } else {
            throw com.privora.android.nilobjectexception()
        }
    }

    @XojoIntrospection(OrigName = "Contains", OrigType = "Boolean")
    @Throws(nilobjectexception::class)
    open operator fun contains(p: point?): Boolean {
        if (p != null) {
            val y = origin.y
            val x = origin.x
            // These locals shadow the bottom and right properties but compute the same sums from
            // origin and size.
            val bottom = xojonumber(origin.y + size.height, _doubletype)
            val right = xojonumber(origin.x + size.width, _doubletype)

            // Both ranges are inclusive, so points on an edge or corner count as inside.
            if ((x <= p.x) && (p.x <= right)) {
                if ((y <= p.y) && (p.y <= bottom)) {
                    return true
                }
            }
            return false
        } else {
            throw com.privora.android.nilobjectexception()
        }
    }

    @XojoIntrospection(OrigName = "Contains", OrigType = "Boolean")
    @Throws(nilobjectexception::class)
    open fun contains(x: xojonumber, y: xojonumber): Boolean {
        return contains(point(x, y))
    }

    @XojoIntrospection(OrigName = "Intersection", OrigType = "Rect")
    @Throws(nilobjectexception::class)
    open infix fun intersection(other: rect?): rect {
        if (other != null) {
            val result = rect()
            // Left and top must be stored before width and height, which are measured from
            // result.left and result.top. For (0,0,10,10) and (5,5,10,10) this gives (5,5,5,5).
            // Nothing clamps the size, so disjoint rects give a zero or negative width or height.
            result.left.remAssign(max(left, other.left))
            result.top.remAssign(max(top, other.top))
            result.width.remAssign(min(right, other.right) - result.left)
            result.height.remAssign(min(bottom, other.bottom) - result.top)
            return result
        } else {
            throw com.privora.android.nilobjectexception()
        }
    }

    @XojoIntrospection(OrigName = "Intersects", OrigType = "Boolean")
    @Throws(nilobjectexception::class)
    open infix fun intersects(other: rect?): Boolean {
        // Unlike the other queries, a null argument returns false instead of throwing.
        if (other == null) return false;
        // Strict comparisons mean that rects sharing only an edge do not intersect.
        if (bottom <= other.top) return false;
        if (top >= other.bottom) return false;
        if (right <= other.left) return false;
        if (left < other.right) return true;
        return false;
    }

    @XojoIntrospection(OrigName = "LocalPoint", OrigType = "Point")
    @Throws(nilobjectexception::class)
    open fun localpoint(p: point?): point {
        if (p != null) {
            // With origin (10,10), the point (30,40) maps to (20,30).
            return point(xojonumber(p.x - origin.x, _doubletype), xojonumber(p.y - origin.y, _doubletype))
        } else {
            throw com.privora.android.nilobjectexception()
        }
    }

    @XojoIntrospection(OrigName = "LocalRect", OrigType = "Rect")
    @Throws(nilobjectexception::class)
    open fun localrect(other: rect?): rect {
        if (other != null) {
            val result = rect()
            // Keeps a copy of this rect's size and expresses this rect's origin relative to other:
            // an origin of (30,40) against other at (10,10) becomes (20,30).
            result.size = size.clone()
            result.origin = other.localpoint(origin)
            return result
        } else {
            throw com.privora.android.nilobjectexception()
        }
    }

    @XojoIntrospection(OrigName = "Offset")
    public open fun offset(deltaX: xojonumber, deltaY: xojonumber) {
        // Only the origin is passed to translate; the size is left as it is.
        this.origin.translate(deltaX, deltaY)
    }

    @XojoIntrospection(OrigName = "SplitHorizontal", OrigType = "Rect")
    @Throws(nilobjectexception::class)
    open fun splithorizontal(x: xojonumber): rect? {
        // The split point must reside within us. The resultant
        // rectangles must not be empty.
        if (x > this.left && x < this.right) {
            // Example: left 0, width 100 and x 30 give leftWidth 30 and rightWidth 70. rightWidth
            // is read before this rect's width is overwritten below.
            val leftWidth = xojonumber(x - left, _doubletype)
            val rightWidth = xojonumber(width - leftWidth, _doubletype)

            // Create a new rect for the right side
            val result = rect()
            result.top = this.top
            result.height = this.height
            result.left = x
            result.width = rightWidth

            // Alter self
            this.width = leftWidth

            return result
        } else {
            // Split not within self (or resultant rects would be empty),
            // so do nothing, and return null
            return null
        }
    }

    @XojoIntrospection(OrigName = "SplitVertical", OrigType = "Rect")
    @Throws(nilobjectexception::class)
    open fun splitvertical(y: xojonumber): rect? {
        // The split point must reside within us. The resultant
        // rectangles must not be empty.
        if (y > this.top && y < this.bottom) {
            // Example: top 0, height 50 and y 20 give topHeight 20 and bottomHeight 30, both
            // computed before this rect's height changes.
            val topHeight = xojonumber(y - top, _doubletype)
            val bottomHeight = xojonumber(height - topHeight, _doubletype)

            // Create a new rect for the bottom side
            val result = rect()
            result.left = this.left
            result.width = this.width
            result.top = y
            result.height = bottomHeight

            // Alter self
            this.height = topHeight

            return result
        } else {
            // Split not within self (or resultant rects would be empty),
            // so do nothing, and return null
            return null
        }
    }

    @XojoIntrospection(OrigName = "Union", OrigType = "Rect")
    @Throws(nilobjectexception::class)
    open fun union(other: rect?): rect {
        if (other != null) {
            val result = rect()
            // The smallest origin and the largest far edges give the bounding box: (0,0,10,10)
            // with (20,5,5,5) gives (0,0,25,10). The origin is set first because width and height
            // are measured from it.
            result.origin.x.remAssign(min(origin.x, other.origin.x))
            result.origin.y.remAssign(min(origin.y, other.origin.y))
            result.size.width.remAssign(max(right, other.right) - result.origin.x)
            result.size.height.remAssign(max(bottom, other.bottom) - result.origin.y)
            return result
        } else {
            throw com.privora.android.nilobjectexception()
        }
    }

    @Throws(nilobjectexception::class)
    operator fun compareTo(target: rect?): Int {
        // A null target yields 1. The result is 0 only when both origin and size are equal;
        // otherwise it depends solely on whether target's size compares greater, so position plays
        // no part in ordering unequal rects.
        if (target == null) return 1
        if (target.origin == origin && target.size == size) return 0;
        if (target.size > size) return 1;
        return -1
    }

    companion object {

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): rect {
            if (tocast != null) {
                // A variant is unwrapped through variantvalue: a NullPointerException becomes
                // nilobjectexception and a non-rect value becomes illegalcastexception.
                return if (tocast is xojovariant) {
                    val result: rect
                    try {
                        result = tocast.variantvalue as rect
                    } catch (e: NullPointerException) {
                        throw com.privora.android.nilobjectexception()
                    } catch (e: ClassCastException) {
                        throw com.privora.android.illegalcastexception()
                    }

                    result
                } else {
                    val result: com.privora.android.rect

                    try {
                        // Any other non-null value must already be a rect; if it is not,
                        // illegalcastexception is thrown.
                        result = tocast as com.privora.android.rect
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
