/*
 * Lists withdrawal records page by page from WithDrawalViewModel.recordResult in a RecyclerView
 * that has load-more but no pull-to-refresh. The first query runs when the fragment becomes
 * visible with no records, and later pages are requested by onLoadMore, each with pageSize. The
 * observer appends every non-empty page to records, which the adapter was built with, then
 * notifies the adapter. It disables load-more when a page after the first comes back empty, and
 * switches statusLayout between content, empty and retry.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.databinding.FragmentWithDrawalBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.view.table.WithDrawalListAdapter
import com.tortador.c66app.main.withdrawal.viewmodel.WithDrawalViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.response.WithDrawRecordRsp
import com.tortador.sdklib.net.response.WithDrawalRecord
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.hl.libary.utils.ext.or

class RecordWithDrawalFragment : BaseVisibilityFragment(R.layout.fragment_with_drawal), OnFragmentVisibilityChangedListener, OnLoadMoreListener {
    private var adapter: WithDrawalListAdapter? = null
    private var records = mutableListOf<WithDrawalRecord>()
    private val bindingDelegate = viewBinding { FragmentWithDrawalBinding.bind(it) }
    private val binding by bindingDelegate
    // Fragment-scoped view model; uses the default factory when no creator is given
    private val viewModel by lazy {
        // creator is always a lambda here, so the BaseViewModelFactory branch is the one used.
        val creator: (() -> WithDrawalViewModel)? = { Injection.getWithdrawalViewModel() }
        if (creator == null) {
            ViewModelProvider(this).get(WithDrawalViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(WithDrawalViewModel::class.java)
        }
    }
    private var pageSize = 30

    /**
     * Uses viewLifecycleOwner, so it must be called from onViewCreated or later; the observer is
     * removed when the fragment's view is destroyed.
     */
    private fun observeRecords(){
        viewModel.recordResult.observe(
            viewLifecycleOwner
        ) { resource: ResponseData<WithDrawRecordRsp> ->
            when (resource.statusValue) {
                Status.LOADING -> LoadingManage.showLoading(requireActivity())
                Status.SUCCESS -> {
                    LoadingManage.dismissLoading()
                    // A success with null data dismisses the loader but leaves the load-more
                    // footer and the status layout as they were.
                    resource.data?.let { data->
                        binding.refreshLayout.finishLoadMore()
                        if (data.data != null && data.data!!.isNotEmpty()){
                            binding.statusLayout.showContent()
                            records.addAll(data.data!!)
                            adapter!!.notifyDataSetChanged()
                        }else{
                            // An empty page after page one switches load-more off, for example
                            // pageNo 3 with no rows stops paging. An empty first page shows the
                            // empty state instead.
                            if (data.pageNo > 1){
                                binding.refreshLayout.setEnableLoadMore(false)
                            }else{
                                binding.statusLayout.showEmpty()
                            }
                        }
                    }
                }
                // An error ends the load-more animation, shows the retry view and toasts errMsg,
                // combined through or with a fallback text.
                Status.ERROR -> {
                    binding.refreshLayout.finishLoadMore()
                    LoadingManage.dismissLoading()
                    binding.statusLayout.showRetry()
                    TopToast(context).show(resource.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }
    }

    /**
     * Refresh is disabled, so new pages arrive only through onLoadMore on this fragment.
     */
    private fun setupRecyclerView(){
        adapter = WithDrawalListAdapter(records)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * Requests the next page with pageSize; the result arrives through the observer in
     * observeRecords.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.queryWithdrawRecords(pageSize)
    }

    /**
     * setupRecyclerView runs before observeRecords because the observer calls adapter!!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        addOnVisibilityChangedListener(this)
        observeRecords()
    }


    override fun onFragmentVisibilityChanged(visible: Boolean) {
        // Loads only while records is empty, so coming back to the fragment keeps the list already
        // loaded. After an empty first page, the fragment queries again each time it becomes
        // visible.
        if (visible && records.isEmpty()){
            viewModel.queryWithdrawRecords(pageSize)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RecordWithDrawalFragment {
            return RecordWithDrawalFragment()
        }
    }
}
