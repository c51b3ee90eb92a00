package com.tortador.c66app.main.promo.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.github.nukc.stateview.StateView
import com.hl.ui.dialog.TopToast
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.common.model.LogOutEvent
import com.tortador.c66app.config.BaseEnv
import com.tortador.c66app.databinding.FragmentCommonBroBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.game.model.GameEvent
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.LogHelper
import com.tortador.c66app.utils.WebViewUtil
import com.tortador.c66app.utils.inGame
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.GetTicketRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.response.GameDataItem
import com.tortador.sdklib.net.response.PromoBean
import com.tortador.sdklib.utils.ActivityStackManager
import com.ivi.utils.LogUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic
import org.hl.libary.utils.CommonUtils
import org.hl.libary.utils.SPUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.UrlUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Besides hosting the page, the fragment reacts to visibility changes so the games and information
 * pages load lazily, once, when first shown.
 */
class CommonFragment : BaseVisibilityFragment(R.layout.fragment_common_bro), View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener, OnFragmentVisibilityChangedListener {

    private val binding: FragmentCommonBroBinding by viewBinding(FragmentCommonBroBinding::bind)
    /**
     * Built lazily through the Injection factory; in this fragment only its logoutResult is
     * observed.
     */
    private val customViewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() }).get(CutomerViewModel::class.java)
    }
    /**
     * Set from arguments in onViewCreated and possibly rewritten to an absolute URL there; most
     * readers use url!!, so they require it to be set by the time they run.
     */
    private var url: String? = null
    /**
     * A non-empty title makes the title bar visible; an empty or missing one hides it.
     */
    private var title: String? = null
    /**
     * Multi-file callback from onShowFileChooser; it must be answered once, with URIs or null, and
     * then cleared, or the WebView will not offer the picker again.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single-Uri callback stored by the openFileChooserUri* methods and answered in
     * onActivityResult when filePathCallback is not pending.
     */
    var uploadCallback: ValueCallback<Uri>? = null
    /**
     * Ties the startActivityForResult call in openFileChooser to the checks in onActivityResult
     * and handleFileResult.
     */
    private val FILECHOOSER_REQUEST_CODE = 10010
    val logTag = "CommonWebviewActivity"
    /**
     * Set by the password-changed links in handleUrl and read by the title bar's back button,
     * which then also posts NOTIFY_LOGOUT.
     */
    private var loginPwdUpdated = false


    /**
     * One-shot watchdog created on each retry click; cancelled in onDestroy.
     */
    var retryTimer: Timer? = null
    /**
     * Watchdog for the first load; onPageFinished cancels it, and otherwise it posts message 1 to
     * handler after loadTimeout.
     */
    private var loadTimer: Timer? = null
    private var loadTimerTask: TimerTask? = null
    /**
     * Milliseconds used by both watchdogs: 6000 ms, so each check runs 6 seconds after its load
     * starts.
     */
    private var loadTimeout = 6000
    /**
     * Only cleared in onRefresh; nothing in this fragment adds to it.
     */
    private var promoList: MutableList<PromoBean> = mutableListOf()
    /**
     * Holds ticket-fetch subscriptions; cleared in onDestroyView so a late response does not load
     * into a destroyed view.
     */
    private val ticketDisposables = CompositeDisposable()

    /**
     * Uses binding throughout, so it must run after the view exists; onViewCreated calls it before
     * the first loadUrl so the clients are in place for that load.
     */
    private fun setupWebView() {
        if (!title.isNullOrEmpty()) {
            binding.titleBar.visibility = View.VISIBLE
            binding.titleBar.B(title)
            binding.titleBar.leftView.setOnClickListener {
                // On a bank-order page, back steps through WebView history; anywhere else it
                // closes the activity and notifies listeners.
                if (binding.webview.url?.contains("bankorder?") == true) {
                    binding.webview.goBack()
                } else {
                    requireActivity().finish()
                    LiveEventBus.get<String>(NOTIFY_SET_PHONE_AND_SECURITY_CENTER)
                        .post(NOTIFY_SET_PHONE_AND_SECURITY_CENTER)
                    if (loginPwdUpdated) {
                        LiveEventBus.get<String>(NOTIFY_LOGOUT).post(NOTIFY_LOGOUT)
                    }
                }
            }
        } else {
            binding.titleBar.visibility = View.GONE
        }

        // Registers a callback for 7 presses on the title view; the callback ignores isCompleted
        // and reveals the current url in binding.url.
        CommonUtils.multiClickCallback(
            binding.titleBar.titleView, 7
        ) { isCompleted ->
            binding.url.text = url
            binding.url.visibility = View.VISIBLE
        }

        // Pull gestures are turned off, so the refresh listener below only fires if a refresh is
        // started from code.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(false)
        setupStateView()

        WebViewUtil.initSettings(binding.webview.settings)

        // Remote WebView debugging is enabled only when the app is built with FLAG_DEBUGGABLE set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            if (!url.isNullOrEmpty()) binding.webview.loadUrl(url!!)
        }
        binding.webview.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try {
                    LogUtil.debug("webUrl:URL-" + binding.webview.url + "    title:" + binding.webview.title)
                    // Cancelling here stops message 1 from reaching handler after a load that
                    // finished in time; if the timer already fired this is harmless.
                    if (loadTimer != null) {
                        loadTimer!!.cancel()
                        loadTimer!!.purge()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only logs; the error state comes from the title and progress checks instead.
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)

                LogUtil.debug("webUrl:" + "errorCode:" + error.errorCode)
            }

            // The String overload and the request overload both route through handleUrl, so link
            // handling is the same on every API level.
            override fun shouldOverrideUrlLoading(view: WebView, webUrl: String): Boolean {
                return handleUrl(view, webUrl)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
                var handle = false

                // Without a request URL it defers to the default behaviour instead of handleUrl.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request?.url != null) {
                    val url = request.url.toString()
                    handle = handleUrl(view, url)
                } else {
                    handle = super.shouldOverrideUrlLoading(view, request)
                }
                return handle

            }

            //统一处理 URL
            private fun handleUrl(view: WebView, url: String): Boolean {
                // Returns true when a link is consumed natively, so the WebView does not load it,
                // and false to let it load. Branches test with contains and the first match wins,
                // so the order of the checks matters.
                try {
                    LogUtil.debug("webUrl:" + url)
                    // Deposit links show a notice to users whose userInfo has isGlife set and open
                    // the deposit screen for everyone else; both outcomes consume the link.
                    return if (url.contains("bingo://deposit") || url.contains("method=dp")) {
                        if (CustomManager.userInfo != null && CustomManager.userInfo!!.isGlife) { //glife禁止充值
                            TopToast(requireContext()).showNotice("Please to Deposit or Withdraw via Gcash Mini App of JalreZa")
                        } else {
                            EntryUtil.openDeposit()
                        }
                        true
                    } else if (url.contains("bingo://withDrawal") || url.contains("method=wd")) {
                        if (CustomManager.userInfo != null && CustomManager.userInfo!!.isGlife) { //glife禁止提现
                            TopToast(requireContext()).showNotice("Please to Deposit or Withdraw via Gcash Mini App of JalreZa")
                            true
                        } else {
                            // Withdraw needs a top activity as context; with none, the link is
                            // still consumed and nothing opens.
                            if (ActivityUtils.getTopActivity() != null) {
                                val context = ActivityUtils.getTopActivity()
                                EntryUtil.openWithdraw(context, view)
                            }
                            true
                        }


                    } else if (url.contains("bingo://customer")) {
                        EntryUtil.openChat()
                        true
                    } else if (url == "bingo://game") {
                        EntryUtil.openMainTabOne()
                        true
                    } else if (url.contains("bingo://bindGcash")) { //添加gcash账户
                        // The top activity is cast to AppCompatActivity; any other type throws
                        // ClassCastException, which the catch below turns into a false result.
                        val activity = ActivityStackManager.getInstance().topActivity as AppCompatActivity
                        EntryUtil.addGcashCard(activity, view)
                        true

                    } else if (url.contains("bingo://bindBank")) { //添加银行卡
                        val activity = ActivityStackManager.getInstance().topActivity as AppCompatActivity
                        EntryUtil.addBankCard(activity, view)
                        true

                    } else if (url.contains("bingo://bindPayMaya")) { //添加PayMaya
                        val activity = ActivityStackManager.getInstance().topActivity as AppCompatActivity
                        EntryUtil.addPayMayaCard(activity, view)
                        true

                    } else if (url.contains("bingo://safeCenter")) {
                        EntryUtil.openSecurityCenter()
                        true
                    } else if (url.contains("bingo://update_loginpwd_2_success")) {// 更改密码成功
                        // This variant only records the change; the logout notice waits for the
                        // title bar's back button.
                        loginPwdUpdated = true
                        LogUtil.debug("webUrl:用户可能按返回键直接返回了")

                        true
                    } else if (url.contains("bingo://home")) { //去首页
                        EntryUtil.openMainTabZero()
                        true

                    } else if (url.contains("bingo://update_loginpwd_success")) {// 更改密码成功

                        // This variant posts the logout notice immediately and closes the top
                        // activity.
                        loginPwdUpdated = true //设置更改密码的状态

                        LiveEventBus.get<String>(NOTIFY_LOGOUT).post(NOTIFY_LOGOUT)

                        LogUtil.debug("webUrl:gogooooo ")

                        val currentActivity = ActivityStackManager.getInstance().topActivity
                        currentActivity?.let {
                            it.finish()
                            LogUtil.debug("webUrl:我们现在要去登录了吗")
                        }


                        true

                    } else if (url.contains("bingo://view_all_record")) {

                        // Closes the current screen before opening the record page, so back does
                        // not return to this WebView.
                        if (ActivityStackManager.getInstance() != null) {
                            if (ActivityStackManager.getInstance().topActivity != null) {
                                ActivityStackManager.getInstance().topActivity.finish()
                            }
                        }
                        EntryUtil.openRecord()
                        true

                    } else if (url.contains("bingo://errorBack")) {

                        // Shows a network-error message and closes the top activity; with no top
                        // activity the link is consumed silently.
                        if (ActivityStackManager.getInstance() != null) {
                            if (ActivityStackManager.getInstance().topActivity != null) {
                                TopToast(requireContext()).showMessage("net error,please try later!")
                                ActivityStackManager.getInstance().topActivity.finish()
                            }
                        }
                        true

                    } else if (url.contains("bingo://login")) {
                        // Returns false when no activity is on the stack, letting the WebView load
                        // the link itself after the login page was requested.
                        EntryUtil.openLoginPage()

                        val currentActivity = ActivityStackManager.getInstance().topActivity
                        if (currentActivity != null) {
                            currentActivity.finish()
                            true
                        } else {
                            false
                        }

                    } else if (url.contains("bingo://regist")) {
                        // Uses openLogin, which is a separate entry point from the openLoginPage
                        // used by the login link.
                        EntryUtil.openLogin()
                        true

                    } else if (url.contains("method=et")) {

                        // Links carrying "method=et" close the top activity.
                        if (ActivityStackManager.getInstance() != null) {
                            if (ActivityStackManager.getInstance().topActivity != null) {
                                ActivityStackManager.getInstance().topActivity.finish()
                            }
                        }
                        true

                    } else if (url.contains("bingo://games?")) {
                        // Logged-out users go to the login page. When KYC is required, a
                        // firstIdStatus of "0" shows an under-review notice and any other value,
                        // "-1" included, opens the KYC settings.
                        if (CustomManager.loggedIn) {
                            if (CustomManager.isKycGameRequired) {
                                if (CustomManager.userInfo!!.firstIdStatus == "-1") { //未提交，需要去填写kyc
                                    EntryUtil.openKycSetting()
                                } else {
                                    if (CustomManager.userInfo!!.firstIdStatus == "0") { // kyc填写成功
                                        TopToast(context).showNotice("your account is under review.Thank for your patience")
                                    } else {
                                        EntryUtil.openKycSetting()
                                    }
                                }
                            } else {
                                val gameDataItem = GameDataItem()
                                val params = UrlUtils.getParamsMap(url.replace("bingo://", "https://"))
                                val plCode = params["platformCode"]!! as String
                                // Platform "079" opens through openGameBingo with videoId or an
                                // empty string; any other platform needs platformCode, gameId,
                                // gameName and gameType present, or the !! casts throw into the
                                // catch.
                                if (!plCode.isNullOrEmpty() && plCode == "079") {
                                    val videoId = params["videoId"] as String?

                                    EntryUtil.openGameBingo("079", if (videoId.isNullOrEmpty()) "" else videoId)
                                } else {
                                    gameDataItem.platformCode = params["platformCode"]!! as String
                                    gameDataItem.gameId = params["gameId"]!! as String
                                    gameDataItem.gameName = params["gameName"]!! as String
                                    gameDataItem.gameType = params["gameType"]!! as String

                                    gameDataItem.inGame()
                                }
                            }
                        } else {
                            EntryUtil.openLoginPage()
                        }
                        true

                    } else if (url.contains("bingo://back") && !url.contains("bingo://back_prevous")) {

                        if (ActivityStackManager.getInstance() != null) {
                            if (ActivityStackManager.getInstance().topActivity != null) {
                                ActivityStackManager.getInstance().topActivity.finish()
                            }
                        }
                        true

                    } else if (url.contains("bingo://back_prevous")) {

                        try {
                            // Steps back in this fragment's WebView history rather than closing
                            // anything.
                            binding.webview.goBack()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        true

                    } else if (url.contains("bingo://gothirdDeposit?url")) {
                        val urll = url.substring(url.indexOf("http"), url.length)
                        if (ActivityStackManager.getInstance() != null) {

                            if (ActivityStackManager.getInstance().topActivity != null) {
                                val activity = ActivityStackManager.getInstance().topActivity
                                UIUtils.openUrl(activity, urll)
                            }
                        }
                        true
                    } else if (url.contains("tel:")) {
                        // The substring starts at "tel:", so the number keeps its prefix;
                        // "tel:12345" is passed on as "tel:12345".
                        val phone = url.substring(url.indexOf("tel:"), url.length)
                        UIUtils.callPhone(requireActivity(), phone)
                        true

                    } else {
                        // Unmatched links return false and the WebView loads them normally.
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached only when a branch threw; the WebView then loads the link normally.
                return false
            }
        })
        // Progress and title callbacks share the same acceptance check as handler.
        binding.webview.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                try {
                    if (binding.progress != null && binding.webview != null) {
                        // Progress 0 or at least 70 counts as loaded: e.g. 75 hides the bar and
                        // checks the title, while 40 shows the bar at 40.
                        if (progress == 0 || progress >= 70) {
                            binding.progress.visibility = View.GONE
                            val pageTitle = binding.webview.title
                            if (pageTitle != null) {
                                // A null title skips the check entirely; an invalid one switches
                                // to the retry state.
                                if (isValidTitle(pageTitle)) {
                                    //数据请求完成
                                    binding.refreshLayout.finishRefresh()
                                    binding.stateView.p()
                                } else {

                                    setupRetry();
                                }

                            }
                        } else {
                            binding.progress.visibility = View.VISIBLE
                            binding.progress.setProgress(progress)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                try {
                    // Error-like titles trigger retry at once, whatever the progress is.
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        setupRetry()
                    } else {
                        //银行订单
                        if (binding.webview.url != null) {
                            // Page-specific title overrides: bank-order pages and the app deposit
                            // page replace the title bar text.
                            if (binding.webview.url!!.contains("bankorder?")) {
                                binding.titleBar.titleView.text = "Bank Account Deposit"
                            }
                        }
                        if (binding.webview.url != null) {
                            if (binding.webview.url!!.contains("deposit?os=0&isShowAppTitle=true")) {
                                binding.titleBar.titleView.text = "Deposit"
                            }
                        }
                        val url = binding.webview.url
                        LogUtil.debug("webUrl:currency:" + url + "   " + binding.webview.title)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Stores the single-Uri callback and opens the image picker; onActivityResult answers
            // it.
            fun openFileChooserUri(uploadFile: ValueCallback<Uri>) {
                uploadCallback = uploadFile
                openFileChooser()
            }

            // Same as openFileChooserUri; the accept type is not used, because openFileChooser
            // always asks for images.
            fun openFileChooserUriAccept(uploadFile: ValueCallback<Uri>, acceptType: String?) {
                uploadCallback = uploadFile
                openFileChooser()
            }

            // Same as openFileChooserUri; the accept type and capture hint are not used.
            fun openFileChooserUriAcceptCapture(uploadFile: ValueCallback<Uri>, acceptType: String?, capture: String?) {
                uploadCallback = uploadFile
                openFileChooser()
            }

            //>5.0
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Double check that we don't have any existing callbacks
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A pending request is answered with null before being replaced, so the
                    // earlier request is released.
                    if (this@CommonFragment.filePathCallback != null) {
                        this@CommonFragment.filePathCallback!!.onReceiveValue(null)
                        this@CommonFragment.filePathCallback = null
                    }
                    this@CommonFragment.filePathCallback = filePathCallback
                    fileChooserParams.createIntent()
                    try {
                        openFileChooser()
                        return true
                    } catch (e: ActivityNotFoundException) {
                        this@CommonFragment.filePathCallback = null
                        TopToast(requireContext()).showError("Cannot Open File Chooser")
                        return false
                    }
                } else {
                    TopToast(requireContext()).showError("Cannot Open File Chooser")
                    return false
                }
            }
        })
    }

    /**
     * Answers filePathCallback once and clears it: a URI array on RESULT_OK with data, null
     * otherwise. For example, a cancelled picker delivers null, which lets onShowFileChooser be
     * called again.
     */
    private fun handleFileResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == FILECHOOSER_REQUEST_CODE && filePathCallback != null) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data
                if (uri != null) {
                    val datas = arrayOf(uri)
                    // The range 0..0 covers the one returned URI, so this only logs it.
                    for (i in 0..0) {
                        Log.e(logTag, "系统返回URI：${datas[i]}")
                    }
                    filePathCallback!!.onReceiveValue(datas)
                } else {
                    filePathCallback!!.onReceiveValue(null)
                }
            } else {
                // 调用此方法后将解除阻止，并允许再次调用 WebChromeClient.onShowFileChooser()
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = null
        }
    }

    /**
     * Stops refresh, hides progress and calls stateView.s(), then installs the retry action. Each
     * retry click starts a one-shot timer, calls stateView.r(), reloads url and lets handler judge
     * the page 6 seconds later with message 2.
     */
    private fun setupRetry() {
        try {

            binding.refreshLayout.finishRefresh()

            binding.progress.visibility = View.GONE

            //定义重试UI
            binding.stateView.s()
            binding.stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
                override fun onRetryClick() {
                    val timer = Timer()
                    retryTimer = timer
                    val task = object : TimerTask() {
                        override fun run() {
                            handler.sendEmptyMessage(2)
                            timer.cancel()
                            timer.purge()
                        }
                    }
                    // Scheduled with a 2 ms period, but the task cancels its own timer on the
                    // first run, so it fires once, 6000 ms after the click.
                    timer.schedule(task, loadTimeout.toLong(), 2L)
                    binding.progress.visibility = View.VISIBLE
                    binding.stateView.r()
                    LogUtil.debug("webUrl:$url")
                    binding.webview.loadUrl(url!!)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true only when the title contains none of the four error markers; e.g. "404 Not
     * Found" gives false. A null title makes title!! throw, which every caller catches.
     */
    fun isValidTitle(title: String? = ""): Boolean {

        if (
            !title!!.contains("404") &&
            !title.contains("500") &&
            !title.contains("Error") &&
            !title.contains("无法打开")
        ) {

            return true
        } else {

            return false

        }

    }

    /**
     * When the state view inflates its loading layout, the animated loading image is loaded into
     * its R.id.loading view.
     */
    fun setupStateView() {
        binding.stateView.setOnInflateListener { layoutResource, inflatedView ->

            //当前布局是加载中布局
            if (layoutResource == binding.stateView.getLoadingResource()) {

                ImgLoadUtil.loadResourceDefault(
                    requireContext(),
                    inflatedView.findViewById<ImageView>(R.id.loading),
                    R.mipmap.loading_circle_ing
                )

            }
        }
    }

    override fun onClick(v: View?) {

    }

    fun setupListeners() {

    }

    /**
     * Runs on the main looper because TimerTask.run executes on the timer's own thread and cannot
     * touch views. Message 1 (load timer) and message 2 (retry timer) are handled alike: progress
     * between 1 and 70 means the page is still stalled, e.g. progress 50 after 6 seconds triggers
     * setupRetry; otherwise the title decides.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                if (binding.webview != null) {
                    if (binding.webview.progress <= 70 && binding.webview.progress != 0) {
                        setupRetry()
                        return
                    }
                    if (isValidTitle(binding.webview.title)) {
                        //数据请求完成
                        binding.refreshLayout.finishRefresh()
                        binding.stateView.p()

                    } else {
                        setupRetry()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Called once from onViewCreated after the first load has started.
     */
    fun observer() {
        //接受游戏链接地址
        LiveEventBus.get(
            GameEvent::class.java.name,
            GameEvent::class.java
        ).observe(this, {
            LogHelper.logDebug("---------------->接受到数据" + it.url)
            // A game link is loaded only when both the incoming URL and this fragment's own URL
            // are the app games page, so other tabs ignore it.
            if (it.url.contains("games?os=0&isShowAppTitle=true")) {
                if (url!!.contains("games?os=0&isShowAppTitle=true")) {
                    binding.webview.loadUrl(it.url)
                    LogUtil.debug("webUrl:" + it.url)
                }
            }
        })

        // Account-flag changes reload the deposit or withdraw page with a fresh ticket and
        // typePosition "0".
        CustomManager.flagLive.observe(viewLifecycleOwner,
            { isChange ->
                if (url.isNotNullOrEmpty() && (url!!.contains("deposit?os=0&isShowAppTitle=true") || url!!.contains("withdraw?os=0&isShowAppTitle=true"))) {
                    loadUrlWithTicket(url!!, "0")
                }
            })

        // A withdraw-password change reloads the withdraw page with typePosition "1".
        CustomManager.withdrawPwdLive.observe(viewLifecycleOwner,
            { isChange ->
                if (url.isNotNullOrEmpty() && url!!.contains("withdraw?os=0&isShowAppTitle=true")) {
                    loadUrlWithTicket(url!!, "1")
                }
            })

        // A phone change reloads the withdraw page with typePosition "2".
        CustomManager.phoneLive.observe(viewLifecycleOwner,
            { isChange ->
                if (url.isNotNullOrEmpty() && url!!.contains("withdraw?os=0&isShowAppTitle=true")) {
                    loadUrlWithTicket(url!!, "2")
                }
            })

        LiveEventBus.get("LOGOUT", LogOutEvent::class.java).observe(
            this, { logoutEvent ->

            })
        // On logout, the cache, history and form data are cleared; web storage is wiped as well
        // only when the page URL carries a ticket.
        customViewModel.logoutResult.observe(viewLifecycleOwner, {
            try {
                binding.webview.clearCache(true)
                binding.webview.clearHistory()
                binding.webview.clearFormData()
                if (url!!.contains("ticket=")) {
                    TopToast(requireContext()).showMessage("删除所有缓存数据")
                    WebStorage.getInstance().deleteAllData() //删除所有缓存数据
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })


    }

    /**
     * Only empties promoList; it does not reload the page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        promoList.clear()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }

    /**
     * Ignored when neither callback is waiting. filePathCallback takes priority through
     * handleFileResult; otherwise uploadCallback gets the returned URI, or null on cancel or
     * missing data, and is cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILECHOOSER_REQUEST_CODE) {
            if (null == uploadCallback && null == filePathCallback) return
            val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            if (filePathCallback != null) {

                handleFileResult(requestCode, resultCode, data)
            } else {
                if (uploadCallback != null) {
                    uploadCallback!!.onReceiveValue(result)
                    uploadCallback = null
                }
            }
        }
    }

    /**
     * Cleared before super, so pending ticket subscriptions end while the binding still exists.
     */
    override fun onDestroyView() {
        ticketDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Cancels both watchdogs, then detaches the WebView's chrome client, loads empty content,
     * clears history, removes the WebView from its parent and destroys it; removal comes before
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            if (loadTimer != null) {
                loadTimer!!.purge()
                loadTimer!!.cancel()
            }
            if (retryTimer != null) {
                retryTimer!!.purge()
                retryTimer!!.cancel()
            }

            if (url!!.contains("aboutKYC?os=0&isShowAppTitle=true")) {
                binding.webview.loadUrl("about:blank")
            }

            if (binding.webview != null) {
                binding.webview.webChromeClient = null
                binding.webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                binding.webview.clearHistory()
                (binding.webview.parent as ViewGroup).removeView(binding.webview)
                binding.webview.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the games page and the information page load lazily on becoming visible; other pages
     * were already loaded in onViewCreated.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        try {
            if (visible && url!!.contains("games?os=0&isShowAppTitle=true")) {  //可见
                loadGamePageOnce()
            } else if (visible && url!!.contains("information?os=0&isShowAppTitle=true")) {

                loadGamePageOnce()

            }
        } catch (_: Exception) {

        }
    }

    /**
     * Loads url only while the stored "gamePageIsFirstLoad" flag is "0", then stores "1". The
     * games and information pages share this flag, so after either loads once, later visibility
     * changes reload neither.
     */
    fun loadGamePageOnce() {
        if (SPUtils.getString("gamePageIsFirstLoad", "0", requireActivity()) == "0") {
            binding.webview.loadUrl(url!!)
            //保存现在已经加载过一次的状态
            SPUtils.putString("gamePageIsFirstLoad", "1", requireContext())
        }
    }

    /**
     * Requests only images, with FILECHOOSER_REQUEST_CODE so onActivityResult can match the reply.
     */
    fun openFileChooser() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(
            Intent.createChooser(i, "Image Browser"),
            FILECHOOSER_REQUEST_CODE
        )
    }

    /**
     * Reads url and title from the "param1" and "param2" arguments written by newInstance,
     * configures the WebView, and only then loads; an empty url shows a message and skips loading
     * and the watchdog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            url = it.getString("param1")
            title = it.getString("param2")
        }
        setupWebView()
        setupListeners()

        if (StringUtils.isEmpty(url)) {
            TopToast(requireContext()).showMessage("link is empty")
        } else {
            // Any URL containing "http", "https" included, is used as is; e.g. "promo/page"
            // becomes BaseEnv.getGatewayUrls()[0] + "promo/page".
            if (!url!!.contains("http")) {
                url = BaseEnv.getGatewayUrls()[0] + url
            }
            binding.stateView.r()

            binding.webview.loadUrl(url!!)
            LogUtil.debug("webUrl:$url")

            loadTimer = Timer()
            loadTimerTask = object : TimerTask() {
                override fun run() {
                    handler.sendEmptyMessage(1)
                    loadTimer!!.cancel()
                    loadTimer!!.purge()
                }
            }
            // A one-shot check after 6000 ms posts message 1 to handler unless onPageFinished
            // cancels the timer first.
            loadTimer!!.schedule(loadTimerTask!!, loadTimeout.toLong()) //6秒
        }

        observer()
    }

    // 处理加载链接逻辑
    fun loadUrlWithTicket(mUrl: String, typePosition: String) {
        // With a ticket, a new ticket is fetched and the URL rebuilt: the old ticket is removed,
        // typePosition is added when non-empty, and the new ticket is appended. For example,
        // "...withdraw?os=0&isShowAppTitle=true&ticket=a" with type "1" reloads with
        // typePosition=1 and the new ticket. Without a ticket, the URL is simply reloaded.
        if (mUrl.contains("ticket=")) {
            ticketDisposables.add(CustomBussiness.getTicket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<GetTicketRsp> {
                        it?.let {
                            val urlRm =
                                UrlUtils.removeParams(mUrl, "ticket")
                            var urlEt = urlRm

                            if (typePosition.isNotNullOrEmpty()) {
                                urlEt = UrlUtils.addParam(
                                    urlRm,
                                    "typePosition",
                                    typePosition
                                )
                            }

                            //拼接ticket
                            var newUrl = UrlUtils.addParam(
                                urlEt,
                                "ticket",
                                it.ticket
                            )

                            binding.webview.loadUrl(newUrl!!)

                        }

                    },
                    Consumer<Throwable> {
                        // A failed ticket fetch shows a message and closes the host activity.
                        TopToast(requireContext()).showMessage("net error,try later !")
                        requireActivity().finish()
                    }))

        } else {
            //相当于刷新页面
            binding.webview.loadUrl(mUrl)
        }
    }


    /**
     * newInstance stores the page URL and title under the same argument keys that onViewCreated
     * reads.
     */
    companion object {
        /**
         * Both constants serve as LiveEventBus keys and as the posted payloads.
         */
        const val NOTIFY_SET_PHONE_AND_SECURITY_CENTER = "AKONNE_NOTIFY_SET_PHONE_AND_SECURITY_CENTER"
        const val NOTIFY_LOGOUT = "AKONNE_NOTIFY_LOGOUT"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param pageUrl Parameter 1.
         * @param pageTitle Parameter 2.
         * @return A new instance of CommonFragment.
         */
        @JvmStatic
        fun newInstance(pageUrl: String, pageTitle: String) =
            CommonFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", pageUrl)
                    putString("param2", pageTitle)
                }
            }
    }
}
