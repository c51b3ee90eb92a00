/*
 * Shows the user's linked Gcash accounts, up to five, and lets them delete one after a
 * confirmation popup or open the add screen from a footer row. initView builds the list and
 * adapter around the shared accountList and starts the first load. observeViewModel turns each
 * gcashList response into a refilled accountList plus an optional add-account footer. A confirmed
 * delete calls deleteGcash, and its success, like any non-null flagLive emission, clears the rows
 * and reloads through refreshList. onCreate must run initView before observeViewModel, because the
 * observers use the lateinit adapter and addCardView.
 */
package com.tortador.c66app.main.fund.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aries.ui.view.radius.RadiusTextView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityGcashCardListBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.GcashViewModel
import com.tortador.c66app.main.gcash.view.adapter.GcashListAdapter
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.ext.or

class GcashCardListActivity : BaseActivity() {

    private lateinit var addCardView: View

    private lateinit var adapter: GcashListAdapter

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getGcashViewModel()
        }).get(GcashViewModel::class.java)
    }

    private val binding: ActivityGcashCardListBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ActivityGcashCardListBinding.inflate(layoutInflater)
    }

    /**
     * The adapter receives this same list instance at construction. Updates therefore refill it in
     * place and call notifyDataSetChanged, and assigning a new list would leave the adapter
     * showing the old one.
     */
    private val accountList = mutableListOf<GcashAndBankAccount>()


    fun observeViewModel() {

        viewModel.gcashList.observe(this, { response ->
            when (response.status) {
                Status.LOADING -> showLoading(true)

                Status.SUCCESS -> {
                    showLoading(false)
                    val rsp = response.data ?: return@observe
                    // Removing the footer first keeps repeated successes from stacking several add
                    // rows. It is re-added below only when there is room: with 3 accounts the
                    // footer appears, and with 5 it does not.
                    adapter.removeAllFooterView()
                    binding.titleBar.B("Gcash Accounts (${rsp.accounts.size}/5)")

                    if (rsp.accounts == null || rsp.accounts.isEmpty()) {
                        adapter.addFooterView(addCardView)
                        adapter.notifyDataSetChanged()
                    } else {
                        // Offer the add-account row only while under the five-account limit
                        if (rsp.accounts.size < 5) {
                            adapter.addFooterView(addCardView)
                        }
                        accountList.clear()
                        accountList.addAll(rsp.accounts)

                        adapter.notifyDataSetChanged()

                    }

                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(response.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        })

        // Any non-null emission, whatever its value, empties the shown list at once and then
        // requests a fresh copy from the server.
        CustomManager.flagLive.observe(this) {
            if (it != null) {
                accountList?.clear()
                adapter.notifyDataSetChanged()
                refreshList()
            }
        }

        viewModel.deleteResult.observe(this, { response ->
            when (response.status) {
                Status.LOADING -> showLoading(true)

                Status.SUCCESS -> {
                    showLoading(false)
                    // A success that carries no data is ignored, so no toast appears and no reload
                    // happens.
                    val number = response.data ?: return@observe
                    TopToast(this).showSuccess("Account Deleted")
                    accountList?.clear()
                    adapter.notifyDataSetChanged()

                    refreshList()
                }

                Status.ERROR -> {
                    showLoading(false)
                    val errorText: String? = response.errMsg
                    TopToast(this).showError(errorText)
                }

                else -> {}
            }
        })


    }

    /**
     * Clears the current rows and footer before asking for new data. The result comes back through
     * the gcashList observer, which rebuilds both.
     */
    fun refreshList() {
        val lm: RecyclerView.LayoutManager = binding.recyclerView.layoutManager!!
        lm.removeAllViews()

        adapter.removeAllFooterView()
        viewModel.loadGcashList()
    }

    /**
     * id is the value the adapter passes to onDelete. Only the submit button requests deletion,
     * while close and cancel just dismiss the popup.
     */
    fun showDelPopuWindow(id: String) {
        val root: View = LayoutInflater.from(this).inflate(
            R.layout.dialog_del_card, null
        )


        var popupWindow = PopuWindowUtils.showPopupWindow(this, root, binding.titleBar)

        root.findViewById<TextView>(R.id.tv_title)
            .setText(getString(R.string.gcash_del_title))

        root.findViewById<TextView>(R.id.tv_desc)
            .setText(getString(R.string.gcash_del_desc))
        root.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                popupWindow.dismiss()
            }
        root.findViewById<RadiusTextView>(R.id.rv_cancel)
            .setOnClickListener {
                popupWindow.dismiss()
            }
        root.findViewById<RadiusTextView>(R.id.rv_submit)
            .setOnClickListener {
                popupWindow.dismiss()
                viewModel.deleteGcash(id)
            }
    }

    fun initView() {

        binding.titleBar.leftView.setOnClickListener {
            finish()
        }

        // Pull-to-refresh and load-more are both turned off, so the list reloads only through
        // refreshList or the initial load.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)


        // Inflated without a parent because the adapter attaches it as a footer view.
        addCardView = LayoutInflater.from(this).inflate(R.layout.item_card_view_default, null)

        addCardView.findViewById<TextView>(R.id.tv_descr).text = "+ Link a Gcash Account"

        addCardView.setOnClickListener {
            IntentLauncher
                .with(this)
                .launch(GcashCardAddActivity::class.java)

        }

        binding.recyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )

        adapter = GcashListAdapter(accountList,    object : GcashListAdapter.DeleteCallBack {
            override fun onDelete(lkid: String) {
                showDelPopuWindow(lkid)
            }
        })
        binding.recyclerView.adapter = adapter

        // This request runs before the observers are registered. LiveData still hands the latest
        // value to an observer when it becomes active, so the first result is not lost.
        viewModel.loadGcashList()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeViewModel()
    }

}
