/*
 * Hosts a reusable block of UI as a Fragment that can be nested inside screens or other
 * containers, inflating the layout whose resource id a subclass returns from _GetLayoutResource.
 * Position and size are kept in private fields until onCreateView inflates the view. After that,
 * top, left, width and height read and write the view's MarginLayoutParams, converting between
 * scaled-density units and pixels. Child views go into _OwnerLayout, while child containers are
 * added as fragments through childFragmentManager into _OwnerLayoutID, so both must be set before
 * children are added. _GetControls merges both kinds into one list, which backs the count, index
 * and iteration accessors.
 */
package com.privora.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.roundToInt

open class mobilecontainer : Fragment(), mobileuicontrol {
    /**
     * A value of -1 means no elevation has been assigned yet. In that case addcontainer gives the
     * child the next slot from the parent's _LastContainerElevation.
     */
    var _Elevation : Int = -1
    val _OpeningEvents : MutableList<mobilecontrol> = mutableListOf()
    val _ClosingEvents : MutableList<NonVisualControl> = mutableListOf()
    /**
     * Holds the geometry before inflation. The property accessors use these fields only while
     * _ViewInitialized is false, and SetMargins reads them when the view is first inflated.
     */
    private var _top : xojonumber = com.privora.android.invoke(0)
    private var _left : xojonumber = com.privora.android.invoke(0)
    private var _width : xojonumber = com.privora.android.invoke(0)
    private var _height : xojonumber = com.privora.android.invoke(0)
    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft : Boolean = true
    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop : Boolean = true
    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright : Boolean = false
    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom : Boolean = false
    private var _name : xojostring = com.privora.android.invoke("")
    private var nameValue : xojostring = com.privora.android.invoke("")
    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    override var visible : Boolean = true
        set(value) {
            field = value
            // Each assignment commits a transaction on parentFragmentManager, so the fragment must
            // already be attached to a manager. Assigning the same value again still commits a new
            // show or hide.
            val t : FragmentTransaction = parentFragmentManager.beginTransaction()
            if (value) {
                t.show(this)
                t.commit()
            } else {
                t.hide(this)
                t.commit()
            }
        }
    val _AllObjects : xojoarray<xojovariant> = xojoarray<xojovariant>()
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent : mobileuicontrol? = null

    /**
     * The next elevation handed to an added child container. It advances in steps of 10, so
     * successive children get 0, 10, 20.
     */
    var _LastContainerElevation : Int = 0
    /**
     * _OwnerLayoutID is the view id that child containers are added into, and _OwnerLayout is the
     * FrameLayout that receives child views. Neither is assigned anywhere in this class.
     */
    var _OwnerLayoutID : Int = 0
    var _OwnerLayout : FrameLayout? = null
    var _parentview : ViewGroup? = null
    var _parentScreen : mobilescreen? = null
    var _openingCalled : kotlin.Boolean = false
    /**
     * True between the first successful onCreateView and onDestroy. It switches the geometry
     * properties from the cached fields to the live layout params. _OrigView keeps the inflated
     * view so that a later onCreateView returns it instead of inflating again.
     */
    private var _ViewInitialized : kotlin.Boolean = false
    private var _OrigView : View? = null
    private var _closingMethod : ((mobilecontainer) -> Unit)? = null
    internal var _openingMethod : ((mobilecontainer) -> Unit)? = null

    override fun onResume() {
        super.onResume()
        // With no owner layout, no pre-draw listener is registered. When there is one, a new
        // listener is added on every resume.
        val lay : FrameLayout = _OwnerLayout ?: return
        lay.viewTreeObserver.addOnPreDrawListener(MobilecontainerOnResumeClosure(lay, this))
    }

    /**
     * Runs the callback stored by hook_opening. Nothing happens when no callback was set.
     */
    override fun _CallOpeningEvent() {
        _openingMethod?.invoke(this)
    }

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top : xojonumber
        get() {
            // Once the view is inflated, the layout params are the source of truth and the cached
            // _top is no longer updated. The other three properties follow the same rule.
            if (_ViewInitialized) {
                return _GetViewMargin(margins.top)
            }
            return _top
        }
        set(value) {
            if (_ViewInitialized) {
                _SetViewMargin(value, margins.top)
            } else {
                _top = value
            }
        }

    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left : xojonumber
        get() {
            if (_ViewInitialized) {
                return _GetViewMargin(margins.left)
            }
            return _left
        }
        set(value) {
            if (_ViewInitialized) {
                _SetViewMargin(value, margins.left)
            } else {
                _left = value
            }
        }

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width : xojonumber
        get() {
            if (_ViewInitialized) {
                return _GetViewMargin(margins.width)
            }
            return _width
        }
        set(value) {
            if (_ViewInitialized) {
                _SetViewMargin(value, margins.width)
            } else {
                _width = value
            }
        }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height : xojonumber
        get() {
            if (_ViewInitialized) {
                return _GetViewMargin(margins.height)
            }
            return _height
        }
        set(value) {
            if (_ViewInitialized) {
                _SetViewMargin(value, margins.height)
            } else {
                _height = value
            }
        }

    /**
     * The value written here is what the name getter returns.
     */
    override fun _setName(s: xojostring) {
        _name = s
    }

    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name : xojostring
        get() = _name
        set(value) {
            nameValue = value
        }

    /**
     * Both accessibility properties accept assignments but ignore them, and reading either one
     * gives invoke("").
     */
    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint : xojostring
        get() = com.privora.android.invoke("")
        set(value) {}

    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel : xojostring
        get() = com.privora.android.invoke("")
        set(value) {}

    /**
     * Stretches the view so its bottom edge meets the bottom of its parent, working in
     * density-independent units and converting back to pixels at the end. Parent height comes from
     * the parent control, or from the screen's content size when there is no parent. Example: at
     * density 2, with v.top at 100 px (50 units) and a parent height of 400 units, the height
     * becomes 400 - 50 = 350 units, stored as 700 px. The starting height cancels out.
     */
    fun _UpdateLockBottom(v: View) {
        if (lockbottom) {
            val f = mobileapplication._DisplayScaledDensity()
            val top = v.top.toFloat() / f
            var ourHeight = v.layoutParams.height.toFloat() / f
            val parentHeight : xojonumber = if (parent==null) {
                // With neither a parent control nor a screen, the width is set to MATCH_PARENT and
                // the method returns without changing the height.
                val ourscreen = _parentScreen ?: run {
                    v.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    return
                }
                ourscreen.contentsize!!.height
            } else {
                parent!!.height
            }
            ourHeight += parentHeight.toFloat() - top - ourHeight
            v.layoutParams.height = (ourHeight*f).roundToInt()
        }
    }
    private fun getOrigView() : View {
        return _OrigView!!
    }
    /**
     * Reuses the inflated view when the fragment's view is requested again. Otherwise it inflates
     * the subclass layout without attaching it to container. Margins are applied before
     * _ViewInitialized becomes true, because SetMargins reads top and left through the getters,
     * which must still return the cached fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        if (_ViewInitialized) {
            val retview = _OrigView
            if (retview != null) {
                return retview
            }
        }
        val layID = _GetLayoutResource()
        if (layID > 0) {
            val retval: View = inflater.inflate(layID, container, false)
            _OrigView = retval
            // The rootView of the detached view is the view itself, and the cast requires it to be
            // a FrameLayout. When container is null the view has no layout params, so margins are
            // skipped.
            val lp = (retval.rootView as FrameLayout).layoutParams
            if (lp != null) {
                SetMargins(lp as ViewGroup.MarginLayoutParams)
            }
            _ViewInitialized = true
            return retval
        }
        // A layout id of 0 or less means no layout was supplied, and the request fails with
        // androidexception.
        throw androidexception("The container must exist in the project.")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Closing events of registered non-visual controls fire before this container's own
        // closing callback. Resetting _ViewInitialized afterwards sends later geometry access back
        // to the cached fields.
        for (item in _ClosingEvents) {
            item._CallClosingEvent()
        }
        _closingMethod?.invoke(this)
        _ViewInitialized = false
    }
    @Throws(androidexception::class, nilobjectexception::class)
    fun addcontainer(c: mobilecontainer?) {
        if (c==null) {
            throw nilobjectexception()
        }
        // The child gets its screen and parent before the transaction. commitNow runs
        // synchronously, so the child already has both when its lifecycle callbacks run.
        c._parentScreen = _parentScreen
        c.parent = this
        // An elevation that is already set (0 or more) is kept, and the counter does not advance.
        if (c._Elevation < 0) {
            c._Elevation = _LastContainerElevation
            _LastContainerElevation = c._Elevation + 10
        }
        // An IllegalStateException from the synchronous commit is rethrown as androidexception
        // with the same message.
        try {
            val t = childFragmentManager.beginTransaction()
            t.add(_OwnerLayoutID, c)
            t.commitNow()
        } catch (e : IllegalStateException) {
            throw androidexception(e.message)
        }
    }
    @XojoIntrospection(OrigName = "AddControl")
    @Throws(nilobjectexception::class)
    open fun addcontrol(c: mobileuicontrol?) {
        if (c==null) {throw nilobjectexception()}
        // Only controls that are Views are added, and any other non-null control is ignored. The
        // parent is assigned and the view attached before _ApplyPositioning runs.
        if (c is View) {
            c.parent = this
            _OwnerLayout!!.addView(c)
            c._ApplyPositioning()
        }
    }
    @Throws(androidexception::class, nilobjectexception::class)
    open fun addcontrol(c: mobilecontainer?) {
        addcontainer(c)
    }
    @XojoIntrospection(OrigName = "Objects", OrigType = "Iterable")
    open fun objects() : xojoarray<xojovariant> {
        return _AllObjects
    }
    @Throws(nilobjectexception::class)
    fun removecontainer(c: mobilecontainer?) {
        if (c ==null) { throw nilobjectexception() }
        // Removes the fragment synchronously, then detaches the child's _parentview from this
        // container's view if one was recorded.
        val t = childFragmentManager.beginTransaction()
        t.remove(c)
        t.commitNow()
        val parent = c._parentview
        if (parent != null) {
            (this.view as ViewGroup).removeView(parent)
        }
    }
    @XojoIntrospection(OrigName = "RemoveControl")
    @Throws(invalidargumentexception::class, nilobjectexception::class)
    open fun removecontrol(c: mobileuicontrol?) {
        if (c == null) { throw nilobjectexception() }
        // Views are removed from the inflated root, which must be a FrameLayout. A control that is
        // not a View raises invalidargumentexception, whereas addcontrol ignores such controls.
        if (c is View) {
            (getOrigView() as FrameLayout).removeView(c)
        } else { throw invalidargumentexception() }
    }
    @Throws(nilobjectexception::class)
    open fun removecontrol(c: mobilecontainer?) {
        removecontainer(c)
    }
    /**
     * Collects the direct child views that are controls, plus the first text control found inside
     * each TextInputLayout, then every child fragment that is a container. View order comes first
     * and fragment order second, and controlat indexes follow this order. With no child views, max
     * is -1 and the range 0..-1 is empty.
     */
    fun _GetControls() : xojoarray<mobileuicontrol> {
        val retval = xojoarray<mobileuicontrol>()
        val vg = getOrigView() as ViewGroup
        val max = vg.childCount - 1
        for (index in 0..max) {
            val child : View = vg.getChildAt(index)
            if (child is mobileuicontrol) {
                retval.add(vg.getChildAt(index) as mobileuicontrol)
            } else if (child is TextInputLayout) {
                val fv = _FindTextControl(child)
                if (fv is mobiletextcontrol) { retval.add(fv) }
            }
        }
        val lst = childFragmentManager.fragments
        for (item in lst) {
            if (item is mobilecontainer) { retval.add(item) }
        }
        return retval
    }
    @XojoIntrospection(OrigName = "ControlCount", OrigType = "Integer", CanWrite = false)
    open val controlcount : xojonumber
        get() {
            // The whole list is rebuilt on every read.
            return xojonumber(_GetControls().size, _integertype)
        }
    @XojoIntrospection(OrigName = "ControlAt", OrigType = "MobileUIControl")
    @Throws(outofboundsexception::class)
    open fun controlat(index : xojonumber) : mobileuicontrol {
        val arr = _GetControls()
        // An IndexOutOfBoundsException from the lookup is converted to outofboundsexception.
        try {
            return arr[index.toInt()]
        } catch (e : IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }
    @XojoIntrospection(OrigName = "Controls", OrigType = "Iterable")
    open fun controls() : xojoarray<xojovariant> {
        val retval = xojoarray<xojovariant>()
        for (item in _GetControls()) {
            retval.add(xojovariant(item))
        }
        return retval
    }
    /**
     * Sets this container as the parent of every direct child view that is a control. Nested views
     * and child fragments are not touched.
     */
    fun _SetParents() {
        val vg = getOrigView() as ViewGroup
        val max = vg.childCount - 1
        for (index in 0..max) {
            val child : View = vg.getChildAt(index)
            if (child is mobileuicontrol) {
                (vg.getChildAt(index) as mobileuicontrol).parent = this
            }
            if (index == max) { break }
        }
    }
    /**
     * Converts the cached unit values to pixels with scaledDensity, falling back to 1. Width and
     * height are applied only when positive, so 0 keeps the inflated layout's own size. Example:
     * top 10 at density 2.5 gives a 25 px top margin.
     */
    private fun SetMargins(ml: ViewGroup.MarginLayoutParams) {
        val scaledDensity: Float = requireActivity().resources?.displayMetrics?.scaledDensity ?: 1f
        ml.topMargin = (this@mobilecontainer.top.toInt() * scaledDensity).toInt()
        ml.leftMargin = (this@mobilecontainer.left.toInt() * scaledDensity).toInt()
        if (this@mobilecontainer.width > 0L) {
            ml.width = (this@mobilecontainer.width.toInt() * scaledDensity).toInt()
        }
        if (this@mobilecontainer.height > 0L) {
            ml.height = (this@mobilecontainer.height.toInt() * scaledDensity).toInt()
        }
    }
    /**
     * Writes one layout-param field in pixels, truncating fractions (7 at density 1.5 gives 10
     * px). It then requests a layout so the change takes effect.
     */
    private fun _SetViewMargin(value: xojonumber, margin: margins) {
        val density = requireActivity().resources?.displayMetrics?.scaledDensity?:1f
        val ml = getOrigView().layoutParams as ViewGroup.MarginLayoutParams
        when (margin) {
            margins.top -> ml.topMargin = (value.toInt() * density).toInt()
            margins.left -> ml.leftMargin = (value.toInt() * density).toInt()
            margins.width -> ml.width = (value.toInt() * density).toInt()
            margins.height -> ml.height = (value.toInt() * density).toInt()
            else -> {}
        }
        getOrigView().requestLayout()
    }
    /**
     * Performs the inverse conversion; for example, a 25 px top margin at density 2.5 reads back
     * as 10. A width or height of -1 is MATCH_PARENT, so the measured size is used instead, and
     * that size is 0 before the first measure pass.
     */
    private fun _GetViewMargin(margin: margins) : xojonumber {
        var retval : xojonumber = com.privora.android.invoke(0)
        val density = requireActivity().resources?.displayMetrics?.scaledDensity?:1f
        val ov = getOrigView()
        val ml = ov.layoutParams as ViewGroup.MarginLayoutParams
        when (margin) {
            margins.top -> retval = xojonumber((ml.topMargin/density).roundToInt(), _integertype)
            margins.left -> retval = xojonumber((ml.leftMargin/density).roundToInt(), _integertype)
            margins.width -> retval = if(ml.width == -1) xojonumber(((ov.measuredWidth)/density).roundToInt(), _integertype) else xojonumber((ml.width/density).toInt(), _integertype)
            margins.height -> retval = if(ml.height == -1) xojonumber(((ov.measuredHeight)/density).roundToInt(), _integertype) else xojonumber((ml.height/density).roundToInt(), _integertype)
            else -> {}
        }
        return retval
    }
    /**
     * Searches depth-first and returns the first mobiletextcontrol at or below child, or null when
     * there is none.
     */
    fun _FindTextControl(child: View): View? {
        if (child is mobiletextcontrol) {
            return child
        }
        if (child is ViewGroup) {
            val max = child.childCount-1
            for (index in 0..max) {
                val v = child.getChildAt(index)!!
                val retval = _FindTextControl(v)
                if (retval != null) {
                    return retval
                }
            }
        }
        return null
    }

    /**
     * Replaces any earlier opening callback, since only one is kept.
     */
    override fun hook_opening(opening: (mobilecontrol) -> Unit) {
        _openingMethod = opening
    }

    /**
     * Replaces any earlier closing callback. onDestroy runs it after the _ClosingEvents.
     */
    override fun hook_closing(closing: (mobilecontrol) -> Unit) {
        _closingMethod = closing
    }
    fun invoke(): mobilecontainer { return this }

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast: Any?) : mobilecontainer {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return (if(tocast is xojovariant) { tocast.variantvalue as mobilecontainer } else if (tocast is mobilecontainer) { tocast } else {
                    throw illegalcastexception()
                })
            } catch (t: NullPointerException) {
                throw nilobjectexception()
            } catch (t: ClassCastException) {
                throw illegalcastexception()
            }
        }
        @JvmStatic fun _DebugInit() {
        }
    }

    /**
     * SetEnabled_ and _ApplyPositioning do nothing for containers. Placement comes from the
     * margins set in onCreateView and in the geometry setters.
     */
    override fun SetEnabled_(value: Boolean) {
    }

    override fun _ApplyPositioning() {
    }

    /**
     * Subclasses override this to return their layout resource id. The base value 0 makes
     * onCreateView throw.
     */
    open fun _GetLayoutResource(): Int {
        return 0
    }

    @XojoIntrospection(OrigName = "ClearFocus")
    override fun clearfocus() {
    }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        get() = true

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        return this
    }

    @XojoIntrospection(OrigName = "Refresh")
    override fun refresh() {
    }

    @XojoIntrospection(OrigName = "SetFocus")
    override fun setfocus() {
    }

    /**
     * Selects which layout-param field _SetViewMargin and _GetViewMargin act on.
     */
    private enum class margins {
        top, left, width, height
    }
}
