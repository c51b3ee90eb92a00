/*
 * Lets the user enter an amount and submit an online order through DepositViewModel, then reports
 * the outcome with toasts. The submit click only starts the request; the result comes back as a
 * LiveData of ResponseData that observeOrderResult watches, switching the loading indicator by
 * status. The observer is bound to this activity's lifecycle, so updates arrive only while it is
 * started.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityEasyOnlineBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.bgresponse.DepositCreateOnlineOrderRsp
import org.hl.libary.utils.ext.or

class EasyOnlineActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityEasyOnlineBinding.inflate(layoutInflater) }
    /**
     * Built on first use through ViewModelProvider, so the same DepositViewModel is returned after
     * a configuration change; the factory lambda runs only when none exists yet.
     */
    private val viewModel: DepositViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getDepositViewModel() })[DepositViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeOrderResult()
    }

    fun observeOrderResult() {

        viewModel.getOnlineOrderResult().observe(this, Observer<ResponseData<DepositCreateOnlineOrderRsp>> { response ->

            when (response.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // A SUCCESS with null data only hides the loading indicator and shows no
                    // toast.
                    if (response.data != null) {
                        TopToast(this).showSuccess("success ")
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(response.errMsg or "Unexpected error")
                }
                else -> {}
            }
        })
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }

        binding.btnSubmit.setOnClickListener {
            // Empty text stops here with an error toast; any other text is sent as entered.
            if (binding.etAmount.text.isNullOrEmpty()) {
                TopToast(this).showError("Please input money")
                return@setOnClickListener
            }
            // The order result is not returned here; it arrives through the LiveData observed in
            // observeOrderResult.
            viewModel.createOnlineOrder(binding.etAmount.text, 18, "101650")
        }
    }
}
