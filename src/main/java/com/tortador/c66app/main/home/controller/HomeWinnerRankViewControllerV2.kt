/*
 * Shows a home-screen list of winners three at a time, with left and right arrows to move between
 * pages. Each "BingoHomeInfoRsp" event on LiveEventBus replaces winnerRanks, reruns refreshPage
 * and totals the players across all tables. Tapping a row shows a loading indicator and asks the
 * view model for that winner's details. The detail LiveData observer then opens a web page or
 * shows a toast. Both observers write to binding, which is only set in createView, so createView
 * is expected to have run before any data arrives.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.utils.TypefaceUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.databinding.ViewHomeWinnerRankV2Binding
import com.tortador.c66app.main.home.view.adapter.HomeWinnerListAdapter
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.WinnerRank
import com.tortador.sdklib.net.response.WinnerDetailInfoRsp
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.manager.ActivityManager
import org.hl.libary.utils.FontUtil
import org.hl.libary.utils.ext.or

class HomeWinnerRankViewControllerV2(lifecycleOwner: LifecycleOwner?) : BaseController() {

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    private lateinit var viewModel: BgoHomeViewModel

    private lateinit var binding: ViewHomeWinnerRankV2Binding
    private lateinit var homeWinnerAdapter: HomeWinnerListAdapter
    /**
     * Set on each row tap and read later when the detail request succeeds, so it always holds the
     * most recently tapped name.
     */
    private lateinit var winnerName: String
    /**
     * Zero-based page index, clamped by refreshPage to the range 0..pageCount.
     */
    var page: Int = 0
    private var winnerRanks = mutableListOf<WinnerRank>()
    /**
     * Index of the last page, not a page total; it is recomputed on every refreshPage call.
     */
    var pageCount: Int = 2
    /**
     * The same list instance is handed to the adapter in createView, so refreshPage refills it in
     * place and then notifies the adapter.
     */
    var displayList = mutableListOf<WinnerRank>()

    override fun bindViewModel(viewModel: BaseViewModel?) {
        this.viewModel = viewModel as BgoHomeViewModel
        LiveEventBus.get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java)
            .observe(lifecycleOwner, object : Observer<BingoHomeInfoRsp> {
                override fun onChanged(model: BingoHomeInfoRsp?) {
                    // For a missing or empty list, only the no-data view is shown and the player
                    // total is skipped, so tvPlayers keeps its previous text.
                    if (model?.winnerRank == null || model.winnerRank.isEmpty()) {
                        binding.llWinNoData.visibility = View.VISIBLE
                        binding.rvMenuList.visibility = View.GONE
                        return
                    }
                    binding.llWinNoData.visibility = View.GONE
                    binding.rvMenuList.visibility = View.VISIBLE
                    // Clearing before addAll means each event replaces the list rather than
                    // appending to it.
                    if (winnerRanks.size>0){
                        winnerRanks.clear()
                    }
                    winnerRanks .addAll(model.winnerRank)
                    // page is not reset here, so a new list opens on the current page, clamped to
                    // the new range.
                    refreshPage()
                    // Sums players over all tables; for example, tables with 3 and 5 players show
                    // 8.
                    var totalCount = 0
                    model.tableList?.let {
                        it.forEach {
                            totalCount += it.players.toInt()
                        }
                    }
                        binding.tvPlayers.text = totalCount.toString()
                }

            })
        this.viewModel.getWinnerDetailData().observe(lifecycleOwner, Observer<ResponseData<WinnerDetailInfoRsp>> {
            when(it.status){
                Status.SUCCESS->{
                    LoadingManage.dismiss()
                    // A success with no data only dismisses the loading indicator.
                    val rsp: WinnerDetailInfoRsp = it.data?:return@Observer
                    if (rsp != null){
                        // An auditStatus of "-1" shows a toast instead of the page. The name is
                        // URI-encoded so characters such as spaces or & stay inside the
                        // appLoginName value.
                        if(rsp.auditStatus != "-1") {
                            EntryUtil.openWebView("detailsPage?os=0&isShowAppTitle=true&appLoginName=${Uri.encode(winnerName)}", "Details")
                        } else {
                            TopToast(context).showSuccess("Coming soon...")
                        }
                    }
                }
                Status.ERROR->{
                    LoadingManage.dismiss()
                    TopToast(context).showError(it.errMsg.or("Coming soon..."))
                }
            }
        })
    }

    override fun createView(context: Context): View {
        this.context = context
        binding = ViewHomeWinnerRankV2Binding.inflate(LayoutInflater.from(context))
        homeWinnerAdapter = HomeWinnerListAdapter()
        homeWinnerAdapter.U0(displayList)
        binding.rvMenuList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvMenuList.adapter = homeWinnerAdapter
        FontUtil.boldFont(binding.winnerTitle)
        TypefaceUtil.setNumberTypeface(context,binding.tvPlayers)
        bindItemClick()
        return binding.root
    }

    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }

    fun bindItemClick() {
        homeWinnerAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // This loading indicator is dismissed by the winner-detail observer in
                // bindViewModel on both success and error.
                LoadingManage.show(ActivityManager.getInstance().topActivity)
                val winnerRank = displayList[position];
                // The nickname is preferred; the username is used when the nickname is null or
                // empty.
                winnerName = if (winnerRank.nickName.isNullOrEmpty()) winnerRank.username else winnerRank.nickName
                viewModel.loadWinnerDetail(winnerName)
            }
        })
    }

    // Shows the current page of three winners and updates the arrow buttons.
    fun refreshPage() {
        // Examples: 7 or more ranks give 2 (three pages, at most nine winners shown); 5 give
        // (5-1)/3 = 1; 3 give 0.
        pageCount = if (winnerRanks.size > 6) 2 else (winnerRanks.size - 1) / 3
        if (page < 0) {
            page = 0
        }
        if (page > pageCount) {
            page = pageCount
        }
        displayList.clear()

        if (page <= 0) {
            binding.ivPre.isClickable = false ;
            binding.ivPre.setImageDrawable(context.getDrawable(R.mipmap.icon_left_diss))
        } else {
            binding.ivPre.isClickable = true ;
            binding.ivPre.setImageDrawable(context.getDrawable(R.mipmap.icon_left_enable))
        }
        if (page >= pageCount) {
            binding.ivNext.isClickable = true ;
            binding.ivNext.setImageDrawable(context.getDrawable(R.mipmap.icon_right_diss))
        } else {
            binding.ivNext.isClickable = false ;
            binding.ivNext.setImageDrawable(context.getDrawable(R.mipmap.icon_right_enable))
        }
        // Both arrow listeners are replaced on every call. Each click changes page and re-enters
        // refreshPage, which clamps the page and rebuilds the list.
        binding.ivPre.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (page >= 1) {
                    page--
                    refreshPage()
                }
            }
        })
        binding.ivNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (page <= 2) {
                    page++
                    refreshPage()
                }
            }
        })

        // fix trims the end of the slice on a partial last page. For example, 5 ranks on page 1
        // give fix = 6-5 = 1 and subList(3, 5), which is two winners, and the next arrow is
        // dimmed.
        var fix : Int = 0
        if (winnerRanks.size < (page + 1) * 3){
            fix = (page + 1) * 3 -winnerRanks.size
            binding.ivNext.isClickable = false ;
            binding.ivNext.setImageDrawable(context.getDrawable(R.mipmap.icon_right_diss))
        }
        // The clamp above keeps page*3 below winnerRanks.size, and an empty list never reaches
        // here because onChanged returns early.
        displayList.addAll(winnerRanks.subList(page * 3, (page + 1) * 3 - fix))
        homeWinnerAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {}

}
