/*
 * Describes Kotlin classes at run time through names and flags that the rest of the framework
 * uses, such as String, Integer, Variant and array names ending in (). A typeinfo holds a KClass
 * plus an optional instance, property or owner annotation, and every query reads from these
 * fields. basetype, name and fullname turn reflected class data into those framework names, and
 * the Is* flags build on basetype and the class's simple name. getmethods, getproperties,
 * getconstructors and getattributes build methodinfo, propertyinfo, constructorinfo and
 * attributeinfo lists from members and annotations. gettype is the usual entry point and unwraps
 * xojovariant values first.
 */
package com.privora.android.introspection

import com.privora.android.XojoAttributes
import com.privora.android.XojoIntrospection
import com.privora.android._currencytype
import com.privora.android._doubletype
import com.privora.android._integertype
import com.privora.android.invoke
import com.privora.android.mobileapplication
import com.privora.android.mobilecontrol
import com.privora.android.mobiletextcontrol
import com.privora.android.mobileuicontrol
import com.privora.android.nilobjectexception
import com.privora.android.unsupportedoperationexception
import com.privora.android.xojoarray
import com.privora.android.xojonumber
import com.privora.android.xojostring
import com.privora.android.xojovariant

import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.full.memberProperties

open class typeinfo: memberinfo {
    companion object {
        @JvmStatic
        fun _DebugInit() {}
    }

    /**
     * A typeinfo always needs a class, so creating one with no arguments is refused.
     */
    constructor() { throw unsupportedoperationexception() }
    constructor(cls: KClass<*>) {
        _class = cls
        // objectInstance is non-null only for Kotlin object declarations, so for ordinary classes
        // _object starts as null.
        _object = cls.objectInstance
    }
    constructor(cls: KClass<*>, obj: Any) {
        _class = cls
        _object = obj
    }
    constructor(cls: KClass<*>, obj: Any, p: KProperty<*>) {
        _class = cls
        _object = obj
        // Keeping the property lets name and GetArrayType read that property's XojoIntrospection
        // OrigType instead of the class's own name.
        _prop = p
    }
    constructor(cls: KClass<*>, annot: XojoIntrospection?) {
        _class = cls
        _object = cls.objectInstance
        // When no property is given, name falls back to this annotation's OrigType.
        _ownerAnnotation = annot
    }

    @XojoIntrospection(CanWrite = false, OrigName = "BaseType", OrigType = "TypeInfo")
    val basetype: typeinfo? get() {
        val thisClass = _class ?: throw nilobjectexception()
        if (thisClass.qualifiedName == "kotlin.Array") {
            return typeinfo(xojoarray::class)
        }
        // Only the first listed supertype is followed. The classifier is cast straight to KClass.
        val superType = thisClass.supertypes[0].classifier!! as KClass<*>
        if (superType.simpleName == "Any") {
            // A variant's declared supertype is Any, so its base type is taken from the value it
            // holds, for example an Int inside gives Int's typeinfo.
            if (_object is xojovariant) {
                return gettype((_object as xojovariant).variantvalue)
            }
            return null
        }
        // Framework controls report their public Xojo base type instead of the Kotlin supertype
        when (thisClass.qualifiedName) {
            "com.privora.android.mobilebutton", "com.privora.android.mobilecanvas", "com.privora.android.mobilecontainer", "como.xojo.android.mobiletabpanel", "com.privora.android.mobilemovieplayer", "com.privora.android.mobileslider", "com.privora.android.mobileswitch", "com.privora.android.mobileimageview", "com.privora.android.mobiledatetimepicker", "com.privora.android.mobileprogressbar", "com.privora.android.mobileprogresswheel", "com.privora.android.mobilepopupmenu", "com.privora.android.mobilesegmentedbutton", "com.privora.android.mobilesegment", "com.privora.android.mobilerectangle", "com.privora.android.mobilehtmlviewer", "com.privora.android.mobileoval", "com.privora.android.mobilescrollablearea" -> return typeinfo(mobileuicontrol::class)
            "com.privora.android.mobileuicontrol" -> return typeinfo(mobilecontrol::class)
            "com.privora.android.mobiletextarea", "com.privora.android.mobiletextfield", "com.privora.android.mobilelabel" -> return typeinfo(mobiletextcontrol::class)
            "com.privora.android.mobiletextcontrol" -> return typeinfo(mobileuicontrol::class)
            "com.privora.android.mobilebottomtoolbar", "com.privora.android.mobilenavigationtoolbar", "com.privora.android.mobileapplication", "com.privora.android.mobilescreen", "com.privora.android.mobilecontrol" -> return null
            "com.privora.android.mobilesharingpanel", "com.privora.android.mobilelocation", "com.privora.android.mobilemotion", "com.privora.android.mobilemessagebox", "com.privora.android.imagepicker" -> return typeinfo(mobilecontrol::class)
        }
        return typeinfo(superType)
    }

    @XojoIntrospection(CanWrite = false, OrigName = "FullName", OrigType = "String")
    val fullname: xojostring get() {
        val thisClass = _class ?: throw nilobjectexception()
        if (thisClass.simpleName!! == "Companion") {
            return xojostring(ConvertTypeName(thisClass.qualifiedName!!))
        }
        // Replaces the last dotted segment of the qualified name with the original name, then
        // strips known prefixes. For example, a framework class whose annotation says OrigName Foo
        // becomes just Foo.
        return xojostring(ConvertTypeName(thisClass.qualifiedName!!.replaceAfterLast(".",  GetOrigName())))
    }

    @XojoIntrospection(CanWrite = false, OrigName = "HasElementType", OrigType = "Boolean")
    val haselementtype: Boolean get() { return isarray }

    @XojoIntrospection(CanWrite = false, OrigName = "IsArray", OrigType = "Boolean")
    val isarray: Boolean get() {
        val baseTypeName = basetype?.name
        // Array detection depends on basetype's name, so a type counts as an array when its base
        // is a list or array class, or when its base name already ends in () as produced by
        // ConvertTypeName.
        if (baseTypeName == invoke("AbstractList") || baseTypeName == invoke("ArrayList") || baseTypeName == invoke("xojoarray") || baseTypeName?.right(invoke(2)) == invoke("()")) return true
        return false
    }

    @XojoIntrospection(CanWrite = false, OrigName = "IsClass", OrigType = "Boolean")
    val isclass: Boolean get() { return !isprimitive }

    @XojoIntrospection(CanWrite = false, OrigName = "IsEnum", OrigType = "Boolean")
    val isenum: Boolean get() {
        // A type is treated as an enum only when basetype's name equals Enum.
        if (basetype?.name == invoke("Enum")) return true
        return false
    }

    @XojoIntrospection(CanWrite = false, OrigName = "IsInterface", OrigType = "Boolean")
    val isinterface: Boolean get() {
        return false
    }

    @XojoIntrospection(CanWrite = false, OrigName = "IsPointer", OrigType = "Boolean")
    val ispointer: Boolean get() {
        return false
    }

    @XojoIntrospection(CanWrite = false, OrigName = "IsPrimitive", OrigType = "Boolean")
    val isprimitive: Boolean get() {
        // Checks the Kotlin simple name only, so subclasses or other numeric Kotlin types such as
        // Long are not primitive here.
        when ((_class ?: throw nilobjectexception()).simpleName!!) {
            "xojostring", "Boolean", "xojonumber", "Int" -> {
                return true
            }
        }
        return false
    }

    @XojoIntrospection(CanWrite = false, OrigName = "IsValueType", OrigType = "Boolean")
    val isvaluetype: Boolean get() {
        // Everything that is not primitive reports isclass true, so an enum is both a class and a
        // value type.
        return isprimitive || isenum
    }

    @XojoIntrospection(OrigName = "GetArrayRank", OrigType = "Integer")
    fun getarrayrank(): xojonumber {
        if (!isarray) throw unsupportedoperationexception()
        return invoke(1)
    }

    @XojoIntrospection(OrigName = "GetElementType", OrigType = "TypeInfo")
    fun getelementtype(): typeinfo? {
        if (!haselementtype) throw unsupportedoperationexception()
        return null
    }

    @XojoIntrospection(OrigName = "GetMethods", OrigType = "MethodInfo()")
    fun getmethods(): xojoarray<methodinfo> {
        // Instance members come first, and a shared member is appended only when no instance
        // member has the same name. For example, instance foo and bar plus shared foo and baz give
        // foo, bar and baz, with foo taken from the instance list.
        val instanceMemberTypes = _GetMethods(MemberTypes.Instance)
        val staticMemberTypes = _GetMethods(MemberTypes.Shared)
        for (sm in staticMemberTypes) {
            var isDuplicate = 0
            for (im in instanceMemberTypes) {
                if (sm.name == im.name) { isDuplicate = 1; }
            }
            if (isDuplicate == 0) { instanceMemberTypes.add(sm) }
        }
        return instanceMemberTypes
    }

    /**
     * Shared members are read from the companion object. A class without a companion yields an
     * empty list rather than an error.
     */
    private fun _GetMethods(type: MemberTypes): xojoarray<methodinfo> {
        val xojoKClass = _class ?: throw nilobjectexception()
        var typeKClass: KClass<*>? = xojoKClass
        var isShared = false
        when(type) {
            MemberTypes.Instance -> {
                typeKClass = xojoKClass
            }
            MemberTypes.Shared -> {
                typeKClass = xojoKClass.companionObject
                isShared = true
            }
        }
        val rtnList = xojoarray<methodinfo>()
        if (typeKClass == null) return rtnList
        val ml = typeKClass.memberFunctions
        for (m in ml) {
            // Only functions carrying a XojoIntrospection annotation are exposed, and those whose
            // annotation names them Constructor are left out of the method list.
            val annot = m.annotations.filterIsInstance<XojoIntrospection>().firstOrNull{ true }
            if (annot != null) {
                if (annot.OrigName != "Constructor") {
                    rtnList.add(methodinfo(typeKClass, _object, m, isShared))
                }
            }
        }
        return rtnList
    }

    @XojoIntrospection(OrigName = "GetProperties", OrigType = "PropertyInfo()")
    fun getproperties(): xojoarray<propertyinfo> {
        // Merges the lists the same way as getmethods: instance properties first, then shared ones
        // whose names are not already present.
        val instanceMemberTypes = _GetProperties(MemberTypes.Instance)
        val staticMemberTypes = _GetProperties(MemberTypes.Shared)
        for (sm in staticMemberTypes) {
            var isDuplicate = 0
            for (im in instanceMemberTypes) {
                if (sm.name == im.name) {
                    isDuplicate = 1
                }
            }
            if (isDuplicate == 0) {
                instanceMemberTypes.add(sm)
            }
        }
        return instanceMemberTypes
    }

    private fun _GetProperties(type: MemberTypes): xojoarray<propertyinfo> {
        val xojoKClass = _class ?: throw nilobjectexception()
        var typeKClass: KClass<*>? = xojoKClass
        var isShared = false
        when(type) {
            MemberTypes.Instance -> {
                typeKClass = xojoKClass
            }
            MemberTypes.Shared -> {
                typeKClass = xojoKClass.companionObject
                isShared = true
            }
        }
        val rtnList = xojoarray<propertyinfo>()
        if (typeKClass == null) return rtnList
        val ml = typeKClass.memberProperties
        for (m in ml) {
            // As with methods, only annotated properties are exposed. The propertyinfo always
            // receives the outer class.
            if (m.annotations.any { it is XojoIntrospection}) {
                if (!isShared) {
                    rtnList.add(propertyinfo(xojoKClass, _object, m, isShared))
                } else {
                    rtnList.add(propertyinfo(xojoKClass, xojoKClass.companionObject, m, isShared))
                }
            }
        }
        return rtnList
    }

    @XojoIntrospection(OrigName = "GetConstructors", OrigType = "ConstructorInfo()")
    fun getconstructors(): xojoarray<constructorinfo> {
        val xojoKClass = _class ?: throw nilobjectexception()
        val rtnList = xojoarray<constructorinfo>()
        // Unlike methods and properties, every Kotlin constructor is listed, whether or not it is
        // annotated.
        val cl = xojoKClass.constructors
        for (c in cl) {
            rtnList.add(constructorinfo(xojoKClass, _object, c))
        }
        return rtnList
    }

    @XojoIntrospection(OrigName = "GetAttributes", OrigType = "AttributeInfo()")
    override fun getattributes(): xojoarray<attributeinfo> {
        val xojoKClass = _class ?: throw nilobjectexception()
        var names = arrayOf<String>()
        var values = arrayOf<String>()
        // Names and values come from a single XojoAttributes annotation and are paired by index.
        // values therefore needs at least as many entries as names. With no annotation the result
        // is empty.
        val annot = xojoKClass.annotations.filterIsInstance<XojoAttributes>().firstOrNull{ true }
        if (annot != null) {
            names = annot.names
            values = annot.values
        }
        val rtnList = xojoarray<attributeinfo>()
        for (i in names.indices) {
            rtnList.add(attributeinfo(xojostring(names[i]), xojostring(values[i])))
        }
        return rtnList
    }

    @XojoIntrospection(OrigName = "IsSubclassOf", OrigType = "Boolean")
    fun issubclassof(baseClass: typeinfo?): Boolean {
        if (baseClass == null) throw nilobjectexception()
        val xojoKClass = _class ?: throw nilobjectexception()
        val baseKClass = baseClass._class ?: throw nilobjectexception()
        // KClass.isSubclassOf also returns true when both classes are the same.
        return xojoKClass.isSubclassOf(baseKClass)
    }

    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    override val name: xojostring get() {
        // Resolution order: the held property's annotated OrigType, or else its Kotlin name; then
        // the owner annotation's OrigType; and only when that is empty, a name derived from the
        // class itself.
        var origName = GetOrigTypeName()
        if (origName == "") {
            val actualTypeName = ConvertTypeName(GetOrigName())
            if (actualTypeName == "Variant") {
                if (_object is xojovariant) {
                    val variantType = gettype((_object as xojovariant).variantvalue)
                    // A variant holding null makes gettype return null, which is reported as the
                    // name Nil.
                    if (variantType === null) return invoke("Nil")
                    return variantType.name
                }
            }
            return xojostring(actualTypeName)
        }
        return xojostring(origName)
    }

    private fun GetArrayType(): String {
        // Without a held property there is no annotation to read, so the element type is Unknown
        // and ConvertTypeName keeps the raw list name.
        val tempProp = _prop ?: return "Unknown"
        val annotation = tempProp.annotations.firstOrNull { it is XojoIntrospection }
        if (annotation != null) return (annotation as XojoIntrospection).OrigType
        return "Unknown"
    }

    private fun ConvertTypeName(name: String): String {
        // Strips the framework package, java.util., the running app's package name and .Companion.
        // For example, the framework's xojostring class reduces to xojostring and then maps to
        // String.
        val typeName = name.replace("com.privora.android.","")
            .replace("java.util.","")
            .replace(mobileapplication.appContext().getPackageName() + ".","")
            .replace(".Companion","")
        when (typeName) {
            "xojostring" -> return ("String")
            "xojonumber" -> {
                if (_object != null) {
                    // The number's own numType decides the name. An integer-typed value reports
                    // Integer, and any numType outside the three listed gives Number.
                    val ot = (_object as xojonumber).numType
                    if (ot == _integertype) return ("Integer")
                    if (ot == _doubletype) return ("Double")
                    if (ot == _currencytype) return ("Currency")
                    return ("Number")
                }
                return typeName
            }
            "Boolean" -> return typeName
            "Array" -> return ("xojoarray")
            "xojoarray", "ArrayList" -> {
                val arrayType = GetArrayType()
                // A list held through an annotated property reports its element type, for example
                // OrigType String gives String().
                if (arrayType != "Unknown") return ("$arrayType()")
                return name
            }
            "xojovariant" -> return ("Variant")
        }
        return typeName
    }

    private fun GetOrigName(): String {
        val xojoKClass = _class ?: throw nilobjectexception()
        val kTypeName = xojoKClass.simpleName!!
        // A companion's simple name is always Companion, so its qualified name is used instead so
        // that ConvertTypeName can strip the suffix and leave the owner's name.
        if (kTypeName == "Companion") {
            return xojoKClass.qualifiedName!!
        }
        var origName = kTypeName
        val annotations = xojoKClass.annotations
        for (a: Annotation in annotations) {
            if (a is XojoIntrospection) {
                // Any non-empty OrigName on a class annotation overrides the Kotlin simple name.
                // If several such annotations exist, the last one wins.
                if (a.OrigName != "") origName = a.OrigName
            }
        }
        return origName;
    }

    private fun GetOrigTypeName(): String {
        val tempProp = _prop
        if (tempProp != null) {
            val annotation = tempProp.annotations.filterIsInstance<XojoIntrospection>().firstOrNull { true }
            if (annotation != null) {
                // An empty OrigType falls through to the Kotlin property name, so name never
                // returns empty while a property is held.
                if (annotation.OrigType != "") return annotation.OrigType
            }
            return tempProp.name
        } else {
            if (_ownerAnnotation != null) {
                return _ownerAnnotation!!.OrigType
            }
            return ""
        }
    }

    private enum class MemberTypes {
        Instance,
        Shared
    }

    /**
     * Set only by the constructor that takes an annotation, and read by GetOrigTypeName when no
     * property is held.
     */
    private var _ownerAnnotation: XojoIntrospection? = null
    /**
     * Either the described instance, or the object declaration's single instance, or null.
     * ConvertTypeName reads it to choose among Integer, Double and Currency.
     */
    var _object: Any? = null
    var _class: KClass<*>? = null
    var _prop: KProperty<*>? = null
    var _method: KFunction<*>? = null
}

/**
 * Null and empty variants give null rather than a typeinfo. A non-empty variant is described by
 * the type of its held value, not as Variant, while other objects are described by their own
 * runtime class.
 */
fun gettype(obj: Any?): typeinfo? {
    if (obj == null) return null
    if (obj is xojovariant && obj.variantvalue == null) return null
    if (obj is xojovariant) return typeinfo(obj.variantvalue!!::class, obj.variantvalue!!)
    return typeinfo(obj::class, obj)
}
