/*
 * Serves as an overridable base for database access: it holds connection settings (database name,
 * host, user name, password) and declares connect, close, transaction, SQL execution and
 * schema-query methods. In this class every such method either does nothing or returns null
 * (addrowreturns returns a fixed value), so real behaviour comes only from subclasses that
 * override them. Statement and query methods come in three overloads: plain SQL, SQL with a
 * nullable array of values, and SQL with vararg values. The companion's invoke converts an
 * arbitrary object to a database, unwrapping variants first.
 */
package com.privora.android

open class database {
    @XojoIntrospection(OrigName = "DatabaseName", OrigType = "String")
    var databasename: xojostring = com.privora.android.invoke("")

    @XojoIntrospection(OrigName = "Host", OrigType = "String")
    var host: xojostring = com.privora.android.invoke("")

    @XojoIntrospection(OrigName = "UserName", OrigType = "String")
    var username: xojostring = com.privora.android.invoke("")

    @XojoIntrospection(OrigName = "Password", OrigType = "String")
    var password: xojostring = com.privora.android.invoke("")

    /**
     * Result-returning form of addrow; the base version ignores its arguments and returns the
     * negation of invoke(1), so callers get that fixed value unless a subclass overrides it.
     */
    @XojoIntrospection(OrigName = "AddRow", OrigType = "Integer")
    @Throws(databaseexception::class, invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    public open fun addrowreturns(table: xojostring, row: databaserow?): xojonumber = com.privora.android.invoke(1).unaryMinus()

    @XojoIntrospection(OrigName = "AddRow")
    @Throws(databaseexception::class, invalidargumentexception::class, nilobjectexception::class, typemismatchexception::class)
    public open fun addrow(table: xojostring, row: databaserow?): Unit {
        //Override this method!
    }

    @XojoIntrospection(OrigName = "BeginTransaction")
    public open fun begintransaction(): Unit {
        //Override this method!
    }

    @XojoIntrospection(OrigName = "Close")
    public open fun close(): Unit {
        //Override this method!
    }

    @XojoIntrospection(OrigName = "CommitTransaction")
    @Throws(databaseexception::class)
    public open fun committransaction(): Unit {
        //Override this method!
    }

    @XojoIntrospection(OrigName = "Connect")
    @Throws(databaseexception::class)
    public open fun connect(): Unit {
        //Override this method!
    }

    /**
     * The three executesql overloads differ only in how values are passed (none, array or vararg);
     * each must be overridden separately, as none delegates to another.
     */
    @XojoIntrospection(OrigName = "ExecuteSQL")
    @Throws(databaseexception::class)
    public open fun executesql(sql: xojostring): Unit {
        //Override this method!
    }

    @Throws(databaseexception::class)
    public open fun executesql(sql: xojostring, values: xojoarray<xojovariant?>?): Unit {
        //Override this method!
    }

    @Throws(databaseexception::class)
    public open fun executesql(sql: xojostring, vararg values: xojovariant?): Unit {
        //Override this method!
    }

    @XojoIntrospection(OrigName = "RollbackTransaction")
    public open fun rollbacktransaction(): Unit {
        //Override this method!
    }

    /**
     * Every selectsql overload and schema query here returns null, so callers must handle a null
     * rowset when a subclass does not override them.
     */
    @XojoIntrospection(OrigName = "SelectSQL", OrigType = "RowSet")
    @Throws(databaseexception::class)
    public open fun selectsql(sql: xojostring): rowset? = null

    @Throws(databaseexception::class)
    public open fun selectsql(sql: xojostring, values: xojoarray<xojovariant?>?): rowset? = null

    @Throws(databaseexception::class)
    public open fun selectsql(sql: xojostring, vararg values: xojovariant?): rowset? = null

    @XojoIntrospection(OrigName = "TableColumns", OrigType = "RowSet")
    @Throws(databaseexception::class)
    public open fun tablecolumns(tableName: xojostring): rowset? = null

    @XojoIntrospection(OrigName = "TableIndexes", OrigType = "RowSet")
    @Throws(databaseexception::class)
    public open fun tableindexes(tableName: xojostring): rowset? = null

    @XojoIntrospection(OrigName = "Tables", OrigType = "RowSet")
    @Throws(databaseexception::class)
    public open fun tables(): rowset? = null

    companion object {
        @JvmStatic
        public fun _DebugInit(): Unit {
        }

        /**
         * Casts any value to database, mapping failures to this library's exceptions rather than
         * JVM ones.
         */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        public operator fun invoke(tocast: Any?): database {
            // A null input is rejected before any cast is attempted.
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                var get: database
                if (tocast is xojovariant) {
                    // If variantvalue is null, the cast to the non-null type throws
                    // NullPointerException, which the handler below turns into nilobjectexception.
                    get = tocast.variantvalue as database
                }
                else {
                    if (tocast is database) {
                        get = tocast
                    }
                    else {
                        throw illegalcastexception()
                    }
                }
                return get
            }
            catch (ex: NullPointerException) {
                throw nilobjectexception()
            }
            catch (ex: ClassCastException) {
                // A variant holding a non-database value fails the cast here and is reported as
                // illegalcastexception.
                throw illegalcastexception()
            }
        }
    }
}
