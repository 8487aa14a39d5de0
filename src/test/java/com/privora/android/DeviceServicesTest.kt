/*
 * Checks the device services against Robolectric's shadow media player, sensor manager and
 * location manager. The movie player test sends a prepared MediaPlayer through the listener the
 * player registered. The motion test adds three fake sensors, starts motion and pushes events to
 * its listeners. The location test enables only GPS. In both the motion and location tests, stop()
 * is also called before start(), and that call must be harmless.
 */
package com.privora.android

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.media.MediaPlayer
import com.mirinia.heatwindcalc.OpenedScreen
import com.mirinia.heatwindcalc.screen1
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The device services a screen starts: movie player, motion sensors and location. */
@RunWith(RobolectricTestRunner::class)
class DeviceServicesTest {
    @get:Rule
    val opened = OpenedScreen()

    private fun open(): screen1 = opened.open()

    @Test
    fun moviePlayerAppliesVolumeAndReportsTimesInSeconds() {
        val player = mobilemovieplayer(open())
        // Volume 50 gives a player volume near 0.15, not 0.5, while 100 gives the full 1.0. A
        // volume set before preparation is applied once the player is prepared.
        player.volume = invoke(50)
        val mp = MediaPlayer()
        shadowOf(player).onPreparedListener.onPrepared(mp)
        assertEquals(0.15, shadowOf(mp).leftVolume.toDouble(), 0.01)
        player.volume = invoke(100)
        assertEquals(1.0f, shadowOf(mp).leftVolume, 0.0f)

        // The shadow duration is 90000 milliseconds. Position and duration are read back in
        // seconds, as 30 and 90.
        shadowOf(player).setDuration(90000)
        player.position = invoke(30)
        assertEquals(30L, player.position.toLong())
        assertEquals(90L, player.duration.toLong())
    }

    @Test
    fun motionReadsRatesAndUserAccelerationAndStopsTheSensors() {
        val manager = mobileapplication.appContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensors = shadowOf(manager)
        listOf(Sensor.TYPE_GRAVITY, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER).forEach { sensors.addSensor(ShadowSensor.newInstance(it)) }
        mobilemotion.stop()
        mobilemotion.start()
        fun send(type: Int, vararg values: Float) =
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(manager.getDefaultSensor(type)!!).setValues(values).build())
        // Gravity and the accelerometer both read 9.75 on z, so user acceleration on z is 9.75 -
        // 9.75 = 0. The gyroscope's 0.5 on x becomes the rotation rate on x.
        send(Sensor.TYPE_GRAVITY, 0f, 0f, 9.75f)
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.75f)
        send(Sensor.TYPE_GYROSCOPE, 0.5f, 0f, 0f)
        assertEquals(0.0, mobilemotion.useraccelerationz.toDouble(), 0.0)
        assertEquals(0.5, mobilemotion.rotationratex.toDouble(), 0.0)
        // After stop, no sensor listener is left registered.
        mobilemotion.stop()
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun locationStartsWithOneProviderAndStopsAnyTime() {
        val manager = open().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val location = mobilelocation()
        location.stop()
        location.start()
        assertEquals(mobilelocation.authorizationstates.notdetermined, location.authorizationstate)
        location.stop()

        // The enums also convert from integers: 3 maps to within100meters and 2 maps to denied.
        assertEquals(mobilelocation.accuracies.within100meters, mobilelocation.accuracies(invoke(3)))
        assertEquals(mobilelocation.authorizationstates.denied, mobilelocation.authorizationstates(invoke(2)))
    }
}
