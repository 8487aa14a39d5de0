package com.privora.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Columns, rows and JSON items as a program reads and writes them, on an in-memory SQLite database. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private fun opendb(): sqlitedatabase = sqlitedatabase().also {
        it.connect()
        it.executesql(invoke("CREATE TABLE t (a INTEGER, b BLOB)"))
        it.executesql(invoke("INSERT INTO t VALUES (1, NULL)"))
    }

    @Test
    fun databasecolumnReadsNullBlobsEmptyRowSetsAndValuesSetOnANewRow() {
        val db = opendb()
        assertEquals("", db.selectsql(invoke("SELECT b FROM t")).column(invoke("b")).blobvalue.toString())
        assertNull(db.selectsql(invoke("SELECT a FROM t WHERE a = 2")).column(invoke("a")).value!!.variantvalue)
        val row = databaserow()
        row.column(invoke("a")).value = xojovariant(invoke(7))
        assertEquals(7L, row.column(invoke("a")).value!!.integervalue().toLong())
        db.addrow(invoke("t"), row)
        assertEquals(1L, db.selectsql(invoke("SELECT a FROM t WHERE a = 7")).rowcount().toLong())
    }

    @Test
    fun databaserowAndRowsetThrowTheirExceptionForAMissingColumnAfterAFoundOne() {
        val rs = opendb().selectsql(invoke("SELECT a FROM t"))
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
        item.child(invoke("c"), child)
        assertEquals("{\"c\":{\"k\":1}}", item.tostring().toString())
        assertNotNull(item.child(invoke("c")))
        val dict = dictionary()
        dict.value(xojovariant(invoke("k")), xojovariant(invoke(2)))
        val arr = jsonitem(invoke("[1]"))
        arr.addat(invoke(0), xojovariant(dict))
        assertEquals("[{\"k\":2},1]", arr.tostring().toString())
        assertNull(jsonitem(invoke("{}")).lookup(invoke("x"), null).variantvalue)
        assertEquals(5L, jsonitem().lookup(invoke("x"), xojovariant(invoke(5))).integervalue().toLong())
        assertNull(jsonitem(invoke("{\"a\":null}")).lookup(invoke("a"), xojovariant(invoke(5))).variantvalue)
        assertEquals("\"a\\\"b\\\\c\\nd\"", jsonitem.generatejson(invoke("a\"b\\c\nd")).toString())
    }
}
