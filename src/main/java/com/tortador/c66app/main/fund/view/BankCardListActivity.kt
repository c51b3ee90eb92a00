/*
 * Shows the user's saved bank accounts, up to five, and lets them add or delete one. initView
 * builds the list and the add-account footer, then asks BankViewModel for the cards.
 * observeViewModel turns the view model's responses into list updates. A confirmed delete, or a
 * new value on CustomManager.flagLive, clears the list and calls reloadAccounts, so the same card
 * observer redraws the screen.
 */
package com.tortador.c66app.main.fund.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.radius.RadiusTextView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityBankListBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.BankViewModel
import com.tortador.c66app.main.fund.adapter.BankListAdapter
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.ext.or

class BankCardListActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBankListBinding.inflate(layoutInflater)
    }

    /**
     * Built through BaseViewModelFactory so that Injection supplies the instance.
     * ViewModelProvider keeps one instance for this activity.
     */
    private val viewModel: BankViewModel by lazy {
        val creator: (() -> BankViewModel)? = { Injection.getBankViewModel() }
        if (creator == null) {
            ViewModelProvider(this).get(BankViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(BankViewModel::class.java)
        }
    }

    /**
     * Set in initView. Every observer dereferences it with !!, so initView must run before any
     * response arrives.
     */
    private var adapter: BankListAdapter? = null
    /**
     * The adapter is given this same list instance, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private var accounts = mutableListOf<GcashAndBankAccount>()
    /**
     * The "+ Add Bank Account" row, attached as an adapter footer only while there is room for
     * another account.
     */
    private var footerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeViewModel()
    }

    fun observeViewModel(){
        viewModel.getBankCards().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> showLoading(true)
                // Clearing the footer first keeps repeated responses from stacking extra footers.
                // The title shows the count against the limit, for example 3 accounts gives "Bank
                // Accounts (3/5)".
                Status.SUCCESS -> {
                    showLoading(false)
                    data.data?.let { rsp ->
                        adapter!!.removeAllFooterView()
                        binding.titleBar.B("Bank Accounts (${rsp.accounts.size}/5)")

                        if (rsp.accounts.isNullOrEmpty()){
                            adapter!!.addFooterView(footerView!!)
                            adapter!!.notifyDataSetChanged()
                        } else {
                            // With 5 accounts the footer is left off, so the user cannot start
                            // another add.
                            if (rsp.accounts.size < 5){
                                adapter!!.addFooterView(footerView!!)
                            }

                            accounts.clear()
                            accounts.addAll(rsp.accounts)
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(data.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }

        // Any non-null value triggers a full reload, whatever it contains.
        CustomManager.flagLive.observe(this) {
            if (it != null){
                accounts?.clear()
                adapter!!.notifyDataSetChanged()
                reloadAccounts()
            }
        }

        viewModel.getDeleteResult().observe(this){ data->
            when (data.status) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // The list is emptied and drawn blank before the reload, so the deleted card
                    // disappears at once. The fresh data then comes back through the getBankCards
                    // observer.
                    data.data?.let {
                        TopToast(this).showSuccess("Account Deleted")

                        accounts?.clear()
                        adapter!!.notifyDataSetChanged()
                        reloadAccounts()
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(data.errMsg)
                }

                else -> {}
            }
        }
    }

    /**
     * Drops the current rows and the footer before asking for the data again. The SUCCESS branch
     * of the card observer rebuilds both.
     */
    fun reloadAccounts() {
        binding.recyclerView.layoutManager!!.removeAllViews()
        adapter!!.removeAllFooterView()

        viewModel.loadBankCards()
    }

    /**
     * Opens a confirm dialog anchored to the title bar. The delete request is sent only from the
     * submit button, and its outcome comes back through getDeleteResult.
     */
    fun showDelPopuWindow(id: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_del_card,null)
        val popupWindow : PopupWindow = PopuWindowUtils.showPopupWindow(this, dialogView, binding.titleBar)
        dialogView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.bank_del_title)
        dialogView.findViewById<TextView>(R.id.tv_desc).text = getString(R.string.bank_del_desc)
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            //关闭弹窗
            popupWindow.dismiss()
        }

        dialogView.findViewById<RadiusTextView>(R.id.rv_cancel).setOnClickListener {
            //关闭弹窗
            popupWindow.dismiss()
        }

        dialogView.findViewById<RadiusTextView>(R.id.rv_submit).setOnClickListener {
            //关闭弹窗
            popupWindow.dismiss()
            //去删除
            viewModel.deleteBankCard(id)
        }
    }

    fun initView(){
        binding.titleBar.leftView.setOnClickListener { finish() }
        // Pull-to-refresh and load-more are both turned off, so reloads happen only from code.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)

        // The footer is created before the adapter, because the first response needs footerView to
        // be ready.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_card_view_default, null)
        footerView!!.findViewById<TextView>(R.id.tv_descr).text = "+ Add Bank Account"
        footerView!!.setOnClickListener { IntentLauncher.with(this@BankCardListActivity).launch(BankCardAddActivity::class.java) }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = BankListAdapter(accounts, object : BankListAdapter.DeleteCallBack{
            override fun onDelete(id: String) {
                showDelPopuWindow(id)
            }
        })
        binding.recyclerView.adapter = adapter

        // The first fetch happens here. In onCreate, observeViewModel runs right after, so the
        // observers attach after this request is made.
        viewModel.loadBankCards()
    }
}
