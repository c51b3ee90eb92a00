/*
 * Shows deposit records for a date range and a status filter, page by page, loading them through
 * DepositViewModel. onViewCreated sets up the list and the default dates, registers the observers,
 * then asks for the first page. Load-more, filter picks, date changes from the shared
 * CustomManager.dateFilterLive, and retry all call loadDepositRecords with the current filter and
 * dates. The record observer replaces the list on page 1 and appends on later pages. A record with
 * status 2 is checked through the view model first, and the check result opens its detail screen.
 */
package com.tortador.c66app.main.user.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.nukc.stateview.StateView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.databinding.FragmentRecordDepositBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.deposit.view.DepositDetailActivity
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.user.model.RecordFiter
import com.tortador.c66app.main.user.view.table.DepositListAdapter
import com.tortador.c66app.main.user.view.table.RecordFilterAdapter
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.DepositRecordBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.hl.libary.utils.DateTimeUtil

class RecordDepositFragment : BaseVisibilityFragment(R.layout.fragment_record_deposit),
    OnFragmentVisibilityChangedListener, OnLoadMoreListener {

    private val binding by viewBinding(FragmentRecordDepositBinding::bind)
    private val viewModel: DepositViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                Injection.getDepositViewModel()
            }
        ).get(DepositViewModel::class.java)
    }
    private var adapter: DepositListAdapter? = null
    /**
     * Backs the adapter, which gets this same list in initViews, so every change here is followed
     * by notifyDataSetChanged.
     */
    private var records = mutableListOf<DepositRecordBean>()
    /**
     * initDefaultDates passes currentDateRange - 1 to getDaysBetwwen, which is 6 for the default
     * of 7.
     */
    private var currentDateRange = 7
    /**
     * An empty string means all statuses; otherwise it holds the chosen filter's status number as
     * text, for example "2".
     */
    private var currentFilter = ""
    var filterList: MutableList<RecordFiter> = mutableListOf()
    var filterAdapter: RecordFilterAdapter? = null
    /**
     * Stays null until initDefaultDates runs; every load call unwraps startDate and endDate with
     * !!, so no load may start before that.
     */
    private var startDate: String? = null
    private var endDate: String? = null

    companion object {
        @JvmStatic
        fun newInstance() = RecordDepositFragment()
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts null to the shared LiveData so that a later observer does not replay the last
        // range; the observer below skips null values.
        CustomManager.dateFilterLive.postValue(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews ends by calling initDefaultDates, so it must run before the first load at the
        // end of this method.
        initViews()
        addOnVisibilityChangedListener(this)
        observeViewModels()

        viewModel.loadDepositRecords(currentFilter, startDate!!, endDate!!)
    }

    fun initViews() {
        adapter = DepositListAdapter(records)
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireActivity(), RecyclerView.VERTICAL, false
        )
        binding.recyclerView.adapter = adapter
        // 初始化刷新布局
        binding.smartRefresh.setEnableLoadMore(true)  // 启用加载更多控件
        binding.smartRefresh.setEnableRefresh(false)  // 禁用下拉刷新控件
        binding.smartRefresh.setOnLoadMoreListener(this)  // 设置加载更多监听器

        // The position indexes records directly, which works because the adapter shows that same
        // list.
        adapter!!.setOnItemClickListener { _, _, position ->
            val record = records[position]
            if (record.status == 2) {
                // Pending状态，检查逻辑
                viewModel.checkDeposit(record.businessId)
            } else {
                // 其他状态，跳转到详情页面
                val intent = Intent(requireActivity(), RecordDepositDetailActivity::class.java)
                intent.putExtra("record", record)
                startActivity(intent)
            }
        }

        binding.flFilter.setOnClickListener {
            showFilterDialog()
        }

        binding.llTime.setOnClickListener {
            showDatePicker()
        }

        binding.flTime.setOnClickListener {
            showDatePicker()
        }

        initDefaultDates()

    }

    fun initDefaultDates() {
        // Start date is computed from currentDateRange - 1 and end date is today, both formatted
        // as yyyy-MM-dd and shown in the two date views.
        val defaultStartDate =
            DateTimeUtil.parseDate(DateTimeUtil.getDaysBetwwen(currentDateRange - 1), "yyyy-MM-dd")
        startDate = DateTimeUtil.formatDateTime(defaultStartDate, "yyyy-MM-dd")
        val defaultEndDate = DateTimeUtil.getCurrentDate()
        endDate = DateTimeUtil.formatDateTime(defaultEndDate, "yyyy-MM-dd")

        binding.tvStarDate.text = startDate
        binding.tvEndDate.text = endDate
    }

    fun showDatePicker() {
        // Passes the dates currently shown in the text views, so the picker opens on the range in
        // use.
        val popu = RecordDateSelPopu()
        popu.show(
            requireActivity(),
            binding.tvStarDate.text as String,
            binding.tvEndDate.text as String,
            binding.smartRefresh
        )
    }


    fun observeViewModels() {
        viewModel.getRecordResult().observe(viewLifecycleOwner, Observer {
            when (it.statusValue) {
                Status.LOADING -> {
                    LoadingManage.show(requireActivity())
                }

                Status.SUCCESS -> {
                    LoadingManage.dismiss()
                    val rsp = it.data
                    rsp?.let { rspData ->
                        binding.smartRefresh.finishLoadMore()
                        // Page 1 means a fresh load: clear old rows and turn load-more back on,
                        // since a previous filter or range may have turned it off at its last
                        // page.
                        if (rspData.pageNo <= 1)
                        // 重置列表，进行刷新操作
                        {
                            binding.smartRefresh.setEnableLoadMore(true)
                            records.clear()
                            adapter!!.notifyDataSetChanged()
                        }
                        // Empty data on page 1 shows the empty state; on a later page it means no
                        // more pages, so load-more is turned off and the list is kept.
                        if (rspData.data == null || rspData.data.isEmpty()) {
                            if (rspData.pageNo<=1){
                                binding.stateView.showEmpty()
                            }else{
                                binding.smartRefresh.setEnableLoadMore(false)
                            }
                        } else {
                            binding.stateView.showContent()
                            records.addAll(rspData.data)
                            adapter!!.notifyDataSetChanged()
                        }

                    }

                }

                Status.ERROR -> {
                    binding.smartRefresh.finishLoadMore()
                    LoadingManage.dismiss()
                    // A failed later page keeps the rows already loaded and only shows the
                    // message; a failed first page replaces the content with the retry view.
                    if (viewModel.getRecordPage() > 1) {
                        val msg = it.errMsg
                        TopToast(context).show(msg)
                    } else {
                        binding.stateView.showRetry()
                        binding.stateView.setOnRetryClickListener(object : StateView.OnRetryClickListener {
                            override fun onRetryClick() {
                                LoadingManage.show(getHostActivity())
                                // Retries with the same filter and dates without calling
                                // resetRecordPage.
                                viewModel.loadDepositRecords(currentFilter,startDate!!,endDate!!)
                            }
                        })
                    }
                }

                else -> {}
            }
        })

        CustomManager.dateFilterLive.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                // When changeTime is false, the current dates are kept, but the list is still
                // cleared and reloaded from the first page below.
                if (it.changeTime) {
                    startDate = it.starTime
                    endDate = it.endTIme
                }
                binding.tvStarDate.text = startDate
                binding.tvEndDate.text = endDate
                // Clear and reset the page before loading so the new range starts at page 1
                // instead of being appended to the old rows.
                records.clear()
                adapter!!.notifyDataSetChanged()
                viewModel.resetRecordPage()
                viewModel.loadDepositRecords(currentFilter,startDate!!,endDate!!)
            }
        })

        viewModel.getCheckResult().observe(viewLifecycleOwner, Observer {
            when (it.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    it.data?.let { rspData ->
                        if (!rspData.processFlag) {
                            // 成功，跳转到详情页面
                            val intent = Intent(requireActivity(), DepositDetailActivity::class.java)
                            intent.putExtra("oderInfo", rspData)

                            startActivity(intent)
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    val msg = it.errMsg
                    // Check errors only show a toast; the record list and its state view are not
                    // changed.
                    TopToast(requireActivity()).show(msg)
                }

                else -> {}
            }
        })
    }

    fun showFilterDialog() {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_record_fiter, null)
        val popu = PopuWindowUtils.showPopup(
            getHostActivity() as AppCompatActivity,
            view,
            binding.smartRefresh
        )
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popu.dismiss()
        }

        val rcyc = view.findViewById<RecyclerView>(R.id.rcyc)
        rcyc.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The options are built once, on the first opening. Later openings reuse filterList and
        // filterAdapter, so the last selection is still marked.
        if (filterList.isEmpty()) {
            filterList.add(RecordFiter(0, -1, "All", true))
            filterList.add(RecordFiter(1, 0, "Completed", false))
            filterList.add(RecordFiter(2, 1, "Failed", false))
            filterList.add(RecordFiter(3, 2, "Pending", false))
            filterList.add(RecordFiter(3, 3, "Waiting", false))
            filterAdapter = RecordFilterAdapter(filterList)
        }
        rcyc.adapter = filterAdapter

        // Set again on each opening, which replaces the previous listener, so the listener always
        // dismisses the popup shown this time.
        filterAdapter!!.setOnItemClickListener { adapter, view, position ->
            clearFilterSelection()
            filterList[position].selected = true

            val status = filterList[position].status
            // The "All" entry has status -1, which maps to the empty filter string. Any other
            // option sends its status, such as 0 for Completed.
            if (status == -1) {
                currentFilter = ""
            } else {
                currentFilter = status.toString()
            }

            popu.dismiss()
            filterAdapter!!.notifyDataSetChanged() // 更新列表
            viewModel.resetRecordPage() // 重置分页
            viewModel.loadDepositRecords(currentFilter,startDate!!,endDate!!) // 重新加载记录
        }

    }

    fun clearFilterSelection() {
        for (filter in filterList) {
            filter.selected = false
        }
    }

    /**
     * Uses the same filter and dates as the last load. Unlike the filter and date paths, it does
     * not call resetRecordPage first.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadDepositRecords(currentFilter, startDate!!, endDate!!)
    }
}
