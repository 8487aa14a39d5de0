package com.privora.android

/**
 * A xojo array is a Kotlin ArrayList<E> that has the following additional properties:
 *
 * - Xojo: the default value when creating an array is specified to the constructor
 * - Xojo: default type name allows an empty array to still have a type
 * - Xojo: DebugValue impl matches Xojo semantics where the first row is last index value followed by type name
 *
 * @param E is the type that our array is an array of, e.g. string array would be ArrayList<String>
 *
 */
class xojoarray<E>() : ArrayList<E>()
{
	var _defaultValue: E? = null

	var _defaultTypeName: String = "Unknown"

	constructor(defaultValue: E, defaultTypeName: String = "Unknown", size: Int = -1) : this() {
		this._defaultValue = defaultValue
		this._defaultTypeName = defaultTypeName

		// a non-negative size pre-fills indices 0..size with the default value
		if (size >= 0) {
			// The range is inclusive, so size = 2 adds three elements and DebugValue reports 2.
			for (i in 0..size) {
				add(defaultValue)
			}
		}
	}

	/**
	 * Debug text: the last index followed by the type name
	 */
	fun DebugValue(): String
	{
		// An empty array gives a last index of -1.
		return (size - 1).toString() + " " + TypeName()
	}

	/**
	 * Default value is used for a very specific case in Xojo arrays - when the array is empty,
	 * it still has a type available. Otherwise, it's determined from the default value or the first item
	 */
	fun TypeName(): String {
		var result: String
		result = "Unknown"
		// Only with no default value and no items does the declared type name decide.
		if (_defaultValue == null && size == 0) {
			result = _defaultTypeName
		} else {
			//special edge case of declaring an array as currency
			if (_defaultTypeName == "currency") {
				result = "Currency"
			}
			else
			{
				val value = _defaultValue
				// This stays Currency only for a xojonumber whose numType matches none of the
				// cases below.
				result = "Currency"
				if (value is xojonumber) {
					when (value.numType)
					{
						xojonumber.numtypes.integer-> result = "Integer"
						xojonumber.numtypes.currency-> result = "Currency"
						xojonumber.numtypes.double-> result = "Double"
					}
				} else if (value is xojostring) {
					result = "String"
				} else if (value is xojovariant) {
					result = "Variant"
				} else if (value is Boolean) {
					result = "Boolean"
				} else if (value is Int) {
					// A plain Int default is reported as Color, not Integer.
					result = "Color"
				} else if (value is datetime) {
					result = "DateTime"
				}
				else
				{
					//other types are named after the class of the default value or else of the first item
					result = (value ?: get(0))!!::class.simpleName!!
				}
			}
		}
		return result
	}

	fun arraytype(): xojonumber {
		// Any type name not listed, including class simple names, falls to the last code.
		return when(TypeName())
		{
			("String") -> invoke(8)
			("Integer") -> invoke(3)
			("Color") -> invoke(16)
			("Currency") -> invoke(6)
			("Boolean") -> invoke(11)
			("DateTime") -> invoke(38)
			("Double") -> invoke(5)
			else -> invoke(9)
		}
	}

	/**
	 * Wraps a get(i) call and throws an appropriate error
	 */
	@Throws(outofboundsexception::class)
	fun GetValue(index: Int): E
	{
		try {
			return get(index)
		}
		catch (oob : IndexOutOfBoundsException)
		{
			// Negative and too-large indices both end here, and the original exception is dropped.
			throw com.privora.android.outofboundsexception()
		}
	}

	override val size: Int
		get() = super.size

	override fun removeAt(index: Int): E {
		return super.removeAt(index)
	}

}

@Suppress("UNCHECKED_CAST")
fun <E> xojoarray<E>.get_defaultValue(): E = _defaultValue as E
