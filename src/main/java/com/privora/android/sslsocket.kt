/*
 * Extends tcpsocket with SSL settings: certificate and rejection files, a certificate password,
 * connected and connecting flags, a protocol choice and an enable flag. All are open mutable
 * fields that nothing in this class reads or changes.
 */
package com.privora.android

open class sslsocket : tcpsocket() {
    /**
     * Each protocol carries a number from 0 to 3 in declaration order, which IntegerValue returns.
     */
    enum class sslconnectiontypes(val value: xojonumber) : _EnumInteger {
        sslv23 (invoke(0)),
        tlsv1 (invoke(1)),
        tlsv11 (invoke(2)),
        tlsv12 (invoke(3));

        override fun IntegerValue(): xojonumber = value

        companion object {
            /**
             * Maps a number back to its entry, so invoke(2) gives tlsv11; a number matching no
             * entry makes first throw NoSuchElementException.
             */
            operator fun invoke(value: xojonumber) = sslconnectiontypes.values().first { it.value == value }
        }
    }

    @XojoIntrospection(OrigName="CertificateFile", OrigType = "FolderItem")
    open var certificatefile: folderitem? = null
    @XojoIntrospection(OrigName="CertificatePassword", OrigType = "String")
    open var certificatepassword: xojostring = invoke("")
    @XojoIntrospection(OrigName="CertificateRejectionFile", OrigType = "FolderItem")
    open var certificaterejectionfile: folderitem? = null
    @XojoIntrospection(OrigName="SSLConnected", OrigType = "Boolean")
    open var sslconnected = false
    @XojoIntrospection(OrigName="SSLConnecting", OrigType = "Boolean")
    open var sslconnecting = false
    @XojoIntrospection(OrigName="SSLConnectionType", OrigType="SSLConnectionTypes")
    open var sslconnectiontype = sslconnectiontypes.tlsv1
    @XojoIntrospection(OrigName="SSLEnabled", OrigType = "Boolean")
    open var sslenabled = false

}
