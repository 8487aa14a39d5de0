/*
 * Wraps the fused location provider as a non-visual control that callers drive through hook
 * callbacks. requestusageauthorization checks the coarse and fine location permissions and asks
 * the current activity for them when either is missing. The answer has to be passed back through
 * onRequestPermissionsResult, which updates authorizationstate and fires the authorization
 * callback. start checks that location is switched on, then builds a LocationRequest whose
 * priority and intervals follow accuracy and registers locationCallback on the calling thread's
 * looper. Each fix becomes seven numbers for the location callback, and stop removes that same
 * callback.
 */
package com.privora.android

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

@Suppress("unused_parameter","unused_function","unused_property")
open class mobilelocation: mobilecontrol, NonVisualControl {

  // Request code used for the location permission request
  private val PERMISSION_ID = 42; @XojoIntrospection(OrigName = "Accuracy", OrigType = "Accuracies") var accuracy: accuracies? = accuracies.best; @XojoIntrospection(OrigName = "AuthorizationState", OrigType = "AuthorizationStates") var authorizationstate = authorizationstates.notdetermined
  /**
   * Stays null until hook_authorizationstatechanged is called; every invoke uses a safe call, so
   * state changes with no hook fire nothing.
   */
  private var authorizationStateChangedMethod: ((mobilelocation, authorizationstates)->Unit)? = null
  /**
   * Assigned only in requestNewLocationData, which is why stopLocationData checks isInitialized
   * before using it.
   */
  private var closingMethod: ((control: mobilecontrol)->Unit)? = null; private lateinit var fusedLocationClient: FusedLocationProviderClient
  /**
   * Arguments arrive in this order: latitude, longitude, horizontal accuracy, altitude, vertical
   * accuracy, bearing, speed.
   */
  private var locationChangedMethod: ((mobilelocation, xojonumber, xojonumber, xojonumber, xojonumber, xojonumber, xojonumber,
                                       xojonumber)->Unit)? = null
  private var openingMethod: ((control: mobilecontrol)->Unit)? = null

  /**
   * One instance serves both requestLocationUpdates and removeLocationUpdates, so removal matches
   * the registered request.
   */
  private val locationCallback = object : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // A result without a last location is dropped and no callback fires.
        val location = locationResult.lastLocation ?: return
        val latitude = xojonumber(location.latitude, _doubletype)
        val longitude = xojonumber(location.longitude, _doubletype)
        // Float values from the platform are widened to Double before wrapping.
        val horizontalAccuracy = xojonumber(location.accuracy.toDouble(), _doubletype)
        val altitude = xojonumber(location.altitude, _doubletype)
        var verticalAccuracy = xojonumber(0.0)
        verticalAccuracy = xojonumber(location.verticalAccuracyMeters.toDouble(), _doubletype)
        val direction = xojonumber(location.bearing.toDouble(), _doubletype)
        val speed = xojonumber(location.speed.toDouble(), _doubletype)
        locationChangedMethod?.invoke(this@mobilelocation, latitude, longitude, horizontalAccuracy, altitude, verticalAccuracy, direction, speed)
    }}
  @XojoIntrospection(OrigName = "Name", OrigType = "String")
  override var name: xojostring
    get() = _name
    set(value) { nameStorage = value }
  private var _name = xojostring("")
  private var nameStorage = xojostring("")

  @Throws(unsupportedoperationexception::class)
  @XojoIntrospection(OrigName = "Start") open fun
  /**
   * Does not check permissions itself; if location is switched off it reports restricted instead
   * of requesting updates, and unsupportedoperationexception can come from requestNewLocationData.
   */
  `start`() {
    if (isLocationEnabled()) requestNewLocationData()
    else {
      authorizationstate = authorizationstates.restricted
      authorizationStateChangedMethod?.invoke(this, authorizationstate)
    }}

  @XojoIntrospection(OrigName = "Stop") open fun
  stop() { stopLocationData() }

  @Throws(platformnotsupportedexception::class)
  @XojoIntrospection(OrigName = "RequestUsageAuthorization") open fun
  /**
   * Only appinuse is handled. If both permissions are already held, the state is set and the
   * callback fires at once; otherwise the outcome arrives later through
   * onRequestPermissionsResult.
   */
  requestusageauthorization(usagetype: usagetypes = usagetypes.appinuse) {
    when(usagetype) {
      usagetypes.appinuse -> {
        if (!checkPermissions()) requestPermissions()
        else {
          authorizationstate = authorizationstates.authorizedappinuse
          authorizationStateChangedMethod?.invoke(this, authorizationstate)
        }}
      else -> throw platformnotsupportedexception(xojostring("This feature is not available on Android."))
    }}

  open fun
  hook_authorizationstatechanged(authorizationChanged: (mobilelocation, authorizationstates) -> Unit) { authorizationStateChangedMethod = authorizationChanged }

  open fun
  hook_locationchanged(locationChanged: (mobilelocation, xojonumber, xojonumber, xojonumber, xojonumber, xojonumber,
                                         xojonumber, xojonumber) -> Unit) { locationChangedMethod = locationChanged }

  private fun
  checkPermissions(): Boolean { val context = mobileapplication.currentActivity()
    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
      ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) { return true }
    return false
  }

  private fun
  requestPermissions() { ActivityCompat.requestPermissions(mobileapplication.currentActivity(), arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_ID) }

  fun
  /**
   * Results for other request codes are ignored. Only grantResults[0], the coarse permission
   * listed first in requestPermissions, decides the outcome; an empty array counts as denied.
   */
  onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    if (requestCode == PERMISSION_ID) {
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        authorizationstate = authorizationstates.authorizedappinuse
        authorizationStateChangedMethod?.invoke(this, authorizationstate)
      } else {
        authorizationstate = authorizationstates.denied
        authorizationStateChangedMethod?.invoke(this, authorizationstate)
      }}}

  private fun
  /**
   * Example: GPS off, network provider on, location mode on gives true; any provider on with
   * location mode off gives false.
   */
  isLocationEnabled(): Boolean {
    val systemService = mobileapplication.currentActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val isGpsFeatureEnabled = systemService.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val isNetworkFeatureEnabled = systemService.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    val isLocationModeActive = LocationManagerCompat.isLocationEnabled(mobileapplication.appContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    return ((isGpsFeatureEnabled || isNetworkFeatureEnabled) && isLocationModeActive)
  }

  @SuppressLint("MissingPermission")
  @Throws(unsupportedoperationexception::class)
  private fun
  requestNewLocationData() { var locationRequest = LocationRequest.create()
    // Examples: bestfornavigation asks for high accuracy every 5 s, no faster than 2 s;
    // within1kilometer asks for low power every 60 s, no faster than 30 s. Because accuracy is
    // nullable, a null value reaches else and throws.
    when(accuracy) {
      accuracies.best, accuracies.within10meters -> { locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 20000.toLong(); locationRequest.fastestInterval = 10000.toLong()
      }
      accuracies.bestfornavigation -> { locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 5000.toLong(); locationRequest.fastestInterval = 2000.toLong()
      }
      accuracies.within100meters -> { locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        locationRequest.interval = 30000.toLong(); locationRequest.fastestInterval = 20000.toLong()
      }
      accuracies.within1kilometer, accuracies.within3kilometers -> { locationRequest.priority = LocationRequest.PRIORITY_LOW_POWER
        locationRequest.interval = 60000.toLong(); locationRequest.fastestInterval = 30000.toLong()
      }
      else -> throw unsupportedoperationexception()
    }
    // An IllegalStateException from the client calls is rethrown as unsupportedoperationexception,
    // keeping its message.
    try {
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(mobileapplication.currentActivity())

      // On a thread without a looper no updates are requested and nothing is reported, although
      // the client has already been assigned.
      val looper = Looper.myLooper()
      if (looper == null) return
      // Callbacks are delivered on this looper's thread, which is the thread that called start.
      fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, looper)
    } catch (exception: IllegalStateException) { throw unsupportedoperationexception(exception.message) }
  }

  private fun
  /**
   * Calling this before any request has been made does nothing.
   */
  stopLocationData() { if (::fusedLocationClient.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback) }

  /**
   * The integer values run from 0 to 5, and invoke maps a number back to its entry.
   */
  enum class accuracies(val value: xojonumber) : _EnumInteger {
    bestfornavigation(xojonumber(0)), best(xojonumber(1)), within10meters(xojonumber(2)), within100meters(xojonumber(3)),
    within1kilometer(xojonumber(4)), within3kilometers(xojonumber(5)); override fun
    IntegerValue(): xojonumber { return value }
    companion object {
      /**
       * first throws NoSuchElementException when no entry has the given value.
       */
      operator fun invoke(value: xojonumber): accuracies = accuracies.values().first { it.value == value }
    }}

  /**
   * authorizedalways is never assigned by this class, since the always usage type throws.
   */
  enum class authorizationstates(val value: xojonumber) : _EnumInteger {
    notdetermined(xojonumber(0)), restricted(xojonumber(1)), denied(xojonumber(2)),
    authorizedalways(xojonumber(3)), authorizedappinuse(xojonumber(4)); override fun
    IntegerValue(): xojonumber { return value }
    companion object {
      operator fun invoke(value: xojonumber): authorizationstates = authorizationstates.values().first { it.value == value }
    }}

  /**
   * Only appinuse is accepted by requestusageauthorization.
   */
  enum class usagetypes(val value: xojonumber) : _EnumInteger {
    always(xojonumber(0)), appinuse(xojonumber(1)); override fun
    IntegerValue(): xojonumber { return value }
    companion object {
      operator fun invoke(value: xojonumber): usagetypes = usagetypes.values().first { it.value == value }
    }}

  override fun
  /**
   * Forwards the opening event to the registered hook, if any.
   */
  `_CallOpeningEvent`() { openingMethod?.invoke(this) }

  override fun
  /**
   * Forwards the closing event to the registered hook, if any.
   */
  `_CallClosingEvent`() { closingMethod?.invoke(this) }

  override fun
  hook_closing(closing: (control: mobilecontrol) -> Unit) { closingMethod = closing }

  override fun
  hook_opening(opening: (control: mobilecontrol) -> Unit) { openingMethod = opening }

  /**
   * Sets the value that the name getter returns.
   */
  fun `_setName`(s: xojostring) { _name = s }
  operator fun invoke() = this
  companion object {
    @Throws(illegalcastexception::class, nilobjectexception::class)
    operator fun invoke(tocast: Any?): mobilelocation {
      if (tocast == null) throw nilobjectexception()
      try { if (tocast is xojovariant) return tocast.variantvalue as mobilelocation
        else if (tocast is mobilelocation) return tocast
        else throw illegalcastexception()
      } catch (nullex: NullPointerException) { throw nilobjectexception() }
      catch (castex: ClassCastException) { throw illegalcastexception() }}
    @JvmStatic fun `_DebugInit`() {}}
}
