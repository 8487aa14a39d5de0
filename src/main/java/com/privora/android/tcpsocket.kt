package com.privora.android

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.text.format.Formatter
import android.util.Base64
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.security.KeyFactory
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.concurrent.Semaphore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal typealias connectedMethod = (tcpsocket) -> Unit
internal typealias dataAvailableMethod = (tcpsocket) -> Unit
internal typealias errorMethod = (tcpsocket, runtimeexception) -> Unit
internal typealias sendProgressMethod = (tcpsocket, xojonumber, xojonumber) -> Unit
internal typealias sendCompleteMethod = (tcpsocket, Boolean) -> Unit

open class tcpsocket: socketcore, readable, writeable {
    private var mSocketBufferIn: BufferedReader? = null
    private var mSocketBufferOut: PrintWriter? = null
    var address = xojostring("")
    @XojoIntrospection(OrigName = "BytesAvailable", OrigType = "Integer")
    open val bytesavailable: xojonumber
        get() {
            return xojonumber(_IncomingDataBuffer.length, _integertype)
        }
    @XojoIntrospection(OrigName = "BytesLeftToSend", OrigType = "Integer")
    open val byteslefttosend = xojonumber(0)
    @XojoIntrospection(OrigName = "RemoteAddress", OrigType = "String")
    open var remoteaddress = xojostring("")
    private var _BufferLock : java.util.concurrent.Semaphore? = null
    private var _ConnectorThread : Thread? = null
    private var _EndOfFile : Boolean = false
    private var _Input : BufferedReader? = null
    private var _IncomingDataBuffer : String = ""
    private var _ListenerThread : Thread? = null
    private var _Output : PrintWriter? = null
    private var _ServerSocket : java.net.ServerSocket? = null
    private var _Socket : Socket? = null
    private var connectedMethod : connectedMethod? = null
    private var dataAvailableMethod : dataAvailableMethod? = null
    private var errorMethod : errorMethod? = null
    private var sendCompleteMethod : sendCompleteMethod? = null
    private var sendProgressMethod: sendProgressMethod? = null

    constructor() {
        val wm = mobileapplication.appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        this.localaddress = xojostring(Formatter.formatIpAddress(wm.connectionInfo.ipAddress))
        constructor()
    }

    @XojoIntrospection(OrigName = "EndOfFile", OrigType = "Boolean")
    override fun endoffile(): Boolean {
        return _EndOfFile
    }

    @XojoIntrospection(OrigName = "Close")
    override fun close() {
        this._Socket?.close()
        this._ServerSocket?.close()
    }

    @XojoIntrospection(OrigName = "Connect")
    override fun connect() {
        _ConnectorThread = Thread(_ThreadOutConnector())
        _ConnectorThread!!.start()
    }

    @XojoIntrospection(OrigName = "Disconnect")
    open fun disconnect() {
        isconnected = false
        this._Socket?.close()
        this._ServerSocket?.close()
    }

    @XojoIntrospection(OrigName = "Flush")
    override fun flush() {
        Thread(_ThreadFlusher()).start()
    }

    @XojoIntrospection(OrigName = "Listen")
    open fun listen() {
        _ConnectorThread = Thread(_ThreadInConnector())
        _ConnectorThread!!.start()
    }

    @XojoIntrospection(OrigName = "Lookahead", OrigType = "String")
    open fun lookahead(): xojostring {
        return xojostring(_IncomingDataBuffer)
    }

    @XojoIntrospection(OrigName = "Poll")
    override fun poll() {
        _Listen()
    }

    @XojoIntrospection(OrigName = "Purge")
    override fun purge() {
        _BufferLock!!.acquire()
        _IncomingDataBuffer = ""
        _BufferLock!!.release()
    }

    @XojoIntrospection(OrigName = "Read", OrigType = "String")
    override fun read(byteCount: xojonumber, encoding: textencoding?): xojostring {
        val bytesRead = _IncomingDataBuffer.take(byteCount.toInt())

        _BufferLock!!.acquire()
        _IncomingDataBuffer = _IncomingDataBuffer.drop(byteCount.toInt())
        _BufferLock!!.release()

        return xojostring(bytesRead)
    }

    @XojoIntrospection(OrigName = "ReadAll", OrigType = "String")
    open fun readall(): xojostring {
        val buffer = _IncomingDataBuffer
        _BufferLock!!.acquire()
        _IncomingDataBuffer = ""
        _BufferLock!!.release()
        return xojostring(buffer)
    }

    @XojoIntrospection(OrigName = "Write")
    override fun write(data: xojostring) {
        val sender = _ThreadSender()
        sender.message = data.toString()
        Thread(sender).start()
    }

    override fun writeerror(): Boolean {
        return false
    }

    open fun constructor() {

    }

    fun hook_connected(connected: connectedMethod) {
        this.connectedMethod = connected
    }

    fun hook_dataavailable(dataAvailable: dataAvailableMethod) {
        this.dataAvailableMethod = dataAvailable
    }

    fun hook_error(error: errorMethod) {
        this.errorMethod = error
    }

    fun hook_sendprogress(sendProgress: sendProgressMethod) {
        this.sendProgressMethod = sendProgress
    }

    fun hook_sendcomplete(sendComplete: sendCompleteMethod) {
        this.sendCompleteMethod = sendComplete
    }

    open fun _Listen() {
        if(isconnected) {
            if (this._ListenerThread == null || !this._ListenerThread!!.isAlive) {

                _ListenerThread = Thread(_ThreadListener())
                _ListenerThread!!.start()
            }
        }
    }

    inner class _ThreadFlusher : Runnable {
        override fun run() {
            _Output!!.flush()
        }
    }

    inner class _ThreadInConnector : Runnable {
        override fun run() {
            try {
                if (this@tcpsocket is sslsocket) {
                    if (this@tcpsocket.sslenabled) {
                        if (this@tcpsocket.certificatefile == null) {
                            val e = networkexception("Certificate is required.")
                            val handler = Handler(mobileapplication.appContext().getMainLooper())
                            handler.post(Runnable {
                                if (this@tcpsocket.errorMethod != null) {
                                    this@tcpsocket.errorMethod!!.invoke(this@tcpsocket, e)
                                }
                            })
                            return
                        }

                        val ks = KeyStore.getInstance(KeyStore.getDefaultType())
                        ks.load(null,null)

                        this@tcpsocket.certificatefile!!.File().inputStream().use {
                            cert -> val cf = CertificateFactory.getInstance("X.509").generateCertificate(cert)
                            val key = this@tcpsocket.certificatefile!!.File().readText().substringAfter("-----BEGIN PRIVATE KEY-----").substringBefore("-----END PRIVATE KEY-----")
                            ks.setKeyEntry("ca", KeyFactory.getInstance(cf.publicKey.algorithm).generatePrivate(PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))),
                                this@tcpsocket.certificatepassword.toString().toCharArray(), arrayOf(cf))
                        }
                        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                        factory.init(ks, this@tcpsocket.certificatepassword.toString().toCharArray())

                        val context = when (this@tcpsocket.sslconnectiontype) {
                            sslsocket.sslconnectiontypes.tlsv12 -> SSLContext.getInstance("TLSv1.2")
                            sslsocket.sslconnectiontypes.tlsv1 -> SSLContext.getInstance("TLSv1")
                            sslsocket.sslconnectiontypes.tlsv11 -> SSLContext.getInstance("TLSv1.1")
                            sslsocket.sslconnectiontypes.sslv23 -> SSLContext.getInstance("TLS")
                        }
                        context.init(factory.keyManagers,null,null)
                        val serverSocket = context.serverSocketFactory
                        this@tcpsocket._ServerSocket = serverSocket.createServerSocket(port.toInt(),1)
                        val ss = this@tcpsocket._ServerSocket!!.accept() as SSLSocket
                        this@tcpsocket.sslconnecting = true
                        ss.addHandshakeCompletedListener({
                            this@tcpsocket.sslconnected = true
                        })
                        when (this@tcpsocket.sslconnectiontype) {
                            sslsocket.sslconnectiontypes.tlsv12 -> ss.enabledProtocols = arrayOf("TLSv1.2")
                            sslsocket.sslconnectiontypes.tlsv1 -> ss.enabledProtocols = arrayOf("TLSv1")
                            sslsocket.sslconnectiontypes.tlsv11 -> ss.enabledProtocols = arrayOf("TLSv1.1")
                            sslsocket.sslconnectiontypes.sslv23 -> {}
                        }
                        this@tcpsocket._Socket = ss
                    }
                    else {
                        this@tcpsocket._ServerSocket = ServerSocket(this@tcpsocket.port.toInt(),1)
                        this@tcpsocket._Socket = this@tcpsocket._ServerSocket!!.accept()
                    }
                }
                else {
                    this@tcpsocket._ServerSocket = ServerSocket(this@tcpsocket.port.toInt(),1)
                    this@tcpsocket._Socket = this@tcpsocket._ServerSocket!!.accept()
                }

                this@tcpsocket._IncomingDataBuffer = ""
                this@tcpsocket._BufferLock = Semaphore(1)
                this@tcpsocket._Input = BufferedReader(InputStreamReader(this@tcpsocket._Socket!!.getInputStream()))
                this@tcpsocket._Output = PrintWriter(this@tcpsocket._Socket!!.getOutputStream())
                this@tcpsocket.isconnected = true
                this@tcpsocket._Listen()

                val localAddress = this@tcpsocket._Socket!!.localAddress.hostAddress
                val remoteAddress = this@tcpsocket._Socket!!.getInetAddress().hostAddress

                this@tcpsocket.localaddress = xojostring(localAddress)
                this@tcpsocket.remoteaddress = xojostring(remoteAddress)
                val handler = Handler(mobileapplication.appContext().mainLooper)
                handler.post(Runnable {
                    if (this@tcpsocket.connectedMethod != null) {
                        this@tcpsocket.connectedMethod!!.invoke(this@tcpsocket)
                    }
                })

            } catch (e: IOException) {
                this@tcpsocket.isconnected = false
                val exc = networkexception(e.message)
                val handler = Handler(mobileapplication.appContext().mainLooper)
                handler.post(Runnable {
                    if (this@tcpsocket.errorMethod != null) {
                        this@tcpsocket.errorMethod!!.invoke(this@tcpsocket, exc)
                    }
                })
            }
        }
    }

    inner class _ThreadListener : Runnable {
        override fun run() {
            try {
                while(true) {
                    val arr = CharArray(8000)
                    var bytesRead = _Input!!.read(arr)
                    if(bytesRead > 0) {
                        _EndOfFile = false
                        _BufferLock!!.acquire()
                        _IncomingDataBuffer += String(arr.copyOfRange(0,bytesRead))
                        _BufferLock!!.release()

                        val handler = Handler(mobileapplication.appContext().mainLooper)
                        handler.post(Runnable {
                            if (this@tcpsocket.dataAvailableMethod != null) {
                                this@tcpsocket.dataAvailableMethod!!.invoke(this@tcpsocket)
                            }
                        })
                    }
                    if(bytesRead < 8000) {
                        _EndOfFile = true
                        if(bytesRead < 0) throw SocketException("Connection closed by the remote host")
                        Thread.sleep(200)
                    }
                }

            } catch(e: IOException) {
                this@tcpsocket.isconnected = false
                val exc = networkexception(e.message)
                val handler = Handler(mobileapplication.appContext().mainLooper)
                handler.post(Runnable {
                    if(this@tcpsocket.errorMethod != null) {
                        this@tcpsocket.errorMethod!!.invoke(this@tcpsocket, exc)
                    }
                })
            }
        }
    }

    inner class _ThreadOutConnector : Runnable {
        override fun run() {
            try {
                if (this@tcpsocket is sslsocket) {
                    if (this@tcpsocket.sslenabled) {
                        val socket = (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(this@tcpsocket.address.toString(),this@tcpsocket.port.toInt()) as SSLSocket
                        when (this@tcpsocket.sslconnectiontype) {
                            sslsocket.sslconnectiontypes.tlsv12 -> socket.enabledProtocols = arrayOf("TLSv1.2")
                            sslsocket.sslconnectiontypes.tlsv1 -> socket.enabledProtocols = arrayOf("TLSv1")
                            sslsocket.sslconnectiontypes.tlsv11 -> socket.enabledProtocols = arrayOf("TLSv1.1")
                            sslsocket.sslconnectiontypes.sslv23 -> {}
                        }
                        this@tcpsocket.sslconnecting = true
                        socket.startHandshake()
                        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(this@tcpsocket.address.toString(), socket.session))
                            throw SSLPeerUnverifiedException("Host name " + this@tcpsocket.address.toString() + " not verified")
                        this@tcpsocket.sslconnected = true
                        this@tcpsocket._Socket = socket
                    } else {
                        this@tcpsocket._Socket = Socket(this@tcpsocket.address.toString(), this@tcpsocket.port.toInt())
                    }
                }
                else {
                    this@tcpsocket._Socket = Socket(this@tcpsocket.address.toString(), this@tcpsocket.port.toInt())
                }
                this@tcpsocket._IncomingDataBuffer = ""
                this@tcpsocket._BufferLock = Semaphore(1)
                this@tcpsocket._Input = BufferedReader(InputStreamReader(this@tcpsocket._Socket!!.getInputStream()))
                this@tcpsocket._Output = PrintWriter(this@tcpsocket._Socket!!.getOutputStream())
                this@tcpsocket.isconnected = true
                this@tcpsocket._Listen()

                val localAddress = this@tcpsocket._Socket!!.localAddress.hostAddress
                val remoteAddress = this@tcpsocket._Socket!!.getInetAddress().hostAddress

                this@tcpsocket.localaddress = xojostring(localAddress)
                this@tcpsocket.remoteaddress = xojostring(remoteAddress)

                val handler = Handler(mobileapplication.appContext().mainLooper)
                handler.post(Runnable {
                    if (this@tcpsocket.connectedMethod != null) {
                        this@tcpsocket.connectedMethod!!.invoke(this@tcpsocket)
                    }
                })
            } catch (e: IOException) {
                this@tcpsocket.isconnected = false
                val handler = Handler(mobileapplication.appContext().getMainLooper())
                val msg = e.message
                handler.post(Runnable {
                    if (this@tcpsocket.errorMethod != null) {
                        this@tcpsocket.errorMethod!!.invoke(this@tcpsocket, networkexception(msg))
                    }
                })
            } catch (e: RuntimeException) {
                this@tcpsocket.isconnected = false
            }
        }
    }

    inner class _ThreadSender : Runnable {
        public var message = ""

        override fun run() {
            this@tcpsocket._Output!!.write(message)
            this@tcpsocket._Output!!.flush()

            val handler = Handler(mobileapplication.appContext().getMainLooper())
            handler.post(Runnable {
                if(this@tcpsocket.sendCompleteMethod != null) {
                    this@tcpsocket.sendCompleteMethod!!.invoke(this@tcpsocket, false)
                }
            })
        }
    }
}
