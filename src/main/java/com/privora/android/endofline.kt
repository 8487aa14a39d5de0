/*
 * Holds one shared set of read-only line-ending strings, one per platform name plus the raw CR,
 * CRLF and LF sequences, each built once from a literal through invoke.
 */
package com.privora.android

public object endofline {
	@XojoIntrospection(CanWrite = false , OrigName = "macOS" , OrigType = "String")
	public val macos: xojostring = invoke("\n")

	@XojoIntrospection(CanWrite = false , OrigName = "UNIX" , OrigType = "String")
	public val unix: xojostring = invoke("\n")

	@XojoIntrospection(CanWrite = false , OrigName = "Android" , OrigType = "String")
	public val android: xojostring = invoke("\n")

	@XojoIntrospection(CanWrite = false , OrigName = "iOS" , OrigType = "String")
	public val ios: xojostring = invoke("\n")

	/**
	 * Windows is the two-character carriage return plus line feed, the same value as crlf, while
	 * every other platform entry is a lone line feed.
	 */
	@XojoIntrospection(CanWrite = false , OrigName = "Windows" , OrigType = "String")
	public val windows: xojostring = invoke("\r\n")

	/**
	 * Native is a fixed line feed, not chosen at run time.
	 */
	@XojoIntrospection(CanWrite = false , OrigName = "Native" , OrigType = "String")
	public val native: xojostring = invoke("\n")

	@XojoIntrospection(CanWrite = false , OrigName = "CR" , OrigType = "String")
	public val cr: xojostring = invoke("\r")

	@XojoIntrospection(CanWrite = false , OrigName = "CRLF" , OrigType = "String")
	public val crlf: xojostring = invoke("\r\n")

	@XojoIntrospection(CanWrite = false , OrigName = "LF" , OrigType = "String")
	public val lf: xojostring = invoke("\n")
}
