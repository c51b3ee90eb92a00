/*
 * Builds the home screen: the selected bingo table's live video, its jackpot digits and player
 * count, a paged winner list, a promo banner, news, a scrolling payout marquee, a game-kind grid
 * and a login or balance header. View-model LiveData and LiveEventBus channels fill lists held
 * here, and the adapters that share those lists are then notified. onViewCreated runs initView,
 * then observeData, then startRefreshTimer, which issues every load and schedules a handler
 * message each minute that reloads bingo info while the fragment is visible. The selected table
 * (currentPosition and tableVid) is shared state: selectTable redraws players, jackpot and video
 * for it, and updatePlayers and updateJackpot match incoming lists against tableVid.
 */
package com.tortador.c66app.main.home.view

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.liangmutian.randomtextviewlibrary.RandomTextView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.TypefaceUtil
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.common.model.TablePlayersData
import com.tortador.c66app.common.model.TablesData
import com.tortador.c66app.config.BaseEnv
import com.tortador.c66app.databinding.FragmentBgoHomeBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.MainActivity
import com.tortador.c66app.main.game.model.GameEvent
import com.tortador.c66app.main.home.view.adapter.BrandAdapter
import com.tortador.c66app.main.home.view.adapter.HomeBannerAdapter
import com.tortador.c66app.main.home.view.adapter.HomeVpAdapter
import com.tortador.c66app.main.home.view.adapter.HomeWinnerListAdapter
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.main.news.adapter.HomeNewsListAdapter
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.LogHelper
import com.tortador.c66app.utils.WebSocketUtilManager
import com.tortador.c66app.utils.inGame
import com.tortador.c66app.utils.setAvatarBackground
import com.tortador.sdklib.BizConstant
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.AdvPopuDataRsponse
import com.tortador.sdklib.net.bgresponse.BalanceRefreshEvent
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.HomeNewsData
import com.tortador.sdklib.net.bgresponse.LoginSwitch
import com.tortador.sdklib.net.bgresponse.Table
import com.tortador.sdklib.net.bgresponse.WinnerRank
import com.tortador.sdklib.net.response.EbingoOnlineDataRsp
import com.tortador.sdklib.net.response.GameDataItem
import com.tortador.sdklib.net.response.PromoBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.youth.banner.indicator.CircleIndicator
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.FontUtil
import org.hl.libary.utils.SPUtils
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.Negative
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or

/**
 * Implements the visibility listener so onFragmentVisibilityChanged can pause or resume the video
 * and set visibleState, which gates the periodic bingo reload.
 */
class BgoHomeFragment : BaseVisibilityFragment(R.layout.fragment_bgo_home),
    OnFragmentVisibilityChangedListener {

    private val binding by viewBinding(FragmentBgoHomeBinding::bind)
    private val viewModel by lazy {
        // ViewModelProvider is scoped to this fragment, so every access returns the same view
        // model; lazy delays creating it until observeData or a load first needs it.
        ViewModelProvider(this, BaseViewModelFactory { Injection.getHomeViewModel() }).get(BgoHomeViewModel::class.java)
    }
    private var vpAdapter: HomeVpAdapter? = null
    /**
     * Index into tableList of the selected table. Swipes, the arrows and the first bingo load set
     * it without a bounds check; selectTable and refreshVideo ignore it when it is out of range.
     */
    private var currentPosition: Int = 0
    private var bannerAdapter: HomeBannerAdapter? = null
    /**
     * Last popup payload. The login-status observer builds a dialog from it only when it is
     * non-null and the user has just logged in.
     */
    private var advPopuData: AdvPopuDataRsponse? = null // 首页弹窗
    private var brandAdapter: BrandAdapter? = null // 游戏列表
    /**
     * Only one timer runs at a time: startRefreshTimer cancels the old one before creating its
     * replacement.
     */
    private var refreshTimer: Timer? = null
    private var refreshTask: TimerTask? = null
    /**
     * Kept so that initView, which runs again on each login-status change, can unregister the
     * previous callback before registering a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set when a winner row is tapped and read when the detail response arrives, to build the
     * details page query.
     */
    private var winnerLoginName: String? = null
    /**
     * Current winner page, clamped by updateWinnerPage to the range 0..winnerPageCount.
     */
    var pageIndex: Int = 0
    var rotateAnimator: ObjectAnimator? = null
    var videoCompleted: Boolean = false
    private var loadingAnimation: Animation? = null
    private var orientationUtils: OrientationUtils? = null
    private var winnerListAdapter: HomeWinnerListAdapter? = null
    private var videoPlayer: CustomGsyVideo? = null
    /**
     * vid of the selected table. It stays empty until the first bingo info arrives, which then
     * selects table 0; players, jackpot and the play buttons all match or use this value.
     */
    private var tableVid: String = ""
    /**
     * Rebuilt on each refreshVideo. The player error callback in initView reads it to set up the
     * stream again.
     */
    private var videoAddress: String = ""
    /**
     * The full winner list from the last bingo info; displayedWinners holds the slice for the
     * current page.
     */
    private var winnerRanks: MutableList<WinnerRank> = ArrayList()
    /**
     * Refilled from the WebSocketUtilManager tables list and passed to vpAdapter as the same list
     * instance, so clearing and refilling it then notifying updates the pager.
     */
    private var tablesData: MutableList<TablesData> = ArrayList()
    private var promoList: MutableList<PromoBean> = ArrayList() // 存储vp数据
    var newsList: MutableList<HomeNewsData>? = ArrayList()
    /**
     * Starts false, so the periodic reload does nothing until the first visibility change reports
     * the fragment visible.
     */
    private var visibleState: Boolean? = false
    var headShotUrl: String = ""

    /**
     * Runs on the main looper because the timer thread only posts an empty message here; the load
     * itself and the resulting LiveData updates then start from the UI thread. The message code is
     * ignored, and any exception is printed.
     */
    var refreshHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                if (visibleState!!) {
                    viewModel.loadBingoInfo(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Highest page index, not a page count. It is 2 when there are more than 6 winners, otherwise
     * (size - 1) / 3; for 5 winners that gives 1, so pages 0 and 1.
     */
    var winnerPageCount = 2

    /**
     * The same list instance is handed to winnerListAdapter through setNewInstance, so it is
     * cleared and refilled in place rather than replaced.
     */
    var displayedWinners: MutableList<WinnerRank> = ArrayList()
    var tableList: MutableList<Table> = arrayListOf()

    /**
     * Last URL given to the player. refreshVideo compares against it to avoid restarting a running
     * stream; clearing it forces the next refresh to set the stream up again.
     */
    var currentVideoUrl: String = ""
    /**
     * Backing list of brandAdapter. It is rebuilt on each game-kind load, and updateBingoOnline
     * writes the table's player count into one entry.
     */
    var gameKindModels: MutableList<CtModel> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance(): BgoHomeFragment {
            return BgoHomeFragment()
        }
    }

    /**
     * Registers every observer once, from onViewCreated after initView, because several callbacks
     * dereference adapters that initView creates. Most use viewLifecycleOwner; the "full" and
     * "ingame" bus observers use the fragment itself as owner.
     */
    private fun observeData() {
        requireActivity()?.let { activity ->
            LiveEventBus
                .get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java)
                .observe(viewLifecycleOwner, { model ->
                    LogHelper.logDebug("--------------> bingoInfo 开始更新")
                    // A non-empty table list replaces tableList. On the first load (tableVid
                    // empty) table 0 is selected; later loads reselect the same index, so players,
                    // jackpot and video reflect the fresh data.
                    if (model != null && model.tableList != null && model.tableList.size > 0) {
                        tableList.clear()
                        tableList.addAll(model.tableList)
                        if (tableVid.isEmpty()) {
                            tableVid = model.tableList[0].vid
                            currentPosition = 0
                            selectTable(currentPosition)
                        } else {
                            selectTable(currentPosition)
                        }
                    }
                    // Non-empty winners replace winnerRanks and updateWinnerPage re-slices the
                    // current page; null or empty shows the no-data placeholder and hides the
                    // list.
                    if (model != null && model.winnerRank != null && model.winnerRank.size > 0) {
                        binding.llWinNoData.visibility = View.GONE
                        binding.rvMenuList.visibility = View.VISIBLE
                        if (winnerRanks.size > 0) {
                            winnerRanks.clear()
                        }
                        winnerRanks.addAll(model.winnerRank)
                        updateWinnerPage()
                    } else {
                        binding.llWinNoData.visibility = View.VISIBLE
                        binding.rvMenuList.visibility = View.GONE
                    }
                })

            // On success the loading indicator is hidden and the payload is passed on; on error a
            // toast is shown and the game grid is hidden.
            viewModel.getGameOnlineData().observe(viewLifecycleOwner, { data ->
                when (data.statusValue) {
                    Status.SUCCESS -> {
                        showLoading(false)
                        data.data?.let {
                            onOnlineDataLoaded(it)
                        }
                    }

                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(requireActivity()).showError(
                            data.errMsg.or("Unexpected error")
                        )
                        binding.grBrand.visibility = View.GONE
                    }

                    else -> {}
                }
            })

            // Every login-status emission reruns initView so the header, adapters and listeners
            // match the new state. When popup data is already loaded and the new status is logged
            // in, a dialog is built with true and shown only if it has an ad.
            CustomManager.loginStatusLive.observe(viewLifecycleOwner, {
                initView()
                if (advPopuData != null) {
                    if (it) {
                        val compatActivity =
                            requireActivity() as AppCompatActivity
                        val dialog = AdvertisingDialog(
                            requireActivity(),
                            compatActivity,
                            advPopuData, true
                        )
                        if (dialog.hasAdvToShow) {
                            dialog.show()
                        }
                    }
                }
            })
        }

        // The "full" event returns the player to portrait through orientationUtils, and the
        // "ingame" event opens the game for the current table.
        LiveEventBus.get("full", String::class.java)
            .observe(this, { data ->
                orientationUtils?.backToProtVideo()
            })
        LiveEventBus.get("ingame", String::class.java)
            .observe(this, { data ->
                openGame("079", tableVid)
            })

        // While the balance event's status equals the disabled constant the refresh icon keeps
        // rotating; any other status stops the animation.
        LiveEventBus.get("balance", BalanceRefreshEvent::class.java)
            .observe(
                viewLifecycleOwner
            ) { model ->
                model?.let {
                    if (model.status == BizConstant.getStatusDisabled()) {
                        UIUtils.startRotation(binding.ivRefresh)
                    } else {
                        binding.ivRefresh.clearAnimation()
                    }
                }
            }

        //优惠信息
        viewModel.getPromoData().observe(viewLifecycleOwner) { data ->
            when (data.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    data.data?.let { promoRsp ->

                        val imageviewidth = Dip2PixleUtil.dp2px(requireActivity(), 7f)

                        // A null or empty promo list leaves the banner as it was. Otherwise
                        // promoList is replaced and a new banner adapter is built over it on every
                        // success.
                        if (promoRsp.data != null && promoRsp.data.size > 0) {
                            if (promoList.isNotEmpty()) {
                                promoList.clear()
                            }
                            promoList.addAll(promoRsp.data)
                            bannerAdapter = HomeBannerAdapter().apply {
                                setDatas(promoList)
                            }
                            // The banner is tied to the fragment lifecycle and uses a circle
                            // indicator whose dots are 7dp wide and high.
                            binding.promBanner
                                .addBannerLifecycleObserver(this@BgoHomeFragment)
                                .setAdapter(bannerAdapter)
                                .setIndicator(CircleIndicator(getContext()))
                                .setIndicatorNormalColorRes(R.color.gray_dfdfdf)
                                .setIndicatorSelectedColorRes(R.color.white)
                                .setIndicatorWidth(imageviewidth, imageviewidth)
                                .start()
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).showError(data.errMsg.or("Unexpected error"))
                }

                else -> {

                }
            }
        }

        //弹窗
        viewModel.getAdvPopuData().observe(viewLifecycleOwner) { data ->
            binding.smartRefresh.finishRefresh()
            // finishRefresh runs first, whatever the status, so a pull-to-refresh gesture ends
            // even when the popup load fails.
            when (data.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    data.data?.let {
                        // Stored for the login-status observer, which shows the dialog once the
                        // user is logged in.
                        advPopuData = it
                        AdvertisingDialog(
                            requireActivity(),
                            requireActivity() as AppCompatActivity,
                            advPopuData, false
                        )
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                }

                else -> {}
            }
        }
        //新闻信息
        val newsAdapter = HomeNewsListAdapter(newsList)
        // The news adapter is created once over newsList, so each success clears and refills that
        // list and then notifies the adapter. An empty result or an error hides both the list and
        // the read-more link.
        viewModel.getNewsData().observe(
            viewLifecycleOwner
        ) { data ->
            binding.smartRefresh.finishRefresh()
            when (data.statusValue) {
                Status.SUCCESS -> {
                    data.data?.let { homeRsp ->
                        if (homeRsp.data != null && homeRsp.data.size > 0) {
                            binding.readMoreNews.visibility = View.VISIBLE
                            binding.recyclerNewsView.visibility = View.VISIBLE
                            newsList!!.clear()
                            newsList!!.addAll(homeRsp.data)
                            binding.recyclerNewsView.adapter = newsAdapter
                            newsAdapter.setOnItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                }
                            })
                            newsAdapter.notifyDataSetChanged()
                        } else {
                            binding.readMoreNews.visibility = View.GONE
                            binding.recyclerNewsView.visibility = View.GONE
                        }
                    }
                }

                Status.ERROR -> {
                    binding.readMoreNews.visibility = View.GONE
                    binding.recyclerNewsView.visibility = View.GONE
                }

                else -> {}
            }
        }

        //跑马灯
        viewModel.getRunLightData().observe(
            viewLifecycleOwner
        ) { data ->
            binding.smartRefresh.finishRefresh()
            // On success with entries the marquee is shown and refilled. An error hides it; a
            // success with no entries leaves its visibility as it was.
            when (data.statusValue) {
                Status.SUCCESS -> {
                    val response = data.data
                    if (response != null && response.data != null && response.data.size > 0) {
                        binding.llMarquee.visibility = View.VISIBLE
                        // Each entry is HTML: payout time and login name, then the peso-signed
                        // amount and the platform in highlighted font tags. The runs of spaces and
                        // &nbsp; keep entries apart in the scrolling text.
                        val buffer = StringBuffer()
                        if (response != null) {
                            for (item in response.data) {
                                val money = StringUtils.dealMoneyThousandNoZero(item.payoutAmount)
                                buffer.append(
                                    "            " + item.payoutTime + "  " + item.loginName +
                                        "   <font color=\"#f2d15d\"> win </font><font color=\"#f2d15d\"><b> \u20b1" +
                                        money + " </b></font>&nbsp; in &nbsp;" + item.platform + " " +
                                        item.gameName + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                )
                            }
                            buffer.append("           ")
                            // Html.fromHtml turns the font and bold tags into coloured, bold spans
                            // in the marquee text.
                            binding.marqueeView.text = Html.fromHtml(buffer.toString())
                        }
                        Negative(response)
                    }
                }

                Status.ERROR -> {
                    binding.llMarquee.visibility = View.GONE
                }

                else -> {}
            }
        }

        //游戏列表
        viewModel.getGameKindData().observe(
            viewLifecycleOwner
        ) { data ->
            when (data.statusValue) {
                // A non-empty kind list is shown as a single row, because the grid gets one column
                // per kind. Each kind becomes a CtModel with the default slot icon as its
                // placeholder, and brandAdapter must already exist from initView, since it is
                // dereferenced with !!.
                Status.SUCCESS -> {
                    data.data?.let { it ->
                        if (it.isNotEmpty()) {
                            if (gameKindModels.isNotEmpty()) {
                                gameKindModels.clear()
                            }
                            binding.grBrand.visibility = View.VISIBLE
                            //设置GridView属性
                            binding.grBrand.numColumns = it.size
                            //填充数据
                            for (kind in it) {
                                gameKindModels.add(
                                    CtModel(
                                        kind.onlineNum,
                                        kind.logoUrl,
                                        R.mipmap.slot,
                                        0,
                                        false,
                                        kind.gameKindId,
                                        kind.gameKindName
                                    )
                                )
                            }
                            brandAdapter!!.notifyDataSetChanged()
                        } else {
                            // An empty kind list hides the grid, as an error does.
                            binding.grBrand.visibility = View.GONE
                        }
                    }
                }

                Status.ERROR -> {
                    binding.grBrand.visibility = View.GONE
                }

                else -> {
                }
            }
        }

        // Reads the first login-switch entry when one is present; errors are shown as a toast.
        viewModel.getLoginSwitchData().observe(viewLifecycleOwner) { data ->
            when (data.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    data.data?.let {
                        if (it.data != null && it.data.size > 0) {
                            val loginswitch: LoginSwitch = it.data[0]
                            loginswitch.switch.equals("0")
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).showError(data.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        }
        viewModel.getWinnerDetailData().observe(viewLifecycleOwner) { data ->
            when (data.statusValue) {
                Status.SUCCESS -> {
                    showLoading(false)
                    data.data?.let {
                        // Any auditStatus other than "-1" opens the details web page for the
                        // tapped winner, with the name escaped by Uri.encode so that spaces and
                        // symbols survive the query string; "-1" shows a coming-soon notice.
                        if (it.auditStatus != "-1") {
                            EntryUtil.openWebView("detailsPage?os=0&isShowAppTitle=true&appLoginName=${Uri.encode(winnerLoginName)}",
                                "Details")
                        } else {
                            TopToast(requireActivity()).showInfo("Coming soon...")
                        }
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(requireActivity()).showError(data.errMsg.or("Coming soon..."))
                }

                else -> {}
            }
        }

        // Clears currentVideoUrl on every user-info change, so the next refreshVideo sets up the
        // stream again even if the URL is the same. The avatar is redrawn from the emitted data
        // only when the stored user info has a headshot; any exception is printed.
        CustomManager.userInfoLive.observe(viewLifecycleOwner, { data ->
            try {
                currentVideoUrl = ""
                if (binding.ivUserHead != null) {
                    if (CustomManager.userInfo != null) {
                        if (CustomManager.userInfo!!.headShot.isNotNullOrEmpty()) {
                            setAvatarBackground(
                                data!!.headShot ?: "",
                                binding.ivUserHead
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Writes one jackpot digit and calls setPianyilian(0) and k() on its view. showJackpot calls
     * it only for digits whose text has changed.
     */
    private fun setDigit(tvNumView: RandomTextView, num: String) {
        tvNumView.text = num
        tvNumView.setPianyilian(0)
        tvNumView.k()
    }

    /**
     * Fills the eight digit views num0 to num7. "0" resets all of them; any other value is
     * formatted and left-padded with zeros to eight characters. For example, a formatted "12345"
     * becomes "00012345", so num3 shows 1 and num7 shows 5.
     */
    private fun showJackpot(num: String) {
        if (num == "0") {
            setDigit(binding.num0, "0")
            setDigit(binding.num1, "0")
            setDigit(binding.num2, "0")
            setDigit(binding.num3, "0")
            setDigit(binding.num4, "0")
            setDigit(binding.num5, "0")
            setDigit(binding.num6, "0")
            setDigit(binding.num7, "0")
        } else {
            val buffer = StringBuffer()
            val numStr = StringUtils.dealMoneyCompete(num).toString()

            // Pad count is 8 minus the length, or 0 when the string is eight or more characters
            // long. A longer string is not padded, and only its first eight characters are shown.
            val templeading0 = if (numStr.length <= 8) 8 - numStr.length else 0 //前补0个数
            for (j in 0 until templeading0) {
                buffer.append("0")
            }
            val stringBuffer =
                buffer.append(numStr).toString()
            val arrayLeading0: CharArray =
                stringBuffer.toCharArray()
            // Each digit is compared before it is set, so the digits that did not change keep
            // their current display.
            if (binding.num0.text != arrayLeading0[0].toString()) {
                setDigit(binding.num0, arrayLeading0[0].toString())
            }
            if (binding.num1.text != arrayLeading0[1].toString()) {
                setDigit(binding.num1, arrayLeading0[1].toString())
            }
            if (binding.num2.text != arrayLeading0[2].toString()) {
                setDigit(binding.num2, arrayLeading0[2].toString())
            }
            if (binding.num3.text != arrayLeading0[3].toString()) {
                setDigit(binding.num3, arrayLeading0[3].toString())
            }
            if (binding.num4.text != arrayLeading0[4].toString()) {
                setDigit(binding.num4, arrayLeading0[4].toString())
            }
            if (binding.num5.text != arrayLeading0[5].toString()) {
                setDigit(binding.num5, arrayLeading0[5].toString())
            }
            if (binding.num6.text != arrayLeading0[6].toString()) {
                setDigit(binding.num6, arrayLeading0[6].toString())
            }
            if (binding.num7.text != arrayLeading0[7].toString()) {
                setDigit(binding.num7, arrayLeading0[7].toString())
            }
        }
    }

    /**
     * Picks the selected table's stream address, starts or pauses the player to match, and then
     * copies the socket manager's table list into the pager's data.
     */
    private fun refreshVideo() {
        if (tableList.isNotEmpty() && currentPosition < tableList.size) {
            tableVid = tableList[currentPosition].vid
            // Uses the selected table's address named "m_main". If no entry has that name, the
            // address is left empty.
            videoAddress = ""
            for (i in 0 until tableList[currentPosition].addr.size) {
                if ("m_main" == tableList[currentPosition].addr[i].name) {
                    videoAddress = tableList[currentPosition].addr[i].addr
                    break
                }
            }
        }
        // An empty address pauses the player and shows the default image. The stream URL is the
        // address plus ".flv".
        if (!TextUtils.isEmpty(videoAddress)) {
            binding.ivVideoDefault.visibility = View.GONE
            val url = "$videoAddress.flv"
            // The stream is set up again only when the player is not playing or the URL has
            // changed, so the per-minute refresh of the same table leaves a running stream alone.
            if (!binding.detailPlayer.isInPlayingState || url != currentVideoUrl) {
                binding.detailPlayer.setUp(url, false, "")
                binding.detailPlayer.startPlayLogic()
                currentVideoUrl = url
            }
        } else {
            binding.ivVideoDefault.visibility = View.VISIBLE
            binding.detailPlayer.onVideoPause()
            currentVideoUrl = ""
        }
        // Runs whether or not a table was selected. When the socket manager has no table list,
        // tablesData and the pager keep their current contents.
        if (WebSocketUtilManager.getInstance().tablesList != null) {
            if (tablesData.isNotEmpty()) {
                tablesData.clear()
            }
            val tablesDataList = WebSocketUtilManager.getInstance().tablesList
            tablesData.addAll(tablesDataList)
            vpAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows three winners per page. Example: 8 winners give winnerPageCount 2; on page 2,
     * dataRemainder is 9 - 8 = 1, so rows 6 and 7 are shown. With 4 winners the count is 1, and
     * page 1 shows only row 3.
     */
    fun updateWinnerPage() {
        if (winnerRanks.size > 6) {
            winnerPageCount = 2
        } else {
            winnerPageCount = (winnerRanks.size - 1) / 3
        }
        if (pageIndex < 0) {
            pageIndex = 0
        }
        if (pageIndex > winnerPageCount) {
            pageIndex = winnerPageCount
        }
        displayedWinners.clear()
        // Arrow images and clickability follow the page position. The click listeners are
        // re-registered on every call, replacing the previous ones.
        if (pageIndex <= 0) {
            binding.ivPre.isClickable = false
            binding.ivPre.setImageDrawable(requireActivity().getDrawable(R.mipmap.icon_left_diss))
        } else {
            binding.ivPre.isClickable = true
            binding.ivPre.setImageDrawable(requireActivity().getDrawable(R.mipmap.icon_left_enable))
        }
        if (pageIndex >= winnerPageCount) {
            binding.ivNext.isClickable = true
            binding.ivNext.setImageDrawable(requireActivity().getDrawable(R.mipmap.icon_right_diss))
        } else {
            binding.ivNext.isClickable = false
            binding.ivNext.setImageDrawable(requireActivity().getDrawable(R.mipmap.icon_right_enable))
        }
        binding.ivPre.setOnClickListener {
            if (pageIndex >= 1) {
                pageIndex--
                updateWinnerPage()
            }
        }
        // Next increments while pageIndex is at most 2; the following updateWinnerPage clamps the
        // result back to winnerPageCount.
        binding.ivNext.setOnClickListener {
            if (pageIndex <= 2) {
                pageIndex++
                updateWinnerPage()
            }
        }
        // Number of empty slots on a partly filled page, subtracted from the slice end. A partly
        // filled page also makes the next arrow non-clickable with its disabled image.
        var dataRemainder = 0
        if (winnerRanks.size < (pageIndex + 1) * 3) {
            dataRemainder = (pageIndex + 1) * 3 - winnerRanks.size
            binding.ivNext.isClickable = false
            binding.ivNext.setImageDrawable(requireActivity().getDrawable(R.mipmap.icon_right_diss))
        }
        displayedWinners.addAll(winnerRanks.subList(pageIndex * 3, (pageIndex + 1) * 3 - dataRemainder))
        // The adapter is created in initView, which must already have run.
        winnerListAdapter!!.notifyDataSetChanged()
    }

    /**
     * Shows the notice popup anchored to tvPlayers. Both buttons dismiss it, show loading and
     * request the popup ad, so the ad load follows the notice whichever button is pressed.
     */
    fun showPagoNotice() {
        val view =
            LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_pago_notice, null)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val rvAgree = view.findViewById<RadiusTextView>(R.id.rv_agree)
        val rvExit = view.findViewById<RadiusTextView>(R.id.rv_exit)
        TypefaceUtil.setTextFont(requireActivity(), rvAgree)
        TypefaceUtil.setTextFont(requireActivity(), rvExit)
        val popupWindow: PopupWindow? =
            PopuWindowUtils.showPopup(requireActivity(), view, binding.tvPlayers)
        rvAgree.setOnClickListener {
            popupWindow!!.dismiss()
            LoadingManage.showLoading(requireActivity())
            viewModel.loadAdvPopu()
        }
        rvExit.setOnClickListener {
            popupWindow!!.dismiss()
            LoadingManage.showLoading(requireActivity())
            viewModel.loadAdvPopu()
        }
    }

    /**
     * The "alreadyShowPago" preference defaults to "0". Writing "1" after the first display means
     * later launches skip the notice, and onViewCreated then requests the ad directly.
     */
    fun showPagoNoticeOnce() {
        if (SPUtils.getString("alreadyShowPago", "0", requireActivity()) == "0") {
            showPagoNotice()
            SPUtils.putString("alreadyShowPago", "1", requireActivity())
        }
    }

    /**
     * Matches the selected tableVid against each entry's nickname and shows that entry's seatNo.
     * If several entries match, the last one written stays on screen. A null list changes nothing.
     */
    fun updatePlayers(plsyerList: List<TablePlayersData>?) {
        plsyerList?.let {
            for (data in it) {
                if (tableVid == data.nickname) {
                    binding.tvPlayers.text = data.seatNo.toString()
                }
            }
        }
    }

    /**
     * A null list leaves the loading view in place. A non-null list shows the jackpot area and
     * cancels the rotation, even if no entry matches tableVid. For the matching table, a jackpool
     * above 1 shows its digits and formatted amount; otherwise zeros are shown and the loading
     * icon animates.
     */
    fun updateJackpot(poolList: List<Table>?) {
        poolList?.let {
            binding.llJackpotMoney.visibility = View.VISIBLE
            binding.rlLoading.visibility = View.GONE
            rotateAnimator?.cancel()
            for (data in it) {
                if (tableVid == data.vid) {
                    // BigDecimal throws on a value that is not numeric, and that exception
                    // propagates to the caller.
                    if (BigDecimal(data.jackpool.toString()) > BigDecimal("1")) {
                        showJackpot(data.jackpool.toString())
                        binding.tvMoney.text =
                            StringUtils.dealMoneyThousandNoZero(data.jackpool.toString())
                    } else {
                        showJackpot("0")
                        binding.tvMoney.text = "0"
                        loadingAnimation =
                            AnimationUtils.loadAnimation(getContext(), R.anim.loading)
                        binding.loadingIcon.startAnimation(loadingAnimation)
                    }
                }
            }
        }
    }

    /**
     * 500 ms per full turn with 1000 repeats gives 1001 runs, about 500 seconds in all, unless
     * updateJackpot cancels it first. Every initView creates a new animator.
     */
    fun startRotateAnimation() {
        rotateAnimator =
            ObjectAnimator.ofFloat(binding.loadingIcon, "rotation", 0f, 360f).apply {
                duration = 500
                repeatCount = 1000
                start()
            }
    }

    /**
     * An empty list or out-of-range position is ignored. Otherwise this sets tableVid and the
     * player text, passes a non-empty player count to the game grid, redraws the jackpot and
     * refreshes the video. players.toInt throws if the text is not a number.
     */
    fun selectTable(position: Int) {
        if (tableList.isNotEmpty() && position < tableList.size) {
            tableVid = tableList[position].vid
            val data = tableList[position]
            binding.tvPlayers.text = data.players
            if (data.players.isNotNullOrEmpty()) {
                updateBingoOnline(data.players.toInt())
            }
            showJackpot(data.jackpool)
            refreshVideo()
        }
    }

    /**
     * Writes the table's player count into the position field of each kind whose des2 is "27",
     * notifying the grid after each match.
     */
    private fun updateBingoOnline(bingoOnline: Int) {
        for (model: CtModel in gameKindModels) {
            if (model.des2 == "27") {
                model.position = bingoOnline
                brandAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * With no stored user info this goes back to main tab zero instead of opening the game.
     */
    fun openGame(platformCode: String, vId: String) {
        if (CustomManager.userInfo != null) {
            GameDataItem(platformCode = platformCode, videoId = vId).inGame()
        } else {
            EntryUtil.logoutToMainTabZero()
        }
    }

    fun onOnlineDataLoaded(data: EbingoOnlineDataRsp) {
    }

    /**
     * Cancelling the timer stops the handler messages. The player is released and its callbacks
     * cleared, and the loading icon is cleared only if its animation has started.
     */
    override fun onDestroy() {
        super.onDestroy()
        refreshTimer?.cancel()
        videoPlayer?.release()
        videoPlayer?.setVideoAllCallBack(null)
        if (loadingAnimation?.hasStarted() == true) {
            binding.loadingIcon.clearAnimation()
        }
    }

    /**
     * Pausing on onPause keeps the stream from playing while the fragment is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.detailPlayer.onVideoPause()
    }

    /**
     * Reselects the current table, which refreshes the video and jackpot, only when the main
     * activity reports position 0. A failed cast or any other exception is ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if ((requireActivity() as MainActivity).currentPosition == 0) {
                selectTable(currentPosition)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * initView runs before observeData so the adapters exist before any observer delivers. A first
     * launch shows the notice, whose buttons load the ad; later launches load the ad at once. The
     * refresh icon then rotates until a balance event stops it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        observeData()
        if (SPUtils.getString("alreadyShowPago", "0", requireActivity()) != "0") {
            viewModel.loadAdvPopu()
        } else {
            showPagoNoticeOnce()
        }
        startRefreshTimer()
        addOnVisibilityChangedListener(this)
        UIUtils.startRotation(binding.ivRefresh)
    }

    /**
     * Configures the player: a centre-cropped thumbnail, no touch gestures, no automatic rotation,
     * no caching, and auto full-screen by size. videoPlayer keeps the view so onDestroy can
     * release it. initView calls this again on each login-status change.
     */
    fun initVideoPlayer() {
        val thumbImage = ImageView(requireContext())
        thumbImage.scaleType = ImageView.ScaleType.CENTER_CROP
        thumbImage.setImageResource(R.mipmap.icon_video_bg)
        binding.ivVideoDefault.visibility = View.GONE
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
        val gsyVideoOption = GSYVideoOptionBuilder()
        binding.detailPlayer.isHorizontalScrollBarEnabled = false
        binding.detailPlayer.setFullHideActionBar(false)
        videoPlayer = binding.detailPlayer
        gsyVideoOption
            .setThumbImageView(thumbImage)
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowPauseCover(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setCacheWithPlay(false)
            .setVideoTitle("")
            .setNeedOrientationUtils(false)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun i(url: String, vararg objects: Any?) {
                    super.i(url, *objects)
                }

                // After the base call, videoCompleted is set to true.
                override fun l(url: String, vararg objects: Any?) {
                    super.l(url, *objects)
                    videoCompleted = true
                }
            }).setLockClickListener { _, _ -> }
            .build(binding.detailPlayer)
    }

    /**
     * Rebuilds the header, adapters, listeners and player. It runs on view creation and on every
     * login-status emission, so anything registered here must tolerate being registered again; the
     * page callback and balance observers are removed first for that reason.
     */
    fun initView() {
        if (CustomManager.loggedIn) {
            CustomManager.userInfo?.let { rsp ->
                setAvatarBackground(rsp.headShot ?: "", binding.ivUserHead)
            }
        }
        // Manual balance refresh; a non-empty error message is shown as an info toast.
        binding.ivRefresh.setOnClickListener {
            CustomManager.refreshBalance(callback = { errorMessage ->
                errorMessage?.let {
                    if (errorMessage.isNotNullOrEmpty()) {
                        TopToast(requireContext()).showInfo(errorMessage)
                    }
                }
            })
        }
        // Hides the jackpot and shows loading until updateJackpot receives pool data.
        binding.llJackpotMoney.visibility = View.GONE
        binding.rlLoading.visibility = View.VISIBLE
        //垂直布局NewsRecyclerView
        binding.recyclerNewsView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        startRotateAnimation()
        vpAdapter = HomeVpAdapter(getContext(), tablesData)
        binding.viewPager.adapter = vpAdapter
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback () {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // A swipe makes the new page the selected table and redraws its data.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.d("ppp" + position)
                currentPosition = position
                selectTable(currentPosition)
            }
        }
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
        val typeface = Typeface.createFromAsset(requireActivity().assets, "fonts/DINAlternateBold.ttf")
        binding.num0.typeface = typeface
        binding.num1.typeface = typeface
        binding.num2.typeface = typeface
        binding.num3.typeface = typeface
        binding.num4.typeface = typeface
        binding.num5.typeface = typeface
        binding.num6.typeface = typeface
        binding.num7.typeface = typeface

        TypefaceUtil.setTitleFont(requireContext(), binding.separator1)
        TypefaceUtil.setTitleFont(requireContext(), binding.separator2)

        TypefaceUtil.setTitleFont(requireContext(), binding.winnerTitle)
        FontUtil.boldFont(binding.winnerTitle)
        TypefaceUtil.setTextFont(requireContext(), binding.tvPlayers)
        TypefaceUtil.setTextFont(requireContext(), binding.readMoreNews)
        TypefaceUtil.setTitleFont(requireContext(), binding.unitText)
        FontUtil.boldFont(binding.unitText)
        // Pull-to-refresh reloads everything and restarts the minute schedule. The popup, news and
        // marquee observers call finishRefresh to end the gesture.
        binding.smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                startRefreshTimer()
            }
        })


        //游戏列表
        brandAdapter = BrandAdapter(
            requireContext(),
            gameKindModels,
            object : BrandAdapter.ItemClickCallBack {
                // Builds the games URL from the first gateway URL and the tapped kind's des2
                // (empty when des2 is null), posts it as a GameEvent, switches to tab one and
                // pauses the home video.
                override fun onItemClick(position: Int, type: Int) {
                    val ctModel: CtModel = gameKindModels[position]
                    val gameKind: String = ctModel.des2 ?: ""
                    val url = BaseEnv.getGatewayUrls()[0] + "games?os=0&isShowAppTitle=true&gameKind=$gameKind"
                    LiveEventBus.get(GameEvent::class.java.name, GameEvent::class.java).post(
                        GameEvent(
                            url
                        )
                    )
                    EntryUtil.openMainTabOne()
                    binding.detailPlayer.onVideoPause()
                }
            })
        binding.grBrand.adapter = brandAdapter

        binding.detailPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            // When an address is known and the player is not playing, the player is released and
            // the stream is set up and started again.
            override fun g(url: String?, vararg objects: Any?) {
                super.g(url, *objects)
                Log.d("pppp", "error$videoAddress")
                if (!TextUtils.isEmpty(videoAddress)) {
                    val url = "$videoAddress.flv"
                    if (!binding.detailPlayer.isInPlayingState) {
                        binding.detailPlayer.release()
                        binding.detailPlayer.setUp(url, true, "")
                        binding.detailPlayer.startPlayLogic()
                    }
                }
            }
        })



        binding.smartRefresh.isEnabled = true
        binding.smartRefresh.setEnableLoadMore(false)
        // Backed by displayedWinners, which updateWinnerPage refills in place.
        winnerListAdapter = HomeWinnerListAdapter().apply {
            setNewInstance(displayedWinners)
        }
        binding.rvMenuList.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.rvMenuList.adapter = winnerListAdapter

        binding.ivRefreshLoading.setOnClickListener {
            openGame("079", tableVid)
        }
        binding.tvPlayNow.setOnClickListener {
            openGame("079", tableVid)
        }
        // Logged-in users get the avatar, deposit and balance header; others get login and join
        // buttons.
        if (CustomManager.loggedIn) {
            binding.llNoLogin.visibility = View.GONE
            binding.llUserinfo.visibility = View.VISIBLE
            binding.ivUserHead.onSafeClick {
                EntryUtil.openMainTabFour()
            }
            binding.tvUserName.onSafeClick { }
            // Users flagged isGlife get a warning and return early; all others go to the deposit
            // page.
            binding.ivDeposit.onSafeClick {
                CustomManager.userInfo?.let { rsp ->
                    if (rsp.isGlife) {
                        TopToast(requireContext()).showWarning(
                            "Please to Deposit or Withdraw via Gcash Mini App of JalreZa"
                        )
                        return@onSafeClick
                    }
                }
                EntryUtil.openDeposit()
            }
        } else {
            binding.llNoLogin.visibility = View.VISIBLE
            binding.llUserinfo.visibility = View.GONE
            binding.btnLogin.setOnClickListener {
                EntryUtil.openLoginPage()
            }
            binding.btnJoin.setOnClickListener {
                EntryUtil.openLogin()
            }
        }
        //余额监听
        CustomManager.balanceLiveData.removeObservers(viewLifecycleOwner)
        CustomManager.balanceLiveData.observe(viewLifecycleOwner) { balanceInfo ->
            balanceInfo?.let {
                if (balanceInfo.balance.isNotNullOrEmpty()) {
                    binding.tvUserMoney.text = StringUtils.dealMoneyThousand2(balanceInfo.balance ?: "")
                    binding.tvUserMoney.setTextColor(ColorUtils.getColor("#222222"))
                }
            }
            // Runs on every emission, so the login name is refreshed even when balanceInfo is
            // null.
            binding.tvUserName.text = CustomManager.loginName
        }
        // The left arrow starts disabled. It decrements while above 0, and at index 0 the arrow
        // images swap; the right arrow increments only while below the last table.
        binding.toLeft.setImageDrawable(requireContext().getDrawable(R.mipmap.icon_left_diss))
        binding.toLeft.setOnClickListener {
            if (currentPosition > 0) {
                currentPosition--
                selectTable(currentPosition)
                if (currentPosition <= 0) {
                    binding.toLeft.setImageDrawable(requireContext().getDrawable(R.mipmap.icon_left_diss))
                    binding.toRight.setImageDrawable(requireContext().getDrawable(R.mipmap.icon_right_enable))
                }
            }
        }
        binding.toRight.setOnClickListener {
            if (tableList.isNotEmpty() && currentPosition < tableList.size - 1) {
                currentPosition++
                selectTable(currentPosition)
                if (currentPosition >= tableList.size - 1) {
                    binding.toLeft.setImageDrawable(requireContext().getDrawable(R.mipmap.icon_left_enable))
                    binding.toRight.setImageDrawable(requireContext().getDrawable(R.mipmap.icon_right_diss))
                }
            }
        }
        binding.readMoreNews.onSafeClick { }
        TypefaceUtil.setTextFont(getContext(), binding.btnJoin)
        // Uses the nickname, or the username when the nickname is null or empty, then requests the
        // winner's detail; the observer in observeData handles the response.
        winnerListAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                LoadingManage.showLoading(requireActivity())
                val winnerRank: WinnerRank = displayedWinners[position]
                val nickName = winnerRank.nickName
                winnerLoginName = if (nickName.isNullOrEmpty()) {
                    winnerRank.username
                } else {
                    winnerRank.nickName
                }
                viewModel.loadWinnerDetail(winnerLoginName.orEmpty())
            }
        })
        // The player is set up after the other views, and the table arrows stay hidden.
        initVideoPlayer()
        binding.toLeft.visibility = View.GONE
        binding.toRight.visibility = View.GONE
    }

    /**
     * Issues the six loads, then replaces any running timer. Timer(true) makes the timer thread a
     * daemon; the task first fires after 100 ms and then every 60000 ms, posting to
     * refreshHandler.
     */
    fun startRefreshTimer() {
        viewModel.loadNews()
        viewModel.loadBingoInfo(true)
        viewModel.loadPromo()
        viewModel.loadGameKinds()
        viewModel.loadRunLight()
        viewModel.checkLoginSwitch()

        refreshTimer?.cancel()
        refreshTask = object : TimerTask() {
            override fun run() {
                refreshHandler.sendEmptyMessage(1)
            }
        }
        refreshTimer = Timer(true)
        refreshTimer!!.schedule(refreshTask, 100L, 60000L)
    }

    /**
     * Hidden sets visibleState false, which stops the periodic reload, and pauses the video.
     * Visible reloads news when the list is null or empty, or when read-more is hidden after a
     * failed load, and reloads bingo info, resumes the video and, when logged in, refreshes the
     * balance and avatar. Any exception is printed.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        try {
            if (!visible) {
                visibleState = false
                binding.detailPlayer.onVideoPause()
            } else {
                visibleState = true
                // 如果已经加载过新闻，不再重复加载
                if (newsList != null) {
                    if (newsList!!.size != 0) {
                        if (binding.readMoreNews.visibility == View.GONE) {
                            viewModel.loadNews()
                        }
                    } else {
                        viewModel.loadNews()
                    }
                } else {
                    viewModel.loadNews()
                }

                viewModel.loadBingoInfo(false)
                binding.detailPlayer.onVideoResume()
                binding.detailPlayer.startPlayLogic()

                if (CustomManager.loggedIn) {
                    CustomManager.refreshBalance(callback = { errorMessage ->
                        errorMessage?.let {
                            if (errorMessage.isNotNullOrEmpty()) {
                                TopToast(requireContext()).showInfo(errorMessage)
                            }
                        }
                    })

                    CustomManager.userInfo?.let { rsp ->
                        setAvatarBackground(rsp.headShot ?: "", binding.ivUserHead)
                        // headShotUrl is updated only when the headshot is non-empty, so an empty
                        // value keeps the previous URL.
                        if (CustomManager.userInfo!!.headShot.isNotNullOrEmpty()) {
                            headShotUrl = rsp.headShot
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
