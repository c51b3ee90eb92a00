/*
 * Shows the account "more" screen: a list of info rows plus a sign-out entry, all routed through
 * one click handler to a terms, privacy or license page, a web page, or a sign-out confirmation
 * popup. Confirming sign-out resets the unread counter and asks the view model to log out. The
 * view model's logoutResult, observed for the view's lifetime, drives the loading indicator and
 * returns to the first main tab on both success and error. The popup is kept in a field so
 * onDestroyView can dismiss it, and the companion start hosts this fragment in
 * FragmentWrapperActivity by class name.
 */
package com.tortador.c66app.main.user.view.more

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.view.radius.RadiusTextView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.common.model.LogOutEvent
import com.tortador.c66app.databinding.FragmentMoreBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.EmptyRsp
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.CommonUtils
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.visibleOrGone
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class MoreFragment : BaseFragment(R.layout.fragment_more), View.OnClickListener {
    private val binding by viewBinding(FragmentMoreBinding::bind)

    /**
     * Created on first access; the factory supplies the instance from Injection, and
     * ViewModelProvider scoped to this fragment hands back that same instance on later lookups.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }

    /**
     * Holds the most recently shown confirmation popup; each sign-out tap replaces it, and
     * onDestroyView dismisses it.
     */
    var popupWindow: PopupWindow? = null
    private fun showSignOutDialog() {
        val layoutInflater = LayoutInflater.from(requireActivity())
        // Inflated without a parent because the popup window, not a view group, hosts this view.
        val popupView: View = layoutInflater.inflate(R.layout.dialog_common_bottom_notice, null)
        // The popup is anchored to the title bar.
        popupWindow = PopuWindowUtils.showPopupWindow(requireActivity(), popupView, binding.titleBar)
        //关闭按钮
        val ivClose = popupView.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            popupWindow!!.dismiss()
        }
        //title
        val tvTitle = popupView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "Confirm"
        val tvDesc = popupView.findViewById<TextView>(R.id.tv_desc)
        tvDesc.text = getString(R.string.str_are_you_sure_to_sign_out)
        val btnCancel = popupView.findViewById<RadiusTextView>(R.id.rv_cancel)
        btnCancel.setOnClickListener {
            popupWindow!!.dismiss()
        }

        val btnOk = popupView.findViewById<RadiusTextView>(R.id.rv_submit)
        // Confirming leaves the popup open while logout runs; it is dismissed in onDestroyView
        // when this view is destroyed.
        btnOk.setOnClickListener {
            // The unread count is cleared before the request starts, so it is zero whatever the
            // logout outcome; postValue queues the update to the main thread.
            CustomManager.unreadLive.postValue(0)
            viewModel.logout()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the popup window from outliving the fragment's view.
        popupWindow?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeSignOut()
    }


    private fun observeSignOut() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and registered
        // again on the next onViewCreated.
        viewModel.logoutResult.observe(viewLifecycleOwner, Observer<ResponseData<EmptyRsp>> {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    // Navigation happens first, then LogOutEvent goes out on the "LOGOUT" key for
                    // any subscribers.
                    EntryUtil.logoutToMainTabZero()
                    LiveEventBus.get<LogOutEvent>("LOGOUT").post(LogOutEvent())
                }
                Status.ERROR -> {
                    showLoading(false)
                    // The error path also returns to tab zero and then shows the server message,
                    // but it posts no LogOutEvent.
                    EntryUtil.logoutToMainTabZero()
                    TopToast(activity).show(it.errMsg)

                }
            }
        })


    }

    private fun initViews() {
        binding.titleBar.initTitleBarEvent()
        // All six views get the same onSafeClick wrapper, which forwards to onClick, where the
        // view id picks the action.
        arrayOf(
            binding.itemTerm,
            binding.itemPagcor,
            binding.itemPrivacy,
            binding.itemLicense,
            binding.tvSignOut,
            binding.itemDevTools,
        ).forEach { view ->
            view.onSafeClick { v ->
                onClick(v)
            }
        }

        // The developer tools row starts hidden.
        binding.itemDevTools.visibleOrGone(false)
        // Five taps on the title open the developer tools
        CommonUtils.multiClickCallback(binding.titleBar.titleView, 5) {
            IntentLauncher.with(requireActivity())
                .launch(DevToolsActivity::class.java);
        }


    }

    /**
     * A null view or an id not listed below falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_term -> {
                EntryUtil.openTerms(TermsFragment.JUMP_TYPE_TERM)
            }
            R.id.item_privacy -> {
                EntryUtil.openTerms(TermsFragment.JUMP_TYPE_PRIVACY)
            }
            R.id.item_pagcor -> {
                EntryUtil.openWebView("https://www.pagcor.ph/index.php", titleRes = R.string.more_center_Pagcor)
            }
            R.id.item_license -> {
                EntryUtil.openTerms(TermsFragment.JUMP_TYPE_LICENSE)
            }

            R.id.tv_sign_out -> {
                this.showSignOutDialog();
            }
            // The developer tools row triggers only a no-op.
            R.id.item_dev_tools -> EntryUtil.noop()
        }
    }

    companion object {
        /**
         * A null context is ignored. An Activity launches with request code 0 through
         * startActivityForResult, and any other context uses a plain start; both pass this class's
         * canonical name under "target_fragment".
         */
        fun start(context: Context?) {
            context?.also { ac ->
                if (ac is Activity) ac.startActivityForResult<FragmentWrapperActivity>(
                    0,
                    "target_fragment" to MoreFragment::class.java.canonicalName
                ) else ac.startActivity<FragmentWrapperActivity>("target_fragment" to MoreFragment::class.java.canonicalName)
            }
        }
    }
}
