/*
 * Adapts Kotlin and Android types to the xojo-named runtime types, which are used as they stand
 * here. It covers Boolean text conversion, arithmetic on a null Void? that fails, list helpers on
 * xojoarray, and color support on Int. The list helpers take xojonumber indices and turn
 * IndexOutOfBoundsException into outofboundsexception. Colors are Android ARGB ints, but the alpha
 * arguments, the hex alpha digits and the alpha property are all inverted, so 0 is opaque and 255
 * is transparent. Int.fromstring parses &h text, color() builds such text from a number, and
 * Int.tostring writes it back. Theme colors are read from app resources through
 * mobileapplication.appContext().
 */
package com.privora.android

import android.graphics.Color
import androidx.core.content.ContextCompat

/**
 * Produces capitalised "True" or "False" text; the nested return in each branch exits the function
 * directly.
 */
fun Boolean.tostring(): xojostring {
    return if (this) { return "True"() } else { return "False"() }
}

inline val Boolean.tostring:xojostring
    get() = this.tostring()

/**
 * Any value other than exactly "true", including the empty string, returns false.
 */
fun Boolean.Companion.fromstring(value:xojostring):Boolean {
    return value == "true"()
}

/**
 * Every arithmetic operator on a Void? receiver throws nilobjectexception, whether the right side
 * is Nothing? or xojovariant?.
 */
operator fun Void?.plus(value:Nothing?):xojovariant { throw nilobjectexception() }
operator fun Void?.minus(value:Nothing?):xojovariant { throw nilobjectexception() }
operator fun Void?.times(value:Nothing?):xojovariant { throw nilobjectexception() }
operator fun Void?.div(value:Nothing?):xojovariant { throw nilobjectexception() }
infix fun Void?.intdiv(value:Nothing?):xojovariant { throw nilobjectexception() }
infix fun Void?.mod(value:Nothing?):xojovariant { throw nilobjectexception() }
infix fun Void?.pow(value:Nothing?):xojovariant { throw nilobjectexception() }

operator fun Void?.plus(value:xojovariant?):xojovariant { throw nilobjectexception() }
operator fun Void?.minus(value:xojovariant?):xojovariant { throw nilobjectexception() }
operator fun Void?.times(value:xojovariant?):xojovariant { throw nilobjectexception() }
operator fun Void?.div(value:xojovariant?):xojovariant { throw nilobjectexception() }
infix fun Void?.intdiv(value:xojovariant?):xojovariant { throw nilobjectexception() }
infix fun Void?.mod(value:xojovariant?):xojovariant { throw nilobjectexception() }
infix fun Void?.pow(value:xojovariant?):xojovariant { throw nilobjectexception() }

/**
 * Concatenating text onto a Void? yields the text unchanged rather than throwing, unlike the
 * arithmetic overloads above.
 */
operator fun Void?.plus(value: xojostring):xojostring { return value }

/**
 * Calling an array with a number reads that element, in the same way as get below.
 */
operator fun <T> xojoarray<T>.invoke(index: xojonumber): T {
    try {
        return this[index.toInt()]
    } catch(e:IndexOutOfBoundsException) {
        throw outofboundsexception()
    }
}

/**
 * The xojonumber index is converted with toInt before it reaches the list's own Int indexer, so
 * out-of-range reads surface as outofboundsexception.
 */
operator fun <T> xojoarray<T>.get(i:xojonumber):T {
    try {
        return this[i.toInt()]
    } catch(e:IndexOutOfBoundsException) {
        throw outofboundsexception()
    }
}

/**
 * Writes share the same conversion and exception translation as get; they replace an element and
 * never grow the list.
 */
operator fun <T> xojoarray<T>.set(i:xojonumber,value:T) {
    try {
        this[i.toInt()] = value
    } catch(e:IndexOutOfBoundsException) {
        throw outofboundsexception()
    }
}

/**
 * The argument is the new last index, not a size. With size 3 and newindex 5, indices 3 to 5 are
 * appended as get_defaultValue(). With newindex 0, indices 2 down to 1 are removed, and newindex
 * -1 empties the list.
 */
fun <T> xojoarray<T>.resizeto(newindex:xojonumber) {
    if (this.lastindex == newindex) {
        return
    }
    if (this.size - 1 < newindex.toInt()) {
        val oldindex = this.size
        // The range starts at the old size, so one default is added for each missing index up to
        // and including newindex.
        for (index in oldindex..newindex.toInt()){
            this.add(this.get_defaultValue())
        }
    } else {
        val oldindex = this.size - 1
        // Removal walks downward so that each removeAt leaves the indices still to be removed
        // unchanged.
        for (index in oldindex downTo newindex.toInt() + 1){
            this.removeAt(index)
        }
    }
}

fun <T> xojoarray<T>.append(value:T) {
    this.add(value)
}

fun <T> xojoarray<T>.addrow(value:T) {
    this.add(value)
}

fun <T> xojoarray<T>.add(value:T) {
    this.add(value)
}

fun <T> xojoarray<T>.addrowat(index:xojonumber,value:T) {
    addat(index,value)
}

/**
 * The list's add(Int, T) accepts an index equal to the current size, which appends; anything
 * beyond that, or negative, becomes outofboundsexception.
 */
fun <T> xojoarray<T>.addat(index:xojonumber,value:T) {
    try {
        this.add(index.toInt(),value)
    } catch(e:IndexOutOfBoundsException) {
        throw outofboundsexception()
    }
}

fun <T> xojoarray<T>.insert(index:xojonumber,value:T) {
    addat(index,value)
}

fun <T> xojoarray<T>.removeallrows() {
    this.clear()
}

fun <T> xojoarray<T>.removeall() {
    this.clear()
}

/**
 * Removes by position, never by value; remove(index) and removerowat route here too.
 */
fun <T> xojoarray<T>.removeat(index:xojonumber) {
    try {
        this.removeAt(index.toInt())
    } catch(e:IndexOutOfBoundsException) {
        throw outofboundsexception()
    }
}

fun <T> xojoarray<T>.removerowat(index:xojonumber) {
    removeat(index)
}

fun <T> xojoarray<T>.remove(index:xojonumber) {
    removeat(index)
}

/**
 * A start of zero or below uses the library indexOf from the beginning. A positive start scans
 * from there, and a start at or past the size gives an empty range, so the result is -1.
 */
fun <T> xojoarray<T>.indexof(element: T, startingIndex:xojonumber = 0()) :xojonumber {
    if (startingIndex <= 0()) {
        return this.indexOf(element)()
    }
    for (index in startingIndex.toInt()..this.size - 1) {
        if (this[index] == element) {
            return xojonumber(index, _integertype)
        }
    }
    return -1()
}

/**
 * A fresh unseeded Random is used for each call, so repeated shuffles do not share a sequence.
 */
fun <T> xojoarray<T>.shuffle() {
    java.util.Collections.shuffle(this, java.util.Random())
}

/**
 * Numbers are compared as Double and strings in lowercase, so text order ignores case. Any other
 * element type throws once the comparator runs, and an array of zero or one element is never
 * compared.
 */
fun <T> xojoarray<T>.sort(){
    this.sortWith(compareBy {
        when {
            (it is xojonumber) -> (it).toDouble()
            (it is xojostring) -> (it).toString().lowercase()
            else -> throw unsupportedoperationexception()
        }
    })
}

/**
 * The callback's xojonumber result is truncated to Int, so its sign decides the order: negative
 * puts o1 first, and zero keeps the pair equal.
 */
fun <T> xojoarray<T>.sort(sortMethod:(T,T) -> xojonumber) {
    this.sortWith(Comparator {o1:T,o2:T ->  sortMethod(o1,o2).toInt()})
}

fun <T> xojoarray<T>.sortwith(vararg arrs: xojoarray<*>) {
    // Remember each element's original position so the other arrays can follow the new order
    for ((index,element) in this.withIndex()) {
        // The element type is checked before sorting, so an unsupported element throws while every
        // array is still untouched.
        when (element) {
            is xojonumber -> (element).set_SortWithIndex(index)
            is xojostring -> (element).set_SortWithIndex(index)
            else -> throw unsupportedoperationexception()
        }
    }
    // After the sort, each element still carries its old position, and the read below builds a map
    // from new index to old index.
    this.sort()
    var indexes = xojoarray<Int>()
        // Example: this = [3, 1, 2] sorts to [1, 2, 3], so indexes = [1, 2, 0].
        for (element in this) {
            when (element) {
                is xojonumber -> indexes.add(element.get_SortWithIndex())
                is xojostring -> indexes.add(element.get_SortWithIndex())
                else -> { }
        }
    }
    // Each companion array is checked and rewritten in turn, so arrays placed before a mismatched
    // one have already been reordered when outofboundsexception is thrown.
    for (arr in arrs) {
        if (arr == null) {
            throw nilobjectexception()
        }
        if (this.count() != arr.count()) {
            throw outofboundsexception()
        }
        // A snapshot is copied before writing so that reads come from the old order; with indexes
        // [1, 2, 0], ["a", "b", "c"] becomes ["b", "c", "a"].
        val rows = arr.toList()
        for ((index,key) in indexes.withIndex()) {
            (arr as xojoarray<Any?>)[index] = rows[key]
        }
    }
}

/**
 * On an empty list, size - 1 is -1, so the read throws and is reported as outofboundsexception
 * before anything is removed.
 */
fun <T : Any?> xojoarray<T>.pop():T {
    try {
        val result = this.get(this.size - 1)
        this.removeAt(this.size - 1)
        return result
    } catch (e: IndexOutOfBoundsException) {
        throw outofboundsexception()
    }
}

val <T> xojoarray<T>.ubound:xojonumber get(){
    return this.lastindex
}

/**
 * This function form accepts any value and throws invalidargumentexception unless it is given an
 * xojoarray.
 */
fun ubound(arr: Any?):xojonumber{
    if( arr is xojoarray<*> ){
        return arr.lastindex
    }else{
        throw invalidargumentexception("Not an array")
    }
}

/**
 * Derived from size, so an empty array reports -1.
 */
val <T> xojoarray<T>.lastindex:xojonumber
    get() {
        return xojonumber(this.size - 1, _integertype)
    }

val <T> xojoarray<T>.lastrowindex:xojonumber
    get() {
        return this.lastindex
    }

val <T : Any?> xojoarray<T>.firstindex:xojonumber
    get() {
        return 0()
    }

val <T : Any?> xojoarray<T>.firstrowindex:xojonumber
    get() {
        return 0()
    }

val <T> xojoarray<T>.count:xojonumber
    get() {
        return xojonumber(this.size, _integertype)
    }

/**
 * The depth is found by following element 0 at each level, so only the first nested array at each
 * level is measured. For [[a, b, c], [d]], dimension 2 returns 2. An empty array at any level
 * fails on its [0] read with outofboundsexception.
 */
fun <T> xojoarray<T>.lastindex(dimension:xojonumber):xojonumber {
    // Count the nesting depth by following the first element of each level
    var count = 1
    var value : Any? = this[0()]
    while (value is xojoarray<*>) {
        count += 1
        value = value[0()]
    }
    // Dimensions are 1-based and must not exceed the depth that was measured.
    if (dimension < 1() || dimension.toInt() > count) {
        throw outofboundsexception()
    }
    if (dimension == 1()) {
        return this.lastindex
    }
    // The second walk restarts from the top and stops at the level whose number equals dimension.
    count = 1
    value = this[0()]
    while (value is xojoarray<*>) {
        count += 1
        if (count == dimension.toInt()) {
            return value.lastindex
        }
        value = value[0()]
    }
    return -1()
}

/**
 * Dimension 1 returns the element count; any other dimension is passed to lastindex(dimension), so
 * the value returned is that level's last index.
 */
fun <T> xojoarray<T>.count(index:xojonumber=1()):xojonumber{
    if (index == 1()){
        return this.count
    }else{
        return this.lastindex(index)
    }
}

/**
 * The number is written as hex with tohex(8) and given the &h prefix, then parsed by
 * Int.fromstring. That parser reads ten-character text as inverted alpha, red, green and blue.
 */
fun color(value:xojonumber):Int {
    val hexValue = "&h"() + value.tohex(8())
    return Int.fromstring(hexValue)
}

/**
 * Assumes the current activity is a mobilescreen; a screen that does not support dark mode always
 * reports light.
 */
fun Int.Companion.isdarkmode():Boolean {
    val screen = (mobileapplication.currentActivity() as mobilescreen)
    if (screen.get_SupportsDarkMode() == false) {
        return false
    }
    val uiManager = mobileapplication.appContext().getSystemService(android.content.Context.UI_MODE_SERVICE) as android.app.UiModeManager
    // Only an explicit MODE_NIGHT_YES counts as dark; auto, custom and no mode all return false.
    if (uiManager.nightMode == android.app.UiModeManager.MODE_NIGHT_YES) {
        return true
    } else {
        return false
    }
}

/**
 * Accepts "&hRRGGBB" (8 characters, opaque) or "&hAARRGGBB" (10 characters). Example: "&h80FF0000"
 * gives alpha 0x80 = 128, stored as Android alpha 127, with red 255. Non-hex digits fail inside
 * Integer.parseInt.
 */
fun Int.Companion.fromstring(hexString:xojostring):Int{
    val rawValue = hexString.toString()
    if (rawValue.take(2) != "&h") { throw invalidargumentexception("${hexString} is not a hex color value. Be sure to use the &h prefix.")}
    // The length is checked after the prefix, so both accepted forms already include the two "&h"
    // characters.
    if (rawValue.length != 8 && rawValue.length != 10){ throw invalidargumentexception() }

    if (rawValue.take(2) == "&c"){
        val red = Integer.parseInt(rawValue.substring(2,4),16)
        val green = Integer.parseInt(rawValue.substring(4,6),16)
        val blue = Integer.parseInt(rawValue.substring(6,8),16)

        val alpha = if(rawValue.length > 8 ) { Integer.parseInt(rawValue.substring(8,10),16) } else { 0 }

        return Color.argb(255-alpha,red,green,blue)
    }else{
        var alpha = 0
        var red = 0
        var green = 0
        var blue = 0

        // In the ten-character form alpha comes first, right after the prefix, and so it shifts
        // the red, green and blue slices by two.
        if( rawValue.length > 8){
            alpha = Integer.parseInt(rawValue.substring(2,4),16)
            red = Integer.parseInt(rawValue.substring(4,6),16)
            green = Integer.parseInt(rawValue.substring(6,8),16)
            blue = Integer.parseInt(rawValue.substring(8,10),16)
        }else{
            red = Integer.parseInt(rawValue.substring(2,4),16)
            green = Integer.parseInt(rawValue.substring(4,6),16)
            blue = Integer.parseInt(rawValue.substring(6,8),16)
        }
        // Xojo alpha is transparency: 0 is fully opaque
        return Color.argb(255-alpha,red,green,blue)
    }
}
/**
 * The components are truncated with toInt and passed straight through; the default alpha of 0
 * gives Android alpha 255, which is opaque.
 */
fun Int.Companion.rgb(red: xojonumber, green: xojonumber, blue: xojonumber, alpha: xojonumber=0()):Int {
    return Color.argb(255-alpha.toInt(),red.toInt(),green.toInt(),blue.toInt())
}

fun Int.Companion.hsv(hue: xojonumber, sat: xojonumber, value: xojonumber, a: xojonumber=0()):Int {
    return Int.hsva(hue, sat, value, a)
}

/**
 * Hue, saturation and value are each 0 to 1. Hue is scaled to degrees for Android, so hue 0.5
 * becomes 180.
 */
fun Int.Companion.hsva(hue: xojonumber, sat: xojonumber, value: xojonumber, a: xojonumber):Int {
    if (hue < 0L || hue > 1L ) {
        throw invalidargumentexception("Hue outside range of 0..1.")
    }
    if (sat < 0L || sat > 1L ) {
        throw invalidargumentexception("Saturation outside range of 0..1.")
    }
    if (value < 0L || value > 1L ) {
        throw invalidargumentexception("Value outside range of 0..1.")
    }
    val hsv: FloatArray = floatArrayOf((hue.toDouble() * 360).toFloat(),sat.toDouble().toFloat(),value.toDouble().toFloat())
    return Color.HSVToColor(255-a.toInt(),hsv)
}

fun Int.Companion.cmy(cyan: xojonumber, magenta: xojonumber, yellow: xojonumber, alpha: xojonumber=0()):Int{
    if (cyan < 0L || cyan > 1L ) {
        throw invalidargumentexception("Cyan outside range of 0..1.")
    }
    if (magenta < 0L || magenta > 1L ) {
        throw invalidargumentexception("Magenta outside range of 0..1.")
    }
    if (yellow < 0L || yellow > 1L ) {
        throw invalidargumentexception("Yellow outside range of 0..1.")
    }

    // Each channel is 255 times the complement and is truncated later by toInt. Example: cyan 0.5
    // gives 127.5, which becomes red 127.
    val red = 255.0 * (1 - cyan.toDouble())
    val green = 255.0 * (1 - magenta.toDouble())
    val blue = 255.0 * (1 - yellow.toDouble())

    return Color.argb(255-alpha.toInt(), red.toInt(),green.toInt(),blue.toInt())

}

/**
 * Chooses between the dark and light fill resources on each call, so it follows the current night
 * mode.
 */
fun Int.Companion.fillcolor():Int {
        if (Int.isdarkmode()) {
            return ContextCompat.getColor(mobileapplication.appContext(), R.color.fill_dark)
        } else {
            return androidx.core.content.ContextCompat.getColor(
                mobileapplication.appContext(),
                R.color.fill_light
            )
        }
    }

/**
 * Dark mode gives the primary text color meant for dark backgrounds; otherwise the color meant for
 * light backgrounds is used.
 */
fun Int.Companion.textcolor():Int {
        if (Int.isdarkmode()) {
            return androidx.core.content.ContextCompat.getColor(
                mobileapplication.appContext(),
                R.color.dark_bg_light_primary_text
            )
        } else {
            return androidx.core.content.ContextCompat.getColor(
                mobileapplication.appContext(),
                R.color.light_bg_dark_primary_text
            )
        }
    }

fun Int.Companion.primarythemecolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.primary
        )
    }

fun Int.Companion.accentthemecolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.accent
        )
    }

/**
 * Always returns the light-background disabled color, whatever the dark-mode state.
 */
fun Int.Companion.disabledtextcolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.light_bg_dark_disabled_text)
    }

/**
 * Frame, dark bevel and dark tinge all resolve to the primary resource, while highlight, light
 * bevel and light tinge resolve to accent.
 */
fun Int.Companion.framecolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.primary
        )
    }

fun Int.Companion.highlightcolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.accent
        )
    }

fun Int.Companion.darkbevelcolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.primary
        )
    }

fun Int.Companion.darktingecolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.primary
        )
    }

fun Int.Companion.lightbevelcolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.accent
        )
    }

fun Int.Companion.lighttingecolor():Int {
        return androidx.core.content.ContextCompat.getColor(
            mobileapplication.appContext(),
            R.color.accent
        )
    }

/**
 * Each named color has a function form and a property form, and the function simply returns the
 * property.
 */
fun Int.Companion.white():Int {
    return this.white
}

inline val Int.Companion.white:Int
    get() = Color.WHITE

fun Int.Companion.black():Int {
    return this.black
}

inline val Int.Companion.black:Int
    get() = Color.BLACK

fun Int.Companion.red():Int {
    return this.red
}

inline val Int.Companion.red:Int
    get() = Color.RED

fun Int.Companion.green():Int {
    return this.green
}

inline val Int.Companion.green:Int
    get() = Color.GREEN

fun Int.Companion.blue():Int {
    return this.blue
}

inline val Int.Companion.blue:Int
    get() = Color.BLUE

fun Int.Companion.brown():Int {
    return this.brown
}

inline val Int.Companion.brown:Int
    get() = Color.rgb(153,102,51)

fun Int.Companion.cyan():Int {
    return this.cyan
}

inline val Int.Companion.cyan:Int
    get() = Color.CYAN

fun Int.Companion.magenta():Int {
    return this.magenta
}

inline val Int.Companion.magenta:Int
    get() = Color.MAGENTA

fun Int.Companion.darkgray():Int {
    return this.darkgray
}

inline val Int.Companion.darkgray:Int
    get() = Color.DKGRAY

fun Int.Companion.gray():Int {
    return this.gray
}

inline val Int.Companion.gray:Int
    get() = Color.GRAY

fun Int.Companion.lightgray():Int {
    return this.lightgray
}

inline val Int.Companion.lightgray:Int
    get() = Color.LTGRAY

fun Int.Companion.orange():Int {
    return this.orange
}

inline val Int.Companion.orange:Int
    get() = Color.rgb(255,128,0)

fun Int.Companion.purple():Int {
    return this.purple
}

inline val Int.Companion.purple:Int
    get() = Color.rgb(128,0,128)

fun Int.Companion.teal():Int {
    return this.teal
}

inline val Int.Companion.teal:Int
    get() = Color.rgb(0,128,128)

fun Int.Companion.yellow():Int {
    return this.yellow
}

inline val Int.Companion.yellow:Int
    get() = Color.YELLOW

fun Int.Companion.clear():Int {
    return this.clear
}

/**
 * Android alpha 0 here means fully transparent, since this value does not go through the
 * inverted-alpha helpers.
 */
inline val Int.Companion.clear:Int
    get() = Color.argb(0,0,0,0)

// Xojo alpha is transparency: 0 is fully opaque
inline val Int.alpha:xojonumber
    get() = xojonumber(255 - Color.alpha(this), _integertype)
/**
 * Channels are returned as integer-typed xojonumbers from 0 to 255.
 */
inline val Int.blue:xojonumber
    get() = xojonumber(Color.blue(this), _integertype)
inline val Int.red:xojonumber
    get() = xojonumber(Color.red(this), _integertype)
inline val Int.green:xojonumber
    get() = xojonumber(Color.green(this), _integertype)

/**
 * Degrees are divided by 360 to return hue in the same 0 to 1 range that hsva takes. Pure green is
 * at 120 degrees, so its hue is about 0.333.
 */
inline val Int.hue:xojonumber
    get() {
        val hsv:FloatArray = FloatArray(3)
        Color.RGBToHSV(Color.red(this),Color.green(this),Color.blue(this),hsv)
        return xojonumber(hsv[0] / 360, _doubletype)
    }
inline val Int.saturation:xojonumber
    get() {
        val hsv:FloatArray = FloatArray(3)
        Color.RGBToHSV(Color.red(this),Color.green(this),Color.blue(this),hsv)
        return xojonumber(hsv[1], _doubletype)
    }
inline val Int.value:xojonumber
    get() {
        val hsv:FloatArray = FloatArray(3)
        Color.RGBToHSV(Color.red(this),Color.green(this),Color.blue(this),hsv)
        return xojonumber(hsv[2], _doubletype)
    }
/**
 * Uses the CMYK relation with k = 1 - max(r, g, b). For orange (255, 128, 0), k is 0, so cyan is
 * 0, magenta is about 0.498 and yellow is 1.
 */
inline val Int.cyan:xojonumber
    get() {
        val r:Double = Color.red(this) / 255.0
        val g:Double = Color.green(this) / 255.0
        val b:Double = Color.blue(this) / 255.0
        val k:Double = 1.0 - maxOf(r,g,b)
        return xojonumber(( 1.0 - r - k) / ( 1.0 - k), _doubletype)
    }
inline val Int.magenta:xojonumber
    get() {
        val r:Double = Color.red(this) / 255.0
        val g:Double = Color.green(this) / 255.0
        val b:Double = Color.blue(this) / 255.0
        val k:Double = 1.0 - maxOf(r,g,b)
        return xojonumber(( 1.0 - g - k) / ( 1.0 - k), _doubletype)
    }
inline val Int.yellow:xojonumber
    get() {
        val r:Double = Color.red(this) / 255.0
        val g:Double = Color.green(this) / 255.0
        val b:Double = Color.blue(this) / 255.0
        val k:Double = 1.0 - maxOf(r,g,b)
        return xojonumber(( 1.0 - b - k) / ( 1.0 - k), _doubletype)
    }

/**
 * Writes the inverted alpha followed by red, green and blue, each through tohex(2), in uppercase
 * after "&h". This is the ten-character layout that Int.fromstring reads.
 */
fun Int.tostring():xojostring{
    return "&h"() + (this.alpha.tohex(2()) + this.red.tohex(2()) + this.green.tohex(2()) + this.blue.tohex(2())).uppercase()
}

/**
 * The same digit layout as tostring, without the prefix, is parsed as a number by
 * xojonumber.fromhex.
 */
fun Int.tointeger() : xojonumber {
        val rawValue = this.alpha.tohex(2()) + this.red.tohex(2()) + this.green.tohex(2()) + this.blue.tohex(2())
        return xojonumber.fromhex(rawValue)
    }

/**
 * Calling an array with no arguments returns the same array instance, not a copy.
 */
operator fun <T> xojoarray<T>.invoke(): xojoarray<T> {
    return this
}

/**
 * Calling a Void? with no arguments always yields null.
 */
operator fun Void?.invoke(): Void? {
    return null
}

/**
 * Calling a Boolean returns it unchanged.
 */
operator fun Boolean.invoke(): Boolean {
    return this
}

/** The literal constructor that generated code calls as com.privora.android.invoke(flag). */
@JvmName("literal")
fun invoke(value: Boolean): Boolean = value

/**
 * Returns the receiver itself, with nullable type Any?.
 */
fun Any?.objectvalue(): Any? {
    return this
}

/** The screen behind a control's context: the no-argument constructors wrap it in a theme. */
internal fun android.content.Context._screen(): mobilescreen = (this as? mobilescreen ?: (this as android.content.ContextWrapper).baseContext) as mobilescreen
