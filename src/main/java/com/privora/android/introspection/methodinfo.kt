/*
 * Wraps a Kotlin function reference so it can be described and called through a Xojo-style
 * introspection API. Each instance holds the function, its owning class, an optional default
 * receiver and a shared flag. Name, scope, parameters, attributes and return type are read from
 * the function's annotations and reflected signature. Invocation picks a receiver and unwraps
 * variant arguments before the reflective call. Accessors that need the function throw
 * nilobjectexception when it is unset.
 */
package com.privora.android.introspection

import com.privora.android.XojoAttributes
import com.privora.android.XojoIntrospection
import com.privora.android.invalidargumentexception
import com.privora.android.nilobjectexception
import com.privora.android.unsupportedoperationexception
import com.privora.android.xojoarray
import com.privora.android.xojostring
import com.privora.android.xojovariant
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

open class methodinfo : memberinfo {

    var _object: Any? = null
    var _method: KFunction<*>? = null
    var _class: KClass<*>? = null
    /**
     * Found once at construction; supplies the Xojo name and return type hints, and stays null
     * when the function carries no such annotation.
     */
    var _xojoAnnotation: XojoIntrospection? = null
    /**
     * When true, invocation ignores both base and _object and calls on the class's object instance
     * instead.
     */
    var _isShared = false

    @Throws(unsupportedoperationexception::class)
    constructor(): super() {
        // An instance without a function cannot be built.
        throw unsupportedoperationexception()
    }

    /**
     * obj becomes the fallback receiver whenever invoke is given a null base.
     */
    constructor(cls: KClass<*>, obj: Any? = null, func: KFunction<*>, isShared: Boolean = false): super() {
        _object = obj
        _method = func
        _class = cls
        // try to find the Xojo annotation
        _xojoAnnotation = func.annotations.find { it is XojoIntrospection } as XojoIntrospection?
        _isShared = isShared
    }

    @XojoIntrospection(OrigName="Name", OrigType="String", CanWrite=false)
    override val name: xojostring
        // get xojo name if applicable, otherwise the Kotlin function name
        @Throws(nilobjectexception::class)
        get() = xojostring(GetOrigName())

    @XojoIntrospection(OrigName="IsPrivate", OrigType="Boolean", CanWrite=false)
    override val isprivate: Boolean
        @Throws(nilobjectexception::class)
        get() = GetScope() == "Private"

    @XojoIntrospection(OrigName="IsProtected", OrigType="Boolean", CanWrite=false)
    override val isprotected: Boolean
        @Throws(nilobjectexception::class)
        get() = GetScope() == "Protected"

    @XojoIntrospection(OrigName="IsPublic", OrigType="Boolean", CanWrite=false)
    override val ispublic: Boolean
        @Throws(nilobjectexception::class)
        get() = GetScope() == "Public"


    // method info specific members

    @XojoIntrospection(OrigName="IsShared", OrigType="Boolean", CanWrite=false)
    val isshared: Boolean
        get() = _isShared

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName="GetParameters", OrigType="ParameterInfo()")
    fun getparameters(): xojoarray<parameterinfo> {
        val args = xojoarray<parameterinfo>()

        val function = _method ?: throw nilobjectexception()
        function.parameters.let {
            // skip first param as it is the instance argument using introspection
            for (ii in 1 .. it.count()-1) {
                val cls = it[ii].type.classifier as KClass<*>
                val param = typeinfo(cls)
                args.add(parameterinfo(param))
            }
        }
        return args
    }

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName="GetAttributes", OrigType="AttributeInfo()")
    override fun getattributes(): xojoarray<attributeinfo> {
        var names = arrayOf<String>()
        var values = arrayOf<String>()

        val function = _method ?: throw nilobjectexception()
        val annots = function.annotations.find { it is XojoAttributes  } as XojoAttributes?
        if (annots != null) {
            names = annots.names
            values = annots.values
        }

        val attributes = xojoarray<attributeinfo>()
        // names and values are paired by index; with no XojoAttributes annotation both are empty
        // and an empty array is returned.
        for (index in 0 .. names.count()-1) {
            val attribute = attributeinfo(
                    xojostring(names[index]),
                    xojostring(values[index])
            )
            attributes.add(attribute)
        }
        return attributes
    }

    @XojoIntrospection(OrigName="ReturnType", OrigType="TypeInfo")
    val returntype: typeinfo?
        @Throws(nilobjectexception::class)
        get() {
            // check return type
            val function = _method ?: throw nilobjectexception()
            val cls = function.returnType.classifier as KClass<*>
            // A function returning Unit reports no return type, giving null instead of a typeinfo.
            if (cls.simpleName == "Unit") {
                return null
            }

            return typeinfo(cls, _xojoAnnotation)
        }

    @XojoIntrospection(OrigName="Invoke")
    fun invoke(base: Any?, params: xojoarray<xojovariant> = xojoarray()) {
        try {
            // Each variant is unwrapped to its underlying value; a null slot becomes a null
            // argument.
            val args = Array<Any?>(params.count()) { params[it]?.variantvalue }
            val function = _method ?: throw nilobjectexception()
            // Parsed as if shared then objectInstance else (base ?: _object); objectInstance is
            // null for a class that is not an object declaration.
            function.call(if (_isShared) _class?.objectInstance else base ?: _object, * args)
        } catch (e: InvocationTargetException) {
            // Rethrows the exception raised inside the called function rather than the reflection
            // wrapper around it.
            throw e.targetException
        } catch (e: IllegalArgumentException) {
            throw invalidargumentexception(e.message)
        }
    }

    @Throws(invalidargumentexception::class, nilobjectexception::class)
    @XojoIntrospection(OrigName="Invoke", OrigType="Variant")
    fun invokereturns(base: Any?, params: xojoarray<xojovariant> = xojoarray()): xojovariant {
        try {
            val args = Array<Any?>(params.count()) { params[it]?.variantvalue }
            val function = _method ?: throw nilobjectexception()
            // Same receiver rule as invoke; the raw result, whatever its type, is wrapped in a
            // variant.
            val result = function.call(if (_isShared) _class?.objectInstance else base ?: _object, * args)
            return xojovariant(result)
        } catch (e: IllegalArgumentException) {
            throw invalidargumentexception(e.message)
        }
    }

    @Throws(nilobjectexception::class)
    private fun GetScope(): String {
        val function = _method ?: throw nilobjectexception()
        // Rescans the annotations instead of using the cached _xojoAnnotation; the first
        // XojoIntrospection found decides the scope.
        function.annotations.forEach {
            if (it is XojoIntrospection) {
                return it.Scope
            }
        }
        // could not find an annotation. We assume public...
        return "Public"
    }

    @Throws(nilobjectexception::class)
    private fun GetOrigName(): String {
        _xojoAnnotation?.let {
            // An empty OrigName counts as absent, so the Kotlin function name is used.
            if (it.OrigName != "") {
                return it.OrigName
            }
        }
        // no Xojo name in the annotation, use the function name
        val function = _method ?: throw nilobjectexception()
        return function.name
    }

    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
