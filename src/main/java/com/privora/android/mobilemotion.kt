/*
 * Reads the device's gravity, gyroscope, accelerometer and magnetometer sensors and keeps each
 * sensor's latest reading in numeric fields. The companion-level properties read those fields from
 * one shared instance. start() creates that instance, whose init looks up the sensors and
 * registers it as their listener, and stop() fires the closing hook, unregisters the listener and
 * drops the instance. onSensorChanged stores per-axis values and derives user acceleration by
 * subtracting the last gravity reading. It computes yaw, pitch and roll once both accelerometer
 * and magnetometer arrays hold data, while companion getters return 0 whenever no instance exists.
 */
package com.privora.android

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

open class mobilemotion : SensorEventListener, mobilecontrol, NonVisualControl {
    /**
     * Set by hook_opening and run by _CallOpeningEvent with this instance as argument; while null
     * the opening event does nothing.
     */
    private var openingMethod: ((mobilecontrol) -> Unit)? = null
    override fun _CallOpeningEvent() {
        this.openingMethod?.invoke(this)
    }

    /**
     * Set by hook_closing and run by _CallClosingEvent; stop() triggers it before the listeners
     * are removed.
     */
    private var closingMethod: ((mobilecontrol) -> Unit)? = null
    override fun _CallClosingEvent() {
        this.closingMethod?.invoke(this)
    }

    override fun hook_opening(opening: Function1<mobilecontrol, Unit>) {
        this.openingMethod = opening
    }

    override fun hook_closing(closing: Function1<mobilecontrol, Unit>) {
        this.closingMethod = closing
    }

    /**
     * Returns the same instance rather than a new one.
     */
    fun invoke() = this

    /**
     * The only way _name changes, since the name property below exposes a getter over _name and is
     * marked CanWrite = false.
     */
    fun _setName(s: xojostring) {
        this._name = s
    }

    /**
     * An empty array means no reading has arrived yet; the orientation step in onSensorChanged
     * checks size > 0 on both arrays before using them.
     */
    private var lastAccelerometerValues = FloatArray(0)
    private var lastMagnetometerValue = FloatArray(0)
    /**
     * 0 means no interval was chosen, and RegisterListeners then falls back to
     * SENSOR_DELAY_NORMAL.
     */
    private var updateinterval: xojonumber = 0()
    /**
     * Gravity components start at 0.0, so until the first gravity event the user acceleration
     * equals the raw accelerometer reading.
     */
    private var gravityaccelerationx: xojonumber = 0.0()
    private var gravityaccelerationy: xojonumber = 0.0()
    private var gravityaccelerationz: xojonumber = 0.0()
    private var rotationratex: xojonumber = 0.0()
    private var rotationratey: xojonumber = 0.0()
    private var rotationratez: xojonumber = 0.0()
    private var useraccelerationx: xojonumber = 0.0()
    private var useraccelerationy: xojonumber = 0.0()
    private var useraccelerationz: xojonumber = 0.0()
    private var pitch: xojonumber = 0.0()
    private var roll: xojonumber = 0.0()
    private var yaw: xojonumber = 0.0()
    private var _name: xojostring = ""()
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override var name: xojostring = ""()
        get() = this._name
    /**
     * Each sensor below is null when the device has no default sensor of that type, and
     * RegisterListeners skips null ones.
     */
    private val sensorManager: SensorManager
    private val gravitySensor: android.hardware.Sensor?
    private val rotationSensor: android.hardware.Sensor?
    private val accelerationSensor: android.hardware.Sensor?
    private val magnetometerSensor: android.hardware.Sensor?

    init {
        // Construction registers the listener at once, so readings start arriving as soon as an
        // instance exists.
        this.sensorManager = mobileapplication.appContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.gravitySensor = this.sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GRAVITY)
        this.rotationSensor = this.sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_GYROSCOPE)
        this.accelerationSensor = this.sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)
        this.magnetometerSensor = this.sensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_MAGNETIC_FIELD)
        this.RegisterListeners()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // A null event or sensor gives a null type that matches no branch, yet the orientation
        // step after the when still runs on the stored arrays.
        when (event?.sensor?.type) {
            android.hardware.Sensor.TYPE_GRAVITY -> {
                this.gravityaccelerationx = event!!.values[0].toDouble().invoke()
                this.gravityaccelerationy = event.values[1].toDouble().invoke()
                this.gravityaccelerationz = event.values[2].toDouble().invoke()
            }
            android.hardware.Sensor.TYPE_GYROSCOPE -> {
                this.rotationratex = event!!.values[0].toDouble().invoke()
                this.rotationratey = event.values[1].toDouble().invoke()
                this.rotationratez = event.values[2].toDouble().invoke()
            }
            android.hardware.Sensor.TYPE_ACCELEROMETER -> {
                this.lastAccelerometerValues = event!!.values
                // User acceleration is the raw reading minus the latest gravity event on the same
                // axis; for example a raw z of 9.9 with stored gravity z of 9.8 gives 0.1.
                this.useraccelerationx = event.values[0].toDouble().invoke() - this.gravityaccelerationx
                this.useraccelerationy = event.values[1].toDouble().invoke() - this.gravityaccelerationy
                this.useraccelerationz = event.values[2].toDouble().invoke() - this.gravityaccelerationz
            }
            android.hardware.Sensor.TYPE_MAGNETIC_FIELD -> {
                // Only kept for the rotation-matrix step; no per-axis magnetometer fields are
                // exposed.
                this.lastMagnetometerValue = event!!.values
            }
        }
        // Derive yaw, pitch and roll once both accelerometer and magnetometer readings are available
        if (this.lastAccelerometerValues.size > 0 && this.lastMagnetometerValue.size > 0) {
            val R = FloatArray(9)
            val I = FloatArray(9)
            val gotR = android.hardware.SensorManager.getRotationMatrix(R, I, this.lastAccelerometerValues, this.lastMagnetometerValue)
            // getRotationMatrix returns false when it cannot build a matrix from the inputs, and
            // then the previous yaw, pitch and roll stay unchanged.
            if (gotR) {
                val orientation = FloatArray(3)
                // getOrientation writes azimuth, pitch and roll in radians into indices 0, 1 and
                // 2, so yaw here is the azimuth.
                android.hardware.SensorManager.getOrientation(R, orientation)
                this.yaw = orientation[0].toDouble().invoke()
                this.pitch = orientation[1].toDouble().invoke()
                this.roll = orientation[2].toDouble().invoke()
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: android.hardware.Sensor?, accuracy: Int) {

    }

    private fun RegisterListeners() {
        // A non-zero updateinterval goes to registerListener unchanged, where Android reads it as
        // a delay constant or as a period in microseconds; for example 20000 asks for about 20 ms
        // between events.
        val interval = if (this.updateinterval != 0()) this.updateinterval.toInt() else android.hardware.SensorManager.SENSOR_DELAY_NORMAL
        // Each sensor is registered only if present, all with the same interval.
        this.gravitySensor?.let {
            this.sensorManager.registerListener(this, it, interval)
        }
        this.rotationSensor?.let {
            this.sensorManager.registerListener(this, it, interval)
        }
        this.accelerationSensor?.let {
            this.sensorManager.registerListener(this, it, interval)
        }
        this.magnetometerSensor?.let {
            this.sensorManager.registerListener(this, it, interval)
        }
    }

    /**
     * The new value is stored before RegisterListeners runs because that method reads it; all four
     * registrations are removed first so the new rate applies.
     */
    private fun setUpdateinterval(value: xojonumber) {
        this.updateinterval = value
        this.sensorManager.unregisterListener(this, this.gravitySensor)
        this.sensorManager.unregisterListener(this, this.rotationSensor)
        this.sensorManager.unregisterListener(this, this.accelerationSensor)
        this.sensorManager.unregisterListener(this, this.magnetometerSensor)
        this.RegisterListeners()
    }

    companion object {
        /**
         * The single shared instance behind every companion property; null before start() and
         * after stop().
         */
        private var _MotionObject: mobilemotion? = null

        @JvmStatic @Suppress("RedundantUnitReturnType")
        fun _DebugInit(): Unit {
        }

        /**
         * Unwraps a xojovariant before casting; a null argument raises nilobjectexception and a
         * wrong type raises illegalcastexception.
         */
        operator fun invoke(tocast: Any?): mobilemotion {
            try {
                if (tocast == null) throw nilobjectexception()
                return if (tocast is xojovariant) {
                    tocast.variantvalue as mobilemotion
                } else {
                    tocast as mobilemotion
                }
            } catch (nullpointer: NullPointerException) {
                throw nilobjectexception()
            } catch (cast: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @XojoIntrospection(OrigName = "Start")
        fun start() {
            // A new instance is built on each call, and its init has already registered the
            // sensors before the opening event fires.
            this._MotionObject = mobilemotion()
            this._MotionObject!!._CallOpeningEvent()
        }

        @XojoIntrospection(OrigName = "Stop")
        fun stop() {
            this._MotionObject?._CallClosingEvent()
            // unregisterListener with only the listener removes it from every sensor it was
            // registered for.
            this._MotionObject?.let { it.sensorManager.unregisterListener(it) }
            // After this every companion getter returns 0 until start() runs again.
            this._MotionObject = null
        }

        @XojoIntrospection(OrigName = "UpdateInterval", OrigType = "Integer")
        var updateinterval: xojonumber
            get() {
                // Reads from the shared instance and falls back to 0 when start() has not run or
                // stop() has cleared it.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.updateinterval
                    if (value != null) return value
                }
                return 0()
            }
            set(value) {
                // With no instance the value is dropped, so setting it before start() has no
                // effect and the next instance starts at 0, which means SENSOR_DELAY_NORMAL.
                if (this._MotionObject != null) {
                    this._MotionObject!!.setUpdateinterval(value)
                }
            }

        @XojoIntrospection(CanWrite = false, OrigName = "GravityAccelerationX", OrigType = "Double")
        val gravityaccelerationx: xojonumber
            get() {
                // Gravity values are in m/s² as reported by the gravity sensor; this returns 0
                // without an instance.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.gravityaccelerationx
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "GravityAccelerationY", OrigType = "Double")
        val gravityaccelerationy: xojonumber
            get() {
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.gravityaccelerationy
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "GravityAccelerationZ", OrigType = "Double")
        val gravityaccelerationz: xojonumber
            get() {
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.gravityaccelerationz
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "RotationRateX", OrigType = "Double")
        val rotationratex: xojonumber
            get() {
                // Rotation rates come straight from the gyroscope event, in radians per second;
                // this returns 0 without an instance.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.rotationratex
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "RotationRateY", OrigType = "Double")
        val rotationratey: xojonumber
            get() {
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.rotationratey
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "RotationRateZ", OrigType = "Double")
        val rotationratez: xojonumber
            get() {
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.rotationratez
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "UserAccelerationX", OrigType = "Double")
        val useraccelerationx: xojonumber
            get() {
                // Returns the difference computed in the accelerometer branch, or 0 without an
                // instance.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.useraccelerationx
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "UserAccelerationY", OrigType = "Double")
        val useraccelerationy: xojonumber
            get() {
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.useraccelerationy
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "UserAccelerationZ", OrigType = "Double")
        val useraccelerationz: xojonumber
            get() {
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.useraccelerationz
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "Pitch", OrigType = "Double")
        val pitch: xojonumber
            get() {
                // Radians from getOrientation index 1; stays 0 until both accelerometer and
                // magnetometer have reported and a rotation matrix was built.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.pitch
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "Roll", OrigType = "Double")
        val roll: xojonumber
            get() {
                // Radians from getOrientation index 2, with the same preconditions as pitch.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.roll
                    if (value != null) return value
                }
                return 0()
            }

        @XojoIntrospection(CanWrite = false, OrigName = "Yaw", OrigType = "Double")
        val yaw: xojonumber
            get() {
                // Radians from getOrientation index 0, the azimuth, with the same preconditions as
                // pitch.
                var value: xojonumber?
                if (_MotionObject != null) {
                    value = _MotionObject!!.yaw
                    if (value != null) return value
                }
                return 0()
            }
    }
}
