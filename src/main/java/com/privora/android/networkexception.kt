/*
 * A network failure exception whose constructors all end in the xojostring one; the two-argument
 * form also stores an error number.
 */
package com.privora.android

public open class networkexception: runtimeexception {
	constructor(): this(xojostring(""))
	
	constructor(m: xojostring, en: xojonumber): this(m) {
		this.setErrornumber(en)
	}
	
	constructor(m: String?): this(xojostring(m))
	
	constructor(message: xojostring): super(message)
	
	companion object { @JvmStatic fun _DebugInit() {} }
}
