/*
 * Provides the base activity for app screens: it holds the navigation and bottom toolbars, the
 * lifecycle callbacks and the controls placed in one owner layout. Until `_Self` is set, title and
 * navigation-bar settings are kept in backing fields, size queries return null, counts return -1,
 * and adding, removing or listing controls throws. Once set, those properties read and write the
 * toolbar views directly. Lifecycle overrides call the handlers registered through the hook_
 * methods. Controls are views inside the layout whose id is `_OwnerLayoutID`, plus container
 * fragments, so `_Self` and that id must be set before controls are touched.
 */
package com.privora.android

import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.textfield.TextInputLayout

import kotlin.math.roundToLong


/**
 *  Represents a screen in your interface.
 *   Screens are where you place your controls and user interface elements.
 *   A screen has a title, can hold controls and containers,
 *   but also a toolbar where you can place items to allow interaction with your users.
 */
open class mobilescreen : AppCompatActivity, Toolbar.OnMenuItemClickListener {
    /**
     * Converts an arbitrary value to a screen. Null throws nilobjectexception. A xojovariant is
     * unwrapped and cast, and a screen is returned as is. A failed cast or any other type throws
     * illegalcastexception. For example, a xojovariant holding a string fails the cast and is
     * reported as illegalcastexception.
     */
    companion object {
        operator fun invoke(tocast: Any?): mobilescreen {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                if (tocast is xojovariant) {
                    val v=tocast.variantvalue
                    return v as mobilescreen
                }
                if (tocast is mobilescreen) {
                    return tocast as mobilescreen
                }
            } catch (NPE: NullPointerException) {
                throw nilobjectexception()
            } catch (CCE: ClassCastException) {
                throw illegalcastexception()
            }
            throw illegalcastexception()
        }
    }

    /**
     * ID of the layout that holds this screen's controls
     */

    var _OwnerLayoutID = 0

    constructor(): super() {
    }
    
    /**
     * Holds the lambdas supplied through set_InstanceDeferredmethodlist.
     */
    var _InstanceDeferredmethodlist: MutableList<() ->Unit> = ArrayList()

    var _DeferredConstructor: (() -> Unit)? = null

    var _ActivityStarted=false

    /**
     * The instance most members treat as the shown screen; null means the screen is not shown yet.
     */
    var _Self: mobilescreen? = null

    var _modal=false
    /**
     * Elevation handed to the next container added without its own elevation; each such addition
     * raises it by 10.
     */
    var _LastContainerElevation=0

    /**
     * Set by onResume before drawing, so a later onCreate on this instance skips the application's
     * _opening call.
     */
    var _resuming=false
    /**
     * Only while this is true do onPause and onDestroy run the deactivated and closing handlers.
     */
    var _openingCalled=false
    /**
     * Cleared by _UseLightMode and read through the get_SupportsDarkMode extension.
     */
    var _SupportsDarkMode=true
    var _OrientationListener: OrientationEventListener?=null
    var _LastWidth=0.0f

    /**
     * Handler slots filled by the hook_ methods; a null slot is skipped at every call site.
     */
    internal var _activatedMethod: ((mobilescreen)->Unit)? = null
    private var _closingMethod: ((mobilescreen)->Unit)? = null
    private var _deactivatedMethod: ((mobilescreen)->Unit)? = null
    internal var _openingMethod: ((mobilescreen)->Unit)? = null
    internal var _orientationChangedMethod: ((mobilescreen)->Unit)? = null
    private var _toolbarButtonPressedMethod: ((mobilescreen, mobiletoolbarbutton)->Unit)? = null


    open var hasbackbutton: Boolean=false
    
    @XojoIntrospection(OrigName = "NavigationToolbar", OrigType = "MobileToolbar")
    var navigationtoolbar: mobiletoolbar?= null
    
    @XojoIntrospection(OrigName = "Toolbar", OrigType = "MobileToolbar")
    open var toolbar: mobiletoolbar?= null
        get() {
            if (field==null) {return null}
            (field as mobilebottomtoolbar)._Owner = this
            return field
        }

    /**
     * Captured when the object is built and used for container transactions and for listing
     * container fragments.
     */
    private val fragmentManager=supportFragmentManager
    
    @XojoIntrospection(OrigName = "Title", OrigType = "String")
    open var title: xojostring=com.privora.android.invoke("")
        get() {
            val self= _Self ?: return field
            val toolbar= self.navigationtoolbar ?: return com.privora.android.invoke("")
            return xojostring((toolbar as mobilenavigationtoolbar).title.toString())
            
        }
        set(value) {
            val self=_Self
            if (_Self==null)
            {
                field=value
                return
            }
            (self!!.navigationtoolbar as mobilenavigationtoolbar).title=value.toString()
        }
    
    @XojoIntrospection(OrigName = "HasNavigationBar", OrigType = "Boolean")
    open var hasnavigationbar: Boolean=true
        get() {
            val self= _Self ?: return field
            if ((self.navigationtoolbar)==null) {return false}
            return (self.navigationtoolbar as mobilenavigationtoolbar).visibility==View.VISIBLE
        }
        set(value) {
            val self=_Self
            // Before the screen is shown, the value is stored and flagged in _HasNavigationBarSet
            // so it can be applied later. Hiding uses INVISIBLE, which keeps the bar's layout
            // space.
            if (self ==null) {
                _HasNavigationBarSet=true
                field = value
                return
            }
            
            if (value) {(navigationtoolbar as mobilenavigationtoolbar).visibility= View.VISIBLE}
            else {(navigationtoolbar as mobilenavigationtoolbar).visibility=View.INVISIBLE  }
        }

    /**
     * True once hasnavigationbar has been assigned before the screen was shown; exposed through
     * get_HasNavigationBarSet.
     */
    var _HasNavigationBarSet=false
    

    @XojoIntrospection(OrigName = "Modal", OrigType = "Boolean")
    open var modal: Boolean
        get() {
            return _modal
        }
        set(value) {
            // Every assignment throws, so only `_modal` changes the value reported by the getter.
            throw unsupportedoperationexception("Modal property cannot be changed at runtime.")
        }


    val _OpeningEvents: MutableList<mobilecontrol> = ArrayList()
    /**
     * Controls whose _CallClosingEvent runs in onDestroy, in list order.
     */
    val _ClosingEvents: MutableList<NonVisualControl> = ArrayList()

    /**
     * Returned as is by objects(), so every caller shares this same array.
     */
    val _AllObjects= xojoarray<xojovariant>()

    override fun onDestroy() {
        super.onDestroy()
        // Closing-event controls run first, then the screen's closing handler. The orientation
        // listener is disabled either way.
        if (_openingCalled) {
            for (control in _ClosingEvents) {
                control._CallClosingEvent()
            }
            val closing = _closingMethod
            closing?.invoke(this)
        }
        _OrientationListener?.disable()
    }

    override fun onPause() {
        super.onPause()
        // The deactivated handler runs on each pause, but only after opening was called.
        if (_openingCalled) {
            val deactivated = _deactivatedMethod
            deactivated?.invoke(this)
        }
    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * Makes room for the bottom toolbar. Returns at once if the toolbar is already visible;
     * otherwise it gives the owner layout a bottom margin equal to the theme's action bar height.
     * It then shortens each control locked at both top and bottom that reaches the content bottom.
     * Example: content height 600, top 100, height 500, navigation bar height 56, screen height
     * 700 gives 600-100-84-(700-100-500) = 316.
     */
    fun _AdjustLayoutToShowToolbar() {
        val self=_Self ?: return
        if ((self.toolbar as mobilebottomtoolbar).visibility==View.VISIBLE) {return}
        val layout = findViewById<FrameLayout>(_OwnerLayoutID)!!
        val layoutdata=layout.layoutParams as FrameLayout.LayoutParams

        // Reads the action bar height in pixels, with -1 if the attribute is absent. The
        // TypedArray must be recycled after reading.
        val tv=obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight=tv.getDimensionPixelSize(0, -1)
        tv.recycle()
        layoutdata.setMargins(layoutdata.leftMargin, layoutdata.topMargin, layoutdata.rightMargin, actionBarHeight)
        // Unlike the margin above, this height is scaled by display density, as
        // navigationbarheight returns it.
        val ToolbarHeight=navigationbarheight
        val ScreenHeight=size()!!.height
        val contentheight=contentsize()!!.height
        
        for (c in controls()) {
            val control=c.variantvalue as mobileuicontrol
            val t=control.top
            val h=control.height
            if (control.locktop && control.lockbottom && (t+h>= contentheight)) {
                control.height=contentheight-t-(ToolbarHeight*1.5)-(ScreenHeight-t-h)
            }
        }
        layout.requestLayout()
    }
    
    override fun onResume() {
        super.onResume()
        // A new pre-draw listener is registered on the owner layout at every resume, and
        // `_resuming` is set before it.
        _resuming=true
        val layout = findViewById<FrameLayout>(_OwnerLayoutID)!!
        layout.viewTreeObserver.addOnPreDrawListener( MobilescreenOnResumeClosure(layout, this) )
    }

    /**
     * Switches night mode off for the whole app through AppCompatDelegate, not just this screen,
     * and records that dark mode is unsupported.
     */
    protected fun _UseLightMode() {
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )
        _SupportsDarkMode = false
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removes every fragment that super.onCreate restored from saved state, each in its own
        // asynchronously committed transaction.
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }

        // The orientation listener is created once per instance and enabled only when the device
        // can detect orientation.
        if (_OrientationListener==null) {
            _OrientationListener=MobilescreenOnCreateClosure2(this)
            if (_OrientationListener!!.canDetectOrientation()) _OrientationListener!!.enable() else _OrientationListener!!.disable()
        }

        if (!_resuming) {
            mobileapplication.appInstance()._opening()
        }
    }
    
    
    /**
     * Navigation toolbar items are searched first, and a match returns right after the handler
     * runs. Bottom toolbar items are searched next. True is returned even when no button matched,
     * so the click always counts as handled. Both toolbars must be present, or a cast fails.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        for (bn in (navigationtoolbar as mobilenavigationtoolbar).items)
        {
            if (bn._menu ==item)
            {
                val pressed= _toolbarButtonPressedMethod
                pressed?.invoke(this, bn)
                return true
            }
        }
        for (bn in (toolbar as mobilebottomtoolbar).items)
        {
            if (bn._menu ==item)
                {
                    val pressed= _toolbarButtonPressedMethod
                    pressed?.invoke(this, bn)
                    break
                }
        }
        
        return true
    }

    fun _ResizeModal() {
        val screenMetrics = resources.displayMetrics
        // Example: a 1080×2400 pixel display gives a 972×1920 window.
        val screenWidth = (screenMetrics.widthPixels * 0.9).toInt() // 90%
        val screenHeight = (screenMetrics.heightPixels * 0.8).toInt() // 80%
        this.window.setLayout(screenWidth, screenHeight)
    }


    /**
     * Closes the screen by finishing its activity.
     */
    
    @XojoIntrospection(OrigName = "Close")
    open fun close() {
        // Does nothing when the screen is not shown.
        val self=_Self
        self?.finish()
    }
    
    
    /**
     * Has an empty body here; subclasses can override it.
     */
    @XojoIntrospection(OrigName = "Show")
    open fun show(makecurrent: Boolean=false) {}
    
    
    @XojoIntrospection(OrigName = "ShowModal")
    open fun showmodal() {}
    
    /**
     * Adds a container to the screen.
     *   
     *   @parameter c
     *  The container to add to the screen.  
     */
    
    open fun addcontainer(c: mobilecontainer?) {
        if (c==null) {throw nilobjectexception()}
        c._parentScreen= _Self
        // A negative elevation means none was assigned. The container takes `_Self`'s current
        // counter, and the counter then rises by 10, so the first two containers get 0 and 10.
        if (c._Elevation<0) {
            c._Elevation=_Self!!._LastContainerElevation
            _LastContainerElevation+=10
        }

        val transaction:FragmentTransaction=_Self!!.fragmentManager.beginTransaction()
        transaction.add(_OwnerLayoutID,  c);
        // commitNow applies the add at once, so the container appears in
        // fragmentManager.fragments, and so in _GetControls, when this returns.
        transaction.commitNow()
    }

    /**
     * Adds a control to the screen.
     *   
     *   @parameter c
     *  The control to add to the screen.
     */
    
    @XojoIntrospection(OrigName = "AddControl")
    open fun addcontrol(c: mobileuicontrol?) {
        if (_Self==null) {throw androidexception("Cannot call AddControl() before the screen is shown.")}
        if (c==null) {throw nilobjectexception()}
        // Non-View controls are ignored silently. Positioning is applied only after the view has
        // been added to the layout.
        if (c is View) {
            val layout = _Self!!.findViewById<ViewGroup>(_OwnerLayoutID)!!
            layout.addView(c)
            c._ApplyPositioning()
        }
    }
    
    /**
     * Checks that the screen is shown, then hands off to addcontainer.
     */
    open fun addcontrol(c: mobilecontainer?) {
        if (_Self == null) {throw androidexception("Cannot call AddControl() before the screen is shown.")}
        addcontainer(c)
    }

    /**
     * Returns the theme's action bar height in pixels, truncated, with 0 if the attribute is
     * missing. Returns -1 before the screen is shown.
     */
    private fun _getRawNavigationBarHeight(): Int {
        val self=_Self ?: return -1
        val tv: TypedArray = self.theme.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.actionBarSize))
        val actionBarHeight=tv.getDimension(0,0F).toInt()
        tv.recycle()
        return actionBarHeight
    }

    
    /**
     * Retrieves the navigation toolbar height, scaled by the display density.
     *   
     *   Returns -1 if called before the screen is shown.
     */
    
    @XojoIntrospection(CanWrite = false, OrigName = "NavigationBarHeight", OrigType = "Integer")
    open val navigationbarheight: xojonumber
        get() {
            if (_Self==null) {return com.privora.android.invoke(1).unaryMinus()}
            // Raw pixels divided by the scaled density; for example, 168 pixels at density 3 gives
            // 56.
            val rawint=(_getRawNavigationBarHeight()/mobileapplication._DisplayScaledDensity())
            return xojonumber(rawint, _integertype)
        }
    
    /**
     * Same value as contentsize().
     */
    open val contentsize: size?
        get() = contentsize()

    /**
     * Retrieves the height and width that could be used to add controls.
     * 
     *   Takes in account the bottom and navigation toolbars size.
     *   
     *   @return
     *   >  The available area for controls, in points.
     *   
     *   Returns nil if the method was called before the screen is shown.
     */
    @XojoIntrospection(OrigName = "ContentSize", OrigType = "Size")
    open fun contentsize(): size? {
        if (_Self == null) {return null}
        // Null also when there is no bottom toolbar, because its visibility is needed below.
        if (toolbar==null) {return null}
        val rootView = window.decorView
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        var rawPixelWidth=r.width()
        var rawPixelHeight=r.height()

        // The navigation bar height is subtracted only when that bar is shown. A visible bottom
        // toolbar doubles the amount, counting it as the same height. Example: frame 1080×2340,
        // bar 168 pixels, density 3, both bars visible: (2340-336)/3 = 668 high and 360 wide.
        var actionBarHeight=0
        if (_Self!!.hasnavigationbar)
        {actionBarHeight=_Self!!._getRawNavigationBarHeight()}

        if ((_Self!!.toolbar as mobilebottomtoolbar).visibility == View.VISIBLE) {actionBarHeight *= 2}
        
        val density=mobileapplication._DisplayScaledDensity()
        val w=xojonumber((rawPixelWidth / density).roundToLong())
        val h=xojonumber(((rawPixelHeight - actionBarHeight)/density).roundToLong())
        
        return size(w, h)
    }
    

    /**
     * Removes a control from the screen.
     *   
     *   @parameter c
     *  The control to remove from the screen.
     */
    
    @XojoIntrospection(OrigName = "RemoveControl")
    open fun removecontrol(c: mobileuicontrol?) {
        if (_Self==null) {throw androidexception("Cannot call RemoveControl() before the screen is shown.")}
        if (c==null) {throw nilobjectexception()}
        // Unlike addcontrol, a control that is not a View throws invalidargumentexception.
        if (c is View) {
            val layout = _Self!!.findViewById<ViewGroup>(_OwnerLayoutID)!!
            layout.removeView(c)
        }
        else
        {throw invalidargumentexception()}
    }
    
    /**
     * Checks that the screen is shown, then hands off to removecontainer.
     */
    open fun removecontrol(c: mobilecontainer?) {
        if (_Self==null) {throw androidexception("Cannot call RemoveControl() before the screen is shown.")}
        removecontainer(c)
    }
    
    /**
     * Builds a new list on each call; it is empty before the screen is shown or while the layout
     * id is 0. Direct child controls come first in child order, and each TextInputLayout
     * contributes the first text control found inside it. Containers follow, so controlat indexes
     * views before containers.
     */
    fun _GetControls(): xojoarray<mobileuicontrol> {
        val result = xojoarray<mobileuicontrol>()
        val self=_Self
        if (self==null) {return result}
        if (_OwnerLayoutID==0) {return result}
            
        val layout = self.findViewById<ViewGroup>(_OwnerLayoutID)!!
        for (i in 0..layout.childCount - 1) {
            if (layout.getChildAt(i) is mobileuicontrol) {
                result.add(layout.getChildAt(i) as mobileuicontrol)
            } else if (layout.getChildAt(i) is TextInputLayout) {
                val view = _FindTextControl(layout.getChildAt(i))
                if (view != null) {
                    if (view is mobiletextcontrol) {
                        result.add(view)
                    }
                }
            }
        }
        
        for (child in _Self!!.fragmentManager.fragments) {
            if (child is mobilecontainer) {
                result.add(child)
            }
        }
        
        return result
    }
    
    
    /**
     * The number of controls on the screen.
     */
    
    @XojoIntrospection(CanWrite = false, OrigName = "ControlCount", OrigType = "Integer")
    open val controlcount: xojonumber
        get() {
            // Returns -1 before the screen is shown; otherwise rebuilds the control list to count
            // it.
            if (_Self==null) {return com.privora.android.invoke(1).unaryMinus()}
            return xojonumber(_GetControls().size, _integertype)
        }
    
    
    /**
     * The control at the specified index.
     *   
     *   @parameter index
     *  The index of the control to retrieve.
     *   
     *   @returns MobileUIControl
     *   
     *   Throws an androidexception when called before the screen is shown
     */
    
    @XojoIntrospection(OrigName = "ControlAt", OrigType = "MobileUIControl")
    open fun controlat(index: xojonumber): mobileuicontrol {
        // Rebuilds the list on every call. An index outside it throws outofboundsexception.
        val self= _Self ?: throw androidexception("Cannot call ControlAt() before the screen is shown.")
        val result= _GetControls()
        try {
            return result[(index).toInt()]
        } catch (OOBE: IndexOutOfBoundsException) {throw outofboundsexception()}
    }
    
    
    /**
     * Retrieves the controls added to the screen, each wrapped in a xojovariant.
     *   
     *   Throws an androidexception when called before the screen is shown
     */
    
    @XojoIntrospection(OrigName = "Controls", OrigType = "Iterable")
    open fun controls(): xojoarray<xojovariant> {
        if (_Self==null) {throw androidexception("Cannot call Controls() before the screen is shown.")}
        // Returns a new array, so changes to it do not add or remove controls.
        val result = xojoarray<xojovariant>()
        for (child in _GetControls()) {
            result.add(xojovariant(child))
        }
        return result
        
    }
    /**
     * Retrieves the objects added to the screen.
     */
    
    @XojoIntrospection(OrigName = "Objects", OrigType = "Iterable")
    open fun objects(): xojoarray<xojovariant> {
        // Returns the shared `_AllObjects` array itself, not a copy.
        return _AllObjects
    }
    
    /**
     * Removes a container from the screen.
     *   
     *   @parameter c
     *  The container to remove from the screen.
     */
    open fun removecontainer(c: mobilecontainer?) {
        if (c==null) {throw nilobjectexception()}
        val transaction:FragmentTransaction=fragmentManager.beginTransaction()
        transaction.remove(c);
        // Removes the fragment synchronously, then detaches the container's `_parentview`, if any,
        // from the owner layout.
        transaction.commitNow()

        if (c._parentview!=null) {
            val layout = findViewById<ViewGroup>(_OwnerLayoutID)!!
            layout.removeView(c._parentview as View)
        }
    }
    
    open val size: size?
        get() = size()

    @XojoIntrospection(OrigName = "Size", OrigType = "Size")
    open fun size(): size? {
        // Measures the window's visible frame, which excludes system bars, then divides by scaled
        // density and rounds. For example, 1080×2340 at density 3 gives 360×780.
        if (_Self == null) {return null}
        val rootView = window.decorView
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val rawPixelWidth=r.width().toFloat()
        val rawPixelHeight=r.height().toFloat()

        val density=mobileapplication._DisplayScaledDensity()
        val w=xojonumber((rawPixelWidth/density).roundToLong())
        val h=xojonumber((rawPixelHeight/density).roundToLong())
        return size(w, h)
    }
    
    /**
     * Searches depth-first and returns the first text control in child order, or null if the
     * subtree has none.
     */
    fun _FindTextControl(child: View): View? {
        if (child is mobiletextcontrol) {
            return child
        } else if (child is ViewGroup) {
            val layout = child
            for (i in 0..layout.childCount - 1) {
                val r = _FindTextControl(layout.getChildAt(i))
                if (r != null) {return r}
            }
        } else {return null}
        return null
    }
    
    /**
     * Each hook replaces any earlier handler, so one handler exists per event.
     */
    open fun hook_opening(opening: (mobilescreen)->Unit){
        _openingMethod=opening
    }

    open fun hook_activated(activated: (mobilescreen)->Unit){
        _activatedMethod=activated
    }

    open fun hook_deactivated(deactivated: (mobilescreen)->Unit){
        _deactivatedMethod=deactivated
    }

    open fun hook_closing(closing: (mobilescreen)->Unit){
        _closingMethod=closing
    }
    
    open fun hook_orientationchanged(orientationChanged: (mobilescreen)->Unit){
        _orientationChangedMethod=orientationChanged
    }
    
    open fun hook_toolbarbuttonpressed(toolbarPressed: (mobilescreen, mobiletoolbarbutton)->Unit){
        _toolbarButtonPressedMethod=toolbarPressed
    }

    
    /**
     * The native handle for the MobileScreen.
     */
    
    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    open fun handle(): Any { return this }

    // JVM accessor forms of the properties above, as generated screens call them
    @JvmName("_set_Self") fun set_Self(value: mobilescreen?) { _Self = value }
    /**
     * These JvmName annotations give the accessors underscore-prefixed JVM names.
     */
    @JvmName("_get_Self") fun get_Self(): mobilescreen? = _Self
    @JvmName("_get_OpeningEvents") fun get_OpeningEvents(): MutableList<mobilecontrol> = _OpeningEvents
    @JvmName("_set_OwnerLayoutID") fun set_OwnerLayoutID(value: Int) { _OwnerLayoutID = value }
    @JvmName("_setNavigationtoolbar") fun setNavigationtoolbar(value: mobiletoolbar?) { navigationtoolbar = value }
    /**
     * Stores the value without a type check; later toolbar reads cast it to mobilebottomtoolbar.
     */
    @JvmName("_setToolbar") fun setToolbar(value: mobiletoolbar?) { toolbar = value }
    @JvmName("_setTitle") fun setTitle(value: xojostring) { title = value }
    fun getTitle_2(): xojostring = title
    @JvmName("_setHasnavigationbar") fun setHasnavigationbar(value: Boolean) { hasnavigationbar = value }
    @JvmName("_getHasnavigationbar") fun getHasnavigationbar(): Boolean = hasnavigationbar
    @JvmName("_get_HasNavigationBarSet") fun get_HasNavigationBarSet(): Boolean = _HasNavigationBarSet
    @JvmName("_set_LastContainerElevation") fun set_LastContainerElevation(value: Int) { _LastContainerElevation = value }
    @JvmName("_set_InstanceDeferredmethodlist") fun set_InstanceDeferredmethodlist(value: MutableList<() -> Unit>) { _InstanceDeferredmethodlist = value }
    @JvmName("_set_DeferredConstructor") fun set_DeferredConstructor(value: (() -> Unit)?) { _DeferredConstructor = value }
}

/**
 * True unless _UseLightMode has run on this screen.
 */
fun mobilescreen.get_SupportsDarkMode(): Boolean = _SupportsDarkMode
