/*
 * Static forwarders that each build one platform object or make one platform call with the
 * arguments passed in, keeping no state between calls. The methods are independent, so no call
 * order matters.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.loader.ResourcesLoader;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inspector.InspectionCompanion;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import dalvik.system.DelegateLastClassLoader;

import java.util.Map;

// kotlinx.coroutines.internal.ClassValueCtorCache$cache$1 is an anonymous class, which Java can name only by its
// superclass, ClassValue.

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ ResourcesLoader m() {
        return new ResourcesLoader();
    }

    public static /* synthetic */ AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static /* synthetic */ InspectionCompanion.UninitializedPropertyMapException m_2() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * The loader searches its own path str before asking classLoader, the reverse of the usual
     * parent-first order.
     */
    public static /* synthetic */ DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    /**
     * ClassValue.get computes the value for cls on its first request and returns the cached value
     * on later calls.
     */
    public static /* synthetic */ Object m(ClassValue<?> classValueCtorCache$cache$1, Class cls) {
        return classValueCtorCache$cache$1.get(cls);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m_3() {
    }

    /**
     * Forwards the styled attribute values, with defStyleAttr i and defStyleRes i2, to the view so
     * they are recorded for inspection.
     */
    public static /* synthetic */ void m(RecyclerView recyclerView, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        recyclerView.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static /* synthetic */ void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    /**
     * Also empty, so calling it has no effect.
     */
    public static /* synthetic */ void m$1() {
    }
}
