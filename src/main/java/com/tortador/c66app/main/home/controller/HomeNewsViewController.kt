/*
 * Shows at most two news items on the home screen from the view model's news live data. It hides
 * the list and the read-more button on an error or an empty response. createView inflates the
 * layout and wires read-more to the news tab, and bindViewModel must run after it. That method
 * builds one adapter over newsList and refills that same list in place on every success.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.databinding.ViewHomeNewsBinding
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.main.news.adapter.HomeNewsListAdapter
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.net.bgresponse.HomeNewsData
import com.tortador.sdklib.net.bgresponse.HomeNewsRsp

class HomeNewsViewController(lifecycleOwner: LifecycleOwner?) : BaseController() {
    private lateinit var binding: ViewHomeNewsBinding
    /**
     * The adapter holds this exact list, so it must be cleared and refilled, never reassigned.
     */
    var newsList: MutableList<HomeNewsData>? = mutableListOf()

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun bindViewModel(viewModel: BaseViewModel?) {
        viewModel as BgoHomeViewModel

        // One adapter is created per bindViewModel call and reused for every emission.
        val adapter = HomeNewsListAdapter(newsList)
        viewModel.getNewsData().observe(lifecycleOwner, Observer<ResponseData<HomeNewsRsp>> {
            // Any status other than SUCCESS or ERROR leaves the views unchanged.
            when (it.statusValue) {
                Status.SUCCESS -> {
                    // A success carrying null data changes nothing.
                    it.data?.also { rsp ->
                        if (rsp.data != null && rsp.data.size > 0) {
                            binding.readMoreButton.visibility = View.VISIBLE
                            binding.newsList.visibility = View.VISIBLE
                            newsList!!.clear()
                            // With 5 items, subList(0, 2) keeps the first two; with 1 item, that
                            // single item is added as is.
                            if (rsp.data.size >= 2) {
                                // 取出前前两个数据
                                newsList!!.addAll(rsp.data.subList(0, 2))
                            } else {
                                newsList!!.addAll(rsp.data)
                            }
                            // The adapter and click listener are reattached on each success, and
                            // any tapped item opens the same news tab.
                            binding.newsList.adapter = adapter
                            adapter.setOnItemClickListener { _, _, _ ->
                                EntryUtil.openMainTabThree()
                            }
                            // Needs a full refresh because the list was cleared and refilled
                            // rather than edited item by item.
                            adapter.notifyDataSetChanged()
                        } else {
                            // An empty or null list hides the section, just like an error does.
                            binding.readMoreButton.visibility = View.GONE
                            binding.newsList.visibility = View.GONE
                        }
                    }
                }
                Status.ERROR -> {
                    binding.readMoreButton.visibility = View.GONE
                    binding.newsList.visibility = View.GONE
                }

                else -> {}
            }
        })
    }

    override fun createView(context: Context): View {
        this.context = context
        binding = ViewHomeNewsBinding.inflate(LayoutInflater.from(context))

        binding.readMoreButton.setOnClickListener {
            EntryUtil.openMainTabThree()
        }

        return binding.root
    }

    override fun initData() {

    }

    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }

}
