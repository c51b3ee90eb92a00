/*
 * Shows a paged list of PromoBean items from NewsViewModel.result, driving a loading dialog, the
 * refresh layout and a state view from each LOADING, SUCCESS or ERROR result. Pull-to-refresh
 * clears the list and resets paging before loading, while load-more requests the next batch.
 * Successful batches are appended to promoList and the adapter is told to redraw.
 */
package com.tortador.c66app.main.promo.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.github.nukc.stateview.StateView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentPromosBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.promo.adapter.PromoListAdapter
import com.tortador.c66app.main.promo.viewmodel.NewsViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.response.PromoBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class NewsFragment : BaseFragment(R.layout.fragment_news), View.OnClickListener, OnRefreshListener,
    OnLoadMoreListener {
    private val binding by viewBinding(FragmentPromosBinding::bind)
    private var adapter:PromoListAdapter?=null

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getNewsViewModel() })
            .get(NewsViewModel::class.java)
    }

    /**
     * Accumulates every non-empty batch; only onRefresh empties it.
     */
    private var promoList= mutableListOf<PromoBean>()

    /**
     * Observes with viewLifecycleOwner so updates stop when the view is destroyed; it uses
     * binding, so it must run after the view exists.
     */
    private fun observeData() {
        viewModel.result.observe(
            viewLifecycleOwner,
            Observer {
                when (it.statusValue) {
                    Status.LOADING -> LoadingManage.show(requireActivity())
                    Status.SUCCESS -> {
                        LoadingManage.dismiss()
                        it.data?.let { rsp ->
                            binding.refreshLayout.finishLoadMore()
                            binding.refreshLayout.finishRefresh()
                            // An empty batch on pageNo 1 or below calls stateView.q(); an empty
                            // later page, e.g. pageNo 3, disables load-more instead and keeps the
                            // items already shown.
                            if (rsp.data.isNullOrEmpty()) {
                                if (rsp.pageNo <= 1) {    // 第一页返回为空
                                    binding.stateView.q()
                                } else {
                                    binding.refreshLayout.setEnableLoadMore(false)
                                }
                            } else {
                                binding.stateView.p()
                                promoList.addAll(rsp.data)
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                    Status.ERROR -> {
                        // Stops the load-more animation, dismisses the dialog, calls stateView.s()
                        // and shows errMsg in a toast.
                        binding.refreshLayout.finishLoadMore()
                        LoadingManage.dismiss()
                        binding.stateView.s()
                        binding.stateView.setOnRetryClickListener(object :StateView.OnRetryClickListener{
                            override fun onRetryClick() {
                            }
                        })
                        TopToast(context).show(it.errMsg)
                    }
                    else -> {
                    }
                }
            }
        )
    }


    companion object {
        @JvmStatic
        fun newInstance() = NewsFragment().apply {

        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * The list is cleared and paging reset before loadPromos, so the first page replaces stale
     * items instead of being appended to them.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        promoList.clear()
        viewModel.resetPage()
        viewModel.loadPromos()
    }

    /**
     * The next batch arrives through the same observer and is appended, since promoList is not
     * cleared here.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadPromos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
    }

}
