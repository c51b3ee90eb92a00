/*
 * Shows a paged winner ranking with a total player count, and opens a winner's details page when a
 * row is tapped. createView inflates the layout and connects the list adapter to pageItems.
 * bindViewModel then subscribes to home-info events and to the winner-detail result, so the view
 * must exist before either observer fires. Each home-info event replaces winnerRanks and calls
 * refreshPage, which cuts out up to three rows for currentPage and updates the arrow buttons. A
 * row tap stores winnerName, shows the loading indicator and requests details; the detail observer
 * then dismisses the indicator and opens the page or shows a toast.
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
import com.tortador.c66app.databinding.ViewHomeWinnerRankBinding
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

class HomeWinnerRankViewController(owner: LifecycleOwner?) : BaseController() {
    private lateinit var mViewModel: BgoHomeViewModel
    private lateinit var mBinding : ViewHomeWinnerRankBinding
    private lateinit var homeWinnerAdapter : HomeWinnerListAdapter
    private lateinit var winnerName : String


    // rank page item
    var currentPage = 0
    /**
     * Highest page index, not the number of pages: 2 means pages 0, 1 and 2. refreshPage
     * recomputes it from the ranking size.
     */
    var pageCount = 2
    /**
     * Full ranking from the latest event; pageItems holds only the slice shown for currentPage.
     */
    private var winnerRanks :  MutableList<WinnerRank> =  mutableListOf()
    var pageItems :  MutableList<WinnerRank> =  mutableListOf()

    init {
        this.lifecycleOwner = owner
    }

    override fun bindViewModel(baseViewModel: BaseViewModel?) {
        mViewModel = baseViewModel as BgoHomeViewModel
        // lifecycleOwner must be non-null here. A null, missing or empty ranking only swaps in the
        // no-data view, leaving the previous rows and player count as they were.
        LiveEventBus.get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java)
            .observe(lifecycleOwner!!,
                Observer<BingoHomeInfoRsp?> { value ->
                    if (value != null && value.winnerRank != null && value.winnerRank.isNotEmpty()) {
                        mBinding.llWinNoData.visibility = View.GONE
                        mBinding.rvMenuList.visibility = View.VISIBLE

                        // The list is replaced rather than appended to, so each event shows
                        // exactly the latest ranking.
                        if (winnerRanks.size > 0) {
                            winnerRanks.clear()
                        }
                        winnerRanks.addAll(value.winnerRank)
                        refreshPage()
                        // The player total counts only tables not under maintenance, and it is
                        // updated only when the ranking is non-empty.
                        var sumPlayers = 0
                        if (value.tableList != null) {
                            for (tab in value.tableList) {
                                if (!tab.isMaintain) {
                                    sumPlayers += tab.players.toInt()
                                }
                            }
                        }
                        mBinding.tvPlayers.text = sumPlayers.toString()
                    }else{
                        mBinding.llWinNoData.visibility = View.VISIBLE
                        mBinding.rvMenuList.visibility = View.GONE
                    }
                }
            )

        mViewModel.getWinnerDetailData().observe(lifecycleOwner!!) { data: ResponseData<WinnerDetailInfoRsp> ->
            when (data.statusValue) {
                Status.ERROR -> {
                    LoadingManage.dismiss()
                    TopToast(context).showError(org.hl.libary.utils.ext.or(data.errMsg, "Coming soon..."))

                }
                Status.SUCCESS -> {
                    // A successful response with null data dismisses the loading indicator and
                    // shows nothing else.
                    val rsp: WinnerDetailInfoRsp? = data.data
                    LoadingManage.dismiss()
                    if (rsp != null) {
                        // An auditStatus of "-1" shows a toast instead of the details page; any
                        // other value opens it.
                        if (rsp.auditStatus != "-1"){
                            // winnerName was set by the row tap that triggered loadWinnerDetail.
                            // It is URI-encoded so that names with spaces or symbols fit in the
                            // query string.
                            EntryUtil.openWebView("detailsPage?os=0&isShowAppTitle=true&appLoginName=${Uri.encode(winnerName)}", "Details")
                        }
                        else {
                            TopToast(context).showSuccess("Coming soon...")
                        }

                    }
                }
                else -> {}
            }
        }
    }

    override fun createView(context: Context): View {
        this.context = context
        mBinding = ViewHomeWinnerRankBinding.inflate(LayoutInflater.from(context))
        homeWinnerAdapter = HomeWinnerListAdapter()
        // refreshPage refills pageItems in place rather than assigning a new list, then calls
        // notifyDataSetChanged.
        homeWinnerAdapter.setNewInstance(pageItems)
        mBinding.rvMenuList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)!!
        mBinding.rvMenuList.adapter = homeWinnerAdapter
        FontUtil.boldFont(mBinding.winnerTitle)
        TypefaceUtil.setNumberTypeface(context, mBinding.tvPlayers)

        // Runs after the adapter is created above, because the listener is attached to
        // homeWinnerAdapter.
        bindItemClick()
        return mBinding.root
    }

    override fun initData() {

    }

    fun bindItemClick() {
        homeWinnerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                LoadingManage.show(ActivityManager.getInstance().getTopActivity())
                // position indexes the current page slice, not the full ranking.
                val winnerRank = pageItems[position]
                // The nickname is preferred; a null or empty nickname falls back to username.
                winnerName = if (!winnerRank.nickName.isNullOrEmpty()) winnerRank.nickName else winnerRank.username
                mViewModel.loadWinnerDetail(winnerName)
            }

        })
    }


    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }

    fun refreshPage() {
        // pages of 3 items, at most 3 pages
        pageCount = if (winnerRanks.size > 6){
            2
        }else{
            (winnerRanks.size - 1) / 3
        }
        // Clamping keeps currentPage within 0..pageCount, so a shorter ranking cannot leave it
        // past the last page.
        if (currentPage < 0){
            currentPage = 0
        }


        if (currentPage > pageCount){
            currentPage = pageCount
        }
        // 清空当前集合
        pageItems.clear()
        if (currentPage <= 0) {
            mBinding.ivPre.isClickable = false
            mBinding.ivPre.setImageDrawable(context.getDrawable(R.mipmap.icon_left_diss))
        }else{
            mBinding.ivPre.isClickable = true
            mBinding.ivPre.setImageDrawable(context.getDrawable(R.mipmap.icon_left_enable))
        }
        if(currentPage >= pageCount){
            mBinding.ivNext.isClickable = true
            mBinding.ivNext.setImageDrawable(context.getDrawable(R.mipmap.icon_right_diss))
        }else{
            mBinding.ivNext.isClickable = false
            mBinding.ivNext.setImageDrawable(context.getDrawable(R.mipmap.icon_right_enable))
        }
        // The listeners are set again on every refresh, each replacing the previous one. The
        // refreshPage call they make clamps currentPage again.
        mBinding.ivPre.setOnClickListener {
            if (currentPage >= 1) {
                currentPage--
                refreshPage()
            }

        }
        mBinding.ivNext.setOnClickListener {
            if (currentPage <= 2) {
                currentPage++
                refreshPage()
            }

        }
        // diff trims the last page when fewer than three ranks remain. With 5 ranks on page 1,
        // (1+1)*3 - 5 = 1, so the slice is subList(3, 5).
        var diff = 0;
        if (winnerRanks.size < (currentPage+1)*3){
         diff =  (currentPage+1)*3 - winnerRanks.size
            mBinding.ivNext.isClickable = false
            mBinding.ivNext.setImageDrawable(context.getDrawable(R.mipmap.icon_right_diss))
        }
        // With more than six ranks only the first nine can ever be shown, since pageCount stops at
        // 2.
        pageItems.addAll(winnerRanks.subList( 3*currentPage, 3*(currentPage+1) - diff))
        homeWinnerAdapter.notifyDataSetChanged()

    }
}
