/*
 * Describes one reflected Kotlin constructor. Scope and attributes are read from annotations on
 * the stored KFunction, getparameters wraps each parameter's class in a typeinfo, and invoke calls
 * the function. Every query depends on _constructor, which only the three-argument constructor
 * sets. If it is null, the query throws nilobjectexception. The no-argument constructor always
 * throws, so instances must come from reflection data.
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
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

open class constructorinfo : memberinfo {

    var _object: Any? = null
    var _constructor: KFunction<*>? = null
    var _class: KClass<*>? = null
    var _xojoAnnotation: XojoIntrospection? = null

    @Throws(unsupportedoperationexception::class)
    constructor(): super() {
        throw unsupportedoperationexception()
    }

    constructor(cls: KClass<*>, obj: Any? = null, func: KFunction<*>): super() {
        _object = obj
        _constructor = func
        _class = cls
        // try to find the Xojo annotation
        _xojoAnnotation = func.annotations.find { it is XojoIntrospection } as XojoIntrospection?
    }

    @XojoIntrospection(OrigName="Name", OrigType="String", CanWrite=false)
    override val name: xojostring
        get() = xojostring("Constructor")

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


    // construstor info specific members

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName="GetParameters", OrigType="ParameterInfo()")
    fun getparameters(): xojoarray<parameterinfo> {
        val args = xojoarray<parameterinfo>()

        val function = _constructor ?: throw nilobjectexception()
        function.parameters.forEach {
            // This cast requires each parameter type to be a class. A generic type parameter has a
            // KTypeParameter classifier and makes the cast throw ClassCastException.
            val cls = it.type.classifier as KClass<*>
            val param = typeinfo(cls)
            args.add(parameterinfo(param))
        }
        return args
    }

    @Throws(nilobjectexception::class)
    @XojoIntrospection(OrigName="GetAttributes", OrigType="AttributeInfo()")
    override fun getattributes(): xojoarray<attributeinfo> {
        // These start empty, so a constructor without XojoAttributes yields an empty array instead
        // of failing.
        var names = arrayOf<String>()
        var values = arrayOf<String>()

        val function = _constructor ?: throw nilobjectexception()
        val annots = function.annotations.find { it is XojoAttributes  } as XojoAttributes?
        if (annots != null) {
            names = annots.names
            values = annots.values
        }

        val attributes = xojoarray<attributeinfo>()
        // The loop length comes from names, so values must be at least as long or indexing throws.
        // For example, names ["A","B"] with values ["1","2"] gives two attributes, A=1 and B=2.
        for (index in 0 .. names.count()-1) {
            val attribute = attributeinfo(
                    xojostring(names[index]),
                    xojostring(values[index])
            )
            attributes.add(attribute)
        }
        return attributes
    }

    @Throws(nilobjectexception::class)
    private fun GetScope(): String {
        val function = _constructor ?: throw nilobjectexception()
        // This returns the Scope of the first XojoIntrospection annotation found. Public is used
        // only when there is none.
        function.annotations.forEach {
            if (it is XojoIntrospection) {
                return it.Scope
            }
        }
        // could not find an annotation. We assume public...
        return "Public"
    }

    @Throws(invalidargumentexception::class, nilobjectexception::class)
    @XojoIntrospection(OrigName="Invoke", OrigType="Object")
    fun invoke(params: xojoarray<xojovariant>? = null): Any? {
        try {
            val function = _constructor ?: throw nilobjectexception()
            val args = mutableListOf<Any?>()
            // A null params array means no arguments. A null element adds a null argument at that
            // position.
            params?.forEach {
                args.add(it?.variantvalue)
            }
            // Arguments are passed by position. A wrong count or type makes call throw
            // IllegalArgumentException, which the catch rethrows as invalidargumentexception with
            // the same message.
            return function.call(* args.toTypedArray())
        } catch (e: IllegalArgumentException) {
            throw invalidargumentexception(e.message)
        }
    }

    companion object {
        @JvmStatic
        fun _DebugInit() {
        }
    }
}
