/*
 * A runtimeexception subtype whose constructors all funnel into the one taking an xojostring
 * message.
 */
package com.privora.android

public open class functionnotfoundexception : runtimeexception {
	/**
	 * errornumber is set only after the message-only constructor has run.
	 */
	public constructor(m: xojostring, en: xojonumber) : this(m) {
		errornumber = en
	}

	public constructor(m: String) : this(xojostring(m))
	public constructor(message: xojostring) : super(message) {
	}

	public constructor() : this(com.privora.android.invoke(""))
	public companion object {
		@JvmStatic
		public fun _DebugInit() {
		}
	}
}
