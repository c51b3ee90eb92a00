/*
 * Hosts the app's five-tab bottom navigation. On creation it picks one of two home screens from
 * the cached site info, builds web-backed fragments for the Games, Promo and News tabs and a user
 * fragment for Account, and wires them into the navigation bar with icons and a tab-click
 * listener. The selected tab is tracked in currentPosition, which selectTab, the click listener
 * and onResume read or set, and styleTabs followed by boldTab restyles the titles after each
 * change. Shared user-info and unread-count live data drive a phone-binding popup and the message
 * badge, while onResume refreshes account data and checks for an app upgrade.
 */
package com.tortador.c66app.main

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.engagelab.privates.push.api.NotificationMessage
import com.fm.openinstall.OpenInstall
import com.hl.ui.dialog.TopToast
import com.hl.ui.widget.adjustTextSize
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.TypefaceUtil
import com.hl.utils.UIUtils
import com.`in`.livechat.socket.util.LogUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.common.UpdateDialog
import com.tortador.c66app.databinding.ActivityMainBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.home.view.BgoHomeFragment
import com.tortador.c66app.main.home.view.BgoHomeFragmentV3
import com.tortador.c66app.main.promo.view.CommonFragment
import com.tortador.c66app.main.user.view.UserFragment
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.widget.floating.FloatingViewManager
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.businese.GameBussiness
import com.tortador.sdklib.net.businese.HomeBusiness
import com.tortador.sdklib.utils.AppsFlyerManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.next.easynavigation.view.EasyNavigationBar
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import org.hl.libary.manager.ActivityManager
import org.hl.libary.utils.FontUtil
import org.hl.libary.utils.SPUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.gone
import org.hl.libary.utils.ext.or
import org.hl.libary.utils.ext.show

class MainActivity : BaseActivity() {

    var tabIndex: Int = 0

    /**
     * Tab order here must match the fragment list built in initView; the last entry (index 4) is
     * treated as the account tab through size - 1 by the click listener, onResume and
     * selectLastTab.
     */
    private var tabTitles = arrayOf("Home", "Games", "Promo", "News", "Account")
    private lateinit var promoFragment: CommonFragment
    private lateinit var accountFragment: UserFragment
    private lateinit var homeFragment: Fragment
    private lateinit var messageFragment: CommonFragment
    private lateinit var newsFragment: CommonFragment
    private lateinit var pagerAdapter: Pager2Adapter
    /**
     * Index of the tab shown as selected; only this class can set it, from selectTab and the
     * tab-click listener.
     */
    var currentPosition = 0
        private set
    /**
     * Kept so the user-info observer can skip opening a second phone popup while one is still
     * showing.
     */
    var phonePopup: PopupWindow? = null

    /**
     * Created on first use with no locking, so it must only be read on the main thread; onCreate
     * forces creation before setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Going through ViewModelProvider with this activity as owner returns the same view model
     * across configuration changes.
     */
    private val viewModel: CutomerViewModel by lazy {
        val factory = BaseViewModelFactory { Injection.getCustomerViewModel() }
        ViewModelProvider(this, factory).get(CutomerViewModel::class.java)
    }

    /**
     * Holds the last upgrade dialog so checkVersionUpgrade can avoid opening another while it is
     * showing.
     */
    var upgradeDialog: UpdateDialog.Builder? = null

    /**
     * Disposed before each new request and in onDestroy, so a late response is dropped instead of
     * opening a dialog.
     */
    private var upgradeDisposable: Disposable? = null

    /**
     * @param index index of the tab to select
     */
    private fun selectTab(index: Int = 0, smoothScroll: Boolean = true) {
        // Out-of-range indexes fall back to the first tab, e.g. 7 or -1 selects index 0, since
        // there are five titles.
        var index = index
        if (index < 0 || index >= tabTitles.size) {
            index = 0
        }
        // Errors while switching or restyling are logged, not thrown; if the switch call throws,
        // currentPosition keeps its old value.
        try {
            binding.navigationBar.z0(index, smoothScroll)
            currentPosition = index
            styleTabs()
            boldTab(index)
        } catch (e: Exception) {
            LogUtil.error(e.message)
        }
    }

    private fun initView() {
        // A null cached site info, or one in room mode, selects BgoHomeFragmentV3; only a present,
        // non-room site info gives BgoHomeFragment.
        val siteInfoRsp = Constant.getCachedSiteInfo()

        homeFragment = if (siteInfoRsp != null && siteInfoRsp.isRoomMode().not()) {
            BgoHomeFragment()
        } else {
            BgoHomeFragmentV3()
        }

        accountFragment = UserFragment()
        // messageFragment backs the Games tab, matching the second title; the web tabs differ only
        // in the path passed to CommonFragment.
        messageFragment = CommonFragment.newInstance("games?os=0&isShowAppTitle=true", "")
        promoFragment = CommonFragment.newInstance("promo?os=0&isShowAppTitle=true", "")
        newsFragment = CommonFragment.newInstance("information?os=0&isShowAppTitle=true", "")

        // This order fixes which fragment sits under each title, so the default and selected icon
        // arrays below must keep the same order.
        val fragments: List<Fragment> = listOf(
            homeFragment,
            messageFragment,
            promoFragment,
            newsFragment,
            accountFragment
        )

        tabTitles = arrayOf("Home", "Games", "Promo", "News", "Account")

        binding.navigationBar
            .S0(tabTitles)
            .r0(
                intArrayOf(
                    R.mipmap.icon_tabbar_home_default,
                    R.mipmap.icon_tabbar_game_default2,
                    R.mipmap.icon_tabbar_promos_default,
                    R.mipmap.icon_tabbar_news_default,
                    R.mipmap.icon_tabbar_me_default
                )
            )
            .x0(
                intArrayOf(
                    R.mipmap.icon_tabbar_home_select,
                    R.mipmap.icon_tabbar_game_select2,
                    R.mipmap.icon_tabbar_promos_select,
                    R.mipmap.icon_tabbar_news_select,
                    R.mipmap.icon_tab_me_select
                )
            )
            .B0(resources.getColor(R.color.common_btn_bg))
            .S(fragments)
            .Y(28f)
            .Q0(-5)
            .P0(13)
            .q0(50)
            .k0(0)
            .U(true)
            .z(false)
            .T(supportFragmentManager)
            .J0(object : EasyNavigationBar.OnTabClickListener {
                // For the last (account) tab while logged out, the login page opens and true is
                // returned without recording the tab; every other click updates currentPosition
                // and the styling, then returns false.
                override fun b(view: View?, position: Int): Boolean {
                    // Any open keyboard is hidden first so it does not stay over the next tab.
                    if (KeyboardUtils.isSoftInputVisible(this@MainActivity)) {
                        KeyboardUtils.hideSoftInput(this@MainActivity)
                    }
                    if (position == binding.navigationBar.getTitleItems().size - 1 && !CustomManager.loggedIn) {
                        EntryUtil.openLoginPage()
                        return true
                    }
                    currentPosition = position
                    styleTabs()
                    boldTab(position)
                    return false
                }

                override fun a(v: View?, selectedPosition: Int): Boolean {
                    return false
                }
            })
            .K0(object : EasyNavigationBar.OnTabLoadListener {
                override fun a() {
                    tabTitles.forEach {
                        styleTabs()
                        boldTab(0)
                    }
                }
            })
            .u()

        CustomManager.refreshBalance()
        // Both observers are bound to this activity's lifecycle, so they only deliver while it is
        // started and are removed on destroy.
        CustomManager.userInfoLive.observe(this, Observer {
            onBalanceChanged()
        })

        // Null unread counts are ignored; other counts go to the badge, where zero or less hides
        // it.
        CustomManager.unreadLive.observe(this) {
            it?.let { showMessageCount(it) }
        }

        ActivityManager.getInstance().finishAllActivities()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading the lazy property here inflates the layout once, so setContentView and every
        // later call share the same views.
        val binding = binding
        setContentView(binding.root)

        AppsFlyerManager.getInstance().startAppsFlyer(this)

        OpenInstall.n(this)

        initView()
        observeUserInfo()

        GameBussiness.fetchEbingoOnlineData()

        val guid = intent.getStringExtra("guid")

        if (!guid.isNullOrEmpty()) {
            if (!isDestroyed && !isFinishing) {
                binding.navigationBar
            }
        }

        // Pending deposits are queried only when logged in; the count reaches the badge through
        // the pendingCountResult observer set up in observeUserInfo.
        if (CustomManager.loggedIn) {
            viewModel.queryPendingDeposit()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.info("MainActivity-onNewIntent")
        // A push click (PushReceiver's "message") may name the tab in its extras under the same key.
        val index = intent?.getStringExtra("KEY_INTENT_JUMP_DATA")
            ?: intent?.getParcelableExtra<NotificationMessage>("message")?.extras?.getString("KEY_INTENT_JUMP_DATA")
        // The jump data is read as a decimal tab index, with a missing value treated as "0"; e.g.
        // "4" selects Account, and selectTab clamps other out-of-range numbers to 0.
        selectTab(Integer.parseInt(index or "0"))
    }

    fun checkVersionUpgrade() {
        // 不再提示更新
        if (SPUtils.getBoolean("NOT_UPGRADE", false, this)) {
            return
        }

        if (upgradeDialog?.isShowing == true) {
            // 已显示
            return
        }

        // Any earlier request still running is cancelled, so only one result can open a dialog.
        upgradeDisposable?.dispose()
        upgradeDisposable = HomeBusiness.getUpgradeInfo().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // A null result or a flag of 0 shows nothing; a flag of 1 makes the dialog forced,
                // and any other non-zero flag makes it optional.
                if (it == null || it.flag == 0) {
                    return@subscribe
                }

                // A missing description object or empty text both become an empty content string.
                val des =
                    if (it.upgradeDesc == null || StringUtils.isEmpty(it.upgradeDesc.des)) "" else it.upgradeDesc.des

                upgradeDialog = UpdateDialog.Builder(this)
                    .setDownloadUrl(it.appDownUrl) //设置下载地址
                    .setVersionName(it.versionCode) //版本名称
                    .setForceUpdate(it.flag == 1) // 根据服务端设置判断强制更新
                    .setContent(des)

                upgradeDialog?.show()

            }, {

            })
    }

    override fun onResume() {
        super.onResume()
        if (!CustomManager.loggedIn &&
            currentPosition == tabTitles.size - 1
        ) {
            // Back to the first tab when logged out on the account tab
            binding.navigationBar.z0(0, true)
        }
        // The upgrade check runs on every resume; an exception is only printed and does not stop
        // the refreshes below.
        if (!isFinishing && binding.navigationBar != null) {
            try {
                checkVersionUpgrade()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Account info and balance are refreshed each time the screen comes back to the
        // foreground.
        CustomManager.refreshCustomInfo()
        CustomManager.refreshBalance()

        FloatingViewManager.getInstance().setShowing(true)
    }

    override fun onStop() {
        super.onStop()
        // The attach flag is cleared around the hide call and set again afterwards, so the
        // floating view ends hidden while marked attached.
        FloatingViewManager.getInstance().setAttached(false)
        FloatingViewManager.getInstance().setShowing(false)
        FloatingViewManager.getInstance().setAttached(true)
    }

    override fun onDestroy() {
        // Disposed before the super call so no upgrade result is handled once destruction starts.
        upgradeDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When this call returns true, the back press becomes a "full" event on the event bus
        // instead of reaching the default back handling.
        if (GSYVideoManager.B(this)) {
            LiveEventBus.get<String>("full").post("full")
        } else {
            super.onBackPressed()
        }
    }

    private fun onBalanceChanged() {
    }

    // Selects the last tab when the user is logged in
    fun selectLastTab() {
        if (CustomManager.loggedIn) {
            // Jumps straight to index 4 with no smooth scroll.
            selectTab(tabTitles.size - 1, false)
        }
    }

    fun styleTabs() {
        // Resets every tab title to the default font, which undoes the bold set by boldTab, so
        // boldTab must run after this; only the second tab (Games, index 1) has its hot marker
        // made visible.
        var i = 0
        tabTitles.forEach {
            val tv = binding.navigationBar.getTabList()[i]
                .findViewById<TextView>(R.id.tab_text_tv)
            // Tabs without a title view are skipped, and for index 1 that also skips showing the
            // hot marker.
            if (tv != null) {
                TypefaceUtil.setTypeface(this, tv)
                FontUtil.defaultFont(tv)
                if (i == 1) {
                    val iv = binding.navigationBar.getTabList()[1]
                        .findViewById<ImageView>(R.id.iv_hot)
                    iv.visibility = View.VISIBLE
                }
            }
            i++
        }
    }

    fun observeUserInfo() {
        CustomManager.userInfoLive
            .observe(this, Observer {
                // The popup only appears when none is showing and the user has a first deposit
                // date but no mobile number; e.g. a user with a deposit and an empty number sees
                // it, while a null user or one who never deposited does not.
                if (phonePopup?.isShowing == true) return@Observer
                if (it?.firstDepositDate.isNullOrEmpty() || it?.mobileNo.isNullOrEmpty().not()) return@Observer

                // Confirming the popup opens phone verification in the phone-setting flow; the
                // popup is anchored to the navigation bar.
                phonePopup = UIUtils.showNoticeDilalog(this,
                    getString(R.string.str_phone_popu_title),
                    getString(R.string.str_phone_popu_desc),
                    getString(R.string.str_phone_popu_btn),
                    binding.navigationBar,
                    object : CommonEmptyCallBack {
                        override fun onCallback() {
                            EntryUtil.openVerifyPhone("type" to SecurityFlowEnum.PHONE_SET)
                        }
                    })

                // Closing the popup dismisses it, then calls the logout-to-first-tab entry and
                // opens the login page.
                phonePopup!!.contentView?.findViewById<ImageView>(R.id.iv_close)
                    ?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            phonePopup!!.dismiss()
                            EntryUtil.logoutToMainTabZero()
                            EntryUtil.openLoginPage()
                        }
                    })
            })

        // Only successful results are handled: loading is hidden and a non-null count updates the
        // badge; other statuses are ignored.
        viewModel.pendingCountResult.observe(this, Observer {
            when (it.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    it.data?.let { count -> this.showMessageCount(count) }
                }

                else -> {}
            }
        })
    }

    // Prompt when the device is in silent or vibrate mode.
    fun warnIfMuted() {
        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val mode = audio.ringerMode

        // Normal ringer mode shows nothing.
        if (mode == AudioManager.RINGER_MODE_SILENT ||
            mode == AudioManager.RINGER_MODE_VIBRATE
        ) {
            TopToast(this).show("Your phone is muted")
        }
    }

    /**
     * Shared entry for counts from both the unread live data and the pending-deposit result.
     */
    fun showMessageCount(num: Int) {
        updateMessageBadge(num)
    }

    /**
     * Updates bottom‑nav badge.
     *
     * @param count Pass a non‑null value **> 0** to show; null or ≤ 0 hides.
     */
    fun updateMessageBadge(count: Int? = null) {
        if (count != null && count > 0) {
            // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 42 shows "42"; the
            // text size is refit after each change.
            val display = if (count > 99) "99+" else count.toString()
            binding.tvMsgCount.apply {
                show()
                text = display
                adjustTextSize()
            }
        } else {
            binding.tvMsgCount.gone()
        }
    }

    // Applies the bold font to the tab at the given position
    fun boldTab(position: Int) {
        // Position must be a valid tab index or the list access throws; selectTab clamps its index
        // before calling this.
        val tv = binding.navigationBar.getTabList()[position]
            .findViewById<TextView>(R.id.tab_text_tv)
        TypefaceUtil.setTypeface(this, tv)
        FontUtil.boldFont(tv)
    }
}
