/*
 * Builds a movie that holds only an Android Uri, from a folderitem's file via open or from a
 * parsed string via openurl. Height and width start at -1 and nothing here updates them.
 */
package com.privora.android

import android.net.Uri

class movie {
    public companion object {
        @Throws(nilobjectexception::class)
    	public fun open(file: folderitem?): movie {
    		// A null folderitem raises nilobjectexception before Uri.fromFile is reached.
    		if (file == null) {
    			throw nilobjectexception()
    		}
    
    		val uri = Uri.fromFile(file.File())
    		return movie(uri)
    	}
    
    	public fun openurl(url: xojostring): movie {
    		val uri = Uri.parse(url.toString())!!
    		return movie(uri)
    	}
    }

	// Properties
	@XojoIntrospection(OrigName = "Height", OrigType = "Integer")
	public var height: xojonumber = -xojonumber(1)
	
	@XojoIntrospection(OrigName = "Width", OrigType = "Integer")
	public var width: xojonumber = -xojonumber(1)

	public var movieUri: Uri
	
	constructor(uri: Uri) {
		movieUri = uri
	}
}
