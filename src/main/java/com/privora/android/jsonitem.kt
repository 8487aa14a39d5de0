/*
 * Wraps an org.json JSONObject or JSONArray in one mutable item, with name-keyed methods for the
 * object form and index-based methods for the array form. An item can be filled by parsing text,
 * from a dictionary or map, or on first write: the first name-keyed write or keys() call on an
 * empty item creates an object, and the first add or addat creates an array. Once an item has a
 * form, most calls meant for the other form throw jsonexception. On the way in, values pass
 * through ConvertVariantToBaseType, which turns xojovariant contents into org.json values. On the
 * way out, ConvertResultToVariant turns org.json values back into jsonitem, xojonumber or
 * xojostring. The companion's generatejson and parsejson build on these converters to go between
 * dictionary/xojoarray trees and JSON text.
 */
package com.privora.android

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every secondary constructor runs the empty primary constructor first, so both backing fields
 * start as null before any content is set.
 */
open class jsonitem() {
    /**
     * Parsing is done by the open `constructor` method, so a subclass that overrides it changes
     * how this constructor parses. Malformed text comes out as jsonexception.
     */
    @Throws(jsonexception::class)
    constructor(jsonText: xojostring) : this() {
        `constructor`(jsonText)
    }

    /**
     * Stores the given array reference, not a copy, so later edits made through this item are seen
     * by any other holder of arr.
     */
    constructor(arr : JSONArray) : this() {
        _jsonArr = arr
    }

    constructor(obj : JSONObject) : this() {
        _jsonObj = obj
    }

    /**
     * A null dictionary is rejected with jsonexception inside `constructor`(dict), not by a Kotlin
     * null check here.
     */
    @Throws(invalidargumentexception::class, jsonexception::class)
    constructor(dict: dictionary?) : this() {
        `constructor`(dict)
    }

    /**
     * Any NullPointerException raised while JSONObject copies the map is rethrown as
     * nilobjectexception with the same message.
     */
    @Throws(nilobjectexception::class)
    constructor(map: Map<Any, Any>) : this() {
        try {
            _jsonObj = JSONObject(map)
        } catch (e: NullPointerException) {
            throw nilobjectexception(e.message)
        }
    }

    @Throws(jsonexception::class)
    open fun `constructor`(jsonText: xojostring) {
        val text = jsonText.toString()
        try {
            // The first non-blank character alone picks the form. For example, "  [1,2]" trims to
            // "[1,2]" and is parsed as an array. Any other start goes to JSONObject, whose parser
            // reports text that is not an object as JSONException.
            val first = text.trim().take(1)
            if (first == "[") {
                _jsonArr = JSONArray(text)
            } else {
                _jsonObj = JSONObject(text)
            }
        } catch (e : JSONException) {
            throw jsonexception(e.message)
        }
    }

    @Throws(invalidargumentexception::class, jsonexception::class)
    open fun `constructor`(dict: dictionary?) {
        if (dict == null) {
            throw jsonexception("Top level JSON objects can only be dictionaries or arrays.")
        }
        // Entries are written through value(), which creates the backing JSONObject on the first
        // entry. An empty dictionary therefore leaves both fields null.
        AddDictionary(this, dict)
    }

    /**
     * Nested dictionaries are converted depth-first into fresh jsonitem objects, so value()
     * receives a jsonitem and never a raw dictionary. Each element of dict must be a
     * dictionaryentry with a non-null key and value, or the cast or !! throws.
     */
    @Throws(invalidargumentexception::class, jsonexception::class)
    private fun AddDictionary(json: jsonitem, dict: dictionary) : jsonitem {
        for (variant in dict) {
            val entry : dictionaryentry = variant.variantvalue as dictionaryentry
            if (entry.value!!.variantvalue is dictionary) {
                val i : jsonitem = AddDictionary(jsonitem(), (entry.value!!.variantvalue as dictionary))
                json.value(entry.key!!.stringvalue, xojovariant(i))
            } else {
                json.value(entry.key!!.stringvalue, entry.value)
            }
        }
        return json
    }

    /**
     * When true, tostring prints everything on one line. When false, it indents by indentspacing
     * spaces per nesting level.
     */
    @XojoIntrospection(OrigName = "Compact", OrigType = "Boolean")
    open var compact: Boolean = true

    @XojoIntrospection(OrigName = "IndentSpacing", OrigType = "Integer")
    open var indentspacing: xojonumber = 2()

    /**
     * Backing object for the name-keyed form. It is set by parsing, by the JSONObject constructor,
     * or by the first name-keyed write, and removeall clears it.
     */
    private var _jsonObj : JSONObject? = null

    /**
     * isarray reports whether this field is set, so every check made through isarray goes by this
     * field alone.
     */
    private var _jsonArr : JSONArray? = null

    @XojoIntrospection(OrigName = "IsArray", OrigType = "Boolean")
    open fun isarray() : Boolean {
        return (_jsonArr != null)
    }

    @XojoIntrospection(OrigName = "Load")
    @Throws(jsonexception::class)
    open fun load (jsonString: xojostring) {
        // Only the field that matches the parsed form is replaced. The other field keeps whatever
        // it held before.
        try {
            val text = jsonString.toString()
            val first = text.trim().take(1)
            if (first == "[") {
                _jsonArr = JSONArray(text)
            } else {
                _jsonObj = JSONObject(text)
            }
        } catch (e : JSONException) {
            throw jsonexception(e.message)
        }
    }

    @XojoIntrospection(OrigName = "RemoveAll")
    open fun removeall () {
        // With both fields cleared the item is empty again, so the next write chooses object or
        // array form afresh.
        _jsonArr = null
        _jsonObj = null
    }

    @XojoIntrospection(OrigName = "ToString", OrigType = "String")
    @Throws(JSONException::class)
    open fun tostring() : xojostring {
        // If neither field is set, result is returned as initialised.
        var result = ""
        // If both fields are set, the object is printed, because _jsonObj is checked first in each
        // branch.
        if (compact) {
            if (_jsonObj != null) {
                result = _jsonObj.toString()
            } else if (_jsonArr != null) {
                result = _jsonArr.toString()
            }
        } else {
            if (_jsonObj != null) {
                // indentspacing becomes org.json's indent width. For example, 2 indents each
                // nested level by two more spaces.
                result = _jsonObj!!.toString(indentspacing.toInt())
            } else if (_jsonArr != null) {
                result = _jsonArr!!.toString(indentspacing.toInt())
            }
        }
        return xojostring(result)
    }

    //Child methods
    @XojoIntrospection(OrigName = "Child", OrigType = "JSONItem")
    @Throws(jsonexception::class)
    open fun child (name : xojostring) : jsonitem? {
        try {
            // Only container values come back as jsonitem; a number, string or boolean child gives
            // null. A missing name makes get throw JSONException, which becomes jsonexception.
            // _jsonObj must be set, because the !! failure is not caught by the JSONException
            // handler.
            return when (val res = _jsonObj!!.get(name.toString())) {
                is JSONArray -> jsonitem(res)
                is JSONObject -> jsonitem(res)
                else -> null
            }
        } catch (e : JSONException) {
            throw jsonexception(e.message)
        }
    }

    @Throws(jsonexception::class)
    @XojoIntrospection(OrigName = "Child") open fun child (name : xojostring, value: jsonitem?) {
        try {
            // An empty item becomes an object here. A null value is stored as JSONObject.NULL, so
            // the name exists and holds JSON null.
            if (_jsonObj == null && _jsonArr == null) _jsonObj = JSONObject()
            _jsonObj!!.put(name.toString(), ConvertVariantToBaseType(xojovariant(value)))
        } catch (e : JSONException) {
            throw jsonexception(e.message)
        }
    }


    @XojoIntrospection(OrigName = "ChildAt", OrigType = "JSONItem")
    @Throws(invalidargumentexception::class, jsonexception::class, outofboundsexception::class)
    open fun childat (index: xojonumber) : jsonitem {
        // Requires the array form. The element read is then wrapped by ConvertResultToJSONItem.
        if (!isarray()) {throw jsonexception("JSONItem is not an array.")}
        if (index.toInt() < 0 || index.toInt() > _jsonArr!!.length()) {throw outofboundsexception()}

        try {
            val res = _jsonArr!!.get(index.toInt())
            return ConvertResultToJSONItem(res)
        } catch (e: JSONException) {
            throw jsonexception(e.message)
        }
    }

    @Throws(invalidargumentexception::class, jsonexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "ChildAt") open fun childat(index: xojonumber, value: jsonitem?) {
        if (!isarray()) {throw jsonexception("JSONItem is not an array.")}
        if (index.toInt() < 0 || index.toInt() > _jsonArr!!.length()) {throw outofboundsexception()}

        // Delegates to valueat, which replaces the element at index. An index equal to the current
        // length appends a new element.
        valueat(index, xojovariant(value))
    }
    
    // HasKey methods
    @Throws(jsonexception::class)
    @XojoIntrospection(OrigName = "HasKey", OrigType = "Boolean") 
    open fun haskey(key : xojostring) : Boolean {
        if (isarray()) {throw jsonexception("JSONItem is an array.")}
        // An empty item answers false without creating an object.
        return _jsonObj?.has(key.toString()) == true
    }
    
    @Throws(jsonexception::class)
    @XojoIntrospection(OrigName = "Lookup", OrigType = "Variant") 
    open fun lookup (name : xojostring, defaultValue: xojovariant?) : xojovariant {
        if (isarray()) {throw jsonexception("JSONItem is an array.")}

        // A missing name, or an item without an object, returns defaultValue, or an empty
        // xojovariant when that is null too. An explicit JSON null returns an empty xojovariant,
        // not the default.
        val result = _jsonObj?.opt(name.toString()) ?: return defaultValue ?: xojovariant()
        if (result == JSONObject.NULL) return xojovariant()
        return ConvertResultToVariant(result)
    }

    @Throws(jsonexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "KeyAt", OrigType = "String")
    open fun keyat (index: xojonumber) : xojostring {
        try {
            if (isarray()) {throw jsonexception("JSONItem is an array.")}
            // The index follows the order of keys(), which is the iteration order of
            // JSONObject.keys(). Any IndexOutOfBoundsException from the lookup is rethrown as
            // outofboundsexception.
            return keys()[index.toInt()]
        } catch (e: IndexOutOfBoundsException) {
            throw outofboundsexception(e.message)
        }
    }

    @Throws(jsonexception::class)
    @XojoIntrospection(OrigName = "Keys", OrigType = "String()")
    open fun keys() : xojoarray<xojostring> {
        if (isarray()) {throw jsonexception("JSONItem is an array.")}
        // Calling keys on an empty item puts it in object form, so a later add on the same item
        // throws jsonexception.
        if (_jsonObj == null && _jsonArr == null) _jsonObj = JSONObject()
        val a = xojoarray<xojostring>()
        val keys = _jsonObj!!.keys()
        while (keys.hasNext()) {
            a.add(xojostring(keys.next()))
        }
        return a
    }

    @Throws(jsonexception::class)
    @XojoIntrospection(OrigName = "Remove") 
    open fun remove (name : xojostring) {
        if (isarray()) {throw jsonexception("JSONItem is an array.")}
        // Removing a name that is absent, or removing from an empty item, does nothing.
        _jsonObj?.remove(name.toString())
    }

    @Throws(jsonexception::class)
    @XojoIntrospection(OrigName = "Value", OrigType = "Variant") open fun value (name : xojostring) : xojovariant {
        if (isarray()) {throw jsonexception("JSONItem is an array.")}
        // JSON null and a missing name both come back as a variant with null contents. Unlike
        // lookup, there is no default, so the caller cannot tell the two apart.
        var result = _jsonObj?.opt(name.toString())
        if (result == JSONObject.NULL) result = null
        return ConvertResultToVariant(result)
    }

    @Throws(invalidargumentexception::class, jsonexception::class)
    @XojoIntrospection(OrigName = "Value") open fun value(name: xojostring, value_in: xojovariant?) {
        var value = value_in
        if (isarray()) {throw jsonexception("JSONItem is an array.")}

        if (_jsonObj == null && _jsonArr == null) _jsonObj = JSONObject()
        // A dictionary value is first turned into a nested jsonitem, and its backing JSONObject is
        // what gets stored.
        if (value?.variantvalue is dictionary) {
            value = xojovariant(jsonitem(value.variantvalue as dictionary))
        }

        try {
            // put replaces any existing value under the same name. org.json rejects non-finite
            // doubles with JSONException, which is reported as jsonexception.
            _jsonObj!!.put(name.toString(), (ConvertVariantToBaseType(value)))
        } catch (e: JSONException) {
            throw jsonexception(e.message)
        }
    }

    // Add method
    @Throws(invalidargumentexception::class, jsonexception::class)
    @XojoIntrospection(OrigName = "Add") 
    open fun add(value_in: xojovariant?) {
        var value = value_in
        // An empty item becomes an array. An item that already holds an object refuses appends.
        if (_jsonObj == null && _jsonArr == null) _jsonArr = JSONArray()
        if (_jsonObj != null) {throw jsonexception("JSONItem is not an array.")}
        if (value?.variantvalue is dictionary) {
            value = xojovariant(jsonitem(value.variantvalue as dictionary))
        }
        try {
            // Appends at the end; a null value is stored as JSONObject.NULL.
            _jsonArr!!.put(ConvertVariantToBaseType(value))
        } catch (e: JSONException) {
            throw jsonexception(e.message)
        }
    }

    @XojoIntrospection(OrigName = "Count", OrigType = "Integer") fun count () : xojonumber {
        // Object form counts names and array form counts elements. If both fields are set, the
        // object count is returned.
        return when {
            _jsonObj != null -> xojonumber(_jsonObj!!.length(), _integertype)
            _jsonArr != null -> xojonumber(_jsonArr!!.length(), _integertype)
            else -> 0()
        }
    }

    @XojoIntrospection(OrigName = "LastRowIndex", OrigType = "Integer") fun lastrowindex () : xojonumber {
        // Returns the count minus one; for example, a three-element array gives 2. The item must
        // hold an object or an array, because an empty item reaches the !! in the object branch.
        return if (!isarray()) {
            xojonumber(_jsonObj!!.keys().asSequence().count() - 1, _integertype)
        } else {
            xojonumber(_jsonArr!!.length() - 1, _integertype)
        }
    }

    @Throws(invalidargumentexception::class, jsonexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "AddAt") open fun addat (index: xojonumber, value: xojovariant?) {
        if (_jsonObj == null && _jsonArr == null) _jsonArr = JSONArray()
        if (_jsonObj != null) {throw jsonexception("JSONItem is not an array.")}
        // An index equal to the length is allowed and means append.
        if (index.toInt() < 0 || index.toInt() > _jsonArr!!.length()) {throw outofboundsexception()}
        try {
            // shift the elements from index onwards up by one place
            for (i in (_jsonArr!!.length()) downTo (index.toInt()+1)) {
                _jsonArr!!.put(i, _jsonArr!!.get(i-1))
            }
            _jsonArr!!.put(index.toInt(), ConvertVariantToBaseType(value))
        } catch (e: JSONException) {
            throw jsonexception(e.message)
        }
    }

    @Throws(jsonexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "RemoveAt") 
    open fun removeat (index: xojonumber) {
        if (_jsonObj != null) {throw jsonexception("JSONItem is not an array.")}
        if (index.toInt() < 0 || index.toInt() > _jsonArr!!.length()) {throw outofboundsexception()}
        // The value returned by JSONArray.remove is discarded.
        _jsonArr!!.remove(index.toInt())
    }

    @Throws(jsonexception::class, outofboundsexception::class)
    @XojoIntrospection(OrigName = "ValueAt", OrigType = "Variant") 
    open fun valueat (index: xojonumber) : xojovariant {
        if (_jsonObj != null) {throw jsonexception("JSONItem is not an array.")}
        if (index.toInt() < 0 || index.toInt() > _jsonArr!!.length()) {throw outofboundsexception()}
        try {
            // JSON null becomes a variant with null contents. Container elements come back as
            // jsonitem objects that share the underlying org.json value, so edits through them
            // change this array.
            var result = _jsonArr!!.get(index.toInt())
            if (result == JSONObject.NULL) result = null
            return ConvertResultToVariant(result)
        } catch (e: JSONException) {
            throw jsonexception(e.message)
        }
    }

    @Throws(invalidargumentexception::class, jsonexception::class, outofboundsexception::class)
    open fun valueat (index: xojonumber, value: xojovariant?) {
        if (!isarray()) {throw jsonexception("JSONItem is not an array.")}
        if (index.toInt() < 0 || index.toInt() > _jsonArr!!.length()) {throw outofboundsexception()}
        try {
            // Replaces the element at index; an index equal to the length appends.
            _jsonArr!!.put(index.toInt(), (ConvertVariantToBaseType(value)))
        } catch (e: JSONException) {
            throw jsonexception(e.message)
        }
    }

    // Utility methods
    private fun ConvertResultToVariant(result_in: Any?) : xojovariant {
        // Containers become jsonitem, Int and Long become integer xojonumber, Double and Float
        // become double xojonumber, and String becomes xojostring. Anything else, such as Boolean
        // or null, is wrapped unchanged.
        var result = result_in
        when (result) {
            is JSONObject -> result = jsonitem(result)
            is JSONArray -> result = jsonitem(result)
            is Int -> result = xojonumber(result, _integertype)
            is Long -> result = xojonumber(result, _integertype)
            is Double -> result = xojonumber(result, _doubletype)
            is Float -> result = xojonumber(result, _doubletype)
            is String -> result = xojostring(result)
        }
        return xojovariant(result)
    }

    @Throws(invalidargumentexception::class, jsonexception::class)
    private fun ConvertResultToJSONItem(result_in: Any?) : jsonitem {
        var result: jsonitem = jsonitem()
        when (result_in) {
            is JSONObject -> result = jsonitem(result_in)
            is JSONArray -> result = jsonitem(result_in)
            is Int -> result.add(xojovariant(result_in))
            is Long -> result.add(xojovariant(xojonumber(result_in, _integertype)))
            is Double -> result.add(xojovariant(xojonumber(result_in, _doubletype)))
            is Float -> result.add(xojovariant(xojonumber(result_in, _doubletype)))
            is String -> result = jsonitem(xojostring(result_in))
        }
        return result
    }

    /**
     * Calling an item like a function returns the same instance.
     */
    operator fun invoke() : jsonitem {
        return this
    }

    companion object {
        @JvmStatic @JvmName("_DebugInit")
        fun _DebugInit() {

        }

        /**
         * Null input gives nilobjectexception and a jsonitem is returned as is. A xojovariant is
         * cast to the jsonitem it holds, and any other type gives illegalcastexception.
         */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        operator fun invoke (tocast : Any?) : jsonitem {
            if (tocast == null) {
                throw nilobjectexception()
            } else {
                try {
                    return when (tocast) {
                        is xojovariant -> tocast.variantvalue as jsonitem
                        is jsonitem -> tocast
                        else -> throw illegalcastexception()
                    }
                } catch (e: NullPointerException) {
                    throw nilobjectexception()
                } catch (e: ClassCastException) {
                    throw illegalcastexception()
                }
            }
        }

        //Xojo.generateJSON
        @Throws(invalidargumentexception::class, jsonexception::class, keynotfoundexception::class,
                nilobjectexception::class, JSONException::class)
        /**
         * Unwraps a xojovariant, then chooses by type. A dictionary goes through toJSONItem, and
         * an xojoarray is built element by element into a JSONArray. A xojostring becomes a quoted
         * JSON string literal, a xojonumber its own tostring, and null the literal null. Any other
         * type throws invalidargumentexception.
         */
        fun generatejson (input_in: Any?, expanded : Boolean = false) : xojostring {
            var input = input_in
            if (input is xojovariant) {
                // Only the contents listed here are unwrapped. Any other contents leave input as
                // the variant itself, which then reaches invalidargumentexception below.
                input = when {
                    input.variantvalue is dictionary -> input.variantvalue as dictionary
                    input.variantvalue is xojoarray<*> -> input.variantvalue as xojoarray<*>
                    input.variantvalue == null -> null
                    input.variantvalue is xojostring -> input.variantvalue as xojostring
                    input.variantvalue is xojonumber -> input.variantvalue as xojonumber
                    else -> input
                }
            }
            val result : jsonitem
            if (input is dictionary) {
                result = toJSONItem(input)
            } else if (input is xojoarray<*>) {
                val arr: JSONArray = JSONArray()
                for (value in input) {
                    // Elements of a type with no branch here, such as a nested xojoarray, are
                    // skipped and do not appear in the output.
                    when (value) {
                        is dictionary -> {
                            // turn the dictionary into json object and put it in the new array
                            val text = jsonitem(value).tostring()
                            arr.put(JSONObject(text.toString()))
                        }
                        is xojovariant -> {
                            arr.put(ConvertVariantToBaseType(xojovariant(value)))
                        }
                        is xojostring -> {
                            arr.put(value.toString())
                        }
                        is xojonumber -> {
                            // Every number in the array is written as a Double, whatever its
                            // numType.
                            arr.put(value.toDouble())
                        }
                        is Boolean -> {
                            arr.put(value)
                        }
                        null -> {
                            arr.put(null)
                        }
                    }
                }
                result = jsonitem(arr)
            } else if (input is xojostring) {
                // JSONObject.quote adds the enclosing quotes and escapes special characters; for
                // example, an inner double quote is written with a backslash before it.
                return xojostring(JSONObject.quote(input.toString()))
            } else if (input is xojonumber) {
                return input.tostring()
            } else if (input != null) {
                throw invalidargumentexception()
            } else {
                // then it's null
                return xojostring("null")
            }
            // expanded=false gives one-line output. true switches to indented output using the
            // item's indentspacing.
            result.compact = !expanded
            return xojostring(result.tostring())
        }

        //Xojo.parseJSON
        @Throws(jsonexception::class, nilobjectexception::class, outofboundsexception::class)
        fun parsejson(json: xojostring) : xojovariant {
            // The top level becomes an xojoarray for array text and a dictionary otherwise. Nested
            // containers are converted in the same way, recursively.
            val item : jsonitem = jsonitem(json)
            return if (item.isarray()) xojovariant(toArrayList(item)) else xojovariant(toDictionary(item))
        }

        @Throws(jsonexception::class, nilobjectexception::class, outofboundsexception::class)
        private fun toDictionary(item : jsonitem) : dictionary {
            val dict = dictionary()
            // Case-sensitive, so JSON names that differ only in case stay separate keys.
            dict.set_casesensitive(true)
            for (key in item.keys()) {
                // value() has already wrapped nested containers as jsonitem; recursing on them
                // leaves no jsonitem anywhere in the returned tree.
                var value = item.value(key).variantvalue
                value = when (value) {
                    is jsonitem -> {
                        if (value.isarray())
                            toArrayList(value)
                        else
                            toDictionary(value)
                    }
                    is Int -> xojonumber(value, _integertype)
                    is Long -> xojonumber(value, _integertype)
                    is Double -> xojonumber(value, _doubletype)
                    is Float -> xojonumber(value, _doubletype)
                    is String -> xojostring(value)
                    else -> value
                }
                dict.value(xojovariant(key), xojovariant(value))
            }
            return dict
        }

        @Throws(invalidargumentexception::class, jsonexception::class, keynotfoundexception::class,
                nilobjectexception::class)
        /**
         * Builds an object item from a dictionary. It recurses into nested dictionaries, including
         * dictionaries found inside xojoarray values, whether they are held directly or inside a
         * xojovariant. All other values are stored through value().
         */
        private fun toJSONItem(dict : dictionary) : jsonitem {
            val json = jsonitem()
            for (key in dict.keys()!!) {
                val variant = dict.value(key)
                val value = variant.variantvalue
                // This key shadows the loop key with its string form; the loop key was already
                // used for the lookup above.
                val key = key!!.stringvalue

                if (value is dictionary) {
                    json.value(key, xojovariant(toJSONItem(value)))
                } else if (value is xojoarray<*>) {
                    // Creating the item with an explicit JSONArray makes isarray true even when
                    // the list is empty, so it is stored as an array.
                    val arr = jsonitem(JSONArray())
                    for (xoval in value) {
                        if (xoval is xojovariant) {
                            if (xoval.variantvalue is dictionary)
                                arr.add(xojovariant(toJSONItem((xoval.variantvalue as dictionary))))
                            else
                                arr.add(xoval)
                        } else if (xoval is dictionary) {
                            arr.add(xojovariant(toJSONItem(xoval)))
                        } else {
                            arr.add(xojovariant(xoval))
                        }
                    }
                    json.value(key, xojovariant(arr))
                } else {
                    json.value(key, variant)
                }
            }
            return json
        }

        @Throws(jsonexception::class, nilobjectexception::class, outofboundsexception::class)
        private fun toArrayList(item : jsonitem) : xojoarray<Any> {
            val list = xojoarray<Any>()
            // Reads each element by index through valueat. Nested containers are converted
            // recursively, numbers and strings are converted as in toDictionary, and each result
            // is wrapped in a xojovariant.
            for (i in 0 until item.count().toInt()) {
                val variant = item.valueat(xojonumber(i, _integertype))
                var value : Any = variant
                val variantValue = variant.variantvalue
                if (variantValue is jsonitem) {
                    value =
                            if (variant.isarray())
                                toArrayList(variantValue)
                            else
                                toDictionary(variantValue)
                } else if (variantValue is Int) {
                    value =  xojonumber(variantValue, _integertype)
                } else if (variantValue is Long) {
                    value =  xojonumber(variantValue, _integertype)
                } else if (variantValue is Double) {
                    value =  xojonumber(variantValue, _doubletype)
                } else if (variantValue is Float) {
                    value =  xojonumber(variantValue, _doubletype)
                } else if (variantValue is String) {
                    value =  xojostring(variantValue)
                }
                list.add(xojovariant(value))
            }
            return list
        }

        /**
         * Maps variant contents to values org.json accepts. null becomes JSONObject.NULL and text
         * becomes String. Numbers are chosen by numType: integer to Long, double to Double,
         * currency to bigNum. jsonitem and dictionary become their backing container and Boolean
         * passes through. Anything else throws invalidargumentexception naming the value.
         */
        @Throws(invalidargumentexception::class)
        private fun ConvertVariantToBaseType(value_in: xojovariant?) : Any? {
            val xoval = value_in?.variantvalue

            return when (xoval) {
                null -> {
                    JSONObject.NULL
                }
                is xojostring -> {
                    xoval.toString()
                }
                is xojonumber -> {
                    when (xoval.numType) {
                        xojonumber.numtypes.integer -> xoval.toLong()
                        xojonumber.numtypes.double -> xoval.toDouble()
                        xojonumber.numtypes.currency -> xoval.bigNum
                        else -> ""
                    }
                }
                is jsonitem -> {
                    // An empty jsonitem has neither field set, so it yields null here, not
                    // JSONObject.NULL.
                    if (xoval.isarray())
                        xoval._jsonArr
                    else
                        xoval._jsonObj
                }
                is Boolean -> {
                    xoval
                }
                is dictionary -> {
                    // Reading _jsonObj of another instance compiles because the companion object
                    // is nested inside jsonitem and can see its private members.
                    jsonitem(xoval)._jsonObj
                }
                else -> {
                    throw invalidargumentexception(String.format("%s is not a valid JSON type", xoval.toString()))
                }
            }
        }
    }
}
