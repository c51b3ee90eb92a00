/*
 * Shows a paged list of promotions in a RecyclerView inside a pull-to-refresh layout and opens a
 * tapped item's target URL in a web page. setupRecyclerView builds the adapter on promoList and
 * fires the first load through NewsViewModel. observeData then handles each LOADING, SUCCESS or
 * ERROR result that the view model posts. Pull-to-refresh and onRetryClick reset the view model's
 * page counter before loading, while load-more only asks for the next page.
 */
package com.tortador.c66app.main.promo.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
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
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.PromoBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PromoFragment : BaseFragment(R.layout.fragment_promos), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener, StateView.OnRetryClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): PromoFragment {
            return PromoFragment()
        }
    }

    /**
     * Handed to the adapter and mutated in place on refresh, retry and each successful page.
     */
    private var promoList: MutableList<PromoBean> = ArrayList()
    private val Psb: FragmentPromosBinding by viewBinding(FragmentPromosBinding::bind)
    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, with the
     * instance built by Injection.
     */
    private val psViewModel: NewsViewModel by lazy {
        // Without a creator the default provider is used, otherwise a factory wrapping it
        val creator: (() -> NewsViewModel)? = {
            Injection.getNewsViewModel()
        }
        if (creator == null) {
            ViewModelProvider(this).get(NewsViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(NewsViewModel::class.java)
        }
    }

    private var adapter: PromoListAdapter? = null

    private fun setupRecyclerView() {
        adapter = PromoListAdapter(promoList)
        Psb.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        Psb.recyclerView.adapter = adapter
        // Load-more stays off until a first page arrives with data; observeData turns it on at
        // pageNo <= 1 and off again when a later page comes back empty.
        Psb.refreshLayout.setEnableLoadMore(false)
        Psb.refreshLayout.setEnableRefresh(true)
        Psb.refreshLayout.setOnRefreshListener(this)
        Psb.refreshLayout.setOnLoadMoreListener(this)
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position is used directly as an index into promoList.
                val url = promoList[position].targetUrl
                // Passes the current login state from CustomManager and the title "Details".
                EntryUtil.openPromoWebPage(requireActivity(), CustomManager.loggedIn, url, "Details")
            }
        })
        // This first load fires before observeData registers its observer; LiveData hands the
        // latest posted value to a new observer, so the result still arrives.
        psViewModel.loadPromos()
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // never touches a dead binding.
        psViewModel.result.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.LOADING -> LoadingManage.showLoading(
                    requireActivity()
                )
                Status.SUCCESS -> {
                    LoadingManage.hideLoading()
                    it.data?.let { rsp ->
                        Psb.stateView.p()
                        // Both indicators are stopped, whichever gesture started the load.
                        Psb.refreshLayout.finishLoadMore()
                        Psb.refreshLayout.finishRefresh()
                        // On an empty first page (pageNo <= 1) the state view gets q(); on a later
                        // page load-more is switched off instead, e.g. page 3 returning no items
                        // ends paging and leaves the first two pages on screen.
                        if (rsp.data == null || rsp.data.isEmpty()) {
                            if (rsp.pageNo <= 1) {
                                Psb.stateView.q()
                            } else {
                                Psb.refreshLayout.setEnableLoadMore(false)
                            }
                            return@Observer
                        }
                        // A first page replaces the list and re-enables load-more; later pages
                        // append, e.g. page 1 with 10 items and then page 2 with 10 items gives 20
                        // rows.
                        if (rsp.pageNo <= 1) {
                            promoList.clear()
                            Psb.refreshLayout.setEnableLoadMore(true)
                        }
                        promoList.addAll(rsp.data)
                        adapter!!.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> {
                    Psb.refreshLayout.finishRefresh()
                    Psb.refreshLayout.finishLoadMore()
                    LoadingManage.hideLoading()
                    TopToast(context).show(it.errMsg)
                    Psb.stateView.s()
                    // The view model does not advance page after a failure, so this retry asks for
                    // the same page again, without clearing the list.
                    Psb.stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
                        override fun onRetryClick() {
                            psViewModel.loadPromos()
                        }
                    })
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeData()
    }

    override fun onClick(v: View?) {
    }

    /**
     * Starts over from page 1; the adapter is not notified here, and the next successful result's
     * notifyDataSetChanged brings it up to date.
     */
    override fun onRetryClick() {
        promoList.clear()
        psViewModel.resetPage()
        psViewModel.loadPromos()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Stale rows are cleared first, so they are not shown while page 1 reloads.
        promoList.clear()
        adapter?.notifyDataSetChanged()
        psViewModel.resetPage()
        psViewModel.loadPromos()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Asks for the view model's current page, which moved forward after the last success.
        psViewModel.loadPromos()
    }

}
