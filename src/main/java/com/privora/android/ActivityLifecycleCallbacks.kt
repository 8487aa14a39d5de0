/*
 * Tracks the most recent mobilescreen activity in currentActivity, updating it on create, start,
 * resume and pause events and ignoring activities of any other type. Stopped, destroyed and
 * save-state events leave the field unchanged.
 */
package com.privora.android

public class ActivityLifecycleCallbacks public constructor() : android.app.Application.ActivityLifecycleCallbacks {
       public var currentActivity: android.app.Activity? = null
       /**
        * Pausing also records the activity, so a screen that is being left stays current until
        * another screen event replaces it.
        */
       public override fun onActivityPaused(activity: android.app.Activity) {
               if (activity is com.privora.android.mobilescreen) {
                   currentActivity = activity
               }
       }
       public override fun onActivityResumed(activity: android.app.Activity) {
               if (activity is com.privora.android.mobilescreen) {
                   currentActivity = activity
               }
       }
       public override fun onActivityStarted(activity: android.app.Activity) {
               if (activity is com.privora.android.mobilescreen) {
                   currentActivity = activity
               }
       }
       public override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
               if (activity is com.privora.android.mobilescreen) {
                   currentActivity = activity
               }
       }
       /**
        * The field is not cleared here, so it can still refer to a destroyed screen.
        */
       public override fun onActivityDestroyed(activity: android.app.Activity) {
       }
       public override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) {
       }
       public override fun onActivityStopped(activity: android.app.Activity) {
       }
}
