/*
 * Completes a phone login with a verification code. The phone login response arrives on the
 * "loginModel" event-bus channel, is kept in loginByPhoneRsp, and its mobile number fills the
 * phone field. The view model's captcha login result then toggles loading, shows errors, or on a
 * true success saves the kept response and closes the host activity. A visibility listener pairs
 * etCode.onShow and etCode.onHide with the fragment being shown or hidden.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.databinding.FragmentLoginValidateBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.ext.or

class LoginValidateFragment : BaseVisibilityFragment(R.layout.fragment_login_validate) {

    private val binding by viewBinding { FragmentLoginValidateBinding.bind(it) }
    /**
     * Created lazily on first access through a factory that asks Injection for the instance;
     * ViewModelProvider scopes it to this fragment.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getCustomerViewModel() }).get(CutomerViewModel::class.java)
    }
    /**
     * Set only by the "loginModel" event and null until one arrives; whatever it holds at success
     * is what saveLogin receives.
     */
    private var loginByPhoneRsp: LoginByPhoneRsp? = null

    companion object {
        @JvmStatic
        fun newInstance() = LoginValidateFragment()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view and re-registered
        // once per onViewCreated.
        viewModel.captchaLoginResult.observe(viewLifecycleOwner) { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // SUCCESS with data false or null only hides loading; the user stays on this
                    // page.
                    if (result.data == true) {
                        CustomManager.saveLogin(loginByPhoneRsp)
                        // Finishing the activity ends the whole screen, not just this fragment.
                        requireActivity().finish()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(context).show(result.errMsg.or("Unexpected error"))
                }

                else -> {
                }
            }
        }
    }

    private fun initView() {
        // Runs on every change to visible, so etCode.onShow and the click listener are reapplied
        // each time the fragment is shown.
        binding.etCode.onShow()
        binding.btnLogin.setOnClickListener {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        addOnVisibilityChangedListener(object : OnFragmentVisibilityChangedListener {
            override fun onFragmentVisibilityChanged(visible: Boolean) {
                if (visible) {
                    initView()
                } else {
                    // The hidden counterpart to etCode.onShow in initView.
                    binding.etCode.onHide()
                }
            }
        })
        LiveEventBus.get("loginModel", LoginByPhoneRsp::class.java)
            .observe(viewLifecycleOwner) { item ->
                // 重置页面上的model 并且显示手机号
                loginByPhoneRsp = item
                // The non-null assertion throws if a null item is posted on this channel.
                binding.etPhone.editText.setText(item!!.mobileNo)
            }
    }
}
