/*
 * Gathers static helpers that build platform objects, cast untyped references to platform
 * interfaces, or forward a single call to a platform or library method. No helper keeps state, so
 * they can be called in any order, and the two no-op methods do nothing.
 */
package androidx.activity

import android.app.Notification
import android.app.Person
import android.content.ClipData
import android.content.Context
import android.content.res.TypedArray
import android.graphics.ImageDecoder
import android.os.OutcomeReceiver
import android.text.PrecomputedText
import android.text.TextPaint
import android.util.AttributeSet
import android.view.ContentInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Thin wrappers around platform constructors, casts and calls.
object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun createMessage(charSequence: CharSequence?, j: Long, person: Person?): Notification.MessagingStyle.Message {
        // The text is forced non-null, so a null argument throws NullPointerException here, while
        // a null person is passed on as is.
        return Notification.MessagingStyle.Message(charSequence!!, j, person)
    }

    @JvmStatic
    fun createMessagingStyle(person: Person): Notification.MessagingStyle {
        return Notification.MessagingStyle(person)
    }

    @JvmStatic
    fun toOnHeaderDecodedListener(obj: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // With a nullable target type, null passes through as null, but a non-null object of
        // another type throws ClassCastException.
        return obj as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun toOutcomeReceiver(obj: Any?): OutcomeReceiver<*, *>? {
        // The star projections leave the receiver's result and error types unchecked.
        return obj as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    fun createParamsBuilder(textPaint: TextPaint): PrecomputedText.Params.Builder {
        return PrecomputedText.Params.Builder(textPaint)
    }

    @JvmStatic
    fun createContentInfoBuilder(clipData: ClipData, i: Int): ContentInfo.Builder {
        // The int goes to the builder as the content's source value.
        return ContentInfo.Builder(clipData, i)
    }

    @JvmStatic
    fun toOnBackInvokedCallback(obj: Any?): OnBackInvokedCallback? {
        return obj as OnBackInvokedCallback?
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher {
        // The platform provides this dispatcher only from API 33.
        return componentDialog.onBackInvokedDispatcher
    }

    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun saveAttributeDataForStyleable(
        coordinatorLayout: CoordinatorLayout,
        context: Context,
        iArr: IntArray,
        attributeSet: AttributeSet?,
        typedArray: TypedArray,
        i: Int,
        i2: Int
    ) {
        // All six arguments are forwarded unchanged and in the same order.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2)
    }

    @JvmStatic
    fun noOpAlternate() {
    }
}
