/*
 * Declares a toolbar that holds an indexed list of buttons: they can be appended, inserted at a
 * position, read, removed singly or all at once, and counted, and the annotations declare
 * nilobjectexception for null buttons and outofboundsexception for bad indexes.
 */
package com.privora.android

interface mobiletoolbar {
	@XojoIntrospection(OrigName = "AddButton")
	@Throws(androidexception::class, nilobjectexception::class)
	fun addbutton(item: mobiletoolbarbutton?)

	@XojoIntrospection(OrigName = "AddButtonAt")
	@Throws(androidexception::class, nilobjectexception::class, outofboundsexception::class)
	fun addbuttonat(index: xojonumber, item: mobiletoolbarbutton?)

	@XojoIntrospection(OrigName = "ButtonAt", OrigType = "MobileToolbarButton")
	@Throws(outofboundsexception::class)
	fun buttonat(index: xojonumber): mobiletoolbarbutton
	
	@XojoIntrospection(OrigName = "Count", OrigType = "Integer")
	val count: xojonumber

	@XojoIntrospection(OrigName = "RemoveAllButtons")
	fun removeallbuttons()

	@XojoIntrospection(OrigName = "RemoveButtonAt")
	@Throws(outofboundsexception::class)
	fun removebuttonat(index: xojonumber)
}
