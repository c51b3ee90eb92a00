/*
 * Shows the logged-in user's account details and routes taps to the edit screens. onCreate
 * inflates the binding, fills the views in initView, then subscribes in observeViewModel. The
 * subscriptions cover avatar results from the view model and the phone and email LiveData on
 * CustomManager. When those fire, subtitles are re-read from CustomManager.userInfo. Both setup
 * methods require userInfo to be non-null.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityAccountDetailsBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.StringUtils

class AccountDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * NONE skips locking, so the binding must only be accessed from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountDetailsBinding.inflate(layoutInflater)
    }

   /**
    * ViewModelProvider ties the instance to this activity, so it survives configuration changes.
    */
   private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() }).get(
            CutomerViewModel::class.java)
    }

    fun observeViewModel() {
        viewModel.avatarResult.observe(this) { res ->
            when (res.statusValue) {
                // Other statuses are ignored, and the toast shows only when data is non-null.
                Status.SUCCESS -> {
                    showLoading(false)
                    res.data?.run {
                        TopToast(this@AccountDetailsActivity).showSuccess("UPDAte Success")
                    }
                }
                else -> {}
            }
        }
        // The emitted value is unused; the subtitle is re-read from userInfo, which throws if that
        // is null.
        CustomManager.phoneLive.observe(this) {
            binding.itemPhoneNum.setSubTitle(CustomManager.userInfo!!.mobileNo)
        }
        CustomManager.emailLive.observe(this) {
            binding.itemEmail.setSubTitle(CustomManager.userInfo!!.email)
        }
    }

    fun initView() {
        binding.tvLoginName.text = CustomManager.loginName
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        // An empty email shows the placeholder "set" instead of a value.
        if (!StringUtils.isEmpty(CustomManager.userInfo!!.email)) {
            binding.itemEmail.setSubTitle(CustomManager.userInfo!!.email)
        } else {
            binding.itemEmail.setSubTitle("set")
        }

        binding.itemPhoneNum.setSubTitle(CustomManager.userInfo!!.mobileNo)
        binding.ivUserHead.setOnClickListener {
            EntryUtil.openAvatar()
        }

        binding.itemEmail.setOnClickListener(this)
        binding.itemPhoneNum.setOnClickListener(this)
        binding.itemPersonalInfo.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Ids other than the three registered rows do nothing.
        when (v!!.id) {
            R.id.item_email -> {
                IntentLauncher.with(this).launch(EmailModifyOrSetActivity::class.java)
            }
            R.id.item_phone_num -> {
                IntentLauncher.with(this).launch(PhoneModifyActivity::class.java)
            }
            R.id.item_personal_info -> {
                IntentLauncher.with(this).launch(PersonalInfomationActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Views get their initial values first, and observers overwrite them on later emissions.
        initView()
        observeViewModel()
    }
}
