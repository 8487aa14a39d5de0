/*
 * Wraps the Android system clipboard as a plain-text property. Reading coerces the first item of
 * the primary clip to text, and writing replaces the primary clip with a new plain-text clip. The
 * companion's invoke converts an untyped value or a variant to clipboard, turning null and failed
 * casts into the runtime's own exceptions.
 */
package com.privora.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

open class clipboard {
    /**
     * Fetched once from the application context when the object is built, so that context must
     * already exist.
     */
    private val _clip: ClipboardManager =
        mobileapplication.appContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @XojoIntrospection(OrigName = "Text", OrigType = "String")
    var text: xojostring
        get() {
            val primaryClip = _clip.primaryClip
            if (primaryClip != null) {
                // Only item 0 is read, and coerceToText turns non-text items such as URIs into
                // text.
                val s = primaryClip.getItemAt(0).coerceToText(mobileapplication.appContext()).toString()
                return xojostring(s)
            }
            return com.privora.android.invoke("")
        }
        set(value) {
            val data = ClipData.newPlainText("XojoApp", value.toString())
            _clip.setPrimaryClip(data)
        }

    @XojoIntrospection(OrigName = "TextAvailable", OrigType = "Boolean")
    fun textavailable(): Boolean {
        if (!_clip.hasPrimaryClip()) {
            return false
        }
        val primaryClipDescription = _clip.primaryClipDescription
        // The text check runs the getter again.
        return primaryClipDescription != null && primaryClipDescription.hasMimeType("text/plain") &&
            !text.isempty()
    }

    @XojoIntrospection(OrigName = "Close")
    fun close() {
    }

    companion object {
        // Casts a plain object or a variant holding a clipboard to clipboard
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): clipboard {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                val result: clipboard
                if (tocast is xojovariant) {
                    // A null held value raises NullPointerException and a wrong type raises
                    // ClassCastException, and the handlers below map both.
                    result = tocast.variantvalue as clipboard
                } else {
                    if (tocast !is clipboard) {
                        throw illegalcastexception()
                    }
                    result = tocast
                }
                return result
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }
}
