/*
 * Lets the user pick a gallery image or take a camera photo, turns the result into an upright
 * mutable `picture`, and hands it to the selected callback, or calls the cancelled callback. The
 * constructor registers activity-result launchers on whichever owner it receives, a screen or a
 * container, and asks for storage and camera permissions if any are missing. `show()` later
 * launches those launchers according to `source`. Results only reach client code if
 * `hook_selected` and `hook_cancelled` were called before the result comes back. The camera path
 * and its result callbacks share one fixed file under the cache directory.
 */
package com.privora.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

open class mobileimagepicker : mobilecontrol, NonVisualControl {
    /**
     * Each option carries a numeric value so that it can be mapped to and from integers.
     */
    enum class sources(val value: xojonumber) : _EnumInteger {
        photos(0.invoke()),
        camera(1.invoke());
        override fun IntegerValue() = value

        companion object {
            operator fun invoke(value: xojonumber): sources {
                // `first` throws NoSuchElementException when no option has the given value.
                return sources.values().first { it.value == value }
            }
        }
    }

    @XojoIntrospection(OrigName="Source", OrigType="Sources")
    var source : sources? = null

    @XojoIntrospection(OrigName="AllowEditing", OrigType="Boolean")
    var allowediting: Boolean = false

    val ownerView: mobilescreen?
    private var selectedMethod: ((mobileimagepicker, picture) -> Unit)? = null
    private var cancelledMethod: ((mobileimagepicker) -> Unit)? = null

    /**
     * A launcher is null when its owner was not supplied, so `show()` launches only the launchers
     * that are non-null.
     */
    private val takePictureFromScreen: ActivityResultLauncher<Uri>?
    private var takePictureFromContainer: ActivityResultLauncher<Uri>? = null
    private val pickImagesFromScreen: ActivityResultLauncher<String>?
    private val pickImagesFromContainer: ActivityResultLauncher<String>?

    private var _name: xojostring = "".invoke()
    // The getter reports the internal name set through _setName.
    @XojoIntrospection(OrigName="Name", OrigType="String")
    override var name: xojostring = "".invoke()
        get() = _name

    /**
     * Uses the current activity as the owner, and throws if that activity is not a `mobilescreen`.
     */
    constructor(): this(mobileapplication.currentActivity() as mobilescreen)

    constructor(ownerView: mobilescreen?, ownerFragment: mobilecontainer? = null) {
        this.ownerView = ownerView

        // AndroidX requires launchers to be registered before their owner reaches STARTED, which
        // is why registration happens in the constructor rather than in `show()`.
        this.takePictureFromScreen = ownerView?.registerForActivityResult(ActivityResultContracts.TakePicture()) { isPhotoTaken ->
            val picDir = File(mobileapplication.appContext().cacheDir, "images")
            val photoFile = File(picDir, "camera_image.png")
            // Decodes the fixed file that `show()` passed to the camera. A null decode, such as
            // for a missing file, is handled as a cancel even when the camera reported success.
            val bmp = BitmapFactory.decodeFile(photoFile.path)

            if (isPhotoTaken && bmp != null) {
                val rotatedBmp = rotateImage(bmp, photoFile)
                // `rotateImage` always returns a bitmap, so `!!` holds. The copy is ARGB_8888 and
                // mutable.
                val copyOfBmp = rotatedBmp!!.copy(Bitmap.Config.ARGB_8888, true)

                val xojoPic = picture(copyOfBmp)

                // Call the Selected event.
                selectedMethod?.invoke(this, xojoPic)

            } else {
                // User cancelled image selection. Call the Cancelled event.
                this.cancelledMethod?.invoke(this)
            }
        }

        // Same handling as the screen launcher, registered on the container instead.
        this.takePictureFromContainer = ownerFragment?.registerForActivityResult(ActivityResultContracts.TakePicture()) { isPhotoTaken ->
            val picDir = File(mobileapplication.appContext().cacheDir, "images")
            val photoFile = File(picDir, "camera_image.png")
            val bmp = BitmapFactory.decodeFile(photoFile.path)

            if (isPhotoTaken && bmp != null) {
                val rotatedBmp = rotateImage(bmp, photoFile)
                val copyOfBmp = rotatedBmp!!.copy(Bitmap.Config.ARGB_8888, true)

                val xojoPic = picture(copyOfBmp)

                // Call the Selected event.
                selectedMethod?.invoke(this, xojoPic)

            } else {
                // User cancelled image selection. Call the Cancelled event.
                this.cancelledMethod?.invoke(this)
            }
        }

        // GetContent delivers a null uri when the user backs out, and that is reported as a
        // cancel.
        this.pickImagesFromScreen = ownerView?.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                @Suppress("DEPRECATION")
                val copyOfBmp = MediaStore.Images.Media.getBitmap(mobileapplication.appContext().contentResolver, uri)
                        .copy(Bitmap.Config.ARGB_8888, true)

                val xojoPic = picture(copyOfBmp)

                // Call the Selected event.
                selectedMethod?.invoke(this, xojoPic)
            } else {
                // User cancelled image selection. Call the Cancelled event.
                this.cancelledMethod?.invoke(this)
            }
        }

        // Same as the screen picker, registered on the container.
        this.pickImagesFromContainer = ownerFragment?.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                @Suppress("DEPRECATION")
                val copyOfBmp = MediaStore.Images.Media.getBitmap(mobileapplication.appContext().contentResolver, uri)
                        .copy(Bitmap.Config.ARGB_8888, true)

                val xojoPic = picture(copyOfBmp)

                // Call the Selected event.
                selectedMethod?.invoke(this, xojoPic)
            } else {
                // User cancelled image selection. Call the Cancelled event.
                this.cancelledMethod?.invoke(this)
            }
        }

        // Check and get app permissions for reading and writing from the SD card and for the camera.
        val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )

        // Permissions are requested only when at least one is missing, with request code 1. The
        // constructor does not wait for the user's answer.
        if (!hasPermissions(mobileapplication.appContext(), permissions)) {
            if (ownerView != null) {
                ActivityCompat.requestPermissions(ownerView, permissions, 1)
            } else if (ownerFragment != null) {
                ownerFragment.requestPermissions(permissions, 1)
            }
        }

        // Pictures from the gallery are the default source.
        this.source = sources.photos
        this._name = "".invoke()
        // The setter stores into its own backing field, but the getter still returns `_name`.
        this.name = "".invoke()
    }

    /**
     * Reads the EXIF orientation of the saved file and rotates the bitmap clockwise to match. For
     * example, ORIENTATION_ROTATE_90 on a 4000x3000 bitmap gives a 3000x4000 result.
     */
    private fun rotateImage(source: Bitmap, picFile: File): Bitmap? {
        val ei = ExifInterface(picFile.path)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            // Mirrored, transposed and undefined orientations all fall through to 0, which leaves
            // the image as it is.
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        val matrix = Matrix()
        matrix.postRotate(rotationAngle)

        // The last argument enables bilinear filtering while the pixels are rotated.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Returns false at the first permission that has not been granted. An empty array returns
     * true.
     */
    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean {

        permissions.forEach {
            if (ActivityCompat.checkSelfPermission(context, it)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted yet.
                return false
            }
        }

        // All permissions are already granted.
        return true
    }

    @XojoIntrospection(OrigName="Show")
    @Throws(ioexception::class, unsupportedoperationexception::class)
    fun show(parentScreen: mobilescreen? = null) {
        // A null `source` reaches the else branch and throws `unsupportedoperationexception`.
        when (this.source) {
            sources.photos -> {
                // Launch the photo library.
                pickImagesFromScreen?.launch("image/*")
                // If both a screen and a container were supplied, both launchers fire.
                pickImagesFromContainer?.launch("image/*")
            }
            sources.camera -> {
                // Launch the camera.
                val picDir = File(mobileapplication.appContext().cacheDir, "images")
                try {
                    // Ensure the images sub-folder exists.
                    picDir.mkdirs()
                    // Every capture reuses this one file, so each new photo overwrites the
                    // previous one. The result callbacks read from the same path.
                    val photoFile = File(picDir, "camera_image.png")

                    // Create the image URI. (Requires that "provider" be set in the Application element in AndroidManifest.xml.)
                    val packageName = mobileapplication.appContext().packageName
                    // The authority string has to match the provider declared in the manifest, or
                    // no uri can be built.
                    val cameraImageUri = FileProvider.getUriForFile(
                            mobileapplication.appContext(),
                            "com.privora.fileprovider.$packageName",
                            photoFile
                    )

                    takePictureFromScreen?.launch(cameraImageUri)
                    takePictureFromContainer?.launch(cameraImageUri)

                } catch (e: IOException) {
                    // Turns the I/O failure into the exception type declared in `@Throws`.
                    throw ioexception()
                }
            }
            else -> throw unsupportedoperationexception()
        }
    }

    /**
     * This is the only way to change the value returned by `name`.
     */
    fun _setName(s: xojostring) {
        this._name = s
    }

    override fun _CallOpeningEvent() {
        // Forwards the lifecycle event to the callback set by `hook_opening`, if there is one.
        this.openingMethod?.let { it(this@mobileimagepicker) }
    }

    override fun _CallClosingEvent() {
        // Forwards the lifecycle event to the callback set by `hook_closing`, if there is one.
        this.closingMethod?.let { it(this@mobileimagepicker) }
    }

    private var openingMethod: ((mobilecontrol) -> Unit)? = null
    override fun hook_opening(opening: (com.privora.android.mobilecontrol) -> Unit) {
        this.openingMethod = opening
    }

    private var closingMethod: ((mobilecontrol) -> Unit)? = null
    override fun hook_closing(closing: (com.privora.android.mobilecontrol) -> Unit) {
        this.closingMethod = closing
    }

    open fun hook_selected(selected: (com.privora.android.mobileimagepicker, com.privora.android.picture) -> Unit) {
        this.selectedMethod = selected
    }

    open fun hook_cancelled(cancelled: (com.privora.android.mobileimagepicker) -> Unit) {
        this.cancelledMethod = cancelled
    }

    /**
     * Returns the picker itself.
     */
    operator fun invoke() = this@mobileimagepicker

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): mobileimagepicker {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                return if (tocast is xojovariant) {
                    tocast.variantvalue as mobileimagepicker
                } else {
                    if (tocast !is mobileimagepicker) {
                        throw illegalcastexception()
                    }
                    tocast
                }
            } catch (exc: NullPointerException) {
                throw nilobjectexception()
            } catch (exc:ClassCastException) {
                throw illegalcastexception()
            }
        }
        /**
         * Does nothing.
         */
        @JvmStatic fun _DebugInit() { }
    }
}
