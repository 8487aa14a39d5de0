package com.privora.android.introspection

import com.privora.android.xojovariant

fun gettype(obj: Any?): typeinfo? {
    if (obj == null) return null
    if (obj is xojovariant && obj.variantvalue == null) return null
    if (obj is xojovariant) return typeinfo(obj.variantvalue!!::class, obj.variantvalue!!)
    return typeinfo(obj::class, obj)
}
