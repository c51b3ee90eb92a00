/*
 * Acts as a controller whose view is the inflated footer layout: createView builds the binding and
 * returns its root.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.databinding.ViewHomeFooterBinding

class HomeFooterViewController : BaseController() {
    private lateinit var binding: ViewHomeFooterBinding
    override fun bindViewModel(viewModel: BaseViewModel?) {
        TODO("Not yet implemented")
    }

    override fun createView(context: Context): View {
        // binding is assigned only here, so createView must run before anything else reads it.
        binding = ViewHomeFooterBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initData() {
        TODO("Not yet implemented")
    }

    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }
}
