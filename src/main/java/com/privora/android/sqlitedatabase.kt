/*
 * Wraps one SQLite connection from the org.sqlite.database bindings behind the database interface
 * and keeps a single nullable SQLiteDatabase handle. connect and createdatabase open that handle.
 * They build the open mode from writeaheadlogging and readonly, and when encryptionkey is
 * non-empty they open a file: URI that carries the key. The query and execute overloads convert
 * every bound value to a string before calling execSQL or rawQuery, and they rethrow
 * SQLiteException as databaseexception. encrypt and decrypt rekey the open file, then close and
 * reconnect so the new key takes effect. Most methods dereference db with !!, so a connection must
 * be opened first.
 */
package com.privora.android

import org.sqlite.database.DatabaseUtils
import org.sqlite.database.sqlite.SQLiteCursor
import org.sqlite.database.sqlite.SQLiteDatabase
import org.sqlite.database.sqlite.SQLiteException

import kotlin.jvm.JvmStatic

public open class sqlitedatabase : database {
  /**
   * Null until connect or createdatabase runs. close leaves it set, which is why connect checks
   * isOpen rather than only null; encrypt and decrypt reset it to null before reconnecting.
   */
  private var db: SQLiteDatabase? = null
  /**
   * Set true only after a successful open and cleared by close; isconnected also requires db to be
   * non-null.
   */
  private var _IsConnected : kotlin.Boolean = false

  @XojoIntrospection(OrigName = "DatabaseFile", OrigType = "FolderItem")
  public open var databasefile : folderitem? = null

  @XojoIntrospection(OrigName = "EncryptionKey", OrigType = "String")
  public open var encryptionkey : xojostring = com.privora.android.invoke("")

  @XojoIntrospection(OrigName = "ReadOnly", OrigType = "Boolean")
  public open var readonly : kotlin.Boolean = false

  /**
   * Holds the requested WAL setting only while db is null; once a handle exists, writeaheadlogging
   * reads and writes the handle directly.
   */
  private var _writeaheadlogging : kotlin.Boolean = false

  public constructor() {
    // Passing null leaves databasefile unset, so connect later opens an in-memory database.
    `constructor`(null)
  }

  public constructor(file : folderitem?) {
    `constructor`(file)
  }

  /**
   * A null file is ignored, so any databasefile already assigned is kept.
   */
  public open fun `constructor`(file : folderitem?) {
    if (file != null) {
      databasefile = file
    }
  }

  companion object {
    /**
     * Casting helper that returns a sqlitedatabase as is or unwraps the value inside an
     * xojovariant; null input becomes nilobjectexception, and failed casts become
     * nilobjectexception or illegalcastexception.
     */
    public operator fun invoke(tocast: Any?): sqlitedatabase {
      if (tocast == null) {
        throw nilobjectexception()
      }
      try {
        val result = when (tocast) {
          is sqlitedatabase -> tocast
          is xojovariant -> tocast.variantvalue as sqlitedatabase
          else -> throw illegalcastexception()
        }
        return result
      }
      catch (e : NullPointerException) {
        throw nilobjectexception()
      }
      catch (e : ClassCastException) {
        throw illegalcastexception()
      }
    }

    @JvmStatic
    public fun _DebugInit() {
    }
  }

  public fun GetDB() : SQLiteDatabase? {
    return db
  }

  /**
   * After close the handle is still non-null, but the cleared flag makes this false.
   */
  public open val isconnected : kotlin.Boolean get() {
    return (_IsConnected && db != null)
  }

  @XojoIntrospection(OrigName = "AddRow")
  public override fun addrow(table : xojostring, row : databaserow?) {
    // Same insert as addrowreturns, with the new row id discarded.
    addrowreturns(table, row)
  }

  @XojoIntrospection(OrigName = "AddRow", OrigType = "Integer")
  public override fun addrowreturns(table : xojostring, row : databaserow?) : xojonumber {
    if (row == null) {
      throw nilobjectexception()
    }
    // insert returns the new row's rowid, or -1 when the insert fails; that -1 is passed to
    // databaseexception as its code along with an empty message.
    val id = db!!.insert(table.toString(), null, row.GetContentValues())
    if (id == -1L) {
      throw databaseexception(com.privora.android.invoke(""), xojonumber(id, _integertype))
    }
    return xojonumber(id, _integertype)
  }

  @XojoIntrospection(OrigName = "BeginTransaction")
  public override fun begintransaction() {
    // Ended either by committransaction, which marks success before ending, or by
    // rollbacktransaction, which ends without marking and so discards the changes.
    db!!.beginTransaction()
  }

  @XojoIntrospection(OrigName = "Close")
  public override fun close() {
    _IsConnected = false
    db!!.close()
  }

  @XojoIntrospection(OrigName = "CommitTransaction")
  public override fun committransaction() {
    try {
      // Marking success before endTransaction is what makes the end commit; an
      // IllegalStateException, such as one raised with no open transaction, is rethrown as
      // databaseexception.
      db!!.setTransactionSuccessful()
      db!!.endTransaction()
    }
    catch (exc : IllegalStateException) {
      throw databaseexception(exc.message)
    }
  }

  @XojoIntrospection(OrigName = "Connect")
  public override fun connect() {
    // An already open handle is kept as is, so changes to readonly, writeaheadlogging or
    // encryptionkey only apply after a close and reconnect.
    if (db != null && db!!.isOpen()) {
      return
    }
    if (databasefile != null) {
      // Example: writeaheadlogging and readonly both true give ENABLE_WRITE_AHEAD_LOGGING or
      // OPEN_READONLY. No create flag is ever added, so a missing file is created only through
      // createdatabase.
      var mode : kotlin.Int = 0
      if (writeaheadlogging) {
        mode = mode or SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING
      }
      if (readonly) {
        mode = mode or SQLiteDatabase.OPEN_READONLY
      }
      try {
        var path = databasefile!!.File().getPath()
        if (encryptionkey != com.privora.android.invoke("")) {
          // Example: path /data/a.db with a key gives "file:/data/a.db?key=" followed by the
          // encoded key.
          path = "file:" + path + "?" + "key=" + encodeurlcomponent(encryptionkey).toString()
        }
        db = SQLiteDatabase.openDatabase(path, null, mode, _DatabaseErrorHandler())
        _IsConnected = true
        return
      }
      catch (exc : SQLiteException) {
        throw databaseexception(exc.message)
      }
    }
    else {
      try {
        // Without a file the database exists only in memory for the life of this handle.
        db = SQLiteDatabase.create(null)
        _IsConnected = true
        return
      }
      catch (exc : SQLiteException) {
        throw databaseexception(exc.message)
      }
    }
  }

  @XojoIntrospection(OrigName = "CreateDatabase")
  public open fun createdatabase() {
    // An existing file is simply opened through connect. Otherwise the file is created with
    // default flags, and a non-empty key is applied afterwards through encrypt, which reconnects
    // with the key URI.
    if (databasefile != null && databasefile!!.exists) {
      connect()
      return
    }
    else {
      try {
        db = SQLiteDatabase.openOrCreateDatabase(databasefile!!.File().getPath(), null, _DatabaseErrorHandler())
        _IsConnected = true
        if (encryptionkey != com.privora.android.invoke("")) {
          encrypt(encryptionkey)
        }
        return
      }
      catch (exc : SQLiteException) {
        throw databaseexception(exc.message)
      }
    }
  }

  @XojoIntrospection(OrigName = "Decrypt")
  public open fun decrypt() {
    if (encryptionkey != com.privora.android.invoke("")) {
      // An empty rekey removes encryption. The key is cleared before connect runs so that connect
      // opens the plain path instead of the key URI.
      db!!.execSQL("PRAGMA rekey=''")
      encryptionkey = com.privora.android.invoke("")
      close()
      db = null
      connect()
    }
  }

  @XojoIntrospection(OrigName = "Encrypt")
  public open fun encrypt(password : xojostring) {
    if (password != com.privora.android.invoke("")) {
      // Single quotes are doubled so the password stays one SQL literal; for example it's becomes
      // 'it''s'. VACUUM then rewrites the file, and the key is stored before reconnecting so
      // connect builds the key URI.
      db!!.execSQL("PRAGMA rekey=" + "'" + password.toString().replace("'", "''") + "'")
      db!!.execSQL("VACUUM")
      encryptionkey = password
      close()
      db = null
      connect()
    }
  }

  @XojoIntrospection(OrigName = "ExecuteSQL")
  public override fun executesql(sql : xojostring) {
    // An empty statement is skipped silently instead of being sent to SQLite.
    if (sql.isempty()) {
      return
    }
    try {
      db!!.execSQL(sql.toString())
    }
    catch (e : SQLiteException) {
      throw databaseexception(e.message)
    }
    catch (iseExc : IllegalStateException) {
      throw databaseexception(iseExc.message)
    }
  }

  @XojoIntrospection(OrigName = "ExecuteSQL")
  public override fun executesql(sql : xojostring, values : xojoarray<xojovariant?>?) {
    if (sql.isempty()) {
      return
    }
    // A null array falls back to the unbound form. Each element must be non-null and is passed as
    // its stringvalue, so every parameter binds as text.
    if (values == null) {
      executesql(sql);
    }
    else {
      try {
        val strings : Array<String?> = arrayOfNulls<String?>(values.size)
        for (i in 0..(values.size)-1) {
          val value : xojovariant = values.get(i)!!
          val str : xojostring = value.stringvalue()
          strings[i] = str.toString()
        }
        db!!.execSQL(sql.toString(), strings)
      }
      catch (e : SQLiteException) {
        throw databaseexception(e.message)
      }
    }
  }

  @XojoIntrospection(OrigName = "ExecuteSQL")
  public override fun executesql(sql : xojostring, vararg values : xojovariant?) {
    if (sql.isempty()) {
      return
    }
    // Needs at least one argument. If the first argument wraps an xojoarray, the array overload
    // runs and any further arguments are ignored.
    if (values[0]!!.variantvalue is xojoarray<*>) {
      executesql(sql, values[0]!!.variantvalue as xojoarray<xojovariant?>)
    }
    else {
      try {
        val strings : Array<String?> = arrayOfNulls<String?>(values.size)
        for (i in 0..(values.size)-1) {
          val str : xojostring = values[i]!!.stringvalue()
          strings[i] = str.toString()
        }
        db!!.execSQL(sql.toString(), strings)
      }
      catch (e : SQLiteException) {
        throw databaseexception(e.message)
      }
    }
  }

  @XojoIntrospection(OrigName = "LastRowID", OrigType = "Integer")
  public open fun lastrowid() : xojonumber {
    // last_insert_rowid is tracked per connection and returns 0 until this connection has inserted
    // a row.
    val rowid = DatabaseUtils.longForQuery(db!!, "SELECT last_insert_rowid() AS last_rowid", null)
    return xojonumber(rowid, _integertype)
  }

  @XojoIntrospection(OrigName = "RollbackTransaction")
  public override fun rollbacktransaction() {
    // Without a prior setTransactionSuccessful, ending the transaction rolls it back.
    db!!.endTransaction()
  }

  @XojoIntrospection(OrigName = "SelectSQL", OrigType = "RowSet")
  public override fun selectsql(sql : xojostring) : rowset {
    // Table is updated before the query runs, so it changes even when the query then fails.
    ExtractTableName(sql)
    try {
      val c = db!!.rawQuery(sql.toString(), null) as SQLiteCursor
      // Moves the cursor onto the first row before handing it to rowset; with an empty result the
      // cursor ends up past the end.
      c.moveToNext()
      return rowset(this, c)
    }
    catch (e : SQLiteException) {
      throw databaseexception(e.message)
    }
  }

  @XojoIntrospection(OrigName = "SelectSQL", OrigType = "RowSet")
  public override fun selectsql(sql : xojostring, values : xojoarray<xojovariant?>?) : rowset {
    if (values == null) {
      return selectsql(sql)
    }
    else {
      ExtractTableName(sql)
      try {
        val strings : Array<String?> = arrayOfNulls<String?>(values.size)
        for (i in 0..(values.size)-1) {
          val value : xojovariant = values.get(i)!!
          strings[i] = value.stringvalue().toString()
        }
        val c = db!!.rawQuery(sql.toString(), strings) as SQLiteCursor
        c.moveToNext()
        return rowset(this, c)
      }
      catch (e : SQLiteException) {
        throw databaseexception(e.message)
      }
    }
  }

  @XojoIntrospection(OrigName = "SelectSQL", OrigType = "RowSet")
  public override fun selectsql(sql : xojostring, vararg values : xojovariant?) : rowset {
    if (values[0]!!.variantvalue is xojoarray<*>) {
      return selectsql(sql, values[0]!!.variantvalue as xojoarray<xojovariant?>)
    }
    else {
      ExtractTableName(sql)
      try {
        val strings : Array<String?> = arrayOfNulls<String?>(values.size)
        for (i in 0..(values.size)-1) {
          strings[i] = values[i]!!.stringvalue().toString()
        }
        val c = db!!.rawQuery(sql.toString(), strings) as SQLiteCursor
        c.moveToNext()
        return rowset(this, c)
      }
      catch (e : SQLiteException) {
        throw databaseexception(e.message)
      }
    }
  }

  @XojoIntrospection(OrigName = "TableColumns", OrigType = "RowSet")
  public override fun tablecolumns(tableName : xojostring) : rowset {
    return selectsql(xojostring("PRAGMA table_info(" + tableName + ")"))
  }

  @XojoIntrospection(OrigName = "TableIndexes", OrigType = "RowSet")
  public override fun tableindexes(tableName : xojostring) : rowset {
    // Here the table name is bound as a parameter rather than spliced into the SQL text.
    return selectsql(xojostring("SELECT * FROM sqlite_master WHERE type='index' AND tbl_name=?"), xojovariant(tableName))
  }

  @XojoIntrospection(OrigName = "Tables", OrigType = "RowSet")
  public override fun tables() : rowset {
    // android_metadata is filtered out so that only user tables are listed.
    return selectsql(xojostring("SELECT * FROM sqlite_master WHERE type='table' AND name <> 'android_metadata'"))
  }

  @XojoIntrospection(OrigName = "RemoveDatabase")
  public open fun removedatabase(databaseName : xojostring) {
    // The schema name is quoted with doubled single quotes, in the same way as passwords in
    // encrypt.
    executesql(xojostring("DETACH DATABASE '" + databaseName.toString().replace("'", "''") + "'"))
  }

  @XojoIntrospection(OrigName = "AddDatabase")
  public open fun adddatabase(file : folderitem?, databaseName : xojostring, password : xojostring = com.privora.android.invoke("")) {
    // The file path is quoted, while the schema name follows AS unquoted; a KEY clause is appended
    // only when a password is given.
    var sql = "ATTACH DATABASE '" + file!!.File().getPath().replace("'", "''") + "' AS " + databaseName
    if (password != com.privora.android.invoke("")) {
      sql = sql + " KEY '" + password.toString().replace("'", "''") + "'"
    }
    executesql(xojostring(sql))
  }

  @XojoIntrospection(OrigName = "LibraryVersion", OrigType = "String")
  public open val libraryversion : xojostring get() {
    // Opens a connection on demand when no handle exists yet.
    if (db == null) {
      connect()
    }
    return xojostring(DatabaseUtils.stringForQuery(db!!, "SELECT sqlite_version() AS sqlite_version", null))
  }

  /**
   * Set by every selectsql overload through ExtractTableName. Queries without "FROM ", such as the
   * one tablecolumns builds, leave the previous value in place.
   */
  var Table : kotlin.String = ""

  // Remembers the first word after "FROM " of the last query as the current table
  private fun ExtractTableName(sql : xojostring) {
    // The split is on the exact, case-sensitive text "FROM ". Example: "SELECT a FROM people WHERE
    // x=1" gives parts[1] = "people WHERE x=1", and the first word, people, is stored.
    val parts = sql.toString().split("FROM ")
    if (parts.size > 1) {
      Table = parts[1].split(" ")[0]
    }
  }

  @XojoIntrospection(OrigName = "Timeout", OrigType = "Integer")
  public open var timeout : xojonumber
  get() {
    // busy_timeout is measured in milliseconds; the setter writes it back through executesql.
    return xojonumber(DatabaseUtils.longForQuery(db!!, "PRAGMA busy_timeout", null), _integertype)
    }
  set(value) {
      executesql(xojostring("PRAGMA busy_timeout=" + value.toInt()))
    }

  @XojoIntrospection(OrigName = "WriteAheadLogging", OrigType = "Boolean")
  public open var writeaheadlogging : kotlin.Boolean
  get() {
      if (db == null) {
        return _writeaheadlogging
      }
      return db!!.isWriteAheadLoggingEnabled()
    }
  set(value) {
      // Before a connection exists the value is only stored, and connect turns it into the WAL
      // open flag; afterwards it is applied to the live handle.
      if (db == null) {
        _writeaheadlogging = value
      }
      else {
        if (value) {
          db!!.enableWriteAheadLogging()
        }
        else {
          db!!.disableWriteAheadLogging()
        }
      }
    }

  /**
   * Has no effect; the no-argument Kotlin constructor calls the one-argument form instead.
   */
  public open fun `constructor`() {
  }
}
