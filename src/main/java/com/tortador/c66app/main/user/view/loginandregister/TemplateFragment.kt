/*
 * Hosts a screen inside FragmentWrapperActivity, which start launches, with a title bar and a
 * submit button. The view binding comes from TemplateFragmentBinding2, and the view model comes
 * from a factory fed by TemplateCustomerViewModelSupplier. onViewCreated wires the button first
 * and then observes checkLoginNameResult, and every SUCCESS or ERROR result restores the button.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import org.jetbrains.anko.internals.AnkoInternals

class TemplateFragment : BaseFragment(R.layout.fragment_template) {
    companion object {
        /**
         * Does nothing on a null context; the fragment's canonical class name travels as the
         * target_fragment extra.
         */
        fun start(context: Context?) {
            if (context != null) {
                // Opens the wrapper activity that hosts this fragment
                val pairs = arrayOf<Pair<String, Any?>>()
                // An Activity context starts the wrapper for a result with request code 0, and any
                // other context uses a plain start.
                if (context is Activity) {
                    AnkoInternals.internalStartActivityForResult(context, FragmentWrapperActivity::class.java, 0,
                        arrayOf<Pair<String, Any?>>(*pairs, "target_fragment" to TemplateFragment::class.java.canonicalName))
                } else {
                    AnkoInternals.internalStartActivity(context, FragmentWrapperActivity::class.java,
                        arrayOf<Pair<String, Any?>>(*pairs, "target_fragment" to TemplateFragment::class.java.canonicalName))
                }
            }
        }
    }
    private val binding by viewBinding (TemplateFragmentBinding2())
    //view model
    private val viewModel: CutomerViewModel by lazy {
        // The creator is the non-null supplier object, so the view model is built through
        // BaseViewModelFactory and scoped to this fragment.
        val creator: (() -> CutomerViewModel)? = TemplateCustomerViewModelSupplier
        if (creator == null) {
            ViewModelProvider(this).get(CutomerViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(CutomerViewModel::class.java)
        }
    }

    private fun observeCheckLoginResult() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime; statuses other
        // than SUCCESS and ERROR leave the button unchanged.
        viewModel.checkLoginNameResult.observe(viewLifecycleOwner, { res ->
            when(res.statusValue) {
                Status.SUCCESS -> {
                    binding.btnSubmit.restore()
                    //todo register
                }
                Status.ERROR -> {
                    binding.btnSubmit.restore()
                }
                else -> return@observe
            }
        } )
    }

    private fun initView() {
        val titleBar = binding.titleBar
        titleBar.initTitleBarEvent()
        // Each submit restores the button at once and then shows a top toast.
        binding.btnSubmit.setOnSubmitListener {
            binding.btnSubmit.restore()
            TopToast(context).show("todo register")
        }
    }

    private fun enableSubmitButton() {
        binding.btnSubmit.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeCheckLoginResult()
    }
}
