/*
 * Shows a paged list of game records for a date range and an optional single-platform filter,
 * fetched through a DepositViewModel and rendered from the shared records list. onViewCreated
 * wires the views, registers for visibility changes and subscribes to the view model and to
 * CustomManager.dateFilterLive. The first load happens when the fragment becomes visible with no
 * records, and each load-more appends the next page. A date change or a platform pick clears the
 * list, resets the view model's page and reloads from the start. The platform list is fetched on
 * the first filter tap, then cached in gameFilters.
 */
package com.tortador.c66app.main.user.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.databinding.FragmentRecordGameBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.user.model.GameFiter
import com.tortador.c66app.main.user.view.table.GameFilterAdapter
import com.tortador.c66app.main.user.view.table.RecordGameListAdapter
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.setDataOrEmpty
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.FilterRsp
import com.tortador.sdklib.net.response.RecordGameBean
import com.tortador.sdklib.net.response.RecordGameRsp
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlin.jvm.JvmStatic
import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or

/**
 * Acts as its own load-more and visibility listener, so it passes itself to the refresh layout and
 * to addOnVisibilityChangedListener.
 */
class RecordGameFragment constructor() : BaseVisibilityFragment(R.layout.fragment_record_game), OnFragmentVisibilityChangedListener,
    OnLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance() = RecordGameFragment()
    }

    private val binding by viewBinding(FragmentRecordGameBinding::bind)
    /**
     * ViewModelProvider scopes the instance to this fragment, so the factory runs only when the
     * fragment's store has no DepositViewModel yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getSecondDepositViewModel() })
            .get(DepositViewModel::class.java)
    }
    /**
     * The adapter is built on this same list instance, so addAll and clear here are what it shows
     * after notifyDataSetChanged.
     */
    private var records = mutableListOf<RecordGameBean>()
    private var recordAdapter: RecordGameListAdapter? = null
    var filterAdapter: GameFilterAdapter? = null
    /**
     * Both dates are yyyy-MM-dd strings and stay null until initDates runs from setupViews; every
     * later load dereferences them with !!.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Sent unchanged with every page request; the page number itself lives in the view model and
     * is reset through resetGamePage.
     */
    private var pageSize = 30
    /**
     * Replaced on each filter pick by exactly one id, so it holds zero or one entry; picking "All"
     * sends an empty string id.
     */
    private var platformIds = ArrayList<String>()
    /**
     * Only used by initDates, which hands daysRange - 1, here 6, to getDaysBetwwen to get the
     * start date.
     */
    private var daysRange = 7
    /**
     * Index 0 is the locally added "All" entry; an empty list means the filters were never loaded,
     * which makes the filter icon fetch them.
     */
    var gameFilters: MutableList<GameFiter> = mutableListOf()
    /**
     * Pull-to-refresh is off and only load-more is on, so new pages arrive through onLoadMore.
     */
    fun setupViews() {
        /*record list adapter*/
        recordAdapter = RecordGameListAdapter(records)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = recordAdapter
        binding.smartRefresh.setEnableLoadMore(true)
        binding.smartRefresh.setEnableRefresh(false)
        binding.smartRefresh.setOnLoadMoreListener(this)
        recordAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The click position indexes records directly, which holds only while records is
                // the adapter's data with nothing placed before it.
                var record: RecordGameBean = records.get(position)
                var intent = Intent(requireActivity(), GameRecordDetailActivity::class.java)
                intent.putExtra("record", record)
                startActivity(intent)
            }
        })

        binding.ivFilter.setOnClickListener {
            // On the first tap the dialog is not shown here; the filter observer opens it once the
            // fetch succeeds.
            if (gameFilters.isNullOrEmpty()) {
                viewModel.loadFilters()
            } else {
                showFilterDialog()
            }

        }
        // Both date rows open the same picker, which receives both current labels.
        binding.rlStartDate.setOnClickListener {
            showDatePicker()
        }

        binding.rlEndDate.setOnClickListener {
            showDatePicker()
        }

        initDates()
    }

    fun showDatePicker() {
        var datePopu = RecordDateSelPopu()
        // The casts need the labels to hold plain String values, as set by initDates and the date
        // observer; any other CharSequence would throw ClassCastException.
        datePopu.show(
            requireActivity(), binding.tvStarDate.text as String, binding.tvEndDate.text as String,
            binding.smartRefresh
        )
    }

    fun initDates() {
        // The result of getDaysBetwwen is parsed and reformatted with the same yyyy-MM-dd pattern,
        // so the label and request share one format.
        startDate = DateTimeUtil.formatDateTime(
            DateTimeUtil.parseDate(
                DateTimeUtil.getDaysBetwwen(
                    daysRange - 1
                ), "yyyy-MM-dd"
            ), "yyyy-MM-dd"
        )
        endDate = DateTimeUtil.formatDateTime(DateTimeUtil.getCurrentDate(), "yyyy-MM-dd")
        binding.tvStarDate.text = startDate
        binding.tvEndDate.text = endDate
    }

    fun observeViewModel() {
        /* game record list */
        viewModel.getGameRecordResult().observe(viewLifecycleOwner, Observer { res: ResponseData<RecordGameRsp> ->
            when (res.statusValue!!) {
                // A non-empty page is appended. An empty page shows the empty state only if
                // nothing is loaded and pageNo is at most 1; otherwise it turns load-more off. For
                // example, pages of 30, 30 and then 0 rows keep the 60 rows and stop further
                // loads.
                Status.SUCCESS -> {
                    LoadingManage.dismissLoading()
                    val record = res.data
                    if (record != null) {
                        binding.smartRefresh.finishLoadMore()
                        if (!record.data.isNullOrEmpty()) {
                            binding.stateLayout.showContent()
                            records.addAll(record.data!!)
                        } else {
                            if (records.isEmpty() && record.pageNo <= 1) {
                                binding.stateLayout.showEmpty()
                            } else {
                                binding.smartRefresh.setEnableLoadMore(false)
                            }

                        }
                        recordAdapter!!.notifyDataSetChanged()
                    }

                }

                Status.LOADING -> LoadingManage.showLoading(requireActivity())
                // Replaces the list area with the base_retry layout; its reload button restarts
                // from the first page with the current dates and platform.
                Status.ERROR -> {
                    binding.smartRefresh.finishLoadMore()
                    LoadingManage.dismissLoading()
                    recordAdapter?.apply { 
                        setDataOrEmpty(data, R.layout.base_retry)
                    }
                    recordAdapter?.emptyLayout?.findViewById<TextView>(R.id.tv_reload)?.apply {
                        onSafeClick { 
                            viewModel.resetGamePage()
                            viewModel.loadGameRecords(pageSize, startDate!!, endDate!!, platformIds)
                        }
                    }
                    TopToast(context).show(or(res.errMsg, "Unexpected error"))
                }
            }
        })

        /*filter*/
        viewModel.getFilterResult().observe(viewLifecycleOwner,
            Observer { res: ResponseData<Array<FilterRsp>> ->

                when (res.statusValue!!) {
                    // The dialog is opened before gameFilters is rebuilt; its adapter holds the
                    // same list, so the notify at the end fills it. For two platforms from the
                    // server, three entries are built with indexes 0 to 2, and only "All" at index
                    // 0 starts selected.
                    Status.SUCCESS -> {
                        LoadingManage.dismissLoading()
                        val filter = res.data
                        if (filter != null) {
                            if (filter.isNotEmpty()) {
                                showFilterDialog()
                                var filt = filter.toMutableList()

                                filt.add(0, FilterRsp("", "All"))
                                if (gameFilters.size > 0) {
                                    gameFilters.clear()
                                }
                                val li = filt.size - 1
                                if (li >= 0) {
                                    for (i in 0..filt.size - 1) {
                                        var platform = filt.get(i)
                                        if (i == 0) {
                                            gameFilters.add(
                                                GameFiter(
                                                    i, platform.platformId, platform.platformName, true
                                                )
                                            )
                                        } else {

                                            gameFilters.add(
                                                GameFiter(
                                                    i, platform.platformId, platform.platformName, false
                                                )
                                            )
                                        }
                                    }
                                }
                                filterAdapter!!.notifyDataSetChanged()
                            } else {
                                // An empty server array leaves gameFilters empty, so the next
                                // filter tap fetches again.
                                TopToast(context).show(or(res.errMsg, "Unexpected error"))
                            }

                        }

                    }
                    Status.LOADING -> LoadingManage.showLoading(requireActivity())
                    Status.ERROR -> {
                        LoadingManage.dismissLoading()
                        TopToast(context).show(or(res.errMsg, "Unexpected error"))
                    }
                }
            })


        // LiveData hands a new observer its latest value, so a date range set earlier also
        // triggers a reload when this view is created.
        CustomManager.dateFilterLive.observe(viewLifecycleOwner
        ) { model ->
            if (model != null) {
                // When changeTime is false the old dates are kept, but the list is still cleared
                // and reloaded.
                if (model.changeTime) {
                    startDate = model.starTime
                    endDate = model.endTIme
                }
                binding.tvStarDate.text = startDate
                binding.tvEndDate.text = endDate
                if (records.size > 0) {
                    records.clear()
                    recordAdapter?.notifyDataSetChanged()
                }
                // Load-more is turned on again because an earlier range may have reached its last
                // page and disabled it.
                binding.smartRefresh.setEnableLoadMore(true)
                viewModel.resetGamePage()
                viewModel.loadGameRecords(pageSize, startDate!!, endDate!!, platformIds)
            }

        }
    }

    /**
     * Called right before marking the picked entry, so only that entry ends up selected.
     */
    fun clearFilterSelections() {
        for (gameFilter in gameFilters) {
            gameFilter.selected = false
        }
    }
    /**
     * Each call inflates a new popup and replaces filterAdapter, and the new adapter is bound to
     * the shared gameFilters list.
     */
    fun showFilterDialog() {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_record_fiter, null)

        var popuw =
            PopuWindowUtils.showPopup(getHostActivity() as AppCompatActivity, view, binding.smartRefresh)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener {
            popuw.dismiss()
        }
        val recyc = view.findViewById<RecyclerView>(R.id.rcyc)
        recyc.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        filterAdapter = GameFilterAdapter(gameFilters)
        recyc.adapter = filterAdapter
        filterAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (platformIds.size > 0) {
                    platformIds.clear()
                }

                platformIds.add(gameFilters.get(position).platformId)
                if (records.size > 0) {
                    records.clear()
                    recordAdapter?.notifyDataSetChanged()
                }

                // The page is reset before loading, so the request starts from the first page for
                // the new platform.
                viewModel.resetGamePage()
                binding.smartRefresh.setEnableLoadMore(true)

                viewModel.loadGameRecords(pageSize, startDate!!, endDate!!, platformIds)


                clearFilterSelections()
                gameFilters.get(position).selected = true
                popuw.dismiss()
                filterAdapter!!.notifyDataSetChanged()

            }

        })
    }

    /**
     * Repeats the current dates and platform; the view model supplies the next page number.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadGameRecords(pageSize, startDate!!, endDate!!, platformIds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and dates must exist before the observers run, since their callbacks use
        // recordAdapter and dereference startDate and endDate.
        setupViews()
        addOnVisibilityChangedListener(this)
        observeViewModel()
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {
        // Loading only while records is empty keeps a return to this tab from fetching the same
        // pages again.
        if (visible && records.isEmpty()) {
            viewModel.loadGameRecords(pageSize, startDate!!, endDate!!, platformIds)
        }
    }
}
