/*
 * Checks the file, memory and data classes against real temporary files and a SQLite database made
 * with sqlitedatabase().connect(). Each stream test writes its bytes into a TemporaryFolder file,
 * opens it through the Xojo stream call, and checks positions, byte order and encodings. Memory
 * block tests trace sizes, offsets and little-endian layouts. Database tests check column lookups
 * on row sets and rows, and JSON tests check nesting, missing keys and escaping.
 */
package com.privora.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Streams, memory blocks, database columns and rows, and JSON items, through their Xojo calls. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Wraps a fresh temporary file holding the given text as a folderitem. The folder is removed
     * after each test.
     */
    private fun file(text: String) = folderitem(tmp.newFile().apply { writeText(text) })

    @Test
    fun binarystreamSeeksReadsToTheEndAndKeepsAnExistingFile() {
        // The file holds bytes 0 to 7. After two reads, the position is moved to 5, so the next
        // read gives 5. Asking for 10 more bytes then returns only 6 and 7 and reaches the end of
        // the file.
        val s = binarystream.open(file("\u0000\u0001\u0002\u0003\u0004\u0005\u0006\u0007"))
        s.readuint8()
        s.readuint8()
        s.byteposition = invoke(5)
        assertEquals(5L, s.readuint8().toLong())
        assertEquals("\u0006\u0007", s.read(invoke(10)).toString())
        assertTrue(s.endoffile())
        s.close()

        val kept = file("keep")
        // Calling create with overwrite set to false on an existing file throws ioexception and
        // leaves the file's content intact.
        assertThrows(ioexception::class.java) { binarystream.create(kept, false) }
        assertEquals("keep", kept.File().readText())
    }

    @Test
    fun binarystreamWritesLittleEndianNumbersAndTextInItsEncoding() {
        val f = file("")
        val out = binarystream.create(f, true)
        // The int32 1 is stored least significant byte first, as 1, 0, 0, 0. The euro sign takes 3
        // bytes in UTF-8, so reading 3 bytes back returns it whole.
        out.writeint32(invoke(1))
        out.writedouble(invoke(1.5))
        out.write(xojostring("€"))
        out.close()
        assertEquals(listOf<Byte>(1, 0, 0, 0), f.File().readBytes().take(4))
        val s = binarystream.open(f)
        assertEquals(1L, s.readint32().toLong())
        assertEquals(1.5, s.readdouble().toDouble(), 0.0)
        assertEquals("€", s.read(invoke(3), encodings.utf8).toString())
        s.close()
    }

    @Test
    fun textinputstreamGoesOnFromWhatWasRead() {
        val lines = textinputstream.open(file("one\ntwo"))
        // readall goes on from after the line already read, so it returns only two.
        assertEquals("one", lines.readline().toString())
        assertEquals("two", lines.readall().toString())

        val chars = textinputstream.open(file("abcdef"))
        assertEquals("ab", chars.read(invoke(2)).toString())
        // After ab has been read, moving to byte 4 makes the next character e.
        chars.byteposition = invoke(4)
        assertEquals("e", chars.read(invoke(1)).toString())
    }

    @Test
    fun textoutputstreamWritesTextOfAnotherEncodingUnchanged() {
        val f = file("")
        val out = textoutputstream.create(f)
        // Text tagged windowsansi is written so that the file reads back as café.
        out.write(xojostring("café", encodings.windowsansi))
        out.close()
        assertEquals("café", f.File().readText())
    }

    @Test
    fun memoryblockCStringsAtAnOffset() {
        // cstring at offset 3 reads up to the next zero byte, which gives cd.
        assertEquals("cd", memoryblock(xojostring("ab\u0000cd\u0000")).cstring(invoke(3)).toString())
        val high = memoryblock(invoke(2))
        // A single byte 0xE9 with no encoding reads as é. A block with no zero byte throws
        // outofboundsexception.
        high.uint8value(invoke(0), invoke(0xE9))
        assertEquals("\u00e9", high.cstring(invoke(0)).toString())
        assertThrows(outofboundsexception::class.java) { memoryblock(xojostring("abc")).cstring(invoke(0)) }

        val mb = memoryblock(xojostring("xxxxxx"))
        // Writing é as a C string at offset 1 takes 2 UTF-8 bytes plus a zero byte at offset 3.
        mb.cstring(invoke(1), xojostring("é"))
        assertEquals("é", mb.stringvalue(invoke(1), invoke(2), encodings.utf8).toString())
        assertEquals(0L, mb.byte(invoke(3)).toLong())
    }

    @Test
    fun memoryblockStaysLittleEndianWhenResizedCutOrJoined() {
        val mb = memoryblock(invoke(4))
        // 258 is stored as bytes 2 and 1. Growing the block to 8 bytes and shrinking it to 2 keeps
        // those bytes. The int32 7 written at offset 4 is found again in midb(4, 4) and at the
        // start of rightb(4) joined with mb.
        mb.int16value(invoke(0), invoke(258))
        mb.size = invoke(8)
        assertEquals(258L, mb.int16value(invoke(0)).toLong())
        mb.int32value(invoke(4), invoke(7))
        assertEquals(7L, mb.midb(invoke(4), invoke(4)).int32value(invoke(0)).toLong())
        assertEquals(7L, (mb.rightb(invoke(4)) + mb).int32value(invoke(0)).toLong())
        mb.size = invoke(2)
        assertEquals(258L, mb.int16value(invoke(0)).toLong())

        val a = memoryblock(xojostring("ab"))
        val b = memoryblock(xojostring("cd"))
        // leftb leaves a and b whole, so joining them still gives abcd.
        a.leftb(invoke(1))
        b.leftb(invoke(2))
        assertEquals("abcd", (a + b).stringvalue().toString())
    }

    @Test
    fun memoryblockCopyLeavesTheSourceWholeAndOverrunsAreOutOfBounds() {
        val src = memoryblock(xojostring("abcd"))
        val dst = memoryblock(invoke(2))
        // Copies bytes 1 and 2 of src (b and c) into dst, while src keeps d (100) at byte 3.
        // Reading 10 bytes from offset 2 of a 4-byte block throws outofboundsexception, and so
        // does copying 4 bytes into a 1-byte block.
        dst.copybytes(src, invoke(1), invoke(2))
        assertEquals("bc", dst.stringvalue().toString())
        assertEquals(100L, src.byte(invoke(3)).toLong())
        assertThrows(outofboundsexception::class.java) { src.midb(invoke(2), invoke(10)) }
        assertThrows(outofboundsexception::class.java) { memoryblock(invoke(1)).copybytes(src, invoke(0), invoke(4)) }
    }

    /**
     * Creates table t holding one row, with a = 1 and b = NULL.
     */
    private fun opendb(): sqlitedatabase = sqlitedatabase().also {
        it.connect()
        it.executesql(invoke("CREATE TABLE t (a INTEGER, b BLOB)"))
        it.executesql(invoke("INSERT INTO t VALUES (1, NULL)"))
    }

    @Test
    fun databasecolumnReadsNullBlobsEmptyRowSetsAndValuesSetOnANewRow() {
        val db = opendb()
        // A NULL blob reads as empty text, and a column of an empty row set gives a variant
        // holding null.
        assertEquals("", db.selectsql(invoke("SELECT b FROM t")).column(invoke("b")).blobvalue.toString())
        assertNull(db.selectsql(invoke("SELECT a FROM t WHERE a = 2")).column(invoke("a")).value!!.variantvalue)
        // A new databaserow creates column a on first use. addrow then inserts the row, so exactly
        // one row with a = 7 is found.
        val row = databaserow()
        row.column(invoke("a")).value = xojovariant(invoke(7))
        assertEquals(7L, row.column(invoke("a")).value!!.integervalue().toLong())
        db.addrow(invoke("t"), row)
        assertEquals(1L, db.selectsql(invoke("SELECT a FROM t WHERE a = 7")).rowcount().toLong())
    }

    @Test
    fun databaserowAndRowsetThrowTheirExceptionForAMissingColumnAfterAFoundOne() {
        val rs = opendb().selectsql(invoke("SELECT a FROM t"))
        // The first lookup, of a present column, succeeds. A missing column afterwards must still
        // throw: invalidargumentexception from a row set and databaseexception from a row.
        rs.column(invoke("a"))
        assertThrows(invalidargumentexception::class.java) { rs.column(invoke("zz")) }
        val row = databaserow(rs.first())
        row.column(invoke("a"))
        assertThrows(databaseexception::class.java) { row.column(invoke("zz")) }
    }

    @Test
    fun jsonitemStoresChildrenAndDictionariesAsJsonAndLooksUpMissingKeys() {
        val child = jsonitem()
        child.value(invoke("k"), xojovariant(invoke(1)))
        val item = jsonitem()
        // A child item is stored as a nested object. A dictionary inserted at index 0 of an array
        // is serialized as an object placed before the 1.
        item.child(invoke("c"), child)
        assertEquals("{\"c\":{\"k\":1}}", item.tostring().toString())
        assertNotNull(item.child(invoke("c")))
        val dict = dictionary()
        dict.value(xojovariant(invoke("k")), xojovariant(invoke(2)))
        val arr = jsonitem(invoke("[1]"))
        arr.addat(invoke(0), xojovariant(dict))
        assertEquals("[{\"k\":2},1]", arr.tostring().toString())
        // lookup returns its default only when the key is absent. A key holding null gives null,
        // not 5.
        assertNull(jsonitem(invoke("{}")).lookup(invoke("x"), null).variantvalue)
        assertEquals(5L, jsonitem().lookup(invoke("x"), xojovariant(invoke(5))).integervalue().toLong())
        assertNull(jsonitem(invoke("{\"a\":null}")).lookup(invoke("a"), xojovariant(invoke(5))).variantvalue)
        // generatejson escapes the quote, the backslash and the newline.
        assertEquals("\"a\\\"b\\\\c\\nd\"", jsonitem.generatejson(invoke("a\"b\\c\nd")).toString())
        // On an empty item, haskey, remove and value for a missing key neither find anything nor
        // fail, and value gives null.
        val empty = jsonitem()
        assertFalse(empty.haskey(invoke("x")))
        empty.remove(invoke("x"))
        assertNull(empty.value(invoke("x")).variantvalue)
    }
}
