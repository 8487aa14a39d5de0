package com.privora.android

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Use the mobilesharingpanel class to allow the user to share information (text, a link, a picture) on their device.
Use the SharePicture, ShareText, ShareURL methods to display the system sharing dialog. */
open class mobilesharingpanel : mobilecontrol, NonVisualControl {

	private var cancelledMethod:  ((mobilesharingpanel) -> Unit)? = null
	private var completedMethod:  ((mobilesharingpanel) -> Unit)? = null
	private var closingMethod:  ((mobilecontrol) -> Unit)? = null
	private var openingMethod:   ((mobilecontrol) -> Unit)? = null

	private var _name: xojostring = com.privora.android.invoke("")

	/** A user-defined name for the control. The setter only stores its value; the name set through _setName is reported. */
	@XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
	override var name: xojostring = com.privora.android.invoke("")
		get() = _name

	/** Use SharePicture to share the specified picture. */
	@Suppress("UNUSED_PARAMETER")
	@XojoIntrospection(OrigName = "SharePicture")
	@Throws(ioexception::class, nilobjectexception::class)
	fun sharepicture(pic: picture?, parentScreen: mobilescreen? = null, parentControl: mobileuicontrol? = null) {
		pic ?: throw nilobjectexception()
		val activity = mobileapplication.currentActivity()
		val imagesDir = File(activity.cacheDir, "images")
		var contentUri: Uri?
		try {
			imagesDir.mkdirs()
			val imagePath = File(imagesDir, "shared_image.png")
			val stream = FileOutputStream(imagePath)
			pic.getBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
			stream.flush()
			stream.close()
			// create content URI from path using FileProvider
			val authorityString = mobileapplication.appContext().packageName
			contentUri = FileProvider.getUriForFile(
			  activity, "com.privora.fileprovider.${authorityString.lowercase()}",
			  imagePath
			)
		} catch (e: IOException) {
			throw ioexception()
		}
		// create share intent and set intent data to content URI
		val shareIntent = Intent(Intent.ACTION_SEND)
		shareIntent.type = "image/png"
		shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
		// show chooser and pass share intent
		activity.startActivity(Intent.createChooser(shareIntent, "Share picture via"))
		if (completedMethod != null) {
			completedMethod?.let { it(this) }
		}
	}


	/** Use ShareText to share the specified text. */
	@Suppress("UNUSED_PARAMETER")
	@XojoIntrospection(OrigName = "ShareText")
	fun sharetext(textToShare: xojostring, parentScreen: mobilescreen? = null, parentControl: mobileuicontrol? = null) {
		val intent = Intent(android.content.Intent.ACTION_SEND).apply {
			type = "text/plain"
		}
		val textToShareString = textToShare.toString()
		intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
		intent.putExtra(Intent.EXTRA_TEXT, textToShareString)
		val activity = mobileapplication.currentActivity()
		val chooserIntent = Intent.createChooser(intent, "Share text via")
		activity.startActivity(chooserIntent)
		if (completedMethod != null) {
			completedMethod?.let { it(this) }
		}
	}


	/** Use ShareURL to share the specified URL. */
	@Suppress("UNUSED_PARAMETER")
	@XojoIntrospection(OrigName = "ShareURL")
	fun shareurl(urlToShare: xojostring, parentScreen: mobilescreen? = null, parentControl: mobileuicontrol? = null) {
		val intent = Intent(android.content.Intent.ACTION_SEND).apply {
			type = "text/plain"
		}
		val urlToShareString = urlToShare.toString()
		intent.putExtra(Intent.EXTRA_SUBJECT, "Post Title")
		intent.putExtra(Intent.EXTRA_TEXT, urlToShareString)
		val activity = mobileapplication.currentActivity()
		val chooserIntent = Intent.createChooser(intent, "Share URL via")
		activity.startActivity(chooserIntent)
		if (completedMethod != null) {
			completedMethod?.let { it(this) }
		}
	}


	/** Stores the handler for the Cancelled event. */
	open fun hook_cancelled(cancelled: ((mobilesharingpanel)-> Unit)) { cancelledMethod = cancelled }

	/** Stores the handler called after the sharing chooser has been shown. */
	open fun hook_completed(completed: ((mobilesharingpanel)-> Unit)) { completedMethod = completed }


	@Suppress("UNUSED_ANONYMOUS_PARAMETER")
	override fun _CallOpeningEvent() {
		openingMethod?.let { it(this)}
	}

	@Suppress("UNUSED_ANONYMOUS_PARAMETER")
	override fun _CallClosingEvent() {
		closingMethod?.let { it(this)}
	}

	/** Stores the handler run by _CallOpeningEvent. */
	@Suppress("UNUSED_PARAMETER")
	override fun hook_opening(opening: (mobilecontrol) -> Unit) { openingMethod = opening }

	/** Stores the handler run by _CallClosingEvent. */
	@Suppress("UNUSED_PARAMETER")
	override fun hook_closing(closing: ((mobilecontrol) -> Unit)) { closingMethod = closing }


	fun _setName(s: xojostring) {
		_name = s
	}



	operator fun invoke(): mobilesharingpanel { return this }

	companion object {
		@JvmStatic fun _DebugInit() {}

		@Throws(illegalcastexception::class, nilobjectexception::class)
		operator fun invoke(tocast: Any?): mobilesharingpanel {
			when (tocast) {
				null -> throw nilobjectexception()
			}
			return try {
				if (tocast is xojovariant) {
					tocast.variantvalue as mobilesharingpanel
				} else {
					if (tocast !is mobilesharingpanel) {
						throw illegalcastexception()
					}
					tocast
				}
			} catch (e: NullPointerException) {
				throw nilobjectexception()
			} catch (e: ClassCastException) {
				throw illegalcastexception()
			}
		}
	}
}
