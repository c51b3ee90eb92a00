/*
 * Drives the home screen header. It shows either a logged-in panel with name, avatar and balance,
 * or a logged-out panel with login and join buttons, plus a refresh icon that requests a balance
 * refresh. createView must run before bindViewModel, because the observers write into the binding
 * that createView inflates. Observers on CustomManager's shared user-info, balance and
 * login-status live data re-render the header, and the "balance" event-bus channel starts or stops
 * the icon's spin.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.hl.ui.dialog.TopToast
import com.hl.utils.UIUtils
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.databinding.ViewHomeHeadBinding
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.setAvatarBackground
import com.tortador.sdklib.BizConstant
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp
import com.tortador.sdklib.net.bgresponse.BalanceRefreshEvent
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.jetbrains.anko.textColor

/**
 * The owner is stored on the base class, and every observer registered in bindViewModel is tied to
 * its lifecycle.
 */
class HomeHeadViewController(lifecycleOwner: LifecycleOwner?) : BaseController() {
    private lateinit var binding: ViewHomeHeadBinding

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun bindViewModel(viewModel: BaseViewModel?) {
        // The cast throws ClassCastException for any other view model type; after that the view
        // model itself is not used here.
        viewModel as BgoHomeViewModel

        CustomManager.userInfoLive.observe(lifecycleOwner, Observer<GetUserInfoByLoginNameRsp?> {
            // Null emissions are skipped, so the header keeps whatever it last showed.
            if (it == null) return@Observer
            updateHeadShot(it)
            initUserView()
        })

        CustomManager.balanceLiveData.observe(lifecycleOwner, Observer<BalanceInfoRsp?> {
            if (it == null) return@Observer
            // A null balance is passed on as an empty string before thousand-separator formatting.
            binding.userMoneyText.text = StringUtils.dealMoneyThousand2(it.balance ?: "")
            binding.userMoneyText.textColor = ColorUtils.getColor("#222222")
        })

        // Runs on both true and false emissions, so the logged-in and logged-out panels swap on
        // each change.
        CustomManager.loginStatusLive.observe(lifecycleOwner, Observer<Boolean> {
            initUserView()
        })

        LiveEventBus.get("balance", BalanceRefreshEvent::class.java).observe(lifecycleOwner, Observer {
            it?.let { event ->
                if (event.status == BizConstant.getStatusDisabled()) {
                    UIUtils.startRotation(binding.refreshIcon)
                } else {
                    binding.refreshIcon.clearAnimation()
                }
            }
        })
    }

    override fun createView(context: Context): View {
        this.context = context
        binding = ViewHomeHeadBinding.inflate(LayoutInflater.from(context))
        // Renders the right panel once before any live data emits; this depends on the binding
        // inflated just above.
        initUserView()
        return binding.root
    }

    override fun initData() {

    }

    override fun setLoading(isShow: Boolean) {
        if (isShow) {
            // Only true triggers a refresh; false does nothing. A non-empty message returned
            // through the callback is shown as a toast.
            CustomManager.refreshBalance {
                if (it.isNotNullOrEmpty()) TopToast(context).showMessage(it)
            }
        }
    }

    fun initUserView() {
        if (CustomManager.loggedIn) {
            // The spin starts as soon as the logged-in panel shows; only a non-disabled "balance"
            // event clears it.
            UIUtils.startRotation(binding.refreshIcon)
            binding.noLoginLayout.visibility = View.GONE
            binding.userInfoLayout.visibility = View.VISIBLE

            // 点击头像
            binding.userHeadImage.onSafeClick {
                EntryUtil.openMainTabFour()
            }

            // 充值
            binding.depositIcon.onSafeClick {
                // Users flagged isGlife get a warning instead of the deposit page; when userInfo
                // is still null, the deposit page opens.
                if (CustomManager.userInfo != null) {
                    if (CustomManager.userInfo!!.isGlife) {
                        TopToast(context).showWarning("Please to Deposit or Withdraw via Gcash Mini App of SampleGames")
                        return@onSafeClick
                    }
                }

                EntryUtil.openDeposit()
            }

            binding.userNameText.text = CustomManager.loginName
            val user = CustomManager.userInfo
            // The avatar is only set once user info is loaded; otherwise the image is left as it
            // was.
            user?.apply {
                setAvatarBackground(headShot, binding.userHeadImage)
            }

        } else {
            binding.noLoginLayout.visibility = View.VISIBLE
            binding.userInfoLayout.visibility = View.GONE
            // setOnClickListener replaces any earlier listener, so repeated initUserView calls do
            // not stack handlers.
            binding.loginButton.setOnClickListener {
                EntryUtil.openLoginPage()
            }
            binding.joinButton.setOnClickListener {
                EntryUtil.openLogin()
            }
        }

        // Wired in both branches, so refresh works whether or not the user is logged in.
        binding.refreshIcon.setOnClickListener {
            CustomManager.refreshBalance {
                if (it.isNotNullOrEmpty()) TopToast(context).showMessage(it)
            }
        }

    }

    /**
     * 更新头像
     */
    fun updateHeadShot(userInfo: GetUserInfoByLoginNameRsp) {
        // Any exception from avatar loading is printed and swallowed, so a user-info emission
        // cannot crash the observer.
        try {
            // The guard checks the cached CustomManager.userInfo headShot, while the image drawn
            // comes from the userInfo argument.
            if (binding.userHeadImage != null && CustomManager.userInfo != null &&
                CustomManager.userInfo!!.headShot.isNotNullOrEmpty()
            ) {
                setAvatarBackground(userInfo.headShot, binding.userHeadImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
