/*
 * Declares what every control provides: a name, a call that fires its opening event, and
 * registration of opening and closing callbacks.
 */
package com.privora.android

@Suppress("unused","PropertyName","UNUSED_PARAMETER")
interface mobilecontrol {
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    var name: xojostring
    fun _CallOpeningEvent()

    // Xojo Events
    fun hook_opening (opening: (mobilecontrol) -> Unit)
    fun hook_closing (closing: (mobilecontrol) -> Unit)

}
