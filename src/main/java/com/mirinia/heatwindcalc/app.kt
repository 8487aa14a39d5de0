/*
 * Defines the application class. Its companion offers invoke overloads that cast an app, a
 * mobileapplication, a variant's value or any object to app. At startup it marks the build as
 * non-debug, runs the base startup, then reads a stored VERSION integer from private shared
 * preferences and passes it with 1 to CopyResourceOnNewVersion. The overridden version properties
 * report fixed values.
 */
package com.mirinia.heatwindcalc

import com.privora.android.XojoIntrospection
import com.privora.android._integertype
import com.privora.android.mobileapplication
import com.privora.android.tostring
import com.privora.android.xojonumber
import com.privora.android.xojostring
import com.privora.android.xojovariant

public open class app : mobileapplication() {
       public companion object {
           @JvmStatic
           public fun _DebugInit() {}
           
           
           public operator fun invoke(_toreturn: app): app{
                   return _toreturn
           } 
           public operator fun invoke(_tocast: mobileapplication): app{
                   return _tocast as app
           } 
           
           public operator fun invoke(tocast: xojovariant?): app{
                   // A null variant throws NullPointerException, and a value that is not an app
                   // throws ClassCastException.
                   return tocast!!.variantvalue as app
           } 
           
           /**
            * Takes Any?, but a null argument still fails the cast to the non-null app type.
            */
           public operator fun invoke(tocast: Any?): app{
                   return tocast as app
           } 
           public fun colorToHex(c: Int): xojostring {return c.tostring()}
           
           
           
           
           
       }
       
       /**
        * Both self and me only alias this instance.
        */
       private  var self: app = this
       
       private  var me: app = this
       public override fun onCreate() {
       // Assigned before super.onCreate, so the flag is already false during the base
       // initialization.
       mobileapplication._IsDebugBuild = false
       super.onCreate()
       val preferences = getSharedPreferences("com.mirinia.heatwindcalc.VERSION", MODE_PRIVATE)
       // A missing VERSION key reads as 0, so a fresh install passes 0 as the stored version and 1
       // as the current one.
       CopyResourceOnNewVersion(preferences.getInt("VERSION", 0), 1)
}
       /**
        * Each numeric version part is built as a new xojonumber on every read.
        */
       @XojoIntrospection(OrigName = "NonReleaseVersion", OrigType = "Integer")
       public override val nonreleaseversion: xojonumber
               get() = xojonumber(1, _integertype)
       @XojoIntrospection(OrigName = "MajorVersion", OrigType = "Integer")
       public override val majorversion: xojonumber
               get() = xojonumber(2, _integertype)
       @XojoIntrospection(OrigName = "MinorVersion", OrigType = "Integer")
       public override val minorversion: xojonumber
               get() = xojonumber(0, _integertype)
       @XojoIntrospection(OrigName = "BugVersion", OrigType = "Integer")
       public override val bugversion: xojonumber
               get() = xojonumber(0, _integertype)
       @XojoIntrospection(OrigName = "Version", OrigType = "String")
       public override val version: xojostring
               get() = xojostring("2.0.0.0")
}
