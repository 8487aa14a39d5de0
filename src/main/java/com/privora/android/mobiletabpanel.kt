/*
 * Shows a strip of tabs linked to a ViewPager2, where each tab's page is a mobilecontainer
 * fragment. Position, size, lock, enabled, focus and accessibility members are handed to a
 * _MobileUIControl helper, while visibility acts on _parentLayout. Panels live in two parallel
 * lists, the TabLayout's own tabs and the contents array, and every add, insert, remove or replace
 * changes both together before _ResetTab reattaches the adapter so pages are refetched. Choosing a
 * tab moves the pager, and swiping the pager selects the matching tab. _setuppager must be given a
 * pager before any geometry setter runs, because those setters rebuild the pager wiring through
 * _tabPager.
 */
package com.privora.android

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

open class mobiletabpanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr),mobileuicontrol {

    /**
     * Built in init and shared by every forwarding member below, so it must exist before any of
     * them is used.
     */
    private val uiControl: _MobileUIControl
    /**
     * Set only by hook_panelchanged and called from onTabSelected each time a tab becomes
     * selected.
     */
    private var changedMethod: (((mobiletabpanel) -> Unit)?)= null

    // Captured before the ripple is switched off below
    val _OriginalRippleColor: ColorStateList? = this.tabRippleColor
    /**
     * Stays true until the pager's first onPageSelected callback. That first callback only clears
     * this flag: it neither restores the ripple nor reselects a tab. Later calls to _setuppager do
     * not set it back to true.
     */
    var _TabStartup = true

    /*
        Constructors
     */

    init {
        // The ripple stays off until a page change after startup restores _OriginalRippleColor,
        // and _DisableRipple can switch it off again.
        this.tabRippleColor= null
        uiControl = _MobileUIControl(this)
    }

    override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()
    }

    override fun _setName(s: xojostring) {
        uiControl._setName(s)
    }

    private var controlName:xojostring = com.privora.android.invoke("")
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring
        @JvmSynthetic get() {
            return uiControl.Name
        }
        @JvmSynthetic set(v: xojostring){
            controlName = v
        }

    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    override var left: xojonumber
        @JvmSynthetic get() {
            return uiControl.Left
        }
        /**
         * Each geometry setter rebuilds the pager wiring afterwards. _resetPager uses !! on
         * _tabPager, so calling one of these before _setuppager fails with a NullPointerException.
         */
        @JvmSynthetic @Throws(nilobjectexception::class) set(v: xojonumber){
            uiControl.Left = v
            _resetPager()
        }

    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    override var top: xojonumber
        @JvmSynthetic get() {
            return uiControl.Top
        }
        @JvmSynthetic @Throws(nilobjectexception::class) set(v: xojonumber){
            uiControl.Top = v
            _resetPager()
        }

    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    override var width: xojonumber
        @JvmSynthetic get() {
            return uiControl.Width
        }
        @JvmSynthetic @Throws(nilobjectexception::class) set(v: xojonumber){
            uiControl.Width = v
            _resetPager()
        }

    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    override var height: xojonumber
        @JvmSynthetic get() {
            return uiControl.Height
        }
        @JvmSynthetic @Throws(nilobjectexception::class) set(v: xojonumber){
            uiControl.Height = v
            _resetPager()
        }

    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    override var lockleft: Boolean
        @JvmSynthetic get() {
            return uiControl.Lockleft
        }
        @JvmSynthetic set(v: Boolean){
            uiControl.Lockleft = v
        }

    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    override var lockright: Boolean
        @JvmSynthetic get() {
            return uiControl.Lockright
        }
        @JvmSynthetic set(v: Boolean){
            uiControl.Lockright = v
        }

    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    override var locktop: Boolean
        @JvmSynthetic get() {
            return uiControl.Locktop
        }
        @JvmSynthetic set(v: Boolean){
            uiControl.Locktop = v
        }

    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    override var lockbottom: Boolean
        @JvmSynthetic get() {
            return uiControl.Lockbottom
        }
        @JvmSynthetic set(v: Boolean){
            uiControl.Lockbottom = v
        }

    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    override val enabled: Boolean
        @JvmSynthetic get() {
            return uiControl.Enabled
        }

    /**
     * enabled is read-only, so this is the only way to change it.
     */
    override fun SetEnabled_(v: Boolean){
            uiControl.Enabled = v
        }

    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    override var accessibilityhint: xojostring
        @JvmSynthetic get() {
            return uiControl.Accessibilityhint
        }
        @JvmSynthetic set(v: xojostring){
            uiControl.Accessibilityhint = v
        }

    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    override var accessibilitylabel: xojostring
        @JvmSynthetic get() {
            return uiControl.Accessibilitylabel
        }
        @JvmSynthetic set(v: xojostring){
            uiControl.Accessibilitylabel = v
        }

    /**
     * Null means the panel sits directly on a screen. _setuppager reads this to pick the fragment
     * manager and lifecycle.
     */
    private var parentControl: mobileuicontrol? = null
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    override var parent: mobileuicontrol?
        @JvmSynthetic get() {
            return parentControl
        }
        @JvmSynthetic set(v: mobileuicontrol?){
            parentControl = v
        }

    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    @get:JvmSynthetic
    @set:JvmSynthetic
    override var visible: Boolean
        get() {
            // Visibility belongs to the enclosing FrameLayout, not to this view. With no layout
            // attached, the getter reports false and the setter does nothing.
            val vg = _parentLayout ?: return false
            return (vg.visibility == View.VISIBLE)
        }
        set(v: Boolean){
            val vg = _parentLayout ?: return
            // Hiding uses INVISIBLE rather than GONE, so the layout keeps its space.
            if (v) vg.visibility = View.VISIBLE else vg.visibility =
                View.INVISIBLE
        }

    @XojoIntrospection(OrigName = "Refresh")
    @JvmSynthetic
    override fun refresh() {
        uiControl.refresh()
    }

    @XojoIntrospection(OrigName = "SetFocus")
    @JvmSynthetic
    override fun setfocus() {
        uiControl.setfocus()
    }

    @XojoIntrospection(OrigName = "ClearFocus")
    @JvmSynthetic
    override fun clearfocus() {
        uiControl.clearfocus()
    }

    override fun _ApplyPositioning() {
        uiControl._ApplyPositioning()
    }

    override fun hook_opening(opening: ((mobilecontrol) -> Unit)) {
        uiControl.hook_opening(opening)
    }

    override fun hook_closing(closing: ((mobilecontrol) -> Unit)) {
        uiControl.hook_closing(closing)
    }

    /*
        Internal Variables
     */
    var _parentLayout: FrameLayout? = null

    /*
        My Properties
     */

    @XojoIntrospection(CanWrite = false, OrigName = "PanelCount", OrigType = "Integer")
    open val panelcount: xojonumber
        /**
         * Counted from the TabLayout's tabs. The adapter uses the same count as its item count.
         */
        @JvmSynthetic get() = xojonumber(tabCount, _integertype)

    @XojoIntrospection(OrigName = "SelectedPanelIndex", OrigType = "Integer")
    open var selectedpanelindex: xojonumber
        @JvmSynthetic @Throws(nilobjectexception::class) get() = xojonumber(com.privora.android.invoke(selectedTabPosition), _integertype)
        @JvmSynthetic set(value){
            try {
                // A negative index passes null to selectTab, which clears the selection. An
                // IndexOutOfBoundsException from the lookup is rethrown as outofboundsexception.
                if(value >= com.privora.android.invoke(0)) {
                    selectTab(getTabAt(value.toInt()))
                } else {
                    selectTab(null)
                }
            } catch(e: IndexOutOfBoundsException) {
                throw outofboundsexception()
            }
        }

    /**
     * -1 means no panel has been added yet, or a panel has been removed since the last add.
     */
    var _LastAddedPanelIndex = com.privora.android.invoke(1).unaryMinus()
    @XojoIntrospection(OrigName = "LastAddedPanelIndex", OrigType = "Integer")
    open val lastaddedpanelindex: xojonumber
        @JvmSynthetic get() = _LastAddedPanelIndex

    var _tabPager: ViewPager2? = null
    private var _tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var _pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Created again on every _setuppager call. _ResetTab reattaches it after each change to the
     * panels.
     */
    lateinit var _frameAdapter: pageradapter

    @Throws(nilobjectexception::class)
    fun _resetPager() {
        _setuppager(_tabPager!!)
    }

    @Throws(nilobjectexception::class)
    fun _setuppager(pager: ViewPager2) {
        // ViewPager2 rejects limits below 1 other than its default, so the value is forced to at
        // least 1. For example, 6 panels give a limit of 3.
        pager.offscreenPageLimit= 1.coerceAtLeast((panelcount/2).toInt())
        // The old listener and callback are removed first, so repeated calls (one per geometry
        // change) do not stack duplicates. The callback is unregistered from the previous pager,
        // because _tabPager is replaced on the next line.
        _tabSelectedListener?.let { removeOnTabSelectedListener(it) }
        _pageChangeCallback?.let { _tabPager?.unregisterOnPageChangeCallback(it) }
        _tabPager= pager

        var fm: FragmentManager
        var lc: Lifecycle
        // A top-level panel uses the screen's fragment manager and lifecycle. Inside a
        // mobilecontainer it uses that container's child fragment manager, which ties the page
        // fragments to the container. Any other parent type throws nilobjectexception.
        if(parent==null) {
            val screen = context._screen()
            fm=screen.supportFragmentManager
            lc=screen.lifecycle
        } else {
            if(parent !is mobilecontainer) throw nilobjectexception()
            fm=(this.parent as mobilecontainer).childFragmentManager
            lc=(this.parent as mobilecontainer).lifecycle
        }
        _frameAdapter=pageradapter(fm,lc,this)
        _tabPager!!.adapter = _frameAdapter
        this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab to page: the pager follows the chosen tab's position.
                _tabPager!!.currentItem=tab.position
                changedMethod?.invoke(this@mobiletabpanel)
                // Re-applies the current selection after a delay
                timer.calllater(com.privora.android.invoke(1000)) {
                    this@mobiletabpanel.selectedpanelindex = this@mobiletabpanel.selectedpanelindex
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        }.also { _tabSelectedListener = it })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Page to tab: a swipe selects the matching tab, which fires onTabSelected and sets
            // currentItem to the same position.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(!_TabStartup) {
                    // The tab ripple comes back from the first page change after startup onward.
                    this@mobiletabpanel.tabRippleColor = _OriginalRippleColor
                    this@mobiletabpanel.selectedpanelindex= xojonumber(position, _integertype)
                } else _TabStartup=false
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }


        }.also { _pageChangeCallback = it })
    }

    /**
     * Turns off the tab touch ripple. The next page change after startup brings it back.
     */
    internal fun _DisableRipple() {
        this.tabRippleColor=null
    }

    /**
     * Reassigning the adapter makes the pager fetch its pages again from contents. The pager then
     * goes back to the selected tab. Before _setuppager has run there is no pager, so this does
     * nothing.
     */
    private fun _ResetTab() {
        if(_tabPager!=null) {
            _tabPager!!.adapter = _frameAdapter
            _tabPager!!.currentItem=this.selectedTabPosition
        }
    }


    /*
        My Functions
     */

    @XojoIntrospection(OrigName = "AddPanel")
    @JvmSynthetic
    open fun addpanel(caption: xojostring = com.privora.android.invoke(""), icon: picture? = null, content: mobilecontainer? = null) {
        val t: TabLayout.Tab = this.newTab();
        // An empty caption leaves the tab's text unset.
        if(caption != com.privora.android.invoke("")) { t.setText(caption.toString()) }
        if(icon !=null) { t.icon = icon.GetDrawable }
        // contents grows before addTab, so any listener that runs during addTab already finds a
        // slot for every tab.
        contents.add(content);
        this.addTab(t)
        // This is the index of the new last tab. After adding a third panel it is 2.
        _LastAddedPanelIndex = panelcount - 1
        _ResetTab()
    }

    @XojoIntrospection(OrigName = "AddPanelAt")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun addpanelat(index: xojonumber, caption: xojostring = com.privora.android.invoke(""), icon: picture? = null, content: mobilecontainer? = null) {
        val ii = index.toInt()
        // Only positions of existing tabs are accepted, and the new tab goes in front of that tab.
        // With 3 tabs, valid indexes are 0 to 2, so appending needs addpanel, and on an empty
        // panel every index throws.
        if(ii < 0 || ii > this.tabCount-1) throw outofboundsexception()
        val t: TabLayout.Tab = this.newTab();
        if(caption != com.privora.android.invoke("")) { t.setText(caption.toString()) }
        if(icon !=null) { t.icon = icon.GetDrawable }
        // Both lists shift up by one from ii, which keeps containers lined up with their tabs.
        contents.add(ii, content);
        this.addTab(t, ii)
        _LastAddedPanelIndex = xojonumber(ii, _integertype)
        _ResetTab()
    }

    @XojoIntrospection(OrigName = "CaptionAt",OrigType = "String")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun captionat(index: xojonumber): xojostring {
        try {
            return xojostring(getTabAt(index.toInt())!!.text.toString())
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "CaptionAt")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun captionat(index: xojonumber, caption: xojostring) {
        try {
            getTabAt(index.toInt())!!.setText(caption.toString())
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "IconAt")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun iconat(index: xojonumber, icon: picture?) {
        try {
            getTabAt(index.toInt())!!.icon = icon?.GetDrawable
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "IconAt",OrigType = "Picture")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun iconat(index: xojonumber): picture? {
        try {
            val icn = getTabAt(index.toInt())!!.icon
            // Each call wraps the tab's drawable in a new picture. A tab without an icon gives
            // null.
            return if(icn!=null) picture(icn) else null
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "RemovePanelAt")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun removepanelat(index: xojonumber) {
        try {
            // The tab is removed first. If removeTabAt rejects the index, contents is never
            // touched.
            removeTabAt(index.toInt())
            contents.removeAt(index.toInt())
            // After any removal the last-added index goes back to -1.
            _LastAddedPanelIndex = com.privora.android.invoke(1).unaryMinus()
            _ResetTab()
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "ContainerAt",OrigType = "MobileContainer")
    @JvmSynthetic
    open fun containerat(index: xojonumber): mobilecontainer? {
        try {
            // A slot may hold null, and that null is returned as it is. Bad indexes become
            // outofboundsexception.
            return contents[index.toInt()]
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    @XojoIntrospection(OrigName = "ContainerAt")
    @JvmSynthetic
    @Throws(outofboundsexception::class)
    open fun containerat(index: xojonumber, content: mobilecontainer?) {
        try {
            // Replacing a slot reattaches the adapter, so the pager shows the new container.
            contents[index.toInt()] = content
            _ResetTab()
        } catch(e: IndexOutOfBoundsException) {
            throw outofboundsexception()
        }
    }

    /**
     * Reads the page count and the containers from the panel each time it is asked, so the pages
     * follow the current contents of the two lists.
     */
    inner class pageradapter constructor(fm: FragmentManager, lc: Lifecycle, private val tp: mobiletabpanel): FragmentStateAdapter(fm,lc) {
        override fun getItemCount(): Int {
            return tp.panelcount.toInt()
        }

        override fun createFragment(position: Int): Fragment {
            val mc = tp.containerat(xojonumber(position, _integertype))
            // A panel added without content gets a fresh _EmptyMobileContainer as its page.
            return mc?: _EmptyMobileContainer()
        }
    }

    /**
     * Holds one entry per tab, in tab order. An entry may be null.
     */
    private val contents = xojoarray<mobilecontainer?>()

    /*
        Hook Functions
     */
    open fun hook_panelchanged(changed: ((mobiletabpanel) -> Unit)) {
        // Only one callback is kept, so a later call replaces an earlier one.
        this.changedMethod = changed
    }

    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        // The handle is the view itself.
        return this
    }

    /*
        The operator for casting
     */

    operator fun invoke() :mobiletabpanel {
        return this
    }

    companion object {
        @JvmStatic @JvmSynthetic fun _DebugInit() {}

        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobiletabpanel {
            // A null argument throws nilobjectexception.
            if (tocast == null) throw nilobjectexception()
            try {
                // A xojovariant is unwrapped and its value cast. A null value there makes the cast
                // throw a NullPointerException, which is rethrown as nilobjectexception below. Any
                // other type throws illegalcastexception.
                return if (tocast is xojovariant) (tocast.variantvalue) as mobiletabpanel
                else if (tocast is mobiletabpanel) (tocast
                )
                else throw illegalcastexception()
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                // A wrapped value of the wrong type ends up here and is rethrown as
                // illegalcastexception.
                throw illegalcastexception()
            }
        }
    }

    /*
        Boilerplate
     */

    constructor() :this(ContextThemeWrapper(mobileapplication.currentActivity(),
            com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)
}
