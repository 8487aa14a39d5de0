package com.privora.android

/** Xojo's Random, as system.random() hands it out. */
class random {
    private val generator = java.util.Random()

    @XojoIntrospection(OrigName = "Number", OrigType = "Double")
    fun number(): xojonumber = xojonumber(generator.nextDouble(), _doubletype)
}
