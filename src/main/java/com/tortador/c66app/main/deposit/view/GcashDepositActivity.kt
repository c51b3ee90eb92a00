/*
 * Lets the user type a deposit amount, submits it as an online order through DepositViewModel, and
 * reports the result with toasts and a loading indicator. onCreate sets the content view, wires
 * the listeners in initView, and then subscribes to the order result LiveData. The LOADING,
 * SUCCESS and ERROR states of that LiveData drive the UI.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityGcashDepositBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.repository.Status
import org.hl.libary.utils.ext.or

class GcashDepositActivity : BaseActivity(){

    /**
     * NONE skips locking, so the binding must be touched only from the main thread, as the
     * lifecycle callbacks and click listeners here are.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGcashDepositBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(creator = { Injection.getDepositViewModel() }))
            .get(DepositViewModel::class.java)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener{
            finish()
        }

        binding.btnSubmit.setOnClickListener{
            // Only a null or empty field is rejected here; any other text goes to the view model
            // as typed.
            if (binding.etAmount.text.isNullOrEmpty()){
                TopToast(this).showError("Please input money")
            }else{
                viewModel.createOnlineOrder(binding.etAmount.text,1,"")
            }
        }
    }

    fun observeOrderResult() {
        viewModel.getOnlineOrderResult().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    // A success with null data only hides the loading indicator and shows no
                    // toast.
                    it.data?.let { _ ->
                        TopToast(this).showSuccess("success ")
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(it.errMsg.or("Unexpected error"))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
        observeOrderResult()
    }
}
