/*
 * Represents one segment of a segmented button by wrapping a MaterialButton whose text, icon and
 * checked state serve as the segment's caption, icon and selection. A segment can belong to a
 * mobilesegmentedbutton through _group, and icon size, selection and width changes then involve
 * that group. Width is kept in density-scaled units in _width and turned into layout params by the
 * group.
 */
package com.privora.android

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt

open class mobilesegment
{
    companion object
    {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast: Any?): mobilesegment
        {
            if(tocast == null)
            {
                throw nilobjectexception()
            }
            try
            {
                if(tocast is xojovariant)
                {
                    return tocast.variantvalue!! as mobilesegment
                }
                else if (tocast is mobilesegment)
                {
                    return tocast
                }
            }
            catch(e: NullPointerException)
            {
                throw nilobjectexception()
            }
            catch(e: ClassCastException)
            {
                throw illegalcastexception()
            }
            throw illegalcastexception()
        }

        @JvmStatic
        fun _DebugInit()
        {

        }
    }

    // Mirrors the button's view id, copied at construction.
    var _id: Int = 0
    var _button: MaterialButton? = null
    var _group: mobilesegmentedbutton? = null
    var _width: xojonumber = com.privora.android.invoke(100.0)

    constructor()
    {
        // Inflates a fresh segment button from layout with the current activity's inflater;
        // clearing the transformation method shows the caption exactly as set.
        _button = (mobileapplication.currentActivity().layoutInflater.inflate(R.layout.mobilesegmentedbutton_segment, null) as MaterialButton)
        _button!!.setTransformationMethod(null)
        // Horizontal padding is 7 scaled units: a scaled density of 2.0 gives 14 px on the left
        // and right, while vertical padding is kept as it was.
        val extraPadding = (mobileapplication._DisplayScaledDensity() * 7).roundToInt()
        _button!!.setPadding(extraPadding, _button!!.paddingTop, extraPadding, _button!!.paddingBottom)
        _id = _button!!.id
    }

    constructor(b: MaterialButton)
    {
        b.setTransformationMethod(null)
        _button = b
        _id = b.id
        // Width is converted back from pixels: 300 px at a scaled density of 3.0 gives 100.
        _width = xojonumber(_button!!.layoutParams.width / mobileapplication._DisplayScaledDensity(), _doubletype)
    }

    constructor(cap: xojostring): this()
    {
        caption = cap
    }

    constructor(icn: picture?): this()
    {
        icon = icn
    }

    @XojoIntrospection(OrigName = "Caption", OrigType = "String")
    open var caption: xojostring
        get() = xojostring(_button!!.text.toString())
        set(value)
        {
            _button!!.text = value.toString()
            // With no caption the icon goes to the text start gravity; otherwise it goes to the
            // button's start.
            if(_button!!.text == "") {_button!!.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START}
            else {_button!!.iconGravity = MaterialButton.ICON_GRAVITY_START}
        }

    @XojoIntrospection(OrigName = "Icon", OrigType = "Picture")
    open var icon: picture?
        get() = _button!!.icon?.let { picture(it) }
        set(value)
        {
            if(value == null) {_button!!.icon = null; return}
            if(_button!!.text == "") {_button!!.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START}
            else {_button!!.iconGravity = MaterialButton.ICON_GRAVITY_START}

            if(_group != null)
            {
                // Inside a group the icon is half the group's height, scaled to pixels: a height
                // of 40 at density 2.0 gives 20, then 40 px.
                val size = (_group!!.height / 2).toFloat()
                _button!!.iconSize = (size * mobileapplication._DisplayScaledDensity()).roundToInt()
            }

            var del: Drawable? = null
            // The picture's drawable resource id is tried first.
            try
            {
                del = ContextCompat.getDrawable(mobileapplication.appContext(), value._GetDrawableID())
            }
            catch(e: Resources.NotFoundException)
            {
                // No drawable resource for this picture, so use the picture's own drawable
                del = value.getDrawable
            }

            _button!!.icon = del
        }

    @XojoIntrospection(OrigName = "Selected", OrigType = "Boolean")
    open var selected: Boolean
        get() = _button?.isChecked ?: false
        set(value)
        {
            if(_button == null) {return}
            if(_button!!.isChecked == value) {return}
            // The group's clearChecked runs before this button's state changes, both when
            // selecting and when deselecting. An unchanged state or a missing button returns
            // early.
            _group?.clearChecked()
            _button!!.isChecked = value
        }

    @XojoIntrospection(OrigName = "Width", OrigType = "Double")
    open var width: xojonumber
        get() = _width
        set(value)
        {
            _width = value
            // Without a group only _width changes. Inside a group the button gets the group's
            // layout params for the new value, and the segments are removed and re-added so the
            // width takes effect.
            if(_group != null)
            {
                val lp = _group!!._SegmentLayoutParams(value)
                _button!!.layoutParams = lp
                _group!!._RemoveAndAddSegments()
            }
        }
}
