/*
 * Wraps an Android WebView as a mobile UI control: layout, naming, visibility, accessibility and
 * focus are delegated to a _MobileUIControl helper, while browsing events are forwarded to
 * optional callbacks. The init block installs a WebViewClient and a WebChromeClient. Their
 * overrides turn page start, page finish, errors, progress, title changes and new-window requests
 * into calls on whichever hook_ callbacks have been registered, and an unset callback is skipped.
 * Page scripts call back into the app through the execute overloads exposed by
 * addJavascriptInterface, which pass their arguments to the javascriptrequest callback. Hooks can
 * be set at any time after construction, and events that arrive before a hook is set are not
 * replayed.
 */
package com.privora.android

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Message
import android.util.AttributeSet
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.view.ContextThemeWrapper
import java.net.MalformedURLException

open class mobilehtmlviewer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr), mobileuicontrol  {
    companion object {
        /**
         * Unwraps an xojovariant before casting. Null input throws nilobjectexception, a
         * NullPointerException during the cast also becomes nilobjectexception, and a
         * ClassCastException (for example, a variant holding some other control) becomes
         * illegalcastexception.
         */
        @Throws(illegalcastexception::class, nilobjectexception::class)
        fun invoke(tocast: Any?): mobilehtmlviewer {
            if (tocast == null) {
                throw nilobjectexception()
            }
            try {
                if (tocast is xojovariant) {
                    return tocast.variantvalue as mobilehtmlviewer
                } else {
                    return tocast as mobilehtmlviewer
                }
            } catch (e: NullPointerException) {
                throw nilobjectexception()
            } catch (e: ClassCastException) {
                throw illegalcastexception()
            }
        }

        @JvmStatic
        fun _DebugInit() {
        }
    }

    /**
     * Builds its own context by wrapping mobileapplication.currentActivity() in a Material button
     * theme, so the viewer is bound to whatever activity that call returns at construction time;
     * the same style id is passed as the default style argument.
     */
    @SuppressLint("PrivateResource")
    constructor() :
        this(ContextThemeWrapper(mobileapplication.currentActivity(), com.google.android.material.R.style.Widget_MaterialComponents_Button), null, com.google.android.material.R.style.Widget_MaterialComponents_Button)  {
    }


    /**
     * Holds the shared control state. The name, position, size, lock, enabled, visibility,
     * accessibility, focus and opening/closing members below all go through it.
     */
    private val uiControl = _MobileUIControl(this)
    
    public override fun _CallOpeningEvent() {
        uiControl._CallOpeningMethod()  
    }

    
    public override fun _setName(s: xojostring): Unit {
        uiControl._setName(s)
    }
    
    /**
     * Optional event callbacks, each null until its hook_ method stores one. Only
     * cancelLoadMethod, javaScriptRequestMethod and newWindowMethod return a value that changes
     * what the viewer or the page gets back.
     */
    private var cancelLoadMethod: ((mobilehtmlviewer, xojostring) -> Boolean)? = null
    private var documentBeginMethod: ((mobilehtmlviewer, xojostring) -> Unit)? = null
    private var documentCompleteMethod: ((mobilehtmlviewer, xojostring) -> Unit)? = null
    private var documentProgressChangedMethod: ((mobilehtmlviewer, xojostring, xojonumber) -> Unit)? = null
    private var errorMethod: ((mobilehtmlviewer, xojonumber, xojostring) -> Unit)? = null
    private var javaScriptRequestMethod: ((mobilehtmlviewer, xojostring, xojoarray<xojovariant>) -> xojostring)? = null
    private var javaScriptResultMethod: ((mobilehtmlviewer, xojostring) -> Unit)? = null
    private var newWindowMethod: ((mobilehtmlviewer, xojostring) -> mobilehtmlviewer?)? = null
    private var titleChangedMethod: ((mobilehtmlviewer, xojostring) -> Unit)? = null

    init {
        this.webViewClient = object : WebViewClient() {
            // Loads the requested URL into this same view and returns false, so navigation stays
            // inside this viewer.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url.toString())
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // documentbegin fires before cancelload, so the begin callback sees every start,
                // including loads that cancelload then stops.
                documentBeginMethod?.invoke(this@mobilehtmlviewer, xojostring(url))

                // A missing callback (null) and a false result both let the load continue; only
                // true calls stopLoading.
                val cancel = cancelLoadMethod?.invoke(this@mobilehtmlviewer, xojostring(url))
                if (cancel != null) {
                    if (cancel) stopLoading()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Reset to transparent after every finished page, so any background colour set
                // earlier is replaced once a document completes.
                this@mobilehtmlviewer.setBackgroundColor(Color.TRANSPARENT)
                
                documentCompleteMethod?.invoke(this@mobilehtmlviewer, xojostring(url))
            }

            // Network failures here and HTTP status errors below go to the same error callback.
            // WebView reports these for subresources such as images and frames too, not only for
            // the main page.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)

                // The number is WebResourceError's error code; for HTTP errors it is the status
                // instead, so a missing page arrives as 404 with its reason phrase.
                errorMethod?.invoke(this@mobilehtmlviewer, xojonumber(error!!.errorCode, _integertype), xojostring(error.description.toString()))
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)

                errorMethod?.invoke(this@mobilehtmlviewer, xojonumber(errorResponse!!.statusCode, _integertype), xojostring(errorResponse.reasonPhrase))
            }

            // The superclass call cancels the load first, so the callback learns of the SSL
            // problem after the page has already been refused.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)

                // Here the number is SslError.primaryError and the text is the failing URL, not a
                // description.
                errorMethod?.invoke(this@mobilehtmlviewer, xojonumber(error!!.primaryError, _integertype), xojostring(error.url))
            }
        }

        this.webChromeClient = object : WebChromeClient() {
            // This is only called because setSupportMultipleWindows(true) is set below; the
            // newwindow callback decides whether a window opens.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                if (view == null) return false

                // Ask the WebView for the link that requested the new window
                val href = view.handler.obtainMessage()
                // requestFocusNodeHref puts the URL of the last tapped link or image into the
                // message data under the key "url"; if nothing was hit, that key is absent and url
                // is null.
                view.requestFocusNodeHref(href)
                val url = href.data.getString("url")

                val outView = newWindowMethod?.invoke(this@mobilehtmlviewer, xojostring(url))

                if (outView != null) {
                    // Setting the returned viewer on the WebViewTransport and sending the message
                    // is how WebView attaches the new window's content to it; returning true
                    // confirms a window was created.
                    val transport = resultMsg!!.obj as WebView.WebViewTransport
                    transport.webView = outView
                    resultMsg.sendToTarget()
                    return true
                }

                // With no callback, or a null result, the superclass declines and no window opens.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Progress runs from 0 to 100 and is reported several times per load, so the
                // callback may see the same URL repeatedly with rising numbers.
                val url = view!!.url!!
                documentProgressChangedMethod?.invoke(this@mobilehtmlviewer, xojostring(url), xojonumber(newProgress, _integertype))
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                titleChangedMethod?.invoke(this@mobilehtmlviewer, xojostring(title))
            }
        }

        val webSettings = this.settings
        // JavaScript is required both for executejavascript and for the execute bridge, and file
        // access lets loadpage(folderitem) open local file URLs.
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = true
        webSettings.setNeedInitialFocus(false)
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.setSupportMultipleWindows(true)

        this.requestFocus()
        // Registers this object itself as the script bridge under the name xojo, so only its
        // @JavascriptInterface execute overloads are callable from the page.
        this.addJavascriptInterface(this, "xojo")
    }

/**
 * Reads always come from uiControl. The backing field is only what the default setter writes, so
 * renaming goes through _setName.
 */
@Suppress("ClassName", "SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(CanWrite = false, OrigName = "Name", OrigType = "String")
    public override var name: xojostring = "".invoke()
        @JvmName("getName_2")
        get() {
            return uiControl.getName()
        }

/**
 * Position and size are stored in uiControl. The JvmName renames keep these getters from clashing
 * with View's final getLeft, getTop, getWidth and getHeight.
 */
@Suppress("ClassName", "SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Left", OrigType = "Integer")
    public override var left: xojonumber
        @JvmName("getLeft_2")
        get() {
            return uiControl.getLeft()
        }
        set(value: xojonumber) {
            uiControl.setLeft(value)
        }

@Suppress("ClassName", "SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Top", OrigType = "Integer")
    public override var top: xojonumber
        @JvmName("getTop_2")
        get() {
            return uiControl.getTop()
        }
        set(value: xojonumber) {
            uiControl.setTop(value)
        }

@Suppress("ClassName", "SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Width", OrigType = "Integer")
    public override var width: xojonumber
        @JvmName("getWidth_2")
        get() {
            return uiControl.getWidth()
        }
        set(value: xojonumber) {
            uiControl.setWidth(value)
        }

@Suppress("ClassName", "SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Height", OrigType = "Integer")
    public override var height: xojonumber
        @JvmName("getHeight_2")
        get() {
            return uiControl.getHeight()
        }
        set(value: xojonumber) {
            uiControl.setHeight(value)
        }

/**
 * The lock flags are only stored and read through uiControl; this class never acts on them itself.
 */
@Suppress("ClassName", "SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "LockLeft", OrigType = "Boolean")
    public override var lockleft: Boolean
        get() {
            return uiControl.getLockleft()
        }
        set(value: Boolean) {
            uiControl.setLockleft(value)
        }

@Suppress("ClassName", "SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "LockRight", OrigType = "Boolean")
    public override var lockright: Boolean
        get() {
            return uiControl.getLockright()
        }
        set(value: Boolean) {
            uiControl.setLockright(value)
        }

@Suppress("ClassName", "SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "LockTop", OrigType = "Boolean")
    public override var locktop: Boolean
        get() {
            return uiControl.getLocktop()
        }
        set(value: Boolean) {
            uiControl.setLocktop(value)
        }

@Suppress("ClassName", "SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "LockBottom", OrigType = "Boolean")
    public override var lockbottom: Boolean
        get() {
            return uiControl.getLockbottom()
        }
        set(value: Boolean) {
            uiControl.setLockbottom(value)
        }

/**
 * Exposed as read-only, with SetEnabled_ as the only way to change it; both are routed to
 * uiControl.
 */
@Suppress("SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Enabled", OrigType = "Boolean")
    public override val enabled: Boolean
        get() {
            return uiControl.getEnabled()
        }

    override fun SetEnabled_(value: Boolean) {
            uiControl.setEnabled(value)
        }

@Suppress("SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "Visible", OrigType = "Boolean")
    public override var visible: Boolean
        get() {
            return uiControl.getVisible()
        }
        set(value: Boolean) {
            uiControl.setVisible(value)
        }

@Suppress("SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "AccessibilityHint", OrigType = "String")
    public override var accessibilityhint: xojostring
        get() {
            return uiControl.getAccessibilityhint()
        }
        set(value: xojostring) {
            uiControl.setAccessibilityhint(value)
        }

@Suppress("SameAccessAsType", "ExplicitGet")
    @XojoIntrospection(OrigName = "AccessibilityLabel", OrigType = "String")
    public override var accessibilitylabel: xojostring
        get() {
            return uiControl.getAccessibilitylabel()
        }
        set(value: xojostring) {
            uiControl.setAccessibilitylabel(value)
        }

/**
 * Unlike the other properties, parent lives in this object's own field rather than in uiControl.
 * Its getter is renamed so it does not clash with View.getParent.
 */
@Suppress("ClassName", "SameAccessAsType", "ExplicitGet", "INAPPLICABLE_JVM_NAME")
    @XojoIntrospection(OrigName = "Parent", OrigType = "MobileUIControl")
    public override var parent: mobileuicontrol? = null
        @JvmName("getParent_2")
        get

    /**
     * refresh, setfocus and clearfocus are passed straight to uiControl.
     */
    @XojoIntrospection(OrigName = "Refresh")
    public override fun refresh(): Unit = uiControl.refresh()

    @XojoIntrospection(OrigName = "SetFocus")
    public override fun setfocus(): Unit = uiControl.setfocus()

    @XojoIntrospection(OrigName = "ClearFocus")
    public override fun clearfocus(): Unit = uiControl.clearfocus()

    public override fun _ApplyPositioning(): Unit = uiControl._ApplyPositioning()

    /**
     * uiControl stores the opening and closing callbacks, and _CallOpeningEvent above triggers the
     * opening one.
     */
    public override fun hook_opening(opening: (mobilecontrol) -> Unit): Unit {
        uiControl.hook_opening(opening)
    }

    public override fun hook_closing(closing: (mobilecontrol) -> Unit): Unit {
        uiControl.hook_closing(closing)
    }

    //
    // Actual code for mobilehtmlviewer is in here
    //

    @XojoIntrospection(OrigName = "CanGoBack")
    open val cangoback: Boolean
        get() = super.canGoBack()

    /**
     * Both navigation checks read the WebView's own back/forward history.
     */
    @XojoIntrospection(OrigName = "CanGoForward")
    open val cangoforward: Boolean
        get() = super.canGoForward()

    /**
     * Stops the current load, the same call that a true cancelload result makes from
     * onPageStarted.
     */
    @XojoIntrospection(OrigName = "Cancel")
    open fun cancel() = super.stopLoading()

    @XojoIntrospection(OrigName = "GoBack")
    open fun goback() = super.goBack()

    @XojoIntrospection(OrigName = "GoForward")
    open fun goforward() = super.goForward()

    /**
     * The result passed to javascriptresult is the script's last value encoded as JSON, for
     * example 3 for "1+2" and a quoted string for text. WebView runs this callback on the main
     * thread.
     */
    @XojoIntrospection(OrigName = "ExecuteJavaScript")
    open fun executejavascript(js: xojostring) = super.evaluateJavascript(js.toString()) { result ->
        javaScriptResultMethod?.invoke(this@mobilehtmlviewer, xojostring(result))
    }

    @XojoIntrospection(OrigName = "LoadURL")
    open fun loadurl(url: xojostring) = loadUrl(url.toString())

    /**
     * Encodes the HTML as UTF-8 Base64 without padding, so characters such as # and % in the
     * markup survive loadData. For example, "Hi" becomes "SGk" where padded Base64 would give
     * "SGk=".
     */
    @XojoIntrospection(OrigName = "LoadPage")
    open fun loadpage(html: xojostring) = loadData(Base64.encodeToString(html.toString().toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html", "base64")

    /**
     * Opens a folderitem through its file URL, which relies on the allowFileAccess setting made in
     * init; a null item throws nilobjectexception before anything loads.
     */
    @Throws(nilobjectexception::class, MalformedURLException::class)
    open fun loadpage(file: folderitem?) {
        if (file == null) throw nilobjectexception()
        loadUrl(file.urlpath.toString())
    }

    /**
     * Each hook replaces any callback stored earlier, and none can be cleared because the
     * parameters are not nullable.
     */
    open fun hook_javascriptresult(javaScriptResult: (mobilehtmlviewer, xojostring) -> Unit)
    {
        javaScriptResultMethod = javaScriptResult
    }

    open fun hook_javascriptrequest(javaScriptRequest: (mobilehtmlviewer, xojostring, xojoarray<xojovariant>) -> xojostring)
    {
        javaScriptRequestMethod = javaScriptRequest
    }

    open fun hook_documentbegin(documentBegin: (mobilehtmlviewer, xojostring) -> Unit) {
        documentBeginMethod = documentBegin
    }

    open fun hook_documentcomplete(documentComplete: (mobilehtmlviewer, xojostring) -> Unit) {
        documentCompleteMethod = documentComplete
    }

    open fun hook_error(error: (mobilehtmlviewer, xojonumber, xojostring) -> Unit) {
        errorMethod = error
    }

    open fun hook_cancelload(cancelLoad: (mobilehtmlviewer, xojostring) -> Boolean) {
        cancelLoadMethod = cancelLoad
    }

    open fun hook_titlechanged(titleChanged: (mobilehtmlviewer, xojostring) -> Unit) {
        titleChangedMethod = titleChanged
    }

    /**
     * The newwindow callback returns the viewer that should show the new window, or null to refuse
     * it.
     */
    open fun hook_newwindow(newWindow: (mobilehtmlviewer, xojostring) -> mobilehtmlviewer?) {
        newWindowMethod = newWindow
    }

    open fun hook_documentprogresschanged(documentProgressChanged: (mobilehtmlviewer, xojostring, xojonumber) -> Unit) {
        documentProgressChangedMethod = documentProgressChanged
    }

    /**
     * The page picks an overload by argument count, from zero to five strings; for example,
     * xojo.execute("save", "a.txt") reaches the callback with method "save" and a one-element
     * array. WebView invokes these on a background thread, so the request callback does not run on
     * the main thread.
     */
    @JavascriptInterface
    fun execute(method: String): String? {
        // With only a method name the callback gets an empty array, and the script receives null
        // when no request callback is set.
        val parameters = xojoarray<xojovariant>()
        
        return javaScriptRequestMethod?.invoke(this@mobilehtmlviewer, xojostring(method), parameters)?.toString()
    }

    @JavascriptInterface
    fun execute(method: String, p1: String): String? {
        val parameters = xojoarray<xojovariant>()

        // Arguments are appended in order, so p1 is element 0 of the array the callback receives.
        parameters.add(xojovariant(xojostring(p1)))

        return javaScriptRequestMethod?.invoke(this@mobilehtmlviewer, xojostring(method), parameters)?.toString()
    }

    @JavascriptInterface
    fun execute(method: String, p1: String, p2: String): String? {
        val parameters = xojoarray<xojovariant>()

        parameters.add(xojovariant(xojostring(p1)))
        parameters.add(xojovariant(xojostring(p2)))

        return javaScriptRequestMethod?.invoke(this@mobilehtmlviewer, xojostring(method), parameters)?.toString()
    }

    @JavascriptInterface
    fun execute(method: String, p1: String, p2: String, p3: String): String? {
        val parameters = xojoarray<xojovariant>()

        parameters.add(xojovariant(xojostring(p1)))
        parameters.add(xojovariant(xojostring(p2)))
        parameters.add(xojovariant(xojostring(p3)))

        return javaScriptRequestMethod?.invoke(this@mobilehtmlviewer, xojostring(method), parameters)?.toString()
    }

    @JavascriptInterface
    fun execute(method: String, p1: String, p2: String, p3: String, p4: String): String? {
        val parameters = xojoarray<xojovariant>()

        parameters.add(xojovariant(xojostring(p1)))
        parameters.add(xojovariant(xojostring(p2)))
        parameters.add(xojovariant(xojostring(p3)))
        parameters.add(xojovariant(xojostring(p4)))

        return javaScriptRequestMethod?.invoke(this@mobilehtmlviewer, xojostring(method), parameters)?.toString()
    }

    @JavascriptInterface
    fun execute(method: String, p1: String, p2: String, p3: String, p4: String, p5: String): String? {
        val parameters = xojoarray<xojovariant>()

        parameters.add(xojovariant(xojostring(p1)))
        parameters.add(xojovariant(xojostring(p2)))
        parameters.add(xojovariant(xojostring(p3)))
        parameters.add(xojovariant(xojostring(p4)))
        parameters.add(xojovariant(xojostring(p5)))

        return javaScriptRequestMethod?.invoke(this@mobilehtmlviewer, xojostring(method), parameters)?.toString()
    }

    /**
     * The native handle is the viewer itself, which is also the underlying WebView.
     */
    @XojoIntrospection(OrigName = "Handle", OrigType = "Ptr")
    override fun handle(): Any {
        return this
    }

    // Calling the control like a function returns the control itself
    operator fun invoke() = this
}
