package com.privora.android

/**
 * Generic object to wrap any object within
 */
class xojoobject() {
	var ObjectValue: Any? = null

	val objectvalue: Any?
		get() = ObjectValue

	constructor(ov: Any?) : this()
	{
		ObjectValue = ov
	}
}
