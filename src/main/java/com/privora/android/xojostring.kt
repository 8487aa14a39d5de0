/*
 * Wraps a Kotlin String together with an optional textencoding and gives it the Xojo string API:
 * slicing, searching, splitting, replacing, byte-level access and numeric parsing. Constructors
 * pass the text through a charset and record an encoding. Most operations read StringValue and
 * return a new xojostring, which the String? constructor tags as utf8. The byte-oriented methods
 * go through memoryblock and put the original _encoding back with defineencoding. Comparison and
 * equality ignore case, and first convert any side whose encoding is not utf8 into utf8, so mixed
 * encodings still compare by text.
 */
package com.privora.android

import android.icu.text.BreakIterator
import android.text.TextUtils
import com.privora.android.encodings
import com.privora.android.textencoding
import java.nio.charset.Charset
import java.util.Locale
import kotlin.math.sign
import kotlin.text.Charsets
import kotlin.text.Regex

/**
 * Lets generated code turn a Kotlin String into a xojostring by calling it, as in "abc"(); the
 * result is tagged utf8 by the String? constructor.
 */
inline operator fun String.invoke(): xojostring = xojostring(this)

/** The literal constructor that generated code calls as com.privora.android.invoke("text"). */
@JvmName("literal")
fun invoke(value: String): xojostring = xojostring(value)

/**
 * Stores the index that sorting code reads back through get_SortWithIndex.
 */
fun xojostring.set_SortWithIndex(index: Int) { _SortWithIndex = index }

fun xojostring.get_SortWithIndex(): Int = _SortWithIndex

class xojostring()
{

    /**
     * Holds the text itself; every operation reads it, and only the constructors, setString and
     * remAssign write it.
     */
    private var StringValue: String = ""
    /**
     * Starts at -1 until set_SortWithIndex assigns a value.
     */
    var _SortWithIndex: Int = -1

    /**
     * After this, convertencoding returns the object unchanged, and bytes() and toByteArray()
     * count and encode through ISO_8859_1.
     */
    fun RemoveEncoding()
    {
        _encoding = null
    }

    /**
     * Null means no encoding, and encoding() also reports encodings.none as null; the no-argument
     * constructor keeps the utf8 default.
     */
    var _encoding: textencoding? = encodings.utf8

    /**
     * A null value becomes the empty string, so callers never get a null StringValue.
     */
    constructor(value: String?) : this()
    {
        // Encoding to UTF-8 and decoding again replaces any char that cannot be encoded, for
        // example a lone surrogate, and keeps all other text.
        val t = (value ?: "").toByteArray()
        StringValue = String(t, Charset.forName("UTF-8"))
        _encoding = encodings.utf8
    }

    constructor(value: String, enc: textencoding?) : this()
    {
        // A null enc falls back to UTF-8 for the round trip, but _encoding is still set to the
        // null that was passed in.
        val charset = enc?.charset ?: Charsets.UTF_8
        // The round trip replaces characters that the chosen charset cannot represent, so the
        // stored text may differ from value.
        try
        {
            val bytes = value.toByteArray(charset)
            StringValue = String(bytes, charset)
        } catch (e: OutOfMemoryError) {
            // Convert Java's OutOfMemoryError to Xojo's OutOfMemoryException
            throw outofmemoryexception(e.message)
        }
        _encoding = enc
    }

    constructor(value: CharSequence?) : this(value?.toString() ?: "")
    {
    }

    /**
     * Decodes raw bytes with the encoding's charset and remembers that encoding for later byte
     * operations.
     */
    constructor(value: ByteArray, enc: textencoding) : this()
    {
        StringValue = String(value, enc.charset)
        _encoding = enc
    }

    constructor(value: xojostring, enc: textencoding? ) : this()
    {
        // Reads each char as one Latin-1 byte and decodes those bytes with the target charset. For
        // example, "Ã©" (0xC3 0xA9) read as UTF-8 becomes "é".
        val bytes = value.toString().toByteArray(kotlin.text.Charsets.ISO_8859_1)
        StringValue = String(bytes, enc?.charset ?: Charsets.UTF_8)
        _encoding = enc
    }

    constructor(value: xojovariant?): this()
    {
        // The variant must not be null, because of the !!; the text and the encoding both come
        // from its string value.
        val s = value!!.stringvalue()
        StringValue = s.toString()
        _encoding = s.encoding()
    }

    constructor(value: xojostring) : this()
    {
        // Copies the text and the encoding tag, so the copy has the same encoding as its source.
        StringValue = value.toString()
        _encoding = value._encoding
    }

    fun DebugValue(): String
    {
        return this.toString()
    }

    fun setString(s: String)
    {
        StringValue = s
    }

    override fun toString(): String
    {
        return StringValue
    }

    /**
     * Both invoke forms return this same instance; the lang argument is not used.
     */
    operator fun invoke(): xojostring
    {
        return this
    }

    operator fun invoke(lang: xojostring): xojostring
    {
        return this
    }

    operator fun plus(value: xojostring): xojostring
    {
        // The sum is always tagged utf8, whatever encodings the two operands had.
        return xojostring(StringValue + value.StringValue)
    }

    /**
     * Adding null leaves the string as it is and returns the same instance.
     */
    operator fun plus(value: Void?): xojostring
    {
        return this
    }

    operator fun plus(value: xojovariant?): xojostring
    {
        // The variant must not be null; its string value is appended as text.
        return xojostring(StringValue + value!!.stringvalue())
    }

    operator fun plus(value: endofline): xojostring { return plus(value.native) }

    /**
     * Replaces the text in place and keeps this object's own _encoding.
     */
    operator fun remAssign(value: xojostring)
    {
        StringValue = value.StringValue
    }

    operator fun remAssign(value: xojovariant)
    {
        StringValue = value.stringvalue().toString()
    }

    /**
     * Orders strings without regard to case, so "abc" compared with "ABD" gives a negative number.
     * When the encodings differ, each side that is not utf8 is converted first; a side with a null
     * encoding passes through unchanged.
     */
    operator fun compareTo(value: xojostring): Int
    {
        if (_encoding == value._encoding)
        {
            return StringValue.compareTo(value.StringValue,true)
        }
        else
        {
            val lhs = if (_encoding != encodings.utf8) convertencoding(encodings.utf8) else this
            val rhs = if (value._encoding != encodings.utf8) value.convertencoding(encodings.utf8) else value
            return lhs.StringValue.compareTo(rhs.StringValue,true)
        }
    }

    /**
     * Uses the same case-insensitive rule as compareTo, so "Hello" equals "hello"; anything that
     * is not a xojostring is never equal.
     */
    override fun equals(other: Any?): Boolean
    {
        if (other !is xojostring) { return false }

        if (_encoding == other._encoding)
        {
            return StringValue.equals(other.StringValue, true)
        }
        else
        {
            val lhs = if (_encoding != encodings.utf8) convertencoding(encodings.utf8) else this
            val rhs = if (other._encoding != encodings.utf8) other.convertencoding(encodings.utf8) else other
            return lhs.StringValue.equals(rhs.StringValue, true)
        }
    }

    /**
     * Built from the first UTF-16 char of the text; an empty string gives 0.
     */
    fun asc(): xojonumber
    {
        if (length() > 0())
            return xojonumber(StringValue.take(1).toCharArray()[0], _integertype)
        else
            return 0()
    }

    fun ascbyte(): xojonumber
    {
        // Uses the memoryblock form of this string; an empty block gives 0 instead of reading past
        // its end.
        val temp = memoryblock(this)
        if (temp.size > 0())
            return temp.byte(0())
        else
            return 0()
    }

    /**
     * A null or caseinsensitive comparison ignores case, and any other option matches case
     * exactly; the locale is not consulted.
     */
    fun beginswith(value: xojostring, comparison: comparisonoptions? = comparisonoptions.caseinsensitive, locale: Locale? = null): Boolean
    {
        return (StringValue.startsWith(value.StringValue,(comparison == null || comparison == comparisonoptions.caseinsensitive)));
    }

    fun bytes(): xojonumber
    {
        // Counts bytes in the tagged charset, or in ISO_8859_1 when there is none. For example,
        // "é" is 2 bytes in UTF-8 and 1 byte in ISO_8859_1.
        return xojonumber( if ( _encoding == null)StringValue.toByteArray(Charsets.ISO_8859_1).size else StringValue.toByteArray(_encoding!!.charset).size, _integertype)
    }

    fun cdbl(): xojonumber
    {
        return cdbl(this)
    }

    private fun splitByCodePoint(str: String): Array<String>
    {
        val codePoints = str.codePoints().toArray()
        return Array(codePoints.size) { i -> String(codePoints, i, 1) }
    }

    // Counts user-perceived characters (grapheme clusters)
    private fun _GraphemeLength(s: String): Int
    {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(s)
        var count = 0
        while (iterator.next() != BreakIterator.DONE)
            count++
        return count
    }

    fun charactercount(): xojonumber
    {
        return xojonumber(_GraphemeLength(StringValue), _integertype)
    }

    // Splits the string into user-perceived characters (grapheme clusters)
    private fun _GraphemeCharacters(s: String): xojoarray<xojostring>
    {
        val output = xojoarray<xojostring>()
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(s)
        // Each pair of neighbouring boundaries [start, end) marks one user-perceived character,
        // which is cut out as its own string.
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE)
        {
            output.add(xojostring(s.substring(start, end)))
            start = end
            end = iterator.next()
        }
        return output
    }

    fun characters(): xojoarray<xojostring>
    {
        return _GraphemeCharacters(StringValue)
    }

    fun codepoints(): xojoarray<xojonumber>
    {
        val output = xojoarray<xojonumber>()
        // codePoints() merges surrogate pairs, so an emoji gives one value and not two UTF-16
        // units.
        for (i in StringValue.codePoints().toArray())
            output.add(xojonumber(i, _integertype))

        return output
    }

    fun compare(other: xojostring, comparison: comparisonoptions? = comparisonoptions.caseinsensitive, locale: Locale? = null): xojonumber
    {
        // Takes the sign of the comparison, so the result is only ever -1, 0 or 1.
        return xojonumber(StringValue.compareTo(other.toString(),(comparison == null || comparison == comparisonoptions.caseinsensitive)).sign, _integertype)
    }

    fun contains(searchString: xojostring, options: comparisonoptions? = comparisonoptions.caseinsensitive, loc: locale? = null): Boolean
    {
        // Searches from position 0 with the same case rule and reports a match whenever the index
        // is not negative.
        return indexof(0(),searchString,options) >= 0();
    }

    fun countfields(delimeter: xojostring): xojonumber
    {
        // Empty fields are counted, so "a,,b" split on "," gives 3, and an empty string gives 1.
        return xojonumber(StringValue.split(delimeter.StringValue).size, _integertype)
    }

    fun convertencoding(enc: textencoding?): xojostring
    {
        // A string with no encoding is returned unchanged, not a copy.
        if ( _encoding == null)
            return this
        else
        {
            // Encodes the text in the target charset (ISO_8859_1 when enc is null) and decodes it
            // again through the ByteArray constructor, so characters the target cannot hold get
            // replaced.
            val bytes = StringValue.toByteArray(enc?.charset ?: Charsets.ISO_8859_1)
            return xojostring(bytes, (enc ?: encodings.none)!!)
        }
    }

    fun defineencoding(enc: textencoding?): xojostring
    {
        // Changes only the tag, not the text, and changes it on this same instance, which is why
        // byte methods can call it on their results.
        _encoding = enc
        return this
    }

    fun encoding(): textencoding?
    {
        if ( _encoding == encodings.none)
            return null
        else
            return _encoding;
    }

    fun endswith(value: xojostring, comparison: comparisonoptions? = comparisonoptions.caseinsensitive, locale: Locale? = null): Boolean
    {
        return StringValue.endsWith(value.StringValue,( comparison == null || comparison == comparisonoptions.caseinsensitive))
    }

    fun indexof(value: xojostring, comparison: comparisonoptions? = comparisonoptions.caseinsensitive, locale: Locale? = null): xojonumber
    {
        // The search starts at UTF-16 index 0; a missing match yields -1.
        return StringValue.indexOf(value.StringValue,0,(comparison == null || comparison == comparisonoptions.caseinsensitive))()
    }

    fun indexof(start: xojonumber, value: xojostring, comparison: comparisonoptions? = comparisonoptions.caseinsensitive, locale: Locale? = null): xojonumber
    {
        // start counts UTF-16 units, not code points or grapheme characters.
        return StringValue.indexOf(value.StringValue,start.toInt(),(comparison == null || comparison == comparisonoptions.caseinsensitive))()
    }

    fun indexofbytes(value: xojostring): xojonumber
    {
        val mb = memoryblock(this)
        // A case-sensitive search in the text produced by the memoryblock's string value.
        return mb.stringvalue().toString().indexOf(value.StringValue,0,false)()
    }

    fun indexofbytes(start: xojonumber, value: xojostring): xojonumber
    {
        val mb = memoryblock(this)
        return mb.stringvalue().toString().indexOf(value.StringValue,start.toInt(),false)()
    }

    fun isempty(): Boolean
    {
        return (StringValue == "");
    }

    fun isnumeric(): Boolean
    {
        val v = xojovariant(this)
        return v.isnumeric()
    }

    /**
     * With no delimiter present the whole string is returned, because split then yields one field.
     */
    fun lastfield(delimeter: xojostring): xojostring
    {
        val fields = StringValue.split(delimeter.StringValue)
        return xojostring(fields[fields.size - 1])
    }

    fun left(count: xojonumber): xojostring
    {
        // take throws for a negative count, which turns into an empty result; a count larger than
        // the length returns the whole string.
        return try {
            xojostring(StringValue.take(count.toInt()))
        } catch (e: IllegalArgumentException) {
            ""()
        }
    }

    fun leftbytes(count: xojonumber): xojostring
    {
        // A negative count gives an empty string, and larger counts are capped at the block size
        // before leftb is called.
        if (count < 0())
            return ""()
        else
        {
            val temp = memoryblock(this)
            return temp.leftb((min(count,temp.size))).stringvalue().defineencoding(_encoding);
        }
    }

    fun length(): xojonumber
    {
        // Counts code points, while left, middle and right index in UTF-16 units, so the two can
        // differ for characters outside the BMP.
        val codePointCount = StringValue.codePointCount(0, StringValue.length)
        return xojonumber(codePointCount, _integertype)
    }

    fun lowercase(): xojostring
    {
        return xojostring(StringValue.lowercase())
    }

    fun middle(index: xojonumber): xojostring
    {
        return try {
            // index is zero-based in UTF-16 units; an index that is negative or past the end gives
            // an empty string.
            xojostring(StringValue.substring(index.toInt()))
        } catch (e: StringIndexOutOfBoundsException) {
            ""()
        }
    }

    fun middle(index: xojonumber, length: xojonumber): xojostring
    {
        return try {
            // Caps the length at what remains after index. For example, "hello" with index 3 and
            // length 10 gives min(10, 2) = 2, so the result is "lo".
            val correctedLength = Math.min(length.toInt(), StringValue.length - index.toInt())
            xojostring(StringValue.substring(index.toInt(), index.toInt() + correctedLength))
        } catch (e: StringIndexOutOfBoundsException) {
            ""()
        }
    }

    fun middlebytes(index: xojonumber): xojostring
    {
        return try {
            memoryblock(this).midb(index).stringvalue().defineencoding(_encoding)
        } catch (e: StringIndexOutOfBoundsException) {
            ""()
        }
    }

    fun middlebytes(index: xojonumber, length: xojonumber): xojostring
    {
        // A zero length returns an empty string before any memoryblock is built.
        if (length == 0()) return ""()
        return try {
            memoryblock(this).midb(index,length).stringvalue().defineencoding(_encoding)
        } catch (e: StringIndexOutOfBoundsException) {
            ""()
        }
    }

    fun nthfield(delimiter: xojostring, fieldNumber: xojonumber): xojostring
    {
        // Splits without regard to case, because toarray's caseSensitive defaults to false.
        val arr = toarray(delimiter)
        // fieldNumber is one-based, so field 2 of "aXb" split on "x" is "b"; any number outside
        // 1..count gives an empty string.
        if ((fieldNumber >= 1L) && (fieldNumber <= arr.count))
            return arr(fieldNumber - 1())
        else
            return ""()
    }

    fun replace(old: xojostring, new: xojostring): xojostring
    {
        // Replaces only the first match and ignores case when matching.
        return xojostring(StringValue.replaceFirst(old.toString(),new.toString(),true))
    }

    fun replacebytes(old: xojostring, new: xojostring): xojostring
    {
        // The byte form matches case exactly and then tags the result with this string's encoding.
        val newString = memoryblock(this).stringvalue().toString().replaceFirst(old.toString(),new.toString(),false)
        return xojostring(newString).defineencoding(_encoding)
    }

    fun replaceall(old: xojostring, new: xojostring): xojostring
    {
        // Replaces every match and ignores case when matching.
        return xojostring(StringValue.replace(old.toString(),new.toString(),true))
    }

    fun replaceallbytes(old: xojostring, new: xojostring): xojostring
    {
        val newString = memoryblock(this).stringvalue().toString().replace(old.toString(),new.toString(),false)
        return xojostring(newString).defineencoding(_encoding)
    }

    fun replacelineendings(replacement: xojostring): xojostring
    {
        if (replacement == ""())
            return replacement
        else
        {
            val e = encoding()

            // The line-ending strings are converted into this string's encoding so that the
            // replaceall comparisons match its tag.
            val crlf = "\r\n"().convertencoding(e)
            val cr = "\r"().convertencoding(e)
            val lf = "\n"().convertencoding(e)
            // CRLF is turned into LF before a lone CR is, so "\r\n" becomes one LF and not two.
            // For example, "a\r\nb\rc" becomes "a\nb\nc".
            val normalized = this.replaceall(crlf,lf).replaceall(cr,lf)
            // When the replacement is already LF, the normalized text is returned without a
            // further pass.
            return if (replacement != lf) normalized.replaceall(lf,replacement) else normalized
        }
    }

    fun right(count: xojonumber): xojostring
    {
        return try {
            // takeLast also throws for a negative count, which gives an empty result.
            xojostring(StringValue.takeLast(count.toInt()))
        }catch (e: IllegalArgumentException) {
            ""()
        }
    }


    fun rightbytes(count: xojonumber): xojostring
    {
        if (count < 0())
            return ""()
        else {
            val temp = memoryblock(this)
            return temp.rightb(min(count, temp.size)).stringvalue().defineencoding(_encoding);
        }
    }

    fun split(delimiter: xojostring = " "()): xojoarray<xojostring>
    {
            return toarray(delimiter)
    }

    fun splitbytes(delimiter: xojostring = " "()): xojoarray<xojostring>
    {
        // Splits the memoryblock's text with the case-sensitive path of toarray, keeping this
        // string's encoding for that text.
        return memoryblock(this).stringvalue().defineencoding(_encoding).toarray(delimiter,true)
    }

    fun toarray(delimiter: xojostring = " "(), caseSensitive: Boolean = false): xojoarray<xojostring>
    {
        val output = xojoarray<xojostring>(""())

        // An empty source string returns the array as it was built, without splitting.
        if (StringValue == "")
            return output

        if (delimiter == ""())
        {
            // Splitting on "" puts an empty string at both ends, so dropping the first and last
            // leaves one element per UTF-16 char: "abc" gives a, b, c.
            val r = StringValue.split(delimiter.toString()).drop(1).dropLast(1)
            for (i in r)
                output.add(xojostring(i))
        }
        else
        {
            if (caseSensitive)
            {
                for (i in StringValue.split(delimiter.toString()))
                    output.add(xojostring(i))
            }
            else
            {
                // The delimiter is escaped so it matches literally, and the (?i) flag makes it
                // ignore case. For example, "aXbxc" split on "x" gives a, b, c.
                val pattern = "(?i)" + Regex.escape(delimiter.toString())
                val regex = Regex(pattern)
                for (i in regex.split(StringValue))
                    output.add(xojostring(i))
            }
        }
        return output
    }

    fun titlecase(): xojostring
    {
        // Only single spaces separate words, so tabs and line breaks stay inside a word; each word
        // is lowercased before XojostringTitlecaseClosure transforms it.
        val words = StringValue.lowercase().split(" ")
        val r = words.joinToString(separator = " ", transform = XojostringTitlecaseClosure)
        return xojostring(r)
    }

    fun trim(): xojostring
    {
        return xojostring(StringValue.trim().toString())
    }

    fun trimleft(): xojostring
    {
        return xojostring(StringValue.trimStart().toString())
    }

    fun trimright(): xojostring
    {
        return xojostring(StringValue.trimEnd().toString())
    }

    fun uppercase(): xojostring
    {
        return xojostring(StringValue.uppercase())
    }

    fun _val(): xojonumber
    {
        return todouble(true)
    }

    fun toboolean(): Boolean
    {
        // Uses equals, which ignores case, so "TRUE" and "True" both give true, as does "1";
        // everything else gives false.
        return (this.lowercase() == "true"()) || (this == "1"())
    }

    fun todouble(isVal: Boolean = false): xojonumber
    {
        try
        {
            // Tries a plain parse first, so standard forms such as "1e3" give 1000.0 at once.
            return xojonumber(StringValue.toDouble(), _doubletype)
        }
        catch (e: NumberFormatException)
        {
            // Strings starting with &h, &b or &o are parsed as integers through xojovariant; the
            // prefix must be lowercase.
            if ((StringValue.take(2) == "&h") || (StringValue.take(2) == "&b") || (StringValue.take(2) == "&o"))
            {
                val temp = xojovariant(this)
                return xojonumber(temp.integervalue(), _doubletype)
            }
            else
            {

                // In this fallback, plain parsing drops the locale's grouping separator and uses
                // its decimal separator, while _val keeps grouping characters and only accepts
                // ".".
                val temp = if (!isVal)
                    StringValue.replace(locale.current().groupingseparator.toString(), "", true)
                else
                    StringValue
                var fin = false;
                var index = 1
                val sep = if (isVal) "." else locale.current().decimalseparator.toString()
                // The first char is always kept, whether it is a sign, a digit or a separator, so
                // scanning starts at index 1.
                var decimalSeparator = temp.take(1) == sep
                // Scan the leading numeric part, allowing a single decimal separator
                while (!fin && index <= temp.length - 1)
                {
                    val nextChar = temp.substring(index, index + 1)
                    if (!TextUtils.isDigitsOnly(nextChar))
                        if ((nextChar == sep) && ! decimalSeparator)
                            decimalSeparator = true
                        else
                            fin = true
                    if (!fin)
                        index++
                }
                // Keeps the leading numeric prefix. With _val, "12.5abc" stops at "a", so "12.5"
                // parses to 12.5, while "abc" keeps only "a" and gives 0.0.
                val numberString = temp.take(index)
                try
                {
                    return xojonumber(numberString.replace(sep, ".").toDouble(), _doubletype)
                }
                catch (e: NumberFormatException)
                {
                    return xojonumber(0.0, _doubletype)
                }
            }
        }
    }

    fun toint64(): xojonumber
    {
        // Strips leading whitespace and passes the rest to _parseclong.
        return xojonumber._parseclong(xojostring(this).trimleft())
    }

    fun tointeger(): xojonumber
    {
        try
        {
            // A plain parse is tried first; values beyond the Long range fall through to the code
            // below.
            return xojonumber(StringValue.toLong(), _integertype)
        }
        catch (e: NumberFormatException)
        {
            if ((StringValue.take(2) == "&h") || (StringValue.take(2) == "&b") || (StringValue.take(2) == "&o"))
                return xojovariant(this).integervalue()
            else
            {
                // Only a text starting with a digit or "-" is scanned; TextUtils treats an empty
                // string as digits-only, which leads to 0 here.
                if (( TextUtils.isDigitsOnly(StringValue.take(1)) || (StringValue.take(1) == "-")))
                {
                    var index = 2
                    // Grows the prefix while it stays all digits. For example, "42abc" stops at
                    // "42a", so "42" gives 42; a run of digits too long for Long fails toLong and
                    // gives 0.
                    while (TextUtils.isDigitsOnly(StringValue.take(index)) && index <= StringValue.length)
                        index++
                    val numberString = StringValue.take(index - 1)
                    try
                    {
                        return xojonumber(numberString.toLong(), _integertype)
                    }
                    catch (e: NumberFormatException)
                    {
                        return xojonumber(0, _integertype)
                    }
                }
                else
                    return xojonumber(0, _integertype)
            }
        }
    }

    fun toByteArray(): ByteArray
    {
        // Encodes in the tagged charset, or in ISO_8859_1 when the encoding is null or
        // encodings.none.
        val e = if (this.encoding() != null) this.encoding()!!.charset else Charsets.ISO_8859_1
        return StringValue.toByteArray(e)
    }

    companion object
    {
        fun chr(value: xojonumber): xojostring
        {
            // Builds the character through utf8's chr, so the result is always for that encoding.
            return encodings.utf8.chr(value);
        }

        fun chrbyte(value: xojonumber): xojostring
        {
            // The number becomes a single UTF-16 char, so 233 gives "é"; the String? constructor
            // tags it utf8.
            return xojostring(value.toInt().toChar().toString())
        }

        fun fromarray(arr: xojoarray<*>?, delimiter: xojostring = " "()): xojostring
        {
            // A null array gives an empty string; otherwise each element's toString output is
            // joined with the delimiter.
            if (arr == null)
                return ""()
            else
                return xojostring(arr.joinToString(separator = delimiter.toString()))
        }

        fun endofline(): endofline
        {
            // Returns the package-level endofline object, and the property below just forwards to
            // this function.
            return com.privora.android.endofline
        }

        val endofline: endofline
            get() = endofline()
    }

}
