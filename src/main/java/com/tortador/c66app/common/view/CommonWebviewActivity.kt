/*
 * Reads a JSON-encoded ForwardModel from the launching intent, loads its url into the WebView and
 * also places a CommonFragment for the same url and title into the R.id.content container.
 * initView must run before the extra is parsed, because it installs the settings, the
 * link-intercepting client and the chrome client that the later loadUrl depends on. The chrome
 * client drives the progress bar and picks the title bar text: the passed-in title when it is
 * non-empty, otherwise the page's own title.
 */
package com.tortador.c66app.common.view

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.blankj.utilcode.util.GsonUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.common.ForwardModel
import com.tortador.c66app.databinding.ActivityCommonBroBinding
import com.tortador.c66app.main.promo.view.CommonFragment
import com.tortador.c66app.utils.InterceptLinkWebClient
import com.tortador.c66app.utils.WebViewUtil
import com.ivi.utils.LogUtil
import org.hl.libary.utils.StringUtils

class CommonWebviewActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCommonBroBinding.inflate(layoutInflater)
    }

    var fileCallback: ValueCallback<Uri>? = null

    private var forwardModel: ForwardModel? = null
    private var url: String? = null
    /**
     * Filled from the intent in onCreate; whether this is empty decides if page titles reach the
     * title bar.
     */
    private var pageTitle: String? = null

    fun initView() {
        binding.titleBar.leftView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        WebViewUtil.initSettings(binding.webView.settings)
        binding.webView.webViewClient = InterceptLinkWebClient()
        // Remote WebView debugging is switched on only for debuggable builds, and only on KitKat
        // or later, where setWebContentsDebuggingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (binding.progressBar == null) {
                    return
                }
                // 加载中显示进度条，完成后隐藏
                if (newProgress != 0 && newProgress < 40) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.progress = newProgress
                    return
                }
                binding.progressBar.visibility = View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // 未传入标题时使用网页标题
                if (StringUtils.isEmpty(pageTitle)) {
                    if (!TextUtils.isEmpty(title) && binding.titleBar != null) {
                        binding.titleBar.setTitle(title)
                    }
                } else {
                    if (binding.titleBar == null) {
                        return
                    }
                    // A caller-supplied title replaces every title the page reports.
                    binding.titleBar.setTitle(pageTitle)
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

        // Without the extra, or with an empty one, setup stops and the WebView stays blank.
        val jumpDataJson = intent.getStringExtra("KEY_INTENT_JUMP_DATA")
        if (jumpDataJson == null || jumpDataJson.isEmpty()) {
            return
        }
        // A null parse result from GsonUtils also ends setup early.
        forwardModel = GsonUtils.fromJson<ForwardModel>(jumpDataJson, ForwardModel::class.java)
        if (forwardModel == null) {
            return
        }

        url = forwardModel!!.url
        pageTitle = forwardModel!!.title
        if (StringUtils.isEmpty(url)) {
            return
        }

        binding.webView.loadUrl(url!!)

        LogUtil.debug("webUrl:$url")
        // Gets an empty string when no title was passed.
        var fragment: CommonFragment = CommonFragment.newInstance(url!!, pageTitle ?: "")

        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }
}
