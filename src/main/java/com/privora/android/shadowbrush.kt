/*
 * Holds the settings for a drop shadow: blur amount, offset point and shadow colour. The defaults
 * are 3.0, (10, 10) and black.
 */
package com.privora.android

open class shadowbrush() {
    @XojoIntrospection(OrigName = "BlurAmount", OrigType = "Double")
    var bluramount: xojonumber = xojonumber(3.0)
    @XojoIntrospection(OrigName = "Offset", OrigType = "Point")
    var offset: point = point(xojonumber(10), xojonumber(10))
    @XojoIntrospection(OrigName = "ShadowColor", OrigType = "Color")
    var shadowcolor: Int = Int.black

    init {
        constructor()
    }

    /**
     * Delegates to this() first, so the init hook runs before these assignments and the passed
     * values win. Any omitted argument falls back to the same default as the field.
     */
    constructor(offsetx: xojonumber = xojonumber(10), offsety: xojonumber = xojonumber(10), shadow: Int = Int.black, blur: xojonumber = xojonumber(3.0)) : this() {
        this.offset = point(offsetx, offsety)
        this.shadowcolor = shadow
        this.bluramount = blur
    }

	open fun constructor(){
		// empty constructor
	}
}
