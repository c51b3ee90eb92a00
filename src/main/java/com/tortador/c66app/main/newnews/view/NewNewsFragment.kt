/*
 * Shows a paged list of news in a RecyclerView and opens a tapped item's details page in a web
 * view. newsList is handed to the adapter through setNewInstance, and the observer fills that list
 * and then calls notifyDataSetChanged. A successful response appends the returned page, or first
 * clears the list when the page number is 1 or less. The show-more button asks for another page of
 * five.
 */
package com.tortador.c66app.main.newnews.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentNewNewsBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.newnews.adapter.NewsListAdapter
import com.tortador.c66app.main.newnews.viewmodel.NewsPageViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.net.bgresponse.NewsDataModel

class NewNewsFragment : BaseFragment(R.layout.fragment_new_news) {
    private val binding by viewBinding(FragmentNewNewsBinding::bind)
    private val viewModel: NewsPageViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getNewsPageViewModel() })
            .get(NewsPageViewModel::class.java)
    }
    lateinit var adapter: NewsListAdapter
    private var newsList: MutableList<NewsDataModel> = mutableListOf()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer uses the lateinit adapter, but LiveData only delivers values once the view
        // lifecycle has started, and that happens after setupViews has run.
        initObserver()
        setupViews()
    }

    private fun initObserver() {
        viewModel.newsDataLiveData.observe(viewLifecycleOwner) { response ->
            when (response.statusValue) {
                Status.LOADING -> {
                    LoadingManage.showLoading(requireContext())
                }

                Status.SUCCESS -> {
                    LoadingManage.hideLoading()
                    // data is asserted non-null on SUCCESS, so a success response that has no data
                    // would throw here.
                    val responseData = response.data!!
                    if (!responseData.data.isNullOrEmpty()) {
                        // A page number of 1 or less marks the first page, so earlier items are
                        // cleared before the new ones are added.
                        if (responseData.pageNo <= 1) {
                            newsList.clear()
                        }
                        newsList.addAll(responseData.data)
                        // The click listener is set again on every successful page, and each call
                        // replaces the earlier lambda.
                        adapter.setOnClickListener() { item ->
                            val url = "detailsPage?os=0&isShowAppTitle=true&id=${item.id}"
                            EntryUtil.openWebView(url, "Details")
                        }
                        adapter.notifyDataSetChanged()
                        // Fewer than five items, the page size requested in setupViews, hides the
                        // button. For example, a page of 3 hides it and a page of 5 keeps it.
                        if (responseData.data.size < 5) {
                            binding.btnShowMore.visibility = View.GONE
                        }
                    } else {
                        // An empty page hides the button on both branches.
                        if (responseData.pageNo <= 1) {
                            binding.btnShowMore.visibility = View.GONE
                        } else {
                            binding.btnShowMore.visibility = View.GONE

                        }
                    }
                }

                Status.ERROR -> {
                    LoadingManage.hideLoading()
                    TopToast(context).show(response.errMsg)
                }

                else -> {
                }
            }
        }

    }

    private fun setupViews() {
        adapter = NewsListAdapter()
        adapter.setNewInstance(newsList)
        binding.rvNews.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.rvNews.adapter = adapter
        // Requests the first page of five items. The button repeats this exact call, so any paging
        // advance is left to loadNews.
        viewModel.loadNews(5)

        binding.btnShowMore.setOnClickListener {
            viewModel.loadNews(5)
        }

    }


}
