/*
 * Opens a game inside a WebView. start() puts a GameDataItem into the intent, and onCreate reads
 * it back and calls GamesViewModel.enterGame. observeData then loads the url from a successful
 * response into the WebView. initView and observeData run before enterGame, so the LiveData
 * observer is in place when the result arrives. A WebChromeClient drives the progress bar and
 * title, onConfigurationChanged swaps the screen chrome per orientation, and onDestroy refreshes
 * the balance before tearing the WebView down.
 */
package com.tortador.c66app.main.game.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityGameBroBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.game.viewmodel.GamesViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.InterceptLinkWebClient
import com.tortador.c66app.utils.WebViewUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.GameDataItem
import org.hl.libary.utils.StringUtils

class GameBingoWebviewActivity : BaseActivity() {

    companion object {
        /**
         * The item travels as a Serializable extra under the key "gameItem", the same key onCreate
         * reads back.
         */
        fun start(bean: GameDataItem, context: Context) {
            val intent = Intent(context, GameBingoWebviewActivity::class.java)
            intent.putExtra("gameItem", bean)
            context.startActivity(intent)
        }
    }

    var filePathCallback: ValueCallback<Uri?>? = null

    private var url: String? = null

    // 固定标题，为空时使用网页标题
    private var title: String? = null

    /**
     * The binding is built on first access, which is setContentView in onCreate. NONE skips lazy
     * locking, since every shown access happens on the activity's callbacks.
     */
    private val viewBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ActivityGameBroBinding.inflate(layoutInflater)
    }

    /**
     * The factory lambda runs only when the provider has no GamesViewModel stored for this
     * activity yet.
     */
    private val viewModel: GamesViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getGamesViewModel()
        }).get(GamesViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    fun observeData() {
        // Maps the enterGame status to the UI: loading spinner, page load on success, or a toast
        // and finish on error.
        viewModel.inGame.observe(this) { response ->
            when (response.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    val res = response.data
                    if (res != null) {
                        viewBinding.stateView.p()
                        // The response url is kept in the field before it is loaded.
                        url = res.url
                        viewBinding.webView.loadUrl(url!!)
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    viewBinding.stateView.s()
                    // A toast appears only when a response header exists and its errCode is not
                    // "GW_801623". An error without a header closes the screen silently.
                    if (response.rspHead != null && response.rspHead!!.errCode != "GW_801623") {
                        TopToast(this).show("" + response.errMsg)
                    }
                    viewBinding.stateView.setOnRetryClickListener {
                        viewModel.enterGame(gameItem!!)
                    }
                    finish()
                }
                else -> {}
            }
        }
    }

    private var gameItem: GameDataItem? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun initView() {

        viewBinding.titleBar.leftView.setOnClickListener {
            finish()
        }
        WebViewUtil.initSettings(viewBinding.webView.settings)
        viewBinding.webView.webViewClient = InterceptLinkWebClient()
        // Remote debugging of web contents is turned on only for debuggable builds, on KITKAT or
        // later where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (viewBinding.progress == null) return
                viewBinding.progress.progress = newProgress
                // The bar hides once progress passes 80. For example, 81 hides it and 80 keeps it
                // shown. Portrait handling in onConfigurationChanged uses the same threshold.
                if (newProgress > 80) {
                    viewBinding.progress.visibility = View.GONE
                } else {
                    viewBinding.progress.visibility = View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView, newTitle: String) {
                super.onReceivedTitle(view, newTitle)
                // A non-empty fixed title wins. Otherwise the page title is shown, but only when
                // it is not empty.
                if (StringUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(newTitle) && viewBinding.titleBar != null) {
                        viewBinding.titleBar.B(newTitle)
                    }
                } else {
                    if (viewBinding.titleBar == null) return
                    viewBinding.titleBar.B(title)
                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // Hides the status and navigation bars while the page shows a custom full-screen
                // view.
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            or View.SYSTEM_UI_FLAG_IMMERSIVE
                            )
            }

            override fun onShowFileChooser(
                webView: WebView,
                uploadMsg: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                return true
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewBinding.titleBar.visibility = View.GONE
            viewBinding.progress.visibility = View.GONE
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            // This assignment replaces the one above it, so the final flags are immersive sticky,
            // fullscreen and hidden navigation.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            viewBinding.titleBar.visibility = View.VISIBLE
            // The bar comes back only if the page had not passed 80 percent, which matches
            // onProgressChanged.
            if (viewBinding.progress.progress <= 80) {
                viewBinding.progress.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initView()
        observeData()

        // The non-nullable cast needs the extra that start() sets, so the let block below always
        // runs.
        gameItem = intent.getSerializableExtra("gameItem") as GameDataItem
        gameItem?.let {
            (if (it.platformCode == "079") 8 else 0).apply {
                viewBinding.titleBar.visibility = this
            }
            // Called after observeData, so the observer receives the LOADING and later states.
            viewModel.enterGame(gameItem!!)

        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // The balance is refreshed every time the game screen is destroyed.
        CustomManager.refreshBalance()
        if (viewBinding.webView != null) {
            try {
                // Loading about:blank first clears the game page before destroy. Any Throwable
                // from either call is swallowed.
                viewBinding.webView.loadUrl("about:blank")
                viewBinding.webView.destroy()
            } catch (t: Throwable) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView together with the activity. onResume resumes it.
        if (viewBinding.webView != null) viewBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (viewBinding.webView != null) viewBinding.webView.onResume()
    }
}
