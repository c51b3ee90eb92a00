/*
 * Shows the user's linked PayMaya accounts in a list, with a reusable "link account" view attached
 * as a footer while fewer than five accounts exist. initView builds the list and starts the first
 * load through viewModel.loadPayMaya, and the payMayaList observer rebuilds the rows, title and
 * footer from each successful result. Tapping a row opens a confirmation popup whose submit button
 * calls deleteGcash. A successful delete, or any non-null value on CustomManager.flagLive, clears
 * the rows and reloads through refreshAccounts.
 */
package com.tortador.c66app.main.fund.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.ui.view.radius.RadiusTextView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityPaymayaCardListBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.GcashViewModel
import com.tortador.c66app.main.gcash.view.adapter.GcashListAdapter
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount
import kotlin.LazyThreadSafetyMode
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.ext.or

class PayMayaCardListActivity : BaseActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the binding is only touched on the main
     * thread, from onCreate and the LiveData observers.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPaymayaCardListBinding.inflate(layoutInflater)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getGcashViewModel() })[GcashViewModel::class.java]
    }

    /**
     * The adapter is given this exact list instance, so updates mutate it in place and then notify
     * the adapter rather than replacing the list.
     */
    private val accounts = mutableListOf<GcashAndBankAccount>()
    private var adapter: GcashListAdapter? = null

    /**
     * Inflated once in initView and reused as the footer on every reload.
     */
    private var addCardView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // initView has to run before observeViewModel, because the observers dereference adapter
        // and addCardView with !!.
        initView()
        observeViewModel()
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)

        // 添加绑定卡视图
        addCardView = LayoutInflater.from(this).inflate(R.layout.item_card_view_default, null)
        addCardView!!.findViewById<TextView>(R.id.tv_descr).text = "+ Link a PayMaya Account"
        addCardView!!.setOnClickListener {
            IntentLauncher.with(this).launch(PayMayaCardAddActivity::class.java)
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@PayMayaCardListActivity)
            // The callback receives the tapped account's id string. Inside run, a bare adapter
            // refers to the RecyclerView's property, so also stores the same instance in the
            // activity field.
            adapter = GcashListAdapter(accounts) {
                showDelPopuWindow(it)
            }.also { this@PayMayaCardListActivity.adapter = it }
        }
        viewModel.loadPayMaya()
    }

    fun observeViewModel() {
        viewModel.payMayaList.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    resource.data?.let {
                        // Footers are removed before one is added so repeated results never stack
                        // the add-card view twice.
                        adapter!!.removeAllFooterView()
                        binding.titleBar.B("PayMaya Accounts (${it.accounts.size}/5)")
                        if (it.accounts.isNotEmpty()) {
                            // 显示绑卡按钮
                            if (it.accounts.size < 5)
                                adapter!!.addFooterView(addCardView!!)
                            accounts.clear()
                            accounts.addAll(it.accounts)
                            adapter!!.notifyDataSetChanged()
                        } else {
                            // With no accounts, only the add-card footer is shown.
                            adapter!!.addFooterView(addCardView!!)
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(resource.errMsg.or("Unexpected error"))
                }
            }
        }
        CustomManager.flagLive.observe(this) {
            // Any non-null emission is treated as a signal to reload the accounts.
            if (it != null) {
                accounts.clear()
                adapter!!.notifyDataSetChanged()
                refreshAccounts()
            }
        }

        viewModel.deleteResult.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    resource.data?.let {
                        TopToast(this).showSuccess("Account Deleted")
                        accounts.clear()
                        adapter!!.notifyDataSetChanged()
                        refreshAccounts()
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(resource.errMsg)
                }
            }
        }
    }

    fun refreshAccounts() {
        // Removes the current row and footer views, then requests fresh data; the result comes
        // back through the payMayaList observer.
        binding.recyclerView.layoutManager!!.removeAllViews()
        adapter!!.removeAllFooterView()
        viewModel.loadPayMaya()
    }

    fun showDelPopuWindow(id: String) {
        val viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_del_card, null)
        // The popup is anchored to the title bar.
        val popupWindow = PopuWindowUtils.showPopupWindow(this, viewDialog, binding.titleBar)
        viewDialog.findViewById<TextView>(R.id.tv_title).text = getString(R.string.paymaya_del_title)
        viewDialog.findViewById<TextView>(R.id.tv_desc).text = getString(R.string.paymaya_del_desc)
        viewDialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popupWindow.dismiss()
        }
        viewDialog.findViewById<RadiusTextView>(R.id.rv_cancel).setOnClickListener {
            popupWindow.dismiss()
        }
        viewDialog.findViewById<RadiusTextView>(R.id.rv_submit).setOnClickListener {
            // The popup closes first; the outcome of the delete is handled by the deleteResult
            // observer.
            popupWindow.dismiss()
            viewModel.deleteGcash(id)
        }
    }
}
