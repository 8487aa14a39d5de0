/*
 * Exposes fixed app folders as folderitem values, built once from the application context's files,
 * cache and external files directories when the object is first used. Each folder is reachable
 * both as a property and as a function of the same name, and both return the same stored value.
 * The resources folder is derived from documents during init, and resource() looks names up inside
 * it.
 */
package com.privora.android

object specialfolder{
    val applicationsupport : folderitem
        get() {
            return _applicationsupport
        }

    private val _applicationsupport = folderitem(mobileapplication.appContext().getFilesDir())

    fun applicationsupport() : folderitem {
        return _applicationsupport
    }

    val documents : folderitem
        get() {
            return _documents
        }

    /**
     * documents and applicationsupport wrap the same files directory, just as caches and temporary
     * wrap the same cache directory.
     */
    private val _documents = folderitem(mobileapplication.appContext().getFilesDir())

    fun documents() : folderitem {
        return _documents
    }

    val caches : folderitem
        get() {
            return _caches
        }

    private val _caches = folderitem(mobileapplication.appContext().getCacheDir())

    fun caches() : folderitem {
        return _caches
    }

    val temporary : folderitem
        get() {
            return _temporary
        }

    private val _temporary = folderitem(mobileapplication.appContext().getCacheDir())

    fun temporary() : folderitem {
        return _temporary
    }

    val resources : folderitem?
        get() {
            return _resources
        }

    private val _resources: folderitem?

    fun resources() : folderitem? {
        return _resources
    }

    init {
        _resources = documents.child(invoke("resources"))
    }

    /**
     * Throws invalidargumentexception when the resources folder is null or missing, or when it has
     * no existing child with that name; otherwise it returns that child from a second lookup.
     */
    @Throws(invalidargumentexception::class)
    fun resource(name : xojostring) : folderitem?{
        val startFolder: folderitem
        //if resources dir doesn't exist
        if(_resources == null || !_resources.exists){
            //throw error
            throw invalidargumentexception()
        }
        else{
            startFolder = _resources
        }
        //if no file of that name exists in the resources folder then throw an error
        if(startFolder.child(name)?.exists != true) { throw invalidargumentexception() }

        return startFolder.child(name)
    }

    // null when no external files directory is available
    private val _externalstorage: folderitem? =
        if (mobileapplication.appContext().getExternalFilesDir(null) != null) {
            // The !! relies on the null check just above, which calls getExternalFilesDir(null)
            // separately.
            folderitem(mobileapplication.appContext().getExternalFilesDir(null)!!)
        }
        else {
            null
        }

    fun externalstorage() : folderitem? {
        return _externalstorage
    }

    val externalstorage : folderitem?
        get() {
            return _externalstorage
        }
}
