/*
 * Hosts the sign-in and sign-up screen: it asks the view model for a login switch, then fills a
 * ViewPager2 with either one login page or a Login/Join pair. It also runs Google and Facebook
 * sign-in. Each provider's account id goes through a slider captcha. The captcha result becomes an
 * encoded ticket for a bind check, and that check either logs the user in or offers to register
 * the third-party account. Every step is driven by view-model LiveData observers, and the state
 * they share is kept in activity fields: provider type, account id, captcha token, key, point and
 * ticket.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.aries.ui.view.radius.RadiusTextView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.model.AppData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.ViewPagerUtil
import com.`in`.utils.LogUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityBgoLoginOrJoinMainBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.Pager2Adapter
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragment
import com.tortador.c66app.main.user.view.loginandregister.captchadialog.view.CaptchaFragmentV2
import com.tortador.c66app.main.user.view.table.RecordNavAdapter
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.ThirdPartAuth
import com.tortador.sdklib.CustomManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.hl.libary.callback.INavigarorCallBack
import org.hl.libary.utils.AESUtil
import org.hl.libary.utils.SPUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or
import java.util.ArrayList
import java.util.Arrays

/**
 * The observers reached by the third-party flow always run in the same order: captcha get, captcha
 * check, bind, then register if needed. Each step reads fields written by the step before it.
 */
class LoginOrJoinActivity : BaseActivity() {

    /**
     * Built lazily through a factory, so the first access in onCreate creates the view model or
     * reuses the one already kept for this activity.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getCustomerViewModel()
        }).get(CutomerViewModel::class.java)
    }

    /**
     * Uses no synchronisation, so the binding may only be touched from the main thread, where
     * every shown use of it happens.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBgoLoginOrJoinMainBinding.inflate(
            layoutInflater
        )
    }

    lateinit var captchaDialog: CaptchaFragment

    /**
     * This one instance must be given both to the Facebook login button and to onActivityResult;
     * otherwise the button's callback never receives the login result.
     */
    val callbackManager = CallbackManager.Factory.create()
    private val providerName = "Google"

    //0:facebook, 1:google
    private var thirdPartyType = 0
    private var openId = ""
    private val googleSignInRequestCode: Int = 2
    //userId表示用户id（facebook和google共有）
    private var userId = ""
    /**
     * Holds the last encoded captcha ticket so the registration confirm dialog can send the same
     * ticket that the bind check used.
     */
    private var ticket = ""

    lateinit var blockPuzzleDialog: CaptchaFragmentV2
    /**
     * Written when a captcha is fetched and read again when its check succeeds to build the
     * ticket; pointStr is filled in by the puzzle's success listener just before the check is
     * sent.
     */
    var captchaToken = ""
    var secretKey = ""
    var pointStr = ""

    /**
     * initView starts loadConfig, whose login-switch request is answered through the observer that
     * observeViewModel registers next.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeViewModel()
        CustomManager.refreshConstant()
        initOpenInstall()
    }

    /**
     * Each observer maps LOADING, SUCCESS and ERROR to the loading overlay, a toast or the next
     * request in the chain.
     */
    private fun observeViewModel() {

        viewModel.registerResult.observe(this, Observer {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    it.data?.let { res ->
                        showLoading(false)
                        CustomManager.saveLogin(res)
                        // A localType of 0 skips the third-party success page; in both cases the
                        // login is saved first and the activity then closes.
                        if (res.localType != 0) {
                            ThirdPartRegisterSuccessFragment.start(this, res, true)
                        }

                        finish()
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg)
                }
            }
        })

        // Answer to checkBind sent after a passed captcha; it decides between a direct login and
        // the registration confirm dialog.
        viewModel.bindResult.observe(this, Observer {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    it.data?.let { res ->
                        showLoading(false)
                        if (res.bindFlag) {
                            //BindFlag为true，保存用户信息后关闭页面
                            CustomManager.saveLogin(res)
                            CustomManager.refreshCustomInfo()
                            TopToast(this).showSuccess(R.string.str_login_successfully)
                            finish()
                        } else {
                            //BindFlag为false，显示确认注册弹窗
                            showConfirmRegistThirdAccount(res.localType, res.localUnionId)
                        }
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg)
                }
            }
        })

        // This observer decides which page layout the screen uses, so until it gets a SUCCESS the
        // pager has no adapter.
        viewModel.loginSwitchResult.observe(this, Observer {
            when (it.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    it.data?.let { res ->
                        Log.d(
                            "JoinFastFragment",
                            "当前开关是 ${res}"
                        )

                        // Only the first entry is read. Example: switch "0" gives loginSwith =
                        // true, a single LoginFragment; any other value, such as "1", gives
                        // LoginFragment2 plus JoinCompleteFragment. An empty or null list leaves
                        // the pager unset.
                        if (res.data!=null&&res.data.size>0) {
                            if (res.data[0].switch == "0") {
                                setupPages(completeRegister = true, loginSwith = true)
                            } else {
                                setupPages(completeRegister = true, loginSwith = false)
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg.or("Unexpected error"))
                }
                else -> {}
            }
        })

        // A new puzzle dialog is built on every successful fetch, replacing the reference in
        // blockPuzzleDialog; on an error another captcha is loaded straight away.
        viewModel.captchaGetResult.observe(this, Observer {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    val data = it.data
                    // These fields are kept because the check observer later needs this token and
                    // key to build the ticket; the local secretKey below shadows the field but
                    // holds the same value.
                    captchaToken = data!!.repData!!.token
                    secretKey = data!!.repData!!.secretKey
                    val bigImage = it.data!!.repData!!.originalImageBase64
                    val smallImage = it.data!!.repData!!.jigsawImageBase64
                    val secretKey = it.data!!.repData!!.secretKey
                    val token = it.data!!.repData!!.token
                    // On success the dialog hands back the point, token and key, and they go to
                    // checkCaptcha; the point is stored first so the check observer can use it.
                    blockPuzzleDialog = CaptchaFragmentV2(bigImage,smallImage,secretKey,token).setOnErrorListener {
                        TopToast(this).showError(it)
                    }.setOnSuccessListener { point, token, key ->
                        this.pointStr = point
                        LoadingManage.showLoading(this)
                        viewModel.checkCaptcha(point, token, key)
                    }.setOnRefreshListener {
                        blockPuzzleDialog.dismiss()
                        viewModel.refreshCaptcha()
                    }
                    blockPuzzleDialog.show(supportFragmentManager, "")
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg)
                    viewModel.loadCaptcha()
                }
            }
        })


        // A failed check asks for a new captcha; a passed check builds the ticket and starts the
        // bind check for the provider and account id saved at sign-in.
        viewModel.captchaCheckResult.observe(this, Observer {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    val data = it.data
                    if (!data!!.success) {
                        TopToast(this).showError("Validation Error. Please try again")
                        viewModel.refreshCaptcha()
                    } else {
                        // The plain text is the token, "---" and the point, encoded with the
                        // captcha's secret key. Example: token "t1" and point "p" give the text
                        // "t1---p" before encoding.
                        var doAESEncrypt = AESUtil.encode(captchaToken + "---" + pointStr, secretKey)
                        ticket = doAESEncrypt
                        viewModel.checkBind(
                            type = thirdPartyType,
                            unionId = userId,
                            ticket = doAESEncrypt
                        )
                        blockPuzzleDialog.dismiss()
                    }
                    if (blockPuzzleDialog != null)
                        blockPuzzleDialog.dismiss()
                }
                // A request error closes the puzzle and loads a new captcha, so the user can try
                // again without signing in to the provider a second time.
                Status.ERROR -> {
                    showLoading(false)
                    blockPuzzleDialog.dismiss()
                    TopToast(this).showError(it.errMsg)
                    viewModel.loadCaptcha()
                }
            }

        })

    }

    /**
     * Tabs 0 and 1 are the pager's pages and change nothing more; any other index closes the
     * activity.
     */
    fun onTabSelected(i: Int) {
        if (i == 0 || i == 1) {
        } else {
            finish()
        }
    }

    /**
     * Used for the two-page layout: tab index i is both the indicator position and the pager page,
     * and ViewPagerUtil keeps the two in step when the user swipes.
     */
    fun initLoginTabs() {
        val commonNavigator = CommonNavigator(this)
        var navTabNames = ArrayList<String>()
        navTabNames.add("Login")
        navTabNames.add("Join")
        commonNavigator.setAdapter(
            RecordNavAdapter(
                this,
                navTabNames,
                object : INavigarorCallBack {
                    override fun onNavTabClick(i: Int) {
                        binding.magicIndicator.c(i)
                        binding.viewPager.setCurrentItem(i)
                        onTabSelected(i)
                    }
                })
        )
        binding.magicIndicator.navigator = commonNavigator
        // Adds a divider before the first title and centres the titles horizontally.
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING
        commonNavigator.titleContainer.gravity = Gravity.CENTER_HORIZONTAL
        ViewPagerUtil.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Used for the one-page layout, so its single "Join" tab has index 0 and always maps to the
     * only page.
     */
    fun initJoinTabs() {
        val commonNavigator = CommonNavigator(this)
        var navTabNames = ArrayList<String>()
        navTabNames.add("Join")
        commonNavigator.setAdapter(RecordNavAdapter(this, navTabNames, object : INavigarorCallBack {
            override fun onNavTabClick(i: Int) {
                binding.magicIndicator.c(i)
                binding.viewPager.setCurrentItem(i)
                onTabSelected(i)
            }
        }))
        binding.magicIndicator.navigator = commonNavigator
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_BEGINNING
        commonNavigator.titleContainer.gravity = Gravity.CENTER_HORIZONTAL
        ViewPagerUtil.bind(binding.magicIndicator, binding.viewPager)
    }


    /**
     * If ThirdPartAuth gives no client, the method returns without doing anything; otherwise the
     * result comes back through onActivityResult under googleSignInRequestCode.
     */
    private fun signInWithGoogle() {
        val signInClient = ThirdPartAuth.getSignInClient()
        val signInIntent = signInClient?.signInIntent ?: return
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }


    /**
     * A missing or empty account id stops the flow with a toast. A valid id sets the provider type
     * to 1 and starts the captcha step, the same way the Facebook callback does.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            val userId: String? = account.id
            if (userId.isNullOrEmpty()) {
                TopToast(this).showError("unionId is empty")
                return
            }
            thirdPartyType = 1
            // The non-null assertion holds because an empty or null id has already returned above.
            this.userId = account.id!!
            viewModel.refreshCaptcha()
        } catch (e: ApiException) {
            //12501为用户取消登录，不提示
            if (12501 != e.getStatusCode()) TopToast(this).showError(GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()))
            Log.w(providerName, "signInResult:failed code=" + e.getStatusCode())
        }
    }

    /**
     * Configures the close button, starts the config and login-switch load, and registers the
     * Facebook button callback with the shared callbackManager.
     */
    fun initView() {
        binding.flClose.onSafeClick {
            CustomManager.resetDisposables()
            finish()
        }
        loadConfig()
        CustomManager.refreshBanner()
        // The button asks for the email permission, and "rerequest" asks again for permissions the
        // user turned down before.
        binding.facebookLoginBtn.permissions = Arrays.asList("email")
        binding.facebookLoginBtn.authType = "rerequest"
        binding.facebookLoginBtn.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val uid = result.accessToken.userId
                LogUtil.e("facebook-onSuccess ${result} userId=${uid}")
                // Only a non-empty user id starts the captcha step, with provider type 0;
                // otherwise the success is only logged.
                if (uid.isNotNullOrEmpty()) {
                    thirdPartyType = 0
                    userId = uid
                    viewModel.refreshCaptcha()
                }
            }

            override fun onCancel() {
                LogUtil.e("facebook-onCancel")
            }

            override fun onError(error: FacebookException) {
                LogUtil.e("facebook-onError ${error.message}")
                TopToast(this@LoginOrJoinActivity).showError(error.message)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        GoogleSignIn.getLastSignedInAccount(this)
    }

    /**
     * The Facebook callback manager is given every result first; the Google result is read only
     * for its own request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * A non-empty install channel is stored under "channel" in shared preferences; an empty or
     * null channel is not written.
     */
    fun initOpenInstall() {
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                Log.d("OpenInstall", "getInstall : installData = $appData")
                val channelCode = appData.getChannel()
                Log.d("OpenInstall", "channelCode = $channelCode")
                // Writing only non-empty values keeps an earlier stored channel from being
                // overwritten with nothing.
                if (channelCode.isNotNullOrEmpty()) {
                    SPUtils.putString("channel", channelCode, this@LoginOrJoinActivity)
                }
                val bindData = appData.data
            }
        })
    }

    /**
     * Called from the login-switch observer; it hides the loading overlay and swaps the initial
     * content for the pager.
     */
    fun setupPages(
        completeRegister: Boolean = false,
        loginSwith: Boolean
    ) {
        showLoading(false)
        Log.d(
            "JoinFastFragment",
            "启动的方式是true 就启动3.0登录界面，false就启动旧版2.0注册界面 ${loginSwith}"
        )
        // True gives one LoginFragment page, with the close button, logo and indicator hidden.
        // False gives LoginFragment2 and JoinCompleteFragment under a visible Login/Join
        // indicator.
        if (loginSwith) {
            binding.ivLogo.visibility = View.GONE
            binding.magicIndicator.visibility = View.GONE
            binding.loginJoinContent.visibility = View.GONE
            binding.viewPager.visibility = View.VISIBLE
            binding.magicIndicator.visibility = View.GONE
            binding.ivLogo.visibility = View.GONE
            binding.flClose.visibility = View.GONE
            val fragments =
                listOf(LoginFragment())
            val adapter = Pager2Adapter(this, fragments)
            binding.viewPager.setAdapter(adapter)
            // A limit of 2 keeps both pages of the two-page layout created while the other one is
            // shown.
            binding.viewPager.offscreenPageLimit = 2
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
            initJoinTabs()
        } else {
            binding.loginJoinContent.visibility = View.GONE
            binding.viewPager.visibility = View.VISIBLE
            binding.magicIndicator.visibility = View.VISIBLE
            binding.ivLogo.visibility = View.GONE
            // The fragment order must match the tab names in initLoginTabs: page 0 is Login and
            // page 1 is Join.
            val fragments =
                listOf(LoginFragment2() as Fragment,JoinCompleteFragment())
            val adapter = Pager2Adapter(this, fragments)
            binding.viewPager.setAdapter(adapter)
            binding.viewPager.offscreenPageLimit = 2
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            })
            initLoginTabs()
            // The launch flag picks the opening tab: Login (true, the default) or Join.
            binding.viewPager.setCurrentItem(if (intent.getBooleanExtra("KEY_INTENT_JUMP_DATA", true)) 0 else 1, false)
        }

    }

    /**
     * Shows the loading overlay, which stays until the login-switch observer hides it; site info
     * is saved only when the callback receives a non-null value.
     */
    fun loadConfig() {
        showLoading(true)
        CustomManager.refreshSiteInfo {
            it?.let {
                Constant.saveSiteInfo(it)
            }
        }
        viewModel.checkLoginSwitch()

    }

    /**
     * Type 1 starts Google sign-in and type 2 triggers the hidden Facebook login button; any other
     * value does nothing.
     */
    fun handleQuickLogin(quickLoginType: Int) {
        when (quickLoginType) {
            1 -> {
                signInWithGoogle()
            }
            2 -> {
                binding.facebookLoginBtn.performClick()
            }
        }
    }


    /**
     * The icon and the register call both depend on type. For type 1, the Facebook icon is shown
     * and the id goes as faceBookToken; for any other type, the Google icon is shown and it goes
     * as googleToken. Both send the stored ticket.
     */
    fun showConfirmRegistThirdAccount(type: Int, localUnionId: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_third_regist_confirm, null)
        // The popup is anchored to the logo view; both close and cancel only dismiss it.
        val dialog = PopuWindowUtils.showPopupWindow(this, view, binding.ivLogo)
        val iconRegist = view.findViewById<ImageView>(R.id.icon_regist)
        val tvCancel = view.findViewById<RadiusTextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<RadiusTextView>(R.id.tv_confirm)
        val tvClose = view.findViewById<ImageView>(R.id.tv_close)
        tvClose.setOnClickListener {
            dialog.dismiss()
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        if (type == 1) {
            iconRegist.setImageDrawable(getDrawable(R.drawable.icon_quick_login_facebook))
        } else {
            iconRegist.setImageDrawable(getDrawable(R.drawable.icon_quick_login_google))
        }
        // The register result comes back through the registerResult observer, which saves the
        // login and closes the activity.
        tvConfirm.setOnClickListener {
            if (type == 1) viewModel.register(
                faceBookToken = localUnionId,
                ticket = ticket
            ) else viewModel.register(
                googleToken = localUnionId,
                ticket = ticket
            )
        }
    }

    companion object {
        /**
         * A null activity starts nothing. toLogin is read back in setupPages: true opens the Login
         * page, false opens Join, but only in the two-page layout.
         */
        fun launch(activityContext: Activity?, toLogin: Boolean = true) {
            if (activityContext != null) {
                val intent = Intent(activityContext, LoginOrJoinActivity::class.java)
                intent.putExtra("KEY_INTENT_JUMP_DATA", toLogin)
                activityContext.startActivity(intent)
            }
        }
    }
}
