/*
 * Every property reads the wrapped java.io.File directly from the file system on each access, with
 * nothing cached. child only joins a name onto this path, without checking that it exists, so it
 * never returns null even though its type allows it. invoke converts a value or a variant's value
 * into this type, reporting null as nilobjectexception and a wrong type as illegalcastexception.
 */
package com.privora.android

import android.net.Uri

// Xojo's FolderItem: a file or folder on the device, kept as a java.io.File
open class folderitem(private val _file: java.io.File) {

    fun File(): java.io.File = _file

    @XojoIntrospection(OrigName = "Exists", OrigType = "Boolean", CanWrite = false)
    open val exists: Boolean
        get() = _file.exists()

    @XojoIntrospection(OrigName = "Name", OrigType = "String", CanWrite = false)
    open val name: xojostring
        get() = xojostring(_file.name)

    @XojoIntrospection(OrigName = "URLPath", OrigType = "String", CanWrite = false)
    open val urlpath: xojostring
        get() = xojostring(Uri.fromFile(_file).toString())

    @XojoIntrospection(OrigName = "Child", OrigType = "FolderItem")
    open fun child(name: xojostring): folderitem? = folderitem(java.io.File(_file, name.toString()))

    companion object {
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke(tocast: Any?): folderitem {
            if (tocast == null) throw nilobjectexception()
            try {
                return if (tocast is xojovariant) tocast.variantvalue as folderitem else tocast as folderitem
            } catch (_: NullPointerException) {
                throw nilobjectexception()
            } catch (_: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }
}
