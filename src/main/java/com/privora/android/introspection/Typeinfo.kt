package com.privora.android.introspection

import com.privora.android.xojovariant

fun gettype(obj: Any?): typeinfo? {
    if (obj == null) return null
    if (obj is xojovariant && obj.variantValue == null) return null
    if (obj is xojovariant) return typeinfo(obj.variantValue!!::class, obj.variantValue!!)
    return typeinfo(obj::class, obj)
}
