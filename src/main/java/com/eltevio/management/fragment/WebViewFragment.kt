/*
 * Shows a WebView that may only open URLs found in an allow-list read from a JSON file. When the
 * view is created, the buttons are looked up, the list is loaded and copied with each URL encoded
 * by UrlConverter, and then the WebView is set up and the initial page requested. Every navigation
 * goes through loadUrl: the initial URL, link clicks, redirects and search-bar submissions.
 * loadUrl encodes the target and loads it only if it equals an encoded list entry; otherwise it
 * shows a warning dialog. The order in onViewCreated matters, because setInit reads the button
 * fields and the encoded list that the earlier steps fill.
 */
package com.eltevio.management.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

import com.eltevio.management.ManagementApp
import com.eltevio.management.R
import com.eltevio.management.data.UrlData
import com.eltevio.management.dataconversion.UrlConverter

import com.fasterxml.jackson.core.type.TypeReference

class WebViewFragment : Fragment() {
    // init data
    private var webView: WebView? = null
    private var backToPreviousPageButton: ImageButton? = null
    private var nextToPageButton: ImageButton? = null
    /**
     * Taken from the application when the fragment is constructed; it is used only to read strings
     * and is force-unwrapped there, so a null value throws inside those calls.
     */
    private var managementAppContext: Context? = ManagementApp.context

    /**
     * Assigned in onCreateView; setButton and setInit read it, so they must run after that.
     */
    lateinit var webViewFragmentView: View
    private val TAG = WebViewFragment::class.java.simpleName

    private var urlData: ArrayList<UrlData> = arrayListOf()
    private var initUrl: String = ""

    private val urlConverter = UrlConverter()

    /**
     * Holds copies of urlData whose url is the encoded form, so loadUrl compares encoded text
     * against encoded text.
     */
    private var encodedUrlData: ArrayList<UrlData> = arrayListOf()

    private val desktopAgent =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko)" +
                    " Chrome/58.0.3029.110 Safari/537.3"

    companion object {
        private const val ARG_URL = "init_url"

        /**
         * Stores the start URL in the arguments under ARG_URL; onCreate reads it back into
         * initUrl.
         */
        fun newInstance(initUrl: String): WebViewFragment {
            val args = Bundle()
            args.putString(ARG_URL, initUrl)
            val fragment = WebViewFragment()
            fragment.arguments = args

            return fragment
        }
    }

    // 仅加载允许列表中的URL，否则弹出警告
    private fun loadUrl(url: String, webView: WebView?) {
        try {
            // An empty result is treated the same as a URL that is not on the list.
            val encodeUrl = urlConverter.encodeUrl(url)

            when {
                encodeUrl == "" -> {
                    val message = managementAppContext?.getString(R.string.LABEL_MESSAGE_URL_NOT_ALLOWED)
                    showUrlWarning(message!!)
                    return
                }

                // Exact string equality against each encoded entry; any stops at the first match,
                // so duplicate entries do no harm.
                encodedUrlData.any { encodeUrl == it.url } -> {
                    webView?.loadUrl(encodeUrl)
                    return
                }

                else -> {
                    val message = managementAppContext?.getString(R.string.LABEL_MESSAGE_URL_NOT_ALLOWED)
                    showUrlWarning(message!!)
                    return
                }
            }
        } catch (e: Exception) {
            // An exception from encoding or loading is printed and swallowed, so nothing loads and
            // no dialog appears.
            e.printStackTrace()
        }
    }

    private fun setButton() {
        this.backToPreviousPageButton = this.webViewFragmentView.findViewById<ImageButton>(R.id.imageButton_back_to_page)
        this.nextToPageButton = this.webViewFragmentView.findViewById<ImageButton>(R.id.imageButton_next_to_page)
    }

    private fun setEncodedUrlData() {
        try {
            for (eachData in urlData) {
                // Entries are copied so that reassigning url below leaves urlData holding the raw
                // URLs.
                encodedUrlData.add(eachData.copy())
            }

            // This is the last index: with three entries it is 2 and the loop visits 0, 1 and 2;
            // with an empty list it is -1 and 0..-1 is empty.
            val size = encodedUrlData.size - 1

            for (i in 0..size) {
                encodedUrlData[i].url = urlConverter.encodeUrl(encodedUrlData[i].url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 设置WebView，所有页面跳转都经过允许列表判断
    @SuppressLint("SetJavaScriptEnabled")
    private fun setInit() {
        try {
            webView = webViewFragmentView.findViewById(R.id.webView) as WebView

            webView!!.settings.javaScriptEnabled = true

            // The cache and history are cleared before the first load, so canGoBack starts out
            // false.
            webView!!.clearCache(true)

            webView!!.clearHistory()

            webView!!.settings.setSupportZoom(true)

            webView!!.settings.builtInZoomControls = true

            webView!!.settings.displayZoomControls = false

            webView!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // This runs after every page, so both buttons follow the current history.
                    backToPreviousPageButton!!.isEnabled = webView!!.canGoBack()

                    nextToPageButton!!.isEnabled = webView!!.canGoForward()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url.toString()

                    // The WebView never follows a redirect by itself. The first one sets the
                    // desktop user agent and loads the initial page again, and that agent stays
                    // for the rest of this WebView's life; later ones go through the allow-list
                    // check like a link, so a site that redirects whatever the agent is does not
                    // reload forever.
                    if (request!!.isRedirect && webView!!.settings.userAgentString != desktopAgent) {
                        webView!!.settings.userAgentString = desktopAgent

                        loadUrl(initUrl, webView)
                    } else {
                        loadUrl(url, webView)
                    }

                    // Returning true stops the WebView from loading the request itself. A
                    // disallowed link only shows the dialog, and the current page stays.
                    return true
                }
            }

            // An empty initUrl skips the first load and leaves the WebView blank.
            if (initUrl != "") {
                loadUrl(initUrl, webView)
            }

            // The handlers check canGoBack and canGoForward again before moving through the
            // history.
            backToPreviousPageButton!!.setOnClickListener {
                if (webView!!.canGoBack()) webView!!.goBack()
            }

            nextToPageButton!!.setOnClickListener{
                if (webView!!.canGoForward()) webView!!.goForward()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setView() {
        setButton();
    }

    // 弹出窗口
    private fun showUrlWarning(message: String) {
        try {
            // requireContext throws when the fragment is detached; the catch below then drops the
            // dialog.
            val alertDialogBuilder = AlertDialog.Builder(requireContext())

            val messageTitle = managementAppContext?.getString(R.string.LABEL_TITTLE_URL_NOT_ALLOWED)

            alertDialogBuilder.setTitle(messageTitle!!)

            alertDialogBuilder.setMessage(message)

            // The empty handler means the button only closes the dialog.
            alertDialogBuilder.setPositiveButton(managementAppContext?.getString(R.string.LABEL_OK)) { _, _ ->

            }

            alertDialogBuilder.setCancelable(true)

            val alertDialog = alertDialogBuilder.create()

            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 读取初始页面参数
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the argument is missing, getString gives null and toString() turns it into the text
        // "null". initUrl is therefore empty only if an empty string was passed.
        initUrl = arguments?.getString(ARG_URL).toString()

        // Without this call, onCreateOptionsMenu would not be invoked and the search bar would not
        // appear.
        setHasOptionsMenu(true)
    }

    // 搜索栏提交的URL经过允许列表判断后加载
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.web_view_menu, menu)

        val searchMenuItem = menu.findItem(R.id.action_search)

        (searchMenuItem.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The raw query goes to loadUrl, which encodes it and checks it against the list.
            // Returning true marks the submission as handled.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    loadUrl(query, webView)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            this.webViewFragmentView = inflater.inflate(R.layout.fragment_web_view, container, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return webViewFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)

        setView()

        val fileName = managementAppContext!!.getString(R.string.accessibleUrlListFilename)

        val jsonFileManager = ManagementApp.jsonFileManager

        // Replaces urlData with the list read from the file named by the string resource.
        urlData = jsonFileManager.loadDataArray(
            context = managementAppContext!!,
            typeReference = object : TypeReference<ArrayList<UrlData>>(){},
            fileName = fileName
        )

        // This must run before setInit, because the initial load checks encodedUrlData.
        setEncodedUrlData()

        // This runs last, because it needs the buttons from setView and the encoded list.
        setInit()
    }
}
