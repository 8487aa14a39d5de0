/*
 * Declares what every on-screen control offers beyond the base control contract: position and
 * size, edge locks, visibility, parent, accessibility text, focus and refresh. The position and
 * size setters are declared to throw nilobjectexception. Enabled can only be read through this
 * interface, and implementers take a new value through SetEnabled_. Default bodies at the end
 * forward nullable-Boolean setter calls to the lock properties.
 */
package com.privora.android

interface mobileuicontrol: mobilecontrol {
    // Properties
	@XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
	public val enabled: Boolean

	fun _setName(s: xojostring)
	
	@XojoIntrospection(OrigName= "AccessibilityHint", OrigType = "String")
	public var accessibilityhint: xojostring
	
	@XojoIntrospection(OrigName= "AccessibilityLabel", OrigType = "String")
	public var accessibilitylabel: xojostring
	
	@XojoIntrospection(OrigName = "Height", OrigType = "Integer")
	@set:Throws(nilobjectexception::class)
	public var height: xojonumber
	
	@XojoIntrospection(OrigName = "Left", OrigType = "Integer")
	@set:Throws(nilobjectexception::class)
	public var left: xojonumber
	
	@XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
	public var lockbottom: Boolean
	
	@XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
	public var lockleft: Boolean
	
	@XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
	public var lockright: Boolean
	
	@XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
	public var locktop: Boolean
	
	@XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
	public var parent: mobileuicontrol?
	
	@XojoIntrospection(OrigName = "Top", OrigType = "Integer")
	@set:Throws(nilobjectexception::class)
	public var top: xojonumber
	
	@XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
	public var visible: Boolean
	
	@XojoIntrospection(OrigName = "Width", OrigType = "Integer")
	@set:Throws(nilobjectexception::class)
	public var width: xojonumber
	
	// Methods
	@XojoIntrospection(OrigName = "ClearFocus")
	public fun clearfocus()
	
	@XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
	public fun handle(): Any?
	
	@XojoIntrospection(OrigName = "Refresh")
	public fun refresh()
	
	public fun _ApplyPositioning()
	
	@XojoIntrospection(OrigName = "SetFocus")
	public fun setfocus()
	
	/**
	 * Enabled is read-only here, so this is the only member on this interface that takes a new
	 * enabled value.
	 */
	public fun SetEnabled_(value: Boolean)

	// The setter forms generated callers use; Boolean? keeps their JVM signatures apart from the properties' setters.
	fun setLockleft(value: Boolean?) { lockleft = value!! }
	/**
	 * As with setLockleft, a null argument fails on !! with a NullPointerException before the
	 * property changes.
	 */
	fun setLocktop(value: Boolean?) { locktop = value!! }
	fun setLockright(value: Boolean?) { lockright = value!! }
	fun setLockbottom(value: Boolean?) { lockbottom = value!! }
}
