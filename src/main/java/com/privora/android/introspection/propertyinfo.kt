/*
 * Describes one Kotlin property through reflection: its name, scope, flags, type and attributes,
 * and it can read or write the property's value. Metadata comes from the first XojoIntrospection
 * annotation on the held KProperty, and falls back to the Kotlin name or to public scope when that
 * annotation is absent. Reads and writes choose a target object: the class's companion object when
 * the property is shared, otherwise the object passed in. Writes also fall back to the object
 * captured at construction. The metadata accessors that need the property throw nilobjectexception
 * when it is null.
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
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.jvm.isAccessible

open class propertyinfo : memberinfo {
	var _object: Any? = null
	var _prop: KProperty<*>? = null
	var _class: KClass<*>? = null
	private var _isshared: Boolean = false

	constructor() {
		// The public no-argument constructor always throws, so usable instances come only from the
		// internal constructor.
		throw unsupportedoperationexception()
	}

	/**
	 * isShared makes both value overloads target the companion object of cls instead of the object
	 * passed to them.
	 */
	internal constructor(cls: KClass<*>, obj: Any? = null, prop: KProperty<*>, isShared: Boolean) {
		_object = obj
		_prop = prop
		_class = cls
		_isshared = isShared
	}

	@XojoIntrospection(OrigName="Name", OrigType="String", CanWrite=false)
	override val name: xojostring get() {
		return xojostring(GetOrigName())
	}
	
	@XojoIntrospection(OrigName="IsPrivate", OrigType="Boolean", CanWrite=false)
	override val isprivate: Boolean get() {
		return GetScope()=="Private"
	}
	
	@XojoIntrospection(OrigName="IsProtected", OrigType="Boolean", CanWrite=false)
	override val isprotected: Boolean get() {
		return GetScope()=="Protected"
	}
	
	@XojoIntrospection(OrigName="IsPublic", OrigType="Boolean", CanWrite=false)
	override val ispublic: Boolean get() {
		return GetScope()=="Public"
	}

	@XojoIntrospection(OrigName="CanRead", OrigType="Boolean", CanWrite =false)
	val canread: Boolean get() {
		_prop?.let {
			val intro = it.annotations.filterIsInstance<XojoIntrospection>().firstOrNull()
			// With no annotation, the property reports false here rather than readable.
			return intro?.CanRead ?: false
		}?: throw nilobjectexception()
	}

	@XojoIntrospection(OrigName="CanWrite", OrigType="Boolean", CanWrite=false)
	val canwrite: Boolean get() {
		_prop?.let {
			val intro = it.annotations.filterIsInstance<XojoIntrospection>().firstOrNull()
			return intro?.CanWrite ?: false
		}?: throw nilobjectexception()
	}

	@XojoIntrospection(OrigName="IsComputed", OrigType="Boolean", CanWrite=false)
	val iscomputed: Boolean get() {
		_prop?.let {
			val intro = it.annotations.filterIsInstance<XojoIntrospection>().firstOrNull()
			return intro?.Computed ?: false
		}?: throw nilobjectexception()
	}

	@XojoIntrospection(OrigName="IsShared", OrigType="Boolean", CanWrite=false)
	val isshared: Boolean get() {
		return _isshared
	}

	@XojoIntrospection(OrigName="PropertyType", OrigType="TypeInfo", CanWrite=false)
	val propertytype: typeinfo? get() {
		val p = _prop?: throw nilobjectexception()
		val kc = p.getter.returnType.classifier as KClass<*>
		val xi = p.annotations.filterIsInstance<XojoIntrospection>().firstOrNull()
		return typeinfo(kc, xi)
	}


	@XojoIntrospection(OrigName="GetAttributes", OrigType="AttributeInfo()")
	override fun getattributes(): xojoarray<attributeinfo> {
		val p = _prop ?: throw nilobjectexception()

		// get any attributes declared
		val ca = p.annotations.filterIsInstance<XojoAttributes>().firstOrNull()
		val n = ca?.names ?: arrayOf()
		val v = ca?.values ?: arrayOf()

		val ret = xojoarray<attributeinfo>()
		// Names drive the loop, and each name is paired with the value at the same index, so names
		// [a, b] with values [x, y] give a=x and b=y.
		for (idx in n.indices) {
			val a = attributeinfo(xojostring(n[idx]), xojostring(v[idx]))
			ret.add(a)
		}

		return ret
	}

	@XojoIntrospection(OrigName="Value", OrigType="Variant")
	fun value(baseValue: Any?): xojovariant? {
		var target = baseValue
		if (_isshared)
			target = _class!!.companionObjectInstance
		// With no base value and no companion, this returns a variant wrapping null instead of
		// throwing, and unlike the setter it does not fall back to _object.
		if (target != null) {
			val p = _prop?: throw nilobjectexception()
			// Accessibility is forced on for the call so non-public getters can be invoked, then
			// set back to its previous state.
			val access = p.isAccessible
			p.isAccessible = true
			val rv = p.getter.call(target)
			p.isAccessible = access

			return xojovariant(rv)
		}

		return xojovariant(null)
	}

	@XojoIntrospection(OrigName="Value")
	fun value(baseValue: Any?, newValue: xojovariant?) {
		var target = baseValue
		if (_isshared)
			target = _class!!.companionObjectInstance
		if (target == null)
			target = _object
		if (target == null)
			throw invalidargumentexception("Unable to identify the object to use.")

		val p = _prop
		// When _prop is read-only or null, nothing is written and no error is raised.
		if (p is KMutableProperty<*>) {
			val access = p.isAccessible
			p.isAccessible = true
			try {
				// The variant is unwrapped, so the setter receives the raw value; a null newValue
				// fails here.
				p.setter.call(target, newValue!!.variantvalue)
			} catch (ia: IllegalArgumentException) {
				throw invalidargumentexception(ia.message)
			}

			p.isAccessible = access
		}
	}

	private fun GetScope(): String {
		val p = _prop ?: throw nilobjectexception()
		// Only the first XojoIntrospection counts. Its Scope is compared exactly with "Private",
		// "Protected" and "Public", so any other text makes all three scope flags false.
		for(a in p.annotations) {
			if(a is XojoIntrospection) {
				return a.Scope
			}
		}
		return "Public"
	}

	private fun GetOrigName(): String {
		val p = _prop?: throw nilobjectexception()
		val intro = p.annotations.filterIsInstance<XojoIntrospection>().firstOrNull()
		// An empty OrigName counts as unset, so the Kotlin property name is used instead.
		if(intro != null && intro.OrigName != "") {
			return intro.OrigName
		} else {
			return p.name
		}
	}


	@Suppress("UNUSED_PARAMETER")
	companion object {
		@JvmStatic
		fun _DebugInit() {
		}
	}
}
