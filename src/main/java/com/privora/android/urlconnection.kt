/*
 * Sends HTTP requests over HttpURLConnection in two ways: synchronously, returning the body as a
 * string or writing it to a folderitem, or asynchronously through an AsyncTask that reports to
 * callbacks registered with the hook_ methods. Callers set request headers and body before a send.
 * Each send opens a fresh connection, stores it in urlConnection and applies the
 * certificate-validation setting; headers and body are written just before connecting. The
 * background task streams the response into a temporary file while publishing progress, and
 * retries once with Basic authentication on a 401 when username is set. On the main thread it then
 * either decodes that file with StreamContent or copies it to the download target, and response
 * headers stay in _responseHeaders for responseheader and responseheaders.
 */
package com.privora.android

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Base64

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.regex.Pattern

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import kotlin.jvm.JvmStatic

open class urlconnection {

    /**
     * Reading responseCode may block until the response arrives. If no send has run yet, so
     * urlConnection is uninitialized, or if reading it throws IOException, the getter returns st,
     * the negated 1 value.
     */
    @XojoIntrospection(CanWrite = false, OrigName = "HTTPStatusCode", OrigType = "Integer")
    open val httpstatuscode: xojonumber
        get() {
            val st = -(1.invoke())
            try {
                return xojonumber(urlConnection.responseCode, _integertype)
            } catch (e: IOException) {
            } catch (e: UninitializedPropertyAccessException) {
            }

            return st
        }

    // event handler callbacks
    private var contentReceivedMethod: ((urlconnection, xojostring, xojonumber, xojostring) -> Unit)? = null
    /**
     * Invoked on the main looper, either posted from the background thread or called directly from
     * onPostExecute.
     */
    private var errorMethod: ((urlconnection, runtimeexception) -> Unit)? = null
    private var fileReceivedMethod: ((urlconnection, xojostring, xojonumber, folderitem) -> Unit)? = null
    /**
     * Receives the bytes read so far, the Content-Length (-1 when the server sent none) and the
     * latest chunk decoded as ISO-8859-1.
     */
    private var receivingProgressedMethod: ((urlconnection, xojonumber, xojonumber, xojostring) -> Unit)?  = null
    /**
     * Receives the bytes written so far and the bytes still to write.
     */
    private var sendingProgressedMethod: ((urlconnection, xojonumber, xojonumber) -> Unit)? = null
    /**
     * Fires at most once per async send, with the URL and status, before any receiving progress.
     */
    private var headersReceivedMethod: ((urlconnection, xojostring, xojonumber) -> Unit)? = null

    /**
     * A non-empty username enables one Basic-authentication retry when an async send gets 401;
     * sendsync does not read these fields.
     */
    @XojoIntrospection(OrigName = "UserName", OrigType = "String")
    var username: xojostring = "".invoke()
    @XojoIntrospection(OrigName = "Password", OrigType = "String")
    var password: xojostring = "".invoke()

    /**
     * Replaced by every send and by the 401 retry, so it holds only the most recent connection;
     * the task and onPostExecute read it through conn.
     */
    private lateinit var urlConnection: HttpURLConnection
    /**
     * Null means the async result is delivered as text through contentReceivedMethod; otherwise
     * the temp file is copied here and fileReceivedMethod fires.
     */
    private var downloadFile: folderitem? = null
    /**
     * An empty array means no body is written and doOutput stays unset; the bytes stay in place
     * for later sends until setrequestcontent replaces them.
     */
    private var _requestContentBytes = ByteArray(0)
    private var _requestContentMimeType = ""

    // keeps every value of each response header field
    private var _responseHeaders : MutableMap<String, List<String>> = mutableMapOf()
    /**
     * One value per header name, so setting the same name again overwrites it; the map is applied
     * to each connection just before it connects.
     */
    private val _requestHeaderMap = mutableMapOf<String, String>()

    // These back the `allowcertificatevalidation` property
    private val _defaultSSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    /**
     * Captured when the object is built, so turning validation back on restores the process
     * defaults from that moment.
     */
    private val _defaultHostVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    private var _sslSocketFactory: SSLSocketFactory = _defaultSSLSocketFactory
    private var _hostVerifier: HostnameVerifier = _defaultHostVerifier
    private val _AcceptedIssuers = arrayOf<X509Certificate>()
    /**
     * Trust manager whose check methods return without throwing, so every certificate chain
     * passes; it is installed only when allowcertificatevalidation is false.
     */
    private val _trustAllCerts = arrayOf<TrustManager>(object : X509TrustManager {
        override fun getAcceptedIssuers() : Array<X509Certificate>{
            return _AcceptedIssuers
        }
        override fun checkClientTrusted(chain: Array<java.security.cert.X509Certificate>,
            authType: String) {}
        override fun checkServerTrusted(chain: Array<java.security.cert.X509Certificate>,
            authType: String) {}
    })
    /**
     * Setting false builds a TLS SSLContext with _trustAllCerts and a verifier that accepts every
     * hostname; setting true restores the defaults. The change affects only connections opened
     * afterwards, through SetCertificateValidation.
     */
    @XojoIntrospection(OrigName = "AllowCertificateValidation", OrigType = "Boolean")
    var allowcertificatevalidation: Boolean = true
        set(value) {field = value
            if (field){
                _sslSocketFactory = _defaultSSLSocketFactory
                _hostVerifier = _defaultHostVerifier
            } else {
                val sc: SSLContext = SSLContext.getInstance("TLS")
                sc.init(null, _trustAllCerts, SecureRandom())
                _sslSocketFactory = sc.socketFactory
                val allHostsValid = HostnameVerifier { hostname, session -> true }
                _hostVerifier = allHostsValid
            }
        }


    /**
     * Serves three uses: a non-empty url marks the headers notice, Receiving true carries download
     * progress, and Receiving false carries upload progress.
     */
    inner class progressMessage (var Receiving : Boolean = true, var BytesReceived : Long = 0L, var BytesSent : Long = 0L, var BytesLeft : Long = 0L, var TotalBytes : Long  = 0L, var Data : String = "", var url : String = "", var statusCode: Int = 0)

    /**
     * Handed from doInBackground to onPostExecute. statusCode stays -1 when connecting failed, and
     * file is the temp copy of the response or error body, or null.
     */
    inner class postResult (var url : String = "", var statusCode: Int = 0, urlConn: urlconnection, var file: File? = null) {}

    /**
     * Only prepares the connection and starts the task; headers and body are applied later in
     * doInBackground. Timeout is in seconds: the default 60 becomes 60000 ms for both connect and
     * read. Passing this to execute makes conn inside the task this same instance. A malformed URL
     * or an IOException while opening is rethrown to the caller as networkexception.
     */
    @XojoIntrospection(OrigName = "Send")
    open fun send ( method : xojostring,  url : xojostring,  timeout : xojonumber  = 60.invoke()) {

        try {
            val httpUrlConnection = URL(url.toString()).openConnection() as HttpURLConnection
            urlConnection = httpUrlConnection
            SetCertificateValidation(urlConnection)
            urlConnection.requestMethod = method.toString().uppercase(Locale.US)
            urlConnection.connectTimeout = timeout.toInt() * 1000
            urlConnection.readTimeout = timeout.toInt() * 1000
            urlConnection.doInput = true
            this.downloadFile = null

            this.async().execute(this)
        } catch (e: MalformedURLException) {
            throw networkexception(e.message)
        } catch (e: IOException) {
            throw networkexception(e.message)
        }

    }

    /**
     * Works like the other send, except that a null file throws nilobjectexception before any
     * connection is opened and the body ends up in file rather than in contentReceived.
     */
    @XojoIntrospection(OrigName = "Send")
    open fun send ( method : xojostring,  url : xojostring,  file : folderitem?,  timeout : xojonumber  = 60.invoke()) {

        if (file == null)
            throw nilobjectexception()

        try {
            val httpUrlConnection = URL(url.toString()).openConnection() as HttpURLConnection
            urlConnection = httpUrlConnection
            SetCertificateValidation(urlConnection)
            urlConnection.requestMethod = method.toString().uppercase(Locale.US)
            urlConnection.connectTimeout = timeout.toInt() * 1000
            urlConnection.readTimeout = timeout.toInt() * 1000
            urlConnection.doInput = true
            this.downloadFile = file

            this.async().execute(this)
        } catch (e: MalformedURLException) {
            throw networkexception(e.message)
        } catch (e: IOException) {
            throw networkexception(e.message)
        }

    }

    /**
     * Blocks the calling thread until the whole body is read. The default timeout 0 gives 0 ms for
     * both timeouts, which HttpURLConnection treats as waiting without limit.
     */
    @XojoIntrospection(OrigName = "SendSync", OrigType = "String")
    open fun sendsync ( method : xojostring,  url : xojostring,  timeout : xojonumber  = 0.invoke()) : xojostring {
        // StrictMode would otherwise reject network I/O on the main thread; the permissive policy
        // stays in force on this thread after the call.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        var content = "".invoke()
        val connectionUrl = try{ URL(url.toString()) } catch (e: MalformedURLException){
            throw networkexception(e.message)
        }
        val httpUrlConnection = connectionUrl.openConnection() as HttpURLConnection
        urlConnection = httpUrlConnection
        SetCertificateValidation(urlConnection)
        urlConnection.requestMethod = method.toString().uppercase(Locale.US)
        urlConnection.connectTimeout = timeout.toInt()*1000
        urlConnection.readTimeout = timeout.toInt()*1000
        urlConnection.doInput = true

        SetRequestHeaders()

        // The body must be written before connect and getInputStream. getOutputStream itself
        // connects and sends the headers set above, so Content-Type has to be set first.
        if(_requestContentBytes.isNotEmpty()){
            urlConnection.setRequestProperty("Content-Type", _requestContentMimeType)
            urlConnection.doOutput = true
            try{
                val out = urlConnection.outputStream
                out.write(_requestContentBytes)
                out.flush()
                out.close()
            } catch (e: IOException) {
                throw networkexception(e.message)
            }
        }

        // On success the headers are stored for responseheader. HttpURLConnection throws from
        // getInputStream for status codes of 400 and up; the catch then returns the error body as
        // ordinary content and leaves the headers unstored. networkexception is thrown only when
        // there is no error stream.
        try {
            urlConnection.connect()
            val stream = urlConnection.inputStream
            content = StreamContent(urlConnection, stream)
            _responseHeaders = urlConnection.headerFields.toMutableMap()
        } catch (e: IOException) {
            val exceptionMessage = e.message
            val errorStream = urlConnection.errorStream ?: throw networkexception(exceptionMessage)
            content = try { xojostring(errorStream.bufferedReader().readText())
            } catch (er: IOException) { throw networkexception(er.message)
            } catch (er: NullPointerException) { throw networkexception(url.toString() + " is not valid.") }
        } finally {
            // Runs on every path, so the connection is closed even when an exception leaves the
            // method.
            urlConnection.disconnect()
        }
        return content
    }

    /**
     * Reuses the string version and writes its content through binarystream, so an error body
     * returned as content is written to the file too.
     */
    @XojoIntrospection(OrigName = "SendSync")
    open fun sendsync ( method : xojostring,  url : xojostring,  file : folderitem?,  timeout : xojonumber  = 0.invoke()) {
        if (file == null)
            throw nilobjectexception()
        val content = sendsync(method, url, timeout)
        val strm = binarystream.create(file, true)!!
        strm.write(content)
        strm.close()
    }

    @Suppress ("NewApi")
    /**
     * Picks the decoding from the Content-Type header. For example, "text/html; charset=utf-8"
     * yields "utf-8", which is supported, so the text is decoded as UTF-8 and tagged
     * encodings.utf8. A header without charset= leaves charsetSupported false, so the bytes are
     * read as ISO-8859-1 unless the type is exactly "application/json".
     */
    private fun StreamContent(urlConn : HttpURLConnection, stream : InputStream) : xojostring {
        var content : xojostring
        val contentType = urlConn.contentType
        val pattern: Pattern = Pattern.compile("charset=(.*)")
        var charsetSupported = false
        val ContentTypeCharset: String
        val matcher = contentType?.let { pattern.matcher(it) }
        if (matcher != null && matcher.find()) {
            ContentTypeCharset = matcher.group(1)?.trim { it <= ' ' } ?: ""
            if (Charset.isSupported(ContentTypeCharset)) charsetSupported = true
        } else {
            ContentTypeCharset = "UTF-8"
        }

        // When the type is exactly "application/json", the regex finds no match and
        // ContentTypeCharset is "UTF-8", so JSON without a charset is decoded as UTF-8.
        if(charsetSupported || contentType == "application/json") {
            content = xojostring(String(stream.readBytes(), Charset.forName(ContentTypeCharset)), encodings.utf8)
        } else {
            // ISO-8859-1 maps each byte to exactly one char, so the raw bytes survive unchanged in
            // the string.
            content = xojostring(String(stream.readBytes(), Charset.forName("ISO-8859-1")), encodings.none)
        }
        return content
    }

    /**
     * doInBackground runs on a worker thread, while onProgressUpdate and onPostExecute run on the
     * main thread; this is why errors raised in the background are posted to the main looper. A
     * task instance runs only once, so each send creates a new one.
     */
    private inner class async : AsyncTask<urlconnection, progressMessage, postResult>() {

        private lateinit var conn : urlconnection
        private var headerSent = false

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Applies headers, writes the body and connects, reads the status, optionally retries with
         * Basic auth, then saves the response or error body to a temp file for onPostExecute.
         */
        override fun doInBackground(vararg urlconn: urlconnection): postResult? {
            conn = urlconn[0]

            var inputStreamFile: File? = null
            val postURL = conn.urlConnection.url.toURI().toString()
            var responseCode = -1
            try {
                for (item in conn._requestHeaderMap) { conn.urlConnection.setRequestProperty(item.key, item.value) }
                copyRequestContentToStream()
                conn.urlConnection.connect()

            } catch (e: IOException) {
                // Connecting failed, so the status stays -1 and the error body, if any, goes to
                // onPostExecute.
                inputStreamFile = conn.urlConnection.errorStream?.let { copyStreamToFile(it) }
                return postResult(postURL, responseCode, urlconn[0], inputStreamFile)
            }

            // If reading the status fails, the error is posted to the main thread and the task is
            // cancelled. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no
            // content callback fires.
            try { responseCode = conn.urlConnection.responseCode
            } catch (e: IOException) {
                val e = networkexception(xojostring(e.localizedMessage), -(1.invoke()))
                Handler(Looper.getMainLooper()).post { conn.errorMethod?.invoke(this@urlconnection, e) }
                cancel(true)
                return null
            } catch (e: IllegalStateException) {
                val e = networkexception(xojostring(e.localizedMessage), -(1.invoke()))
                Handler(Looper.getMainLooper()).post { conn.errorMethod?.invoke(this@urlconnection, e) }
                cancel(true)
                return null
            }
            // With no username the 401 response falls through and is handled like any other
            // status. Otherwise the credentials are sent as Basic auth, e.g. username "a" and
            // password "b" give "a:b", encoded as "YTpi". NO_WRAP keeps line breaks out of the
            // header value.
            if (responseCode == 401) {
                try {
                    if (conn.username != "".invoke()) {
                        conn.urlConnection = recreateConnection()
                        for (item in conn._requestHeaderMap) {
                            conn.urlConnection.setRequestProperty(item.key, item.value)
                        }
                        val s = buildString {
                            append(this@urlconnection.username).append(":").append(this@urlconnection.password)
                        }
                        val encoded = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP)
                        conn.urlConnection.setRequestProperty("Authorization", "Basic $encoded")
                        copyRequestContentToStream()
                        conn.urlConnection.connect()
                        try { responseCode = conn.urlConnection.responseCode
                        } catch (e: IOException) {
                            val e = networkexception(xojostring(e.localizedMessage), -(1.invoke()))
                            Handler(Looper.getMainLooper()).post { conn.errorMethod?.invoke(this@urlconnection, e) }
                            cancel(true)
                            return null
                        }
                    }
                } catch (e: IOException) {
                    inputStreamFile = conn.urlConnection.errorStream?.let { copyStreamToFile(it) }
                    return postResult(postURL, responseCode, urlconn[0], inputStreamFile)
                }
            }
            try {
                // A status of -1 or 404 skips the normal path: the error body is saved, but
                // headers are not stored and headersReceived does not fire.
                if (responseCode != -1 && responseCode != 404){
                    saveHeaders()
                    val pr = progressMessage(url = postURL, statusCode = responseCode)
                    publishProgress(pr)
                    // getInputStream throws for the other codes from 400 up; the catch below then
                    // reads the error body instead.
                    inputStreamFile = copyStreamToFile(conn.urlConnection.inputStream)
                } else {
                    inputStreamFile = conn.urlConnection.errorStream?.let { copyStreamToFile(it) }
                }
            } catch (e : IOException) {
                inputStreamFile = conn.urlConnection.errorStream?.let { copyStreamToFile(it) }
            }
            return postResult(postURL, responseCode, urlconn[0], inputStreamFile)
        }

        /**
         * Replaces the stored map wholesale and keeps every value of each field.
         */
        private fun saveHeaders(){
            this@urlconnection._responseHeaders =  conn.urlConnection.headerFields.toMutableMap()
        }

        /**
         * A connection cannot take new request properties once it has connected, so the retry
         * opens a fresh one to the same URL. It copies method, timeouts and doInput and reapplies
         * the certificate setting; the caller adds headers and body afterwards.
         */
        private fun recreateConnection(): HttpURLConnection{
            val s = conn.urlConnection.url.toURI().toString()
            val connection = URL(s).openConnection() as HttpURLConnection
            SetCertificateValidation(connection)
            connection.requestMethod = this@urlconnection.urlConnection.requestMethod
            connection.connectTimeout = this@urlconnection.urlConnection.connectTimeout
            connection.readTimeout = this@urlconnection.urlConnection.readTimeout
            connection.doInput = this@urlconnection.urlConnection.doInput

            return connection

        }

        /**
         * Copies the stream into a new temp file in 10000-byte reads, publishing receiving
         * progress after each chunk. read returns -1 at end of stream, which ends the loop.
         */
        private fun copyStreamToFile(inputStream: InputStream): File {
            val inputStreamFile : File = createTempFile()
            val outputStream = FileOutputStream(inputStreamFile)
            val b = ByteArray(10000)
            var totalRead : Long = 0
            var read : Int
            try { conn.urlConnection.contentLengthLong.let { ContentLength ->
                do {
                    read = inputStream.read(b)
                    if (read > 0) {
                        outputStream.write(b, 0, read)
                        totalRead += read
                        val pr = progressMessage(true,totalRead, TotalBytes = ContentLength, Data = String(b, 0, read, Charset.forName("ISO-8859-1")))
                        publishProgress(pr)
                    }
                } while (read > 0)
                outputStream.flush()
                inputStream.close()
            } } catch (e: IOException) {
                // Deletes the partial file so no temp file is left behind, then rethrows to the
                // caller's catch.
                inputStreamFile.delete()
                throw e
            } finally {
                outputStream.close()
            }
            return inputStreamFile
        }

        /**
         * Writes the body in segments of up to 10000 bytes and publishes sending progress after
         * each one. Content-Type is set before getOutputStream because that call connects. An
         * IOException is reported to errorMethod on the main thread and is not rethrown, so the
         * caller goes on to connect.
         */
        private fun copyRequestContentToStream() {
            if (conn._requestContentBytes.isNotEmpty()) {
                val requestContentMimeString = conn._requestContentMimeType
                conn.urlConnection.setRequestProperty("Content-Type", requestContentMimeString)
                conn.urlConnection.doOutput = true
                try{
                    val byteArray = conn._requestContentBytes
                    val outputStream : OutputStream = conn.urlConnection.outputStream
                    var remainingBytes : Long = byteArray.size.toLong()
                    var i = 0
                    var totalRead : Long = 0
                    do {
                        val segmentEnd = minOf(10000, byteArray.size - i) + i
                        try {
                            val segment = byteArray.copyOfRange(i, segmentEnd)
                            outputStream.write(segment)
                            totalRead += segment.size.toLong()
                            remainingBytes -= segment.size.toLong()
                            val pr = progressMessage(false,BytesSent = totalRead, BytesLeft = remainingBytes)
                            publishProgress(pr)
                            i += minOf(10000, byteArray.size - i - 1)
                        } catch (e: IndexOutOfBoundsException) {
                            outputStream.flush()
                            outputStream.close()
                        }
                    } while (remainingBytes>0)
                    outputStream.flush()
                    outputStream.close()
                }catch (e: IOException) {
                    val e = networkexception(xojostring(e.localizedMessage), -(1.invoke()))
                    Handler(Looper.getMainLooper()).post { conn.errorMethod?.invoke(this@urlconnection, e) }
                }
            }
        }

        /**
         * Among the messages, only the one published once the status is known has a url; send and
         * receive progress messages leave it empty, so they go to the branches below.
         */
        override fun onProgressUpdate(vararg progress: progressMessage) {
            if(progress.isEmpty()) return
            val mudança = progress[0]

            if (!headerSent && mudança.url != ""){
                headersReceivedMethod?.invoke(this@urlconnection, xojostring(mudança.url), xojonumber(mudança.statusCode, _integertype))
                headerSent = true
                return
            }

            if (mudança.Receiving){
                val bytesRecebidos = mudança.BytesReceived
                val totalBytes = mudança.TotalBytes
                val texto = mudança.Data
                receivingProgressedMethod?.invoke(this@urlconnection, xojonumber(bytesRecebidos), xojonumber(totalBytes), xojostring(texto))
            } else {
                val bytesSent = mudança.BytesSent
                val bytesLeft = mudança.BytesLeft
                sendingProgressedMethod?.invoke(this@urlconnection, xojonumber(bytesSent), xojonumber(bytesLeft))
            }
        }

        @Suppress("NewApi")
        override fun onPostExecute(result: postResult?) {
            super.onPostExecute(result)
            if (result == null) return
            val url = result.url
            val statusCode = result.statusCode
            try {
                // A null file, meaning no body and no error stream, throws NullPointerException
                // here, which is reported as "<url> is not valid.".
                val file = result.file!!
                if (downloadFile == null) {
                    conn.urlConnection.contentType
                    // Uses the Content-Type of conn.urlConnection, which after a 401 retry is the
                    // retried connection.
                    val content = FileInputStream(file).use { StreamContent(conn.urlConnection, it) }
                    contentReceivedMethod?.invoke(this@urlconnection, xojostring(url), xojonumber(statusCode, _integertype), content)

                } else {
                    // The overwrite flag is true, so an existing target file is replaced.
                    file.copyTo(downloadFile!!.File(),true)
                    fileReceivedMethod?.invoke(this@urlconnection, xojostring(url), xojonumber(statusCode, _integertype), downloadFile!!)
                }
            } catch (e: IOException) {
                val e = networkexception(xojostring(e.localizedMessage), -(1.invoke()))
                conn.errorMethod?.invoke(this@urlconnection, e)
            } catch (e: NullPointerException) {
                val e2 = networkexception("$url is not valid.".invoke(), -(1.invoke()))
                CallErrorEvent(e2)
            } finally {
                result.file?.delete()
            }
        }

        /**
         * Wraps the throwable's message in a new networkexception with the negated 1 code before
         * calling the error callback.
         */
        private fun CallErrorEvent(e : Throwable) {
            val e2 = networkexception(xojostring(e.localizedMessage), -(1.invoke()))
            conn.errorMethod?.invoke(this@urlconnection, e2)
        }

    }

    @XojoIntrospection(OrigName = "ClearRequestHeaders")
    open fun clearrequestheaders () {
        _requestHeaderMap.clear()
    }

    @XojoIntrospection(OrigName = "Disconnect")
    open fun disconnect () {
        urlConnection.disconnect()
    }

    @XojoIntrospection(OrigName = "ResponseHeader", OrigType = "String")
    open fun responseheader ( name : xojostring) : xojostring {
        var headerValue = ""
        for(i in _responseHeaders){
            if (i.key == name.toString()) {
                headerValue = i.value.last()
            }
        }
        return xojostring(headerValue)
    }

    @XojoIntrospection(OrigName = "ResponseHeaders", OrigType = "String()")
    open fun responseheaders () : xojoarray<xojovariant> {
        val result = xojoarray<xojovariant>()
        for(i in _responseHeaders){
            val k = xojovariant(xojostring(i.key))
            val v = xojovariant(xojostring(i.value[0]))
            val x = pair(k, v)
            result.add(xojovariant(x))
        }
        return result
    }

    @XojoIntrospection(OrigName = "RequestHeader", OrigType = "String")
    open fun requestheader ( name : xojostring) : xojostring {
        return xojostring(_requestHeaderMap[name.toString()])
    }

    @XojoIntrospection(OrigName = "RequestHeader")
    open fun requestheader ( name : xojostring,  value : xojostring) {
        _requestHeaderMap[name.toString()] = value.toString()
    }

    @XojoIntrospection(OrigName = "SetRequestContent")
    open fun setrequestcontent ( content : xojostring,  mimeType : xojostring) {
        _requestContentBytes = memoryblock(content).Bytes()
        _requestContentMimeType = mimeType.toString()

    }

    open fun setrequestcontent ( data : memoryblock,  mimeType : xojostring) {
        _requestContentBytes = data.Bytes()
        _requestContentMimeType = mimeType.toString()
    }

    /**
     * Used by sendsync; the async task applies _requestHeaderMap itself in doInBackground and
     * recreateConnection's caller.
     */
    private fun SetRequestHeaders () {
        for (item in _requestHeaderMap) { urlConnection.setRequestProperty(item.key, item.value) }
    }

    /**
     * Plain http connections, and every connection while validation is allowed, keep the process
     * defaults.
     */
    private fun SetCertificateValidation (connection : HttpURLConnection) {
        if (connection is HttpsURLConnection && !allowcertificatevalidation) {
            connection.sslSocketFactory = _sslSocketFactory
            connection.hostnameVerifier = _hostVerifier
        }
    }

    /**
     * Each hook holds one callback, so registering again replaces the previous one.
     */
    fun hook_contentreceived(contentReceived : ((urlconnection, xojostring, xojonumber, xojostring) -> Unit)) {
        contentReceivedMethod = contentReceived
    }

    fun hook_error(error : ((urlconnection, runtimeexception) -> Unit)) {
        errorMethod = error
    }

    fun hook_filereceived(fileReceived : ((urlconnection, xojostring, xojonumber, folderitem) -> Unit)) {
        fileReceivedMethod = fileReceived
    }

    fun hook_receivingprogressed(receivingProgressed : ((urlconnection, xojonumber, xojonumber, xojostring) -> Unit)) {
        receivingProgressedMethod = receivingProgressed
    }

    fun hook_sendingprogressed(sendingProgressed : ((urlconnection, xojonumber, xojonumber) -> Unit)) {
        sendingProgressedMethod = sendingProgressed
    }

    fun hook_headersreceived(headersReceived : ((urlconnection, xojostring, xojonumber) -> Unit)) {
        headersReceivedMethod = headersReceived
    }

    companion object {
        /**
         * Unwraps a xojovariant before casting. Null input throws nilobjectexception, and a value
         * of another type throws illegalcastexception.
         */
        fun invoke (tocast : Any?) : urlconnection {
            if(tocast == null) throw nilobjectexception()
            try {
                return if(tocast is xojovariant) tocast.variantvalue as urlconnection else tocast as urlconnection
            } catch (e: NullPointerException){
                throw nilobjectexception()
            } catch (e: ClassCastException){
                throw illegalcastexception()
            }
        }
        @JvmStatic
        fun _DebugInit(){
        }
    }

}
