/*
 * Shows a game's web page inside a WebView. onCreate inflates the binding and then runs initView,
 * so the WebView settings and clients are in place before any page loads. It then reads the
 * GameDataItem from the intent and observes viewModel.inGame. Only after that does it call
 * enterGame, so a successful response can load its url. The title bar shows the activity's own
 * title when that is non-empty, and otherwise the page's title; the progress bar only appears
 * while early progress is reported.
 */
package com.tortador.c66app.main.game.view

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityCommonBroBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.game.viewmodel.GamesViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.InterceptLinkWebClient
import com.tortador.c66app.utils.WebViewUtil
import com.tortador.sdklib.net.response.GameDataItem
import kotlin.LazyThreadSafetyMode
import org.hl.libary.utils.StringUtils

class GameOtherGameWebviewActivity : BaseActivity() {
    private var title: String? = null
    /**
     * Inflated without locking on first access, which is setContentView in onCreate; the accesses
     * shown all come from the activity or WebView callbacks on the UI thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCommonBroBinding.inflate(layoutInflater)
    }
    /**
     * Holds the address most recently taken from a successful inGame response.
     */
    private var url: String? = null

    var filePathCallback: ValueCallback<Uri>? = null
    private var gameItem: GameDataItem? = null

    /**
     * The factory supplies the instance from Injection, and ViewModelProvider keeps it scoped to
     * this activity.
     */
    private val viewModel: GamesViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getGamesViewModel()
        }).get(GamesViewModel::class.java)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        WebViewUtil.initSettings(binding.webView.settings)
        binding.webView.webViewClient = InterceptLinkWebClient()
        // Remote WebView debugging is switched on only when the app is built debuggable and runs
        // on API 19 (KITKAT) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (binding.progressBar == null) return
                // The bar is hidden at 0 and at 40 or above. For example, 25 shows the bar at 25,
                // while 40 or 100 hides it.
                if (newProgress == 0 || newProgress >= 40) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The activity's stored title wins. The page's own title is used only when the
                // stored one is empty and the page title is not.
                if (StringUtils.isEmpty(this@GameOtherGameWebviewActivity.title)) {
                    if (!TextUtils.isEmpty(title) && binding.titleBar != null) {
                        binding.titleBar.setTitle(title)
                    }
                } else {
                    if (binding.titleBar == null) return
                    binding.titleBar.setTitle(this@GameOtherGameWebviewActivity.title)
                }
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        // The caller must put a GameDataItem under "gameItem"; a missing extra or one of another
        // type makes this cast throw.
        gameItem = intent.getSerializableExtra("gameItem") as GameDataItem
        // The gateway answers the game's page address, which is then loaded.
        viewModel.inGame.observe(this) { response ->
            if (response.statusValue == Status.SUCCESS) response.data?.let {
                // The address is kept in the field before loading it.
                url = it.url
                binding.webView.loadUrl(it.url)
            }
        }
        // This runs after the observer is registered, and its result comes back through inGame.
        viewModel.enterGame(gameItem!!)
    }
}
