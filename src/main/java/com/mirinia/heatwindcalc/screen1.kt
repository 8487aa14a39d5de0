/*
 * Defines an Android screen that turns two pairs of numeric text entries into a heat index and a
 * wind chill in degrees Fahrenheit. onCreate inflates the view binding, copies each bound control
 * into an instance field and a matching companion field, configures it, and only then marks the
 * view initialized. The two button handlers read the text fields, parse them to doubles, call
 * heatindex or windchill and write a formatted result into a label. The companion object holds
 * state shared by every instance: the modal flag that show and showmodal set before starting the
 * activity, the initialized flag, the most recent instance in self, and static forwarders that
 * refuse to compute until onCreate has finished.
 */
package com.mirinia.heatwindcalc

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.mirinia.heatwindcalc.databinding.ActivityScreen1Binding
import com.privora.android.XojoIntrospection
import com.privora.android._doubletype
import com.privora.android.androidexception
import com.privora.android.cdbl
import com.privora.android.format
import com.privora.android.mobileapplication
import com.privora.android.mobilebutton
import com.privora.android.mobilelabel
import com.privora.android.mobilescreen
import com.privora.android.mobileseparator
import com.privora.android.mobiletextcontrol
import com.privora.android.mobiletextfield
import com.privora.android.mobiletoolbar
import com.privora.android.nilobjectexception
import com.privora.android.pow
import com.privora.android.xojonumber
import com.privora.android.xojostring
import com.privora.android.xojovariant

/**
 * Activity-backed screen that Android constructs when show or showmodal starts an intent for
 * screen1::class.java, so the constructor takes no arguments and all setup happens in onCreate.
 */
open class screen1 : mobilescreen() {

    //Beginning of Declarations
    val screen1 : screen1 = this

    /**
     * Instance handle to the shared companion, which also holds copies of every control reference
     * and the modal and initialized flags.
     */
    var _screen1_companion : Companion = Companion

    /**
     * Points at this instance from construction; onCreate assigns the same value again.
     */
    private var selfRef : screen1 = this

    /**
     * Each new instance overwrites the companion's self as soon as it is constructed, so the
     * companion forwarders use the most recently created screen, even before its onCreate runs.
     */
    init {
        Companion.self = this
    }

    /**
     * Set in onCreate from ActivityScreen1Binding.inflate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding : ActivityScreen1Binding

    /**
     * Each control field below is filled from the binding in onCreate only if it is not already
     * set, and stays uninitialized until then.
     */
    lateinit var label1 : mobilelabel

    lateinit var lblheatindextemp : mobilelabel

    lateinit var lblrelativehumidity : mobilelabel

    lateinit var txtheatindextemp : mobiletextfield

    lateinit var txtrelativehumidity : mobiletextfield

    lateinit var btncalculatehi : mobilebutton

    lateinit var separator1 : mobileseparator

    lateinit var lblheatindex : mobilelabel

    lateinit var lblwindspeedtemp : mobilelabel

    lateinit var lblwindspeed : mobilelabel

    lateinit var txtwindchilltemp : mobiletextfield

    lateinit var txtwindspeed : mobiletextfield

    lateinit var btncalculatewc : mobilebutton

    lateinit var separator2 : mobileseparator

    lateinit var lblwindchill : mobilelabel
    //End of Declarations

    override fun onCreate(savedInstanceState : Bundle?) {
        // Registers this instance with the base screen first; the final step of onCreate copies
        // get_Self into the companion.
        set_Self(this as mobilescreen)
        // _isModal is the companion flag that showmodal sets to true and show sets to false just
        // before the intent starts this activity. The theme is chosen before super.onCreate so
        // that it is in place before any view is created.
        if (_isModal) {
            setTheme(R.style.AppTheme_Dialog)
        }
        else {
            setTheme(R.style.AppTheme_NoActionBar)
        }
        super.onCreate(savedInstanceState)
        // Inflates the layout through view binding; every control below is taken from this binding
        // object, so it must be assigned before the first control is read.
        _binding = ActivityScreen1Binding.inflate(layoutInflater)
        val view: View = _binding.root
        setContentView(view)
        _UseLightMode()
        // A modal screen is resized once here and again on every configuration change.
        if (_isModal) {
            _ResizeModal()
        }
        selfRef = this
        // Tells the base screen which layout view hosts the controls.
        set_OwnerLayoutID(R.id._ownerLayout)
        // The isInitialized guard keeps a control that is already assigned, so the binding
        // supplies it only the first time; the same pattern repeats for every control below.
        if (!this::lblheatindextemp.isInitialized) {
            lblheatindextemp = _binding.lblheatindextemp
        }
        // Mirrors the control into the companion so code that holds only the companion can reach
        // it; the mirror is replaced by whichever instance ran onCreate last.
        Companion._lblheatindextemp = lblheatindextemp
        // Locks the control to the left and top edges but not to the right or bottom; every
        // control on this screen uses the same four lock values.
        lblheatindextemp.setLockleft((true))
        lblheatindextemp.setLocktop((true))
        lblheatindextemp.setLockright((false))
        lblheatindextemp.setLockbottom((false))
        // Adds the control to the base screen's opening-events list; each of the fifteen controls
        // is added once, in the order they are configured here.
        get_OpeningEvents().add(lblheatindextemp)
        // Labels get a maximum character count of 0, while the entry fields get 3 or 2.
        lblheatindextemp.setMaximumcharactersallowed(com.privora.android.invoke(0))
        lblheatindextemp._setName(com.privora.android.invoke("lblheatindextemp"))
        lblheatindextemp.setText((com.privora.android.invoke("Temperature in fahrenheit")))
        lblheatindextemp.setAlignment(mobiletextcontrol.alignments.left)
        lblheatindextemp.SetTextColor_(-16777216)
        lblheatindextemp.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        if (!this::lblrelativehumidity.isInitialized) {
            lblrelativehumidity = _binding.lblrelativehumidity
        }
        Companion._lblrelativehumidity = lblrelativehumidity
        lblrelativehumidity.setLockleft((true))
        lblrelativehumidity.setLocktop((true))
        lblrelativehumidity.setLockright((false))
        lblrelativehumidity.setLockbottom((false))
        get_OpeningEvents().add(lblrelativehumidity)
        lblrelativehumidity.setMaximumcharactersallowed(com.privora.android.invoke(0))
        lblrelativehumidity._setName(com.privora.android.invoke("lblrelativehumidity"))
        lblrelativehumidity.setText((com.privora.android.invoke("Relative Humidity")))
        lblrelativehumidity.setAlignment(mobiletextcontrol.alignments.left)
        lblrelativehumidity.SetTextColor_(-16777216)
        lblrelativehumidity.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        if (!this::txtheatindextemp.isInitialized) {
            txtheatindextemp = _binding.txtheatindextemp
        }
        Companion._txtheatindextemp = txtheatindextemp
        txtheatindextemp.setLockleft((true))
        txtheatindextemp.setLocktop((true))
        txtheatindextemp.setLockright((false))
        txtheatindextemp.setLockbottom((false))
        // Text fields are also linked to their enclosing parent layout from the binding; labels,
        // buttons and separators are not.
        txtheatindextemp.set_parentLayout(_binding.Parenttxtheatindextemp)
        get_OpeningEvents().add(txtheatindextemp)
        txtheatindextemp._setName(com.privora.android.invoke("txtheatindextemp"))
        // A three-character limit fits temperatures such as 105 or -10.
        txtheatindextemp.setMaximumcharactersallowed(com.privora.android.invoke(3))
        txtheatindextemp.setText(com.privora.android.invoke(""))
        txtheatindextemp.setAlignment(mobiletextcontrol.alignments.center)
        txtheatindextemp.SetTextColor_(-16777216)
        txtheatindextemp.setAllowspellchecking(false)
        txtheatindextemp.setHint((com.privora.android.invoke("")))
        // Entry uses the numbers-and-punctuation keyboard; the typed text is only parsed when a
        // button is pressed.
        txtheatindextemp.setInputtype(mobiletextfield.inputtypes.numbersandpunctuation)
        txtheatindextemp.setPassword(false)
        txtheatindextemp.setReadonly(false)
        if (!this::txtrelativehumidity.isInitialized) {
            txtrelativehumidity = _binding.txtrelativehumidity
        }
        Companion._txtrelativehumidity = txtrelativehumidity
        txtrelativehumidity.setLockleft((true))
        txtrelativehumidity.setLocktop((true))
        txtrelativehumidity.setLockright((false))
        txtrelativehumidity.setLockbottom((false))
        txtrelativehumidity.set_parentLayout(_binding.Parenttxtrelativehumidity)
        get_OpeningEvents().add(txtrelativehumidity)
        txtrelativehumidity._setName(com.privora.android.invoke("txtrelativehumidity"))
        // A two-character limit fits humidity values from 0 to 99.
        txtrelativehumidity.setMaximumcharactersallowed(com.privora.android.invoke(2))
        txtrelativehumidity.setText(com.privora.android.invoke(""))
        txtrelativehumidity.setAlignment(mobiletextcontrol.alignments.center)
        txtrelativehumidity.SetTextColor_(-16777216)
        txtrelativehumidity.setAllowspellchecking(false)
        txtrelativehumidity.setHint((com.privora.android.invoke("")))
        txtrelativehumidity.setInputtype(mobiletextfield.inputtypes.numbersandpunctuation)
        txtrelativehumidity.setPassword(false)
        txtrelativehumidity.setReadonly(false)
        if (!this::btncalculatehi.isInitialized) {
            btncalculatehi = _binding.btncalculatehi
        }
        Companion._btncalculatehi = btncalculatehi
        btncalculatehi.setLockleft((true))
        btncalculatehi.setLocktop((true))
        btncalculatehi.setLockright((false))
        btncalculatehi.setLockbottom((false))
        get_OpeningEvents().add(btncalculatehi)
        btncalculatehi._setName(com.privora.android.invoke("btncalculatehi"))
        btncalculatehi.setCaption((com.privora.android.invoke("Calculate Heat Index")))
        btncalculatehi.setCaptioncolor(-1)
        // Attaches a press handler object built around this screen; the heat index button and the
        // wind chill button each get their own closure object.
        btncalculatehi.hook_pressed(Screen1OnCreateClosure(this))
        if (!this::separator1.isInitialized) {
            separator1 = _binding.separator1
        }
        Companion._separator1 = separator1
        separator1.setLockleft((true))
        separator1.setLocktop((true))
        separator1.setLockright((false))
        separator1.setLockbottom((false))
        get_OpeningEvents().add(separator1)
        separator1._setName(com.privora.android.invoke("separator1"))
        if (!this::lblheatindex.isInitialized) {
            lblheatindex = _binding.lblheatindex
        }
        Companion._lblheatindex = lblheatindex
        lblheatindex.setLockleft((true))
        lblheatindex.setLocktop((true))
        lblheatindex.setLockright((false))
        lblheatindex.setLockbottom((false))
        get_OpeningEvents().add(lblheatindex)
        lblheatindex.setMaximumcharactersallowed(com.privora.android.invoke(0))
        lblheatindex._setName(com.privora.android.invoke("lblheatindex"))
        // Placeholder result shown until the heat index button is pressed; btncalculatehi_pressed
        // overwrites it using the same prefix and suffix.
        lblheatindex.setText((com.privora.android.invoke("Heat Index = 0 °F")))
        lblheatindex.setAlignment(mobiletextcontrol.alignments.left)
        lblheatindex.SetTextColor_(-16777216)
        lblheatindex.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        if (!this::lblwindspeedtemp.isInitialized) {
            lblwindspeedtemp = _binding.lblwindspeedtemp
        }
        Companion._lblwindspeedtemp = lblwindspeedtemp
        lblwindspeedtemp.setLockleft((true))
        lblwindspeedtemp.setLocktop((true))
        lblwindspeedtemp.setLockright((false))
        lblwindspeedtemp.setLockbottom((false))
        get_OpeningEvents().add(lblwindspeedtemp)
        lblwindspeedtemp.setMaximumcharactersallowed(com.privora.android.invoke(0))
        lblwindspeedtemp._setName(com.privora.android.invoke("lblwindspeedtemp"))
        lblwindspeedtemp.setText((com.privora.android.invoke("Temperature in fahrenheit")))
        lblwindspeedtemp.setAlignment(mobiletextcontrol.alignments.left)
        lblwindspeedtemp.SetTextColor_(-16777216)
        lblwindspeedtemp.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        if (!this::lblwindspeed.isInitialized) {
            lblwindspeed = _binding.lblwindspeed
        }
        Companion._lblwindspeed = lblwindspeed
        lblwindspeed.setLockleft((true))
        lblwindspeed.setLocktop((true))
        lblwindspeed.setLockright((false))
        lblwindspeed.setLockbottom((false))
        get_OpeningEvents().add(lblwindspeed)
        lblwindspeed.setMaximumcharactersallowed(com.privora.android.invoke(0))
        lblwindspeed._setName(com.privora.android.invoke("lblwindspeed"))
        lblwindspeed.setText((com.privora.android.invoke("Wind Speed")))
        lblwindspeed.setAlignment(mobiletextcontrol.alignments.center)
        lblwindspeed.SetTextColor_(-16777216)
        lblwindspeed.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        if (!this::txtwindchilltemp.isInitialized) {
            txtwindchilltemp = _binding.txtwindchilltemp
        }
        Companion._txtwindchilltemp = txtwindchilltemp
        txtwindchilltemp.setLockleft((true))
        txtwindchilltemp.setLocktop((true))
        txtwindchilltemp.setLockright((false))
        txtwindchilltemp.setLockbottom((false))
        txtwindchilltemp.set_parentLayout(_binding.Parenttxtwindchilltemp)
        get_OpeningEvents().add(txtwindchilltemp)
        txtwindchilltemp._setName(com.privora.android.invoke("txtwindchilltemp"))
        txtwindchilltemp.setMaximumcharactersallowed(com.privora.android.invoke(3))
        txtwindchilltemp.setText(com.privora.android.invoke(""))
        txtwindchilltemp.setAlignment(mobiletextcontrol.alignments.center)
        txtwindchilltemp.SetTextColor_(-16777216)
        txtwindchilltemp.setAllowspellchecking(false)
        txtwindchilltemp.setHint((com.privora.android.invoke("")))
        txtwindchilltemp.setInputtype(mobiletextfield.inputtypes.numbersandpunctuation)
        txtwindchilltemp.setPassword(false)
        txtwindchilltemp.setReadonly(false)
        if (!this::txtwindspeed.isInitialized) {
            txtwindspeed = _binding.txtwindspeed
        }
        Companion._txtwindspeed = txtwindspeed
        txtwindspeed.setLockleft((true))
        txtwindspeed.setLocktop((true))
        txtwindspeed.setLockright((false))
        txtwindspeed.setLockbottom((false))
        txtwindspeed.set_parentLayout(_binding.Parenttxtwindspeed)
        get_OpeningEvents().add(txtwindspeed)
        txtwindspeed._setName(com.privora.android.invoke("txtwindspeed"))
        // Wind speed, like humidity, is limited to two characters.
        txtwindspeed.setMaximumcharactersallowed(com.privora.android.invoke(2))
        txtwindspeed.setText(com.privora.android.invoke(""))
        txtwindspeed.setAlignment(mobiletextcontrol.alignments.center)
        txtwindspeed.SetTextColor_(-16777216)
        txtwindspeed.setAllowspellchecking(false)
        txtwindspeed.setHint((com.privora.android.invoke("")))
        txtwindspeed.setInputtype(mobiletextfield.inputtypes.numbersandpunctuation)
        txtwindspeed.setPassword(false)
        txtwindspeed.setReadonly(false)
        if (!this::btncalculatewc.isInitialized) {
            btncalculatewc = _binding.btncalculatewc
        }
        Companion._btncalculatewc = btncalculatewc
        btncalculatewc.setLockleft((true))
        btncalculatewc.setLocktop((true))
        btncalculatewc.setLockright((false))
        btncalculatewc.setLockbottom((false))
        get_OpeningEvents().add(btncalculatewc)
        btncalculatewc._setName(com.privora.android.invoke("btncalculatewc"))
        btncalculatewc.setCaption((com.privora.android.invoke("Calculate Wind Chill")))
        btncalculatewc.setCaptioncolor(-1)
        btncalculatewc.hook_pressed(Screen1OnCreateClosure2(this))
        if (!this::separator2.isInitialized) {
            separator2 = _binding.separator2
        }
        Companion._separator2 = separator2
        separator2.setLockleft((true))
        separator2.setLocktop((true))
        separator2.setLockright((false))
        separator2.setLockbottom((false))
        get_OpeningEvents().add(separator2)
        separator2._setName(com.privora.android.invoke("separator2"))
        if (!this::lblwindchill.isInitialized) {
            lblwindchill = _binding.lblwindchill
        }
        Companion._lblwindchill = lblwindchill
        lblwindchill.setLockleft((true))
        lblwindchill.setLocktop((true))
        lblwindchill.setLockright((false))
        lblwindchill.setLockbottom((false))
        get_OpeningEvents().add(lblwindchill)
        lblwindchill.setMaximumcharactersallowed(com.privora.android.invoke(0))
        lblwindchill._setName(com.privora.android.invoke("lblwindchill"))
        lblwindchill.setText((com.privora.android.invoke("Wind Chill = 0 °F")))
        lblwindchill.setAlignment(mobiletextcontrol.alignments.left)
        lblwindchill.SetTextColor_(-16777216)
        lblwindchill.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        // label1 is configured last even though it is declared first, so it is also the last
        // control added to the opening-events list.
        if (!this::label1.isInitialized) {
            label1 = _binding.label1
        }
        Companion._label1 = label1
        label1.setLockleft((true))
        label1.setLocktop((true))
        label1.setLockright((false))
        label1.setLockbottom((false))
        get_OpeningEvents().add(label1)
        label1.setMaximumcharactersallowed(com.privora.android.invoke(0))
        label1._setName(com.privora.android.invoke("label1"))
        label1.setText((com.privora.android.invoke("Heat Index and Wind Chill Calculator\nVersion: 2.0.0.0\nWritten By: Jordan Avery\nCopyright: 8/8/2024\nCopyright By: Example Studio\nWeb Address: example-studio.example\n")))
        label1.setAlignment(mobiletextcontrol.alignments.left)
        label1.SetTextColor_(-16777216)
        label1.setLinebreakmode((mobilelabel.linebreakmodes.wordwrap))
        // Only now, with every control assigned and configured, do the companion's heatindex and
        // windchill forwarders allow calls; onDestroy clears the flag again.
        _viewinitialized = true
        // The cast assumes this screen implements Toolbar.OnMenuItemClickListener, and throws
        // ClassCastException if it does not. The navigation toolbar and the bottom toolbar share
        // this one listener.
        val listener = this as Toolbar.OnMenuItemClickListener
        _binding.Navtoolbar.setOnMenuItemClickListener(listener)
        setNavigationtoolbar(_binding.Navtoolbar as mobiletoolbar)
        // The navigation toolbar is registered but hidden; the bottom toolbar below is handled the
        // same way.
        _binding.Navtoolbar.setVisibility((View.INVISIBLE))
        setTitle(com.privora.android.invoke("Heat Index & Wind Chill Calc"))
        // A non-empty title stored on the companion overrides the default set on the previous
        // line.
        if (!Companion.getTitle_2().isempty()) {
            setTitle(Companion.getTitle_2())
        }
        setHasnavigationbar(true)
        // The navigation bar is shown by default and is overridden only when the companion records
        // that a value was explicitly set.
        if (Companion.get_HasNavigationBarSet()) {
            setHasnavigationbar(Companion.getHasnavigationbar())
        }
        _binding.Bottomtoolbar.setOnMenuItemClickListener(listener)
        setToolbar(_binding.Bottomtoolbar as mobiletoolbar)
        _binding.Bottomtoolbar.setVisibility((View.INVISIBLE))
        set_LastContainerElevation(1000)
        // Hands the companion's shared deferred-method list and constructor to the base screen;
        // these are the same objects for every instance.
        set_InstanceDeferredmethodlist(_deferredmethodlist)
        set_DeferredConstructor(_deferredconstructor)
        // Publishes the registered instance to the companion as the last step, after the view is
        // fully built.
        Companion.set_Self(get_Self())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared flag makes the companion forwarders throw again; because the flag
        // lives on the companion, destroying any instance clears it for all instances.
        _viewinitialized = false
    }

    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<out String>,grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs the modal sizing again for dialog-themed instances; non-modal screens need nothing
     * here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (_isModal) {
            _ResizeModal()
        }
    }

    /**
     * Reads temperature and humidity as text, parses each with cdbl into a double-typed number and
     * always computes the heat index. The index is displayed only at 80 °F or above; below that,
     * the label shows the entered temperature itself. The me parameter is cast to mobilebutton, so
     * passing any other type throws ClassCastException.
     */
    fun btncalculatehi_pressed(me : Any) {
        val me = me as mobilebutton
        // A null reference while reading the fields is reported as a Xojo NilObjectException
        val temperatureText = try {
            txtheatindextemp.getText_2()
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }
        var temperature = xojonumber(try {
            cdbl(temperatureText)
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }, _doubletype)
        val relativehumidityText = try {
            txtrelativehumidity.getText_2()
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }
        var relativehumidity = xojonumber(try {
            cdbl(relativehumidityText)
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }, _doubletype)
        // Worked example: 90 °F and 50 % humidity give hi ≈ 94.597, which passes the 80 test and
        // is formatted with the pattern #.## into the label.
        var hi = xojonumber(heatindex(temperature, relativehumidity), _doubletype)
        // The threshold is inclusive: exactly 80 uses the computed index, while 79.9 falls to the
        // else branch.
        if (temperature.compareTo(com.privora.android.invoke(80)) >= 0) {
            lblheatindex.setText(xojostring(com.privora.android.invoke("Heat Index = ")
                    .plus(format(hi, com.privora.android.invoke("#.##")))
                    .plus(com.privora.android.invoke(" °F"))))
        }
        else {
            lblheatindex.setText(xojostring(com.privora.android.invoke("Heat Index = ")
                    .plus(format(temperature, com.privora.android.invoke("#.##")))
                    .plus(com.privora.android.invoke(" °F"))))
        }
    }

    /**
     * Works like the heat index handler, but for wind chill: it parses temperature and wind speed
     * with cdbl, calls windchill, and chooses the label text by the same 50 °F rule that windchill
     * itself applies.
     */
    fun btncalculatewc_pressed(me : Any) {
        val me = me as mobilebutton
        // A null reference while reading the fields is reported as a Xojo NilObjectException
        val temperatureText = try {
            txtwindchilltemp.getText_2()
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }
        var temperature = xojonumber(try {
            cdbl(temperatureText)
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }, _doubletype)
        val windspeedText = try {
            txtwindspeed.getText_2()
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }
        var windspeed = xojonumber(try {
            cdbl(windspeedText)
        } catch (e: NullPointerException) {
            throw nilobjectexception()
        }, _doubletype)
        // Worked example: 30 °F with wind speed 20 gives wch ≈ 17.36; at 60 °F, windchill just
        // returns 60, which matches the else branch below.
        var wch = xojonumber(windchill(temperature, windspeed), _doubletype)
        // The threshold is inclusive: exactly 50 shows the computed wind chill, and anything above
        // shows the raw temperature, which equals what windchill returns in that range.
        if (temperature.compareTo(com.privora.android.invoke(50)) <= 0) {
            lblwindchill.setText(xojostring(com.privora.android.invoke("Wind Chill = ")
                    .plus(format(wch, com.privora.android.invoke("#.##")))
                    .plus(com.privora.android.invoke(" °F"))))
        }
        else {
            lblwindchill.setText(xojostring(com.privora.android.invoke("Wind Chill = ")
                    .plus(format(temperature, com.privora.android.invoke("#.##")))
                    .plus(com.privora.android.invoke(" °F"))))
        }
    }

    /**
     * Evaluates a nine-term polynomial in temperature T (°F) and relative humidity R (percent),
     * with terms for the constant, T, R, TR, T², R², T²R, TR² and T²R², using the fixed
     * coefficients below. No range check is applied here, so callers decide when the result is
     * used; btncalculatehi_pressed shows it only at 80 °F or above.
     */
    @XojoIntrospection(OrigName = "HeatIndex", OrigType = "Double", Scope = "Public")
    @Throws(nilobjectexception::class)
    open fun heatindex(temperature : xojonumber, relativehumidity : xojonumber) : xojonumber {
        // The 0.0 start value is always replaced by the polynomial in the next statement.
        var answer = xojonumber(com.privora.android.invoke(0.0), _doubletype)
        // Each term is built with xojonumber arithmetic from left to right; for T = 90 and R = 50,
        // the terms sum to about 94.597.
        answer = xojonumber(com.privora.android.invoke(42.379).unaryMinus()
                .plus(com.privora.android.invoke(2.04901523).times(temperature))
                .plus(com.privora.android.invoke(10.14333127).times(relativehumidity))
                .minus(com.privora.android.invoke(0.22475541).times(temperature).times(relativehumidity))
                .minus(com.privora.android.invoke(0.00683783).times(temperature).times(temperature))
                .minus(com.privora.android.invoke(0.05481717).times(relativehumidity).times(relativehumidity))
                .plus(com.privora.android.invoke(0.00122874).times(temperature).times(temperature).times(relativehumidity))
                .plus(com.privora.android.invoke(0.00085282).times(temperature).times(relativehumidity).times(relativehumidity))
                .minus(com.privora.android.invoke(1.99E-6).times(temperature).times(temperature).times(relativehumidity)
                        .times(relativehumidity)), _doubletype)
        return answer
    }

    /**
     * Returns 35.74 + 0.6215T − 35.75·V^0.16 + 0.4275T·V^0.16 for temperature T (°F) and wind
     * speed V when T is at most 50, and returns T unchanged above 50. For example, T = 30 and V =
     * 20 give V^0.16 ≈ 1.615 and a result of about 17.36.
     */
    @XojoIntrospection(OrigName = "WindChill", OrigType = "Double", Scope = "Public")
    @Throws(nilobjectexception::class)
    open fun windchill(temperature : xojonumber, windspeed : xojonumber) : xojonumber {
        var answer = xojonumber(com.privora.android.invoke(0.0), _doubletype)
        if (temperature.compareTo(com.privora.android.invoke(50)) <= 0) {
            answer = xojonumber(com.privora.android.invoke(35.74).plus(com.privora.android.invoke(0.6215).times(temperature))
                    .minus(com.privora.android.invoke(35.75).times(pow(windspeed, com.privora.android.invoke(0.16))))
                    .plus(com.privora.android.invoke(0.4275).times(temperature)
                            .times(pow(windspeed, com.privora.android.invoke(0.16)))), _doubletype)
        }
        else {
            // Above 50 °F, the input temperature is copied into a new double-typed number and
            // returned as it is.
            answer = xojonumber(temperature, _doubletype)
        }
        return answer
    }

    /**
     * The instance show and showmodal delegate to the companion, which starts a new activity
     * rather than reusing this one.
     */
    override fun show(makecurrent : Boolean) {
        Companion.show(makecurrent)
    }

    override fun showmodal() {
        Companion.showmodal()
    }

    /**
     * Static side of the screen, itself a mobilescreen, shared by every instance. It stores the
     * flags read in onCreate, mirrors of all controls, the latest instance in self and cast
     * helpers, plus entry points that launch the activity or forward calculations.
     */
    companion object : mobilescreen() {//Beginning of Companion Declarations

        var _screen1_companion : screen1.Companion = this

        var _DebugLoad = false

        /**
         * Written by show and showmodal before the intent is sent, and read by onCreate and
         * onConfigurationChanged; because it is shared, the last launch decides the theme of the
         * next instance created.
         */
        var _isModal = false

        /**
         * True only between the end of an instance's onCreate and its onDestroy; the heatindex and
         * windchill forwarders check it.
         */
        var _viewinitialized = false

        /**
         * One list shared by all instances and passed to each of them in onCreate.
         */
        val _deferredmethodlist : MutableList<(() -> Unit)> = ArrayList()

        var _deferredconstructor : (() -> Unit)? = null

        /**
         * Assigned in every instance's init block, so it refers to the most recently constructed
         * screen; reading it before any instance exists throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var self : screen1

        /**
         * Each underscore field holds the control mirrored by onCreate, and the property after it
         * just reads and writes that field; reading one before any onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var _lblheatindextemp : mobilelabel

        var lblheatindextemp : mobilelabel
            get() = _lblheatindextemp
            set(value) {
                _lblheatindextemp = value
            }

        lateinit var _lblrelativehumidity : mobilelabel

        var lblrelativehumidity : mobilelabel
            get() = _lblrelativehumidity
            set(value) {
                _lblrelativehumidity = value
            }

        lateinit var _txtheatindextemp : mobiletextfield

        var txtheatindextemp : mobiletextfield
            get() = _txtheatindextemp
            set(value) {
                _txtheatindextemp = value
            }

        lateinit var _txtrelativehumidity : mobiletextfield

        var txtrelativehumidity : mobiletextfield
            get() = _txtrelativehumidity
            set(value) {
                _txtrelativehumidity = value
            }

        lateinit var _btncalculatehi : mobilebutton

        var btncalculatehi : mobilebutton
            get() = _btncalculatehi
            set(value) {
                _btncalculatehi = value
            }

        lateinit var _separator1 : mobileseparator

        var separator1 : mobileseparator
            get() = _separator1
            set(value) {
                _separator1 = value
            }

        lateinit var _lblheatindex : mobilelabel

        var lblheatindex : mobilelabel
            get() = _lblheatindex
            set(value) {
                _lblheatindex = value
            }

        lateinit var _lblwindspeedtemp : mobilelabel

        var lblwindspeedtemp : mobilelabel
            get() = _lblwindspeedtemp
            set(value) {
                _lblwindspeedtemp = value
            }

        lateinit var _lblwindspeed : mobilelabel

        var lblwindspeed : mobilelabel
            get() = _lblwindspeed
            set(value) {
                _lblwindspeed = value
            }

        lateinit var _txtwindchilltemp : mobiletextfield

        var txtwindchilltemp : mobiletextfield
            get() = _txtwindchilltemp
            set(value) {
                _txtwindchilltemp = value
            }

        lateinit var _txtwindspeed : mobiletextfield

        var txtwindspeed : mobiletextfield
            get() = _txtwindspeed
            set(value) {
                _txtwindspeed = value
            }

        lateinit var _btncalculatewc : mobilebutton

        var btncalculatewc : mobilebutton
            get() = _btncalculatewc
            set(value) {
                _btncalculatewc = value
            }

        lateinit var _separator2 : mobileseparator

        var separator2 : mobileseparator
            get() = _separator2
            set(value) {
                _separator2 = value
            }

        lateinit var _lblwindchill : mobilelabel

        var lblwindchill : mobilelabel
            get() = _lblwindchill
            set(value) {
                _lblwindchill = value
            }

        lateinit var _label1 : mobilelabel

        var label1 : mobilelabel
            get() = _label1
            set(value) {
                _label1 = value
            }

        /**
         * Converts a variant to screen1 through its variantvalue; a null variant throws
         * NullPointerException from !!, and a value of another type throws ClassCastException.
         */
        operator fun invoke(tocast: xojovariant?): screen1 = tocast!!.variantvalue as screen1

        /**
         * These overloads use nullable casts, so null passes through as null, while a non-null
         * object of another type still throws ClassCastException; the last overload returns its
         * argument unchanged.
         */
        operator fun invoke(_tocast: mobilescreen?): screen1? = _tocast as screen1?

        operator fun invoke(_tocast: Any?): screen1? = _tocast as screen1?

        operator fun invoke(_toreturn: screen1?): screen1? = _toreturn

        /**
         * Launches this screen as a regular activity from the application's current activity,
         * clearing _isModal first so that onCreate picks the non-dialog theme.
         */
        override fun show(makecurrent : Boolean) {
            _isModal = false
            val activity = mobileapplication.currentActivity()
            val intent = Intent(activity, screen1::class.java)
            // With makecurrent, NEW_TASK combined with CLEAR_TASK makes Android clear the existing
            // task's activities, so this screen becomes the root of a fresh task.
            if (makecurrent) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activity.startActivity(intent)
        }

        /**
         * Sets _isModal before starting the activity because onCreate reads it to choose the
         * dialog theme and resize; no flags are added to the intent.
         */
        override fun showmodal() {
            _isModal = true
            val activity = mobileapplication.currentActivity()
            activity.startActivity(Intent(activity, screen1::class.java))
        }

        /**
         * Forwards to the instance in self, but only after some instance has finished onCreate;
         * otherwise it throws androidexception without touching self.
         */
        @XojoIntrospection(OrigName = "HeatIndex", OrigType = "Double", Scope = "Public")
        @Throws(androidexception::class)
        fun heatindex(temperature : xojonumber, relativehumidity : xojonumber) : xojonumber {
            if (!_viewinitialized) {
                throw androidexception("Cannot call a method that returns a value on a Screen that is not yet initialized.")
            }
            // The calculation itself reads no view state, yet the guard above still requires an
            // initialized view.
            return self.heatindex(temperature, relativehumidity)
        }

        /**
         * Uses the same guard and forwarding as heatindex, delegating to self.windchill.
         */
        @XojoIntrospection(OrigName = "WindChill", OrigType = "Double", Scope = "Public")
        @Throws(androidexception::class)
        fun windchill(temperature : xojonumber, windspeed : xojonumber) : xojonumber {
            if (!_viewinitialized) {
                throw androidexception("Cannot call a method that returns a value on a Screen that is not yet initialized.")
            }
            return self.windchill(temperature, windspeed)
        }
    }
}
