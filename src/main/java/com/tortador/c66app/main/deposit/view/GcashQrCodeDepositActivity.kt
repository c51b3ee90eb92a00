/*
 * Shows a grid of four preset deposit amounts and copies the tapped amount into the amount field,
 * keeping one tile checked. The grid adapter is given the items list, so selection changes are
 * made on those objects and then pushed to the grid with notifyDataSetChanged. The activity also
 * observes the view model's create result to show loading and error feedback.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.common.adapter.MyGridCommonAdapter
import com.tortador.c66app.databinding.ActivityGcashQrCodeDepositBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.response.CommonGridObj
import org.hl.libary.utils.ext.or

class GcashQrCodeDepositActivity : BaseActivity(){

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGcashQrCodeDepositBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory(creator = { Injection.getDepositViewModel() }))
            .get(DepositViewModel::class.java)
    }

    private var adapter: MyGridCommonAdapter? = null
    private var items: MutableList<CommonGridObj> = ArrayList()

    fun initView() {
        binding.titleBar.leftView.setOnClickListener{
            finish()
        }

        // All preset tiles share the id "0" and differ only in their content; only the first
        // starts checked.
        items.add(CommonGridObj("0", "3000",true))
        items.add(CommonGridObj("0", "5000",false))
        items.add(CommonGridObj("0", "6000",false))
        items.add(CommonGridObj("0", "7000",false))

        adapter = MyGridCommonAdapter(this, items, object : MyGridCommonAdapter.ItemClickCallBack {
            override fun onItemClick(position: Int, type: Int) {
                // Example: tapping position 2 unchecks all four tiles, checks the 6000 tile and
                // puts "6000" into the amount field.
                clearSelection()
                items[position].isChecked = true
                adapter!!.notifyDataSetChanged()
                binding.etAmount.editText.setText(items[position].content.toString())
            }
        })
        binding.gridView.adapter = adapter
    }

    fun clearSelection() {
        for (i in items) {
            i.isChecked = false
        }
        // The !! needs initView to have created the adapter; clearSelection is only called from
        // that adapter's click callback, so it is already set.
        adapter!!.notifyDataSetChanged()
    }

    fun observeOrderResult() {
        viewModel.getCreateResult().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showLoading(true)
                }

                // A success only hides the loading indicator; the returned data is not displayed.
                Status.SUCCESS -> {
                    showLoading(false)
                    it.data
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
