package com.privora.android

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory

/** Sockets, URL requests, timers and threads, each against a server the test starts on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val pem = """-----BEGIN CERTIFICATE-----
MIIBfzCCASWgAwIBAgIUWl3n/WdckMKwchnS06jwaB9df5cwCgYIKoZIzj0EAwIw
FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxMTIzMjkwMFoYDzIxMjYxMTE3
MjMyOTAwWjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO
PQMBBwNCAAQ8cinmIG9dVj3spU9rRVaWVn+yocdP1eoLWZSRZdukYjm/j3mEVAs/
7yXyDq6bS5Q8/HtledpG6Lb98mLVs6rBo1MwUTAdBgNVHQ4EFgQUNw1ESFsxUh+e
yBj/inqPU5MVU3cwHwYDVR0jBBgwFoAUNw1ESFsxUh+eyBj/inqPU5MVU3cwDwYD
VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiASwtrrfdaHle3JUl62oKXY
G+MYd1lpNo4NDoSpvpV2kAIhALEA1tbuHzWe0aLgXo5Y9U3U/br8Sc/CQwDiLneQ
KoYW
-----END CERTIFICATE-----
-----BEGIN PRIVATE KEY-----
MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgq/glX2ojS3Q3Xzio
yjTCOPmERtIAzsRj6dXTziPFcCChRANCAAQ8cinmIG9dVj3spU9rRVaWVn+yocdP
1eoLWZSRZdukYjm/j3mEVAs/7yXyDq6bS5Q8/HtledpG6Lb98mLVs6rB
-----END PRIVATE KEY-----
"""

    /** Runs the main looper until [cond] holds, failing with [what] after 10 seconds. */
    private fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** Connects to a socket that is listening on [port], once it listens. */
    private fun dial(port: Int, connect: (Int) -> Socket = { Socket("127.0.0.1", it) }): Socket {
        repeat(200) { try { return connect(port).apply { soTimeout = 10000 } } catch (e: IOException) { Thread.sleep(25) } }
        return connect(port).apply { soTimeout = 10000 }
    }

    /** A server that reads each request's head, answers [reply] and closes. */
    private fun serve(reply: String) = ServerSocket(0, 5, InetAddress.getLoopbackAddress()).also { ss ->
        Thread {
            while (true) {
                val c = try { ss.accept() } catch (e: IOException) { break }
                c.use { val r = it.getInputStream().bufferedReader(); while (!r.readLine().isNullOrEmpty()) {}
                    it.getOutputStream().write(reply.toByteArray()) }
            }
        }.apply { isDaemon = true; start() }
    }

    @Test
    fun tcpsocketReadsWritesListensAgainAndSeesThePeerClose() {
        val s = tcpsocket()
        var connected = 0
        var errors = 0
        s.hook_connected { connected++ }
        s.hook_error { _, _ -> errors++ }
        s.port = invoke(freePort())
        s.listen()
        val client = dial(s.port.toInt())
        await("connected") { connected == 1 }
        client.getOutputStream().write("abc".toByteArray())
        await("data") { s.bytesavailable.toInt() == 3 }
        assertEquals("abc", s.read(invoke(5)).toString())
        s.write(invoke("x"))
        assertEquals('x'.code, client.getInputStream().read())

        s.disconnect()
        await("closed") { errors == 1 }
        s.listen()
        val again = dial(s.port.toInt())
        await("listening again") { connected == 2 }
        again.getOutputStream().write("de".toByteArray())
        await("data again") { s.bytesavailable.toInt() == 2 }
        assertEquals("de", s.readall().toString())

        again.close()
        await("peer closed") { errors == 2 }
        assertFalse(s.isconnected)
        client.close()
    }

    @Test
    fun sslsocketChecksTheServerAndListensWithItsKey() {
        ServerSocket(0).use { plain ->
            val s = sslsocket()
            var connected = 0
            var errors = 0
            s.hook_connected { connected++ }
            s.hook_error { _, _ -> errors++ }
            s.sslenabled = true
            s.sslconnectiontype = sslsocket.sslconnectiontypes.tlsv12
            s.address = invoke("127.0.0.1")
            s.port = invoke(plain.localPort)
            s.connect()
            plain.accept().use { it.getOutputStream().write("not tls\r\n".toByteArray()) }
            await("handshake error") { errors == 1 }
            assertFalse(s.sslconnected)
            assertEquals(0, connected)
        }

        val file = File.createTempFile("cert", ".pem").apply { writeText(pem); deleteOnExit() }
        val trust = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            setCertificateEntry("c", CertificateFactory.getInstance("X.509").generateCertificate(pem.byteInputStream()))
        }
        val context = SSLContext.getInstance("TLS")
        context.init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }.trustManagers, null)
        for (type in listOf(sslsocket.sslconnectiontypes.tlsv12, sslsocket.sslconnectiontypes.sslv23)) {
            val server = sslsocket()
            server.sslenabled = true
            server.sslconnectiontype = type
            server.certificatefile = folderitem(file)
            server.port = invoke(freePort())
            server.listen()
            dial(server.port.toInt()) { context.socketFactory.createSocket("127.0.0.1", it) }.use { client ->
                (client as SSLSocket).startHandshake()
                client.getOutputStream().write("hi".toByteArray())
                client.getOutputStream().flush()
                await("$type data") { server.bytesavailable.toInt() == 2 }
            }
            server.close()
        }
    }

    @Test
    fun timerRepeatsAgainAfterASingleRun() {
        var runs = 0
        val t = timer()
        t.period = invoke(100)
        t.hook_run { runs++ }
        t.runmode = timer.runmodes.multiple
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(250))
        t.runmode = timer.runmodes.single
        looper.idleFor(Duration.ofMillis(250))
        assertEquals(3, runs)
        t.runmode = timer.runmodes.multiple
        looper.idleFor(Duration.ofMillis(350))
        assertEquals(6, runs)
        t.enabled = false
    }

    @Test
    fun threadEndsAndHandsItsOwnErrorToTheUi() {
        val boom = networkexception("boom")
        val ran = CountDownLatch(1)
        val t = thread()
        t.hook_run { ran.countDown(); throw boom }
        t.start()
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        await("thread ended") { t.threadstate == thread.threadstates.notrunning }
        assertSame(boom, assertThrows(networkexception::class.java) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) })
    }

    @Test
    fun urlconnectionKeepsItsSettingsToItselfAndCleansUp() {
        val factory = HttpsURLConnection.getDefaultSSLSocketFactory()
        val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
        val u = urlconnection()
        u.allowcertificatevalidation = false
        assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory())
        assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier())

        u.requestheader(invoke("X-Test"), invoke("1"))
        assertEquals("1", u.requestheader(invoke("X-Test")).toString())

        val body = "body-" + System.nanoTime()
        var content = ""
        u.hook_contentreceived { _, _, _, c -> content = c.toString() }
        serve("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: ${body.length}\r\nConnection: close\r\n\r\n$body").use {
            u.send(invoke("GET"), invoke("http://127.0.0.1:${it.localPort}/"))
            await("content") { content == body }
        }
        val tmp = File.createTempFile("probe", null).apply { delete() }.parentFile!!
        assertFalse(tmp.listFiles()!!.any { it.name.endsWith(".tmp") && it.length() == body.length.toLong() && runCatching { it.readText() }.getOrNull() == body })

        var onMain: Boolean? = null
        u.hook_error { _, _ -> onMain = Looper.myLooper() == Looper.getMainLooper() }
        serve("").use {
            u.send(invoke("GET"), invoke("http://127.0.0.1:${it.localPort}/"))
            await("error") { onMain != null }
        }
        assertEquals(true, onMain)
    }
}
