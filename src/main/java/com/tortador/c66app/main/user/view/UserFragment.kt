/*
 * Shows the logged-in user's profile card, balance and account menu, and keeps them in step with
 * state held by CustomManager. onViewCreated registers the fragment as its own visibility
 * listener, attaches observers to the CustomManager live data, the view model's pending-deposit
 * count and the "balance" event bus, and then wires the views. Becoming visible while logged in
 * starts balance and profile refreshes plus a pending-deposit query, and their results reach the
 * screen through those observers. Pull-to-refresh resets two load flags and stops its animation
 * only after both the profile and the balance callbacks have answered. Menu taps go through
 * onClick to EntryUtil screens, and deposit, withdraw and fund accounts are blocked with a warning
 * for users whose isGlife flag is set.
 */
package com.tortador.c66app.main.user.view

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.hl.utils.TypefaceUtil
import com.hl.utils.UIUtils
import com.`in`.utils.LogUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.databinding.FragmentUserBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.MainActivity
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.setAvatarBackground
import com.tortador.sdklib.BizConstant
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BalanceRefreshEvent
import com.tortador.sdklib.utils.getColor
import com.ivi.cache.CacheManager
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.SelectorFactory
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import java.text.SimpleDateFormat
import java.util.Collections

class UserFragment : BaseVisibilityFragment(R.layout.fragment_user), View.OnClickListener,
    OnFragmentVisibilityChangedListener {

    private val binding by viewBinding(FragmentUserBinding::bind)

    // Index 0: user info loaded, index 1: balance loaded
    private var loadFlags = mutableListOf(false, false)

    /**
     * Avatar URL last applied to ivUserHead; refreshUserInfo reloads the image only when the
     * current headShot differs from it, and it is only overwritten by non-empty values.
     */
    var headShotUrl : String = ""

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, with the
     * factory supplying the instance from Injection.getCustomerViewModel().
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getCustomerViewModel() }).get(
            CutomerViewModel::class.java
        )
    }

    /**
     * Observers are attached before initView, whose refreshUserInfo call fills the card from
     * whatever user info is already cached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepare()
        addOnVisibilityChangedListener(this)
        observeData()

        initView()
    }

    private fun prepare() {

    }

    /**
     * Does nothing when hidden or logged out. The balance callback passes a message string that is
     * shown as a toast only when non-empty; the profile refresh re-renders the card, and the
     * pending-deposit answer arrives through the pendingCountResult observer.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        if (visible && CustomManager.loggedIn) {
            CustomManager.refreshBalance {
                if (it.isNotNullOrEmpty()) {
                    TopToast(requireContext()).show(it)
                }
            }
            CustomManager.refreshCustomInfo {
                refreshUserInfo()
            }
            viewModel.queryPendingDeposit()

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.log("onVisibilityChanged $hidden")
    }

    private fun observeData() {
        // Every user info emission re-renders the card and records the avatar URL when it is
        // non-empty.
        CustomManager.userInfoLive.observe(viewLifecycleOwner) { getUserInfoRsp ->
            refreshUserInfo()

            if (CustomManager.userInfo != null && CustomManager.userInfo!!.headShot.isNotNullOrEmpty()) {
                headShotUrl = CustomManager.userInfo!!.headShot
            }

        }

        // A null balance object formats an empty string for both fields; the withdrawable amount
        // gets a peso sign prefix.
        CustomManager.balanceLiveData.observe(viewLifecycleOwner) { balance ->
            binding.tvBalanceValue.text = StringUtils.dealMoneyThousand2(balance?.balance ?: "")
            binding.tvBalanceWithdrawable.text = "₱ " + StringUtils.dealMoneyThousand2(balance?.withdrawBal ?: "")
        }

        // Only SUCCESS is handled; other statuses leave the badge unchanged. The count feeds both
        // the transaction item badge and the host activity's message count, and an exception from
        // the cast or from requireActivity is caught.
        viewModel.pendingCountResult.observe(viewLifecycleOwner) { data ->
            when (data.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    data.data?.let {
                        binding.itemTransaction.setNotifyCount(it)

                        try {
                            if (requireActivity() != null) {
                                (requireActivity() as MainActivity).showMessageCount(it)
                            }
                        } catch (e: Exception) {
                        }

                    }
                }
                else -> {}
            }
        }

        // A second observer on the same live data, so each emission also sets the avatar when
        // headShot is non-empty; any exception is printed rather than rethrown.
        CustomManager.userInfoLive.observe(viewLifecycleOwner) {

            try {

                if (binding.ivUserHead != null) {
                    if (CustomManager.userInfo != null && CustomManager.userInfo!!.headShot
                            .isNotNullOrEmpty()
                    ) {
                        setAvatarBackground(it!!.headShot ?: "", binding.ivUserHead)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Null events are ignored. A status equal to BizConstant.getStatusDisabled() starts
        // rotating the refresh icon, and any other status clears its animation.
        LiveEventBus.get("balance", BalanceRefreshEvent::class.java).observe(viewLifecycleOwner) {
            it?.let {
                if (it.status == BizConstant.getStatusDisabled()) {
                    UIUtils.startRotation(binding.ivRefresh)
                } else {
                    binding.ivRefresh.clearAnimation()
                }
            }
        }
    }

    private fun initView(){
        TypefaceUtil.setTypeface(requireContext(),binding.tvBalanceValue)
        TypefaceUtil.setTypeface(requireContext(),binding.tvDeposit)
        TypefaceUtil.setTypeface(requireContext(),binding.tvWithdraw)

        // White card with a 20dp corner radius and a 1dp gray border, both converted from dp to
        // pixels for the current activity.
        binding.clBalance.background = SelectorFactory.BuilderGradient()
            .color(getColor(R.color.white))
            .radius(Dip2PixleUtil.dp2px(activity, 20f))
            .stroke(
                getColor(R.color.gray_dfdfdf),
                Dip2PixleUtil.dp2px(activity, 1f)
            )
            .build()

        // Each of these views routes its tap through onSafeClick into onClick. onClick has no
        // branch for rl_withdraw, so withdraw handling comes from the listener set on it further
        // down.
        listOf(binding.ivUserHead,  binding.rlDeposit, binding.rlWithdraw,
            binding.itemFundAccount, binding.itemTransaction, binding.itemSecurity,binding.itemHelp ,binding.itemMore).forEach {
            it.onSafeClick { this.onClick(it) }
        }

        refreshUserInfo()


        // Only pull-down refresh is used on this layout; load-more is turned off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // Clearing both flags first keeps true values from an earlier round from ending this
            // round early. Example: profile answers first giving [true, false], so nothing
            // happens; balance then answers giving [true, true] and finishRefresh runs. Flags are
            // set whatever the message, so a failed request still stops the animation.
            Collections.fill(loadFlags,false)
            CustomManager.refreshCustomInfo {
                loadFlags[0] = true
                finishRefreshIfLoaded(it)
            }

            CustomManager.refreshBalance {
                loadFlags[1] = true
                finishRefreshIfLoaded(it)
            }
        }

        binding.ivCopyId.onSafeClick {
            val loginName = CustomManager.userInfo?.loginName ?: return@onSafeClick
            val clip = (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            // Nothing is copied when no user info is loaded; the toast appears after the copy.
            clip.text = loginName
            TopToast(requireContext()).show("copy successfully")
        }

        binding.tvUserName.onSafeClick {
            EntryUtil.openEditProfile()
        }
        binding.rlWithdraw.onSafeClick {
            // Users flagged isGlife see a warning and never reach the withdraw screen.
            if(CustomManager.userInfo!!.isGlife){
                TopToast(requireContext()).showWarning("Please to Deposit or Withdraw via Gcash Mini App of ExampleApp")
                return@onSafeClick
            }
            EntryUtil.openWithdraw(activity as AppCompatActivity,binding.ivDeposit)

        }

        // Plain click listener without the onSafeClick wrapper; the empty callback ignores the
        // message, and the new balance reaches the screen through balanceLiveData and the
        // "balance" event.
        binding.ivRefresh.setOnClickListener {
            CustomManager.refreshBalance { }
        }

    }

    /**
     * Reorders a "yyyy-MM-dd HH:mm:ss" string into "HH:mm:ss MM/dd/yyyy", putting the time first.
     * Both formatters use the default locale and time zone, and any parse failure is logged and
     * yields an empty string.
     */
    private fun formatLoginDate(loginDate: String): String {
        val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val output = SimpleDateFormat("HH:mm:ss MM/dd/yyyy")
        try {
            val oneWayTripDate = input.parse(loginDate) //parse input
            return output.format(oneWayTripDate) //format output
        } catch (e: Exception) {
            LogUtil.log("date format error")
            return ""
        }
    }

    // Stops the refresh animation once both user info and balance have answered
    private fun finishRefreshIfLoaded(errMsg:String) {
        if (errMsg.isNotNullOrEmpty()){

        }

        // all returns true only when both entries have been set in the current round.
        if (loadFlags.all { it }) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun showLastLoginHint() {
        val userName = CustomManager.userInfo
        userName?.let {
            if (!CacheManager.getCache(CacheManager.getApplication().cacheDir).getBoolean(
                    "cache_show_user_last_login_" + it.loginName,
                    true
                ) && userName.lastLoginDate.isNotNullOrEmpty()
            ) {
                CacheManager.getCache(CacheManager.getApplication().cacheDir).put(
                    "cache_show_user_last_login_" + it.loginName,
                    true
                )
                binding.titleBar.postDelayed({

                    if (!isDetached && !isRemoving) {
                        try {
                            binding.titleBar.setGone()
                        } catch (e: Exception) {
                        }
                    }
                }, 10000)

                binding.titleBar.B(getString(R.string.str_last_active_at,formatLoginDate(userName.lastLoginDate)))
                binding.titleBar.show()
            }

        }

    }

    /**
     * Does nothing when no user info is cached. The nickname is shown when present, otherwise the
     * login name; an empty bio is hidden and cleared so an old value cannot linger; the ID field
     * always shows the login name.
     */
    fun refreshUserInfo() {
        val userName = CustomManager.userInfo

        userName?.let {
            if (it.nickName.isNotNullOrEmpty()) {
                binding.tvUserName.text = it.nickName
            } else {
                binding.tvUserName.text = it.loginName
            }

            if (it.bio.isNotNullOrEmpty()) {
                binding.tvBio.visibility = View.VISIBLE
                binding.tvBio.text = it.bio
            } else {
                binding.tvBio.visibility = View.GONE
                binding.tvBio.text = ""
            }


            binding.tvIdValue.text = it.loginName

            // Skips reloading the avatar when the URL matches the one already applied, so repeated
            // emissions of the same profile reuse the loaded image.
            if (headShotUrl != it.headShot) {
                setAvatarBackground(it.headShot ?: "", binding.ivUserHead)
                if (CustomManager.userInfo!!.headShot.isNotNullOrEmpty()) {
                    headShotUrl = CustomManager.userInfo!!.headShot
                }
            }

        }

    }

    /**
     * Views whose id matches no branch, including rl_withdraw, are ignored here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_fund_account -> {
                // Same isGlife check as deposit and withdraw: those users get the warning and the
                // fund accounts screen is not opened.
                if(CustomManager.userInfo!!.isGlife){
                    TopToast(requireContext()).showWarning("Please to Deposit or Withdraw via Gcash Mini App of ExampleApp")
                    return
                }
                EntryUtil.openFundAccounts(activity as AppCompatActivity,binding.ivDeposit)
            }
            R.id.item_transaction -> {
                EntryUtil.openRecord()
            }
            R.id.item_security -> {
                EntryUtil.openSecurityCenter()
            }
            R.id.item_help -> {
                EntryUtil.showTodoHelp()
            }
            R.id.item_more -> {
                EntryUtil.openMore()
            }
            R.id.iv_user_head ->{
                EntryUtil.openAvatar()
            }
            R.id.rl_deposit ->{
                if (CustomManager.userInfo!!.isGlife) {
                    TopToast(requireContext()).showWarning("Please to Deposit or Withdraw via Gcash Mini App of ExampleApp")
                    return
                }
                EntryUtil.openDeposit()
            }
        }
    }

    /**
     * Factory used to build the fragment; it takes no arguments and sets none.
     */
    companion object {
        @JvmStatic
        fun create() = UserFragment()
    }
}
