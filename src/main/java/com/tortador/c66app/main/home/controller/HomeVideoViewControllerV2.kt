/*
 * Drives a home screen panel that plays a live stream for one selected table, shows that table's
 * room data and an eight-digit jackpot, and swaps in a maintenance panel when the table is
 * flagged. Table lists arrive on the LiveEventBus "BingoHomeInfoRsp" channel in bindViewModel.
 * That handler filters them into tableList, keeps the selection by vid, and then calls showTable
 * and resetState. showTable fills the text fields and the jackpot, then calls refreshVideo, which
 * picks the stream address, sets up the GSY player and checks handleMaintenance before starting
 * playback. The arrow buttons and the ViewPager2 page callback both move currentIndex and go
 * through showTable. createView must run first, since it assigns context and inflates mBinding,
 * which every other method reads.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.example.liangmutian.randomtextviewlibrary.RandomTextView
import com.hl.ui.dialog.TopToast
import com.hl.utils.TypefaceUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.common.model.TablesData
import com.tortador.c66app.databinding.ViewHomeVideoV2Binding
import com.tortador.c66app.main.home.view.adapter.HomeVpAdapter
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.WebSocketUtilManager
import com.tortador.c66app.utils.inGame
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.Addr
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.Table
import com.tortador.sdklib.net.response.GameDataItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty

/**
 * @Description 新首页
 */
class HomeVideoViewControllerV2(lifecycleOwner: LifecycleOwner?) : BaseController() {
    private lateinit var mBinding: ViewHomeVideoV2Binding
    /**
     * Set to true by the player callback l once it has run.
     */
    private var isPrepared = false
    /**
     * Index into tableList of the table being shown. It is reset to 0 when the list empties, and
     * it is kept in range by the arrow bounds checks and by the vid lookup in bindViewModel.
     */
    private var currentIndex = 0

    private var vpAdapter: HomeVpAdapter? = null
    /**
     * Written to 1 by handleMaintenance whenever it scans past a table whose vid does not match.
     */
    private var maintainFlag: Int = 0
    private var isVisibleToUser = false

    private var currentVid: String = ""
    /**
     * Last jackpot value pushed to the digit views. showJackpot compares against it to skip
     * redrawing, so callers update it only after calling showJackpot.
     */
    private var currentJackpot: String = "0"
    /**
     * Last URL passed to the player's setUp. Clearing it to an empty string forces the next
     * refreshVideo to call setUp again, even for the same address.
     */
    private var currentVideoUrl: String = "";
    private var currentAddr: String = ""
    /**
     * Holds only tables that have at least one address, because bindViewModel filters out the
     * others.
     */
    private var tableList: MutableList<Table> = mutableListOf()
    /**
     * List given to HomeVpAdapter. refreshVideo refills this same object instead of assigning a
     * new list.
     */
    private var tablesData: MutableList<TablesData> = mutableListOf()

    init {
        // bindViewModel dereferences lifecycleOwner with !!, so a null passed here throws when
        // observation starts.
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * Uses currentAddr to choose between playing and pausing. If currentIndex is out of range, the
     * address from the previous call is kept rather than cleared.
     */
    private fun refreshVideo() {
        if (tableList.size > 0 && currentIndex < tableList.size) {
            currentVid = tableList[currentIndex].vid;

            // Only the first address named "m_main" is used. If none matches, currentAddr is left
            // empty.
            currentAddr = ""
            for (i in tableList[currentIndex].addr.indices) {
                if ("m_main" == tableList[currentIndex].addr[i].name) {
                    currentAddr = tableList[currentIndex].addr[i].addr
                    break
                }
            }
        }
        // An empty address pauses the player and shows the background. resetState clears
        // currentAddr so a stale stream is not reused after the list empties.
        if (!TextUtils.isEmpty(currentAddr)) {
            mBinding.frVideoPlay.ivVideoBg.visibility = View.GONE
            // The stream URL is the address plus ".flv". For example, an address "x" gives
            // "x.flv".
            val videoUrl = "$currentAddr.flv"
            // Calls setUp only when the URL changed, so refreshing the same table does not reload
            // a stream that is already open.
            if (videoUrl != currentVideoUrl) {
                mBinding.frVideoPlay.detailPlayer.setUp(videoUrl, false, "")
            }
            if (!mBinding.frVideoPlay.detailPlayer.isInPlayingState) {
                // Playback starts only if the table is not under maintenance. If it is,
                // handleMaintenance has already shown the maintenance panel and paused the player.
                if (!handleMaintenance(currentVid)) {
                    mBinding.frVideoPlay.detailPlayer.startPlayLogic()
                }
            }
            // Recorded after setUp, so the next call compares against the URL actually given to
            // the player.
            currentVideoUrl = videoUrl;
        } else {
            mBinding.frVideoPlay.ivVideoBg.visibility = View.VISIBLE
            currentVideoUrl = ""
            mBinding.frVideoPlay.detailPlayer.onVideoPause()
        }

        if (WebSocketUtilManager.getInstance().tablesList != null) {
            // The list is cleared and refilled with the socket manager's tables, so the pager
            // mirrors that list. It is left untouched when the manager's list is null.
            if (tablesData.size > 0) {
                tablesData.clear()
            }
            tablesData.addAll(WebSocketUtilManager.getInstance().tablesList)
            vpAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets one digit view's text, calls setPianyilian(0) and then k() on it.
     */
    private fun showNumView(tvNumView: RandomTextView, num: String) {
        tvNumView.setText(num)
        tvNumView.setPianyilian(0)
        tvNumView.k()
    }

    override fun bindViewModel(viewModel: BaseViewModel?) {
        if (context == null) {
            return
        }
        // Each post replaces tableList with the tables that have a non-empty addr list. An empty
        // or null payload clears tableList, and resetState then resets the views.
        LiveEventBus
            .get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java)
            .observe(lifecycleOwner!!, Observer { model: BingoHomeInfoRsp? ->
                if (model?.tableList != null && model.tableList.size > 0) {
                    tableList.clear()
                    for (table in model.tableList) {
                        val addr: List<Addr>? = table.addr
                        if (addr != null && addr.isNotEmpty()) {
                            tableList.add(table)
                        }
                    }
                    // With no prior selection, showTable(0) sets currentVid from tableList[0],
                    // overwriting the value assigned just above.
                    if (currentVid.isEmpty()) {
                        currentVid = model.tableList[0].vid
                        currentIndex = 0;
                        showTable(currentIndex)
                    } else {
                        // If the selected vid is no longer present, selection falls back to the
                        // first table. Otherwise the index follows the selected vid.
                        if (isTableAbsent(currentVid)) {
                            currentVid = model.tableList[0].vid
                            currentIndex = 0;
                            showTable(0)
                        } else {
                            // The isTableAbsent check above guarantees a match here, so
                            // indexOfFirst never returns -1 in this branch.
                            currentIndex = tableList.indexOfFirst { it.vid == currentVid }
                            showTable(currentIndex)
                        }
                    }
                } else {
                    tableList.clear()
                }
                // Runs for both branches. With tables present it reapplies the maintenance state
                // for currentVid; with none it resets the panel.
                resetState()
            })
    }

    /**
     * The order matters: context is stored and the binding is inflated before the setup calls,
     * because each of them reads context!! or mBinding.
     */
    override fun createView(context: Context?): View {
        this.context = context
        mBinding = ViewHomeVideoV2Binding.inflate(
            LayoutInflater.from(context)
        )
        setupFonts()
        setupVideoPlayer()
        setupViewPager()
        setupArrowListeners()
        return mBinding.getRoot()
    }

    override fun initData() {
        TODO("Not yet implemented")
    }

    /**
     * The flag toggles playback. False pauses the player. True resumes and restarts it only when
     * tables exist and the current one is not under maintenance. Any exception is printed and
     * swallowed.
     */
    override fun setLoading(visible: Boolean) {
        try {
            if (!visible) {
                isVisibleToUser = false
                mBinding.frVideoPlay.detailPlayer.onVideoPause()
            } else {
                isVisibleToUser = true
                if (tableList.size > 0) {
                    if (!handleMaintenance(currentVid)) {
                        mBinding.frVideoPlay.detailPlayer.onVideoResume()
                        mBinding.frVideoPlay.detailPlayer.startPlayLogic()
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With tables present, this only refreshes the maintenance state. With none, it hides the
     * arrows, zeroes the counters and jackpot, disables the play button's click, and clears
     * currentAddr and currentIndex.
     */
    fun resetState() {
        if (tableList.size != 0) {
            handleMaintenance(currentVid)
        } else {
            mBinding.frVideoPlay.ivVideoBg.visibility = View.VISIBLE
            currentVideoUrl = ""
            mBinding.frVideoPlay.detailPlayer.onVideoPause()
            mBinding.frData.ivPlay.isClickable = false
            mBinding.frData.tvRoomNum.text = "0"
            mBinding.toLeft.visibility = View.GONE
            mBinding.toRight.visibility = View.GONE
            mBinding.frData.tvRoomName.text = ""
            currentAddr = ""
            currentIndex = 0
            mBinding.toRight.setImageDrawable(context!!.getDrawable(R.mipmap.icon_right_enable))
            mBinding.toRight.isClickable = true
            // showJackpot runs before currentJackpot is set to "0". If the jackpot was already
            // "0", the redraw is skipped.
            showJackpot("0")
            currentJackpot = "0"
            mBinding.frData.tvVideoNum.text = ""
        }
    }

    fun noop() {}

    /**
     * Returns early when num equals currentJackpot. A value of "0" resets all eight digits. Any
     * other value is formatted by StringUtils.dealMoneyCompete, left-padded with zeros to eight
     * characters and drawn one character per view.
     */
    private fun showJackpot(num: String) {
        if (currentJackpot == num) {
            return
        }
        if ("0" == num) {
            showNumView(mBinding.frData.num0, "0")
            showNumView(mBinding.frData.num1, "0")
            showNumView(mBinding.frData.num2, "0")
            showNumView(mBinding.frData.num3, "0")
            showNumView(mBinding.frData.num4, "0")
            showNumView(mBinding.frData.num5, "0")
            showNumView(mBinding.frData.num6, "0")
            showNumView(mBinding.frData.num7, "0")
        } else {
            val prefix = StringBuffer()
            val realJackpot = StringUtils.dealMoneyCompete(num).toString()
            // For example, if the formatted value is "12345", size is 3, the padded string is
            // "00012345", and num0 to num7 show 0,0,0,1,2,3,4,5. If the formatted value is longer
            // than 8, size is negative, the loop adds nothing, and only its first eight characters
            // are drawn.
            var size = 8 - realJackpot.length
            for (i in 0 until size) {
                prefix.append("0")
            }
            val jackpot = prefix.append(realJackpot).toString()
            val numArray = jackpot.toCharArray()
            // Each digit is redrawn only when its text differs, so digits that did not change are
            // left as they are.
            if (mBinding.frData.num0.getText() !=  numArray[0].toString()) {
                showNumView(mBinding.frData.num0, numArray[0].toString())
            }
            //num1
            if (mBinding.frData.num1.getText() !=  numArray[1].toString()) {
                showNumView(mBinding.frData.num1, numArray[1].toString())
            }
            //num2
            if (mBinding.frData.num2.getText() !=  numArray[2].toString()) {
                showNumView(mBinding.frData.num2, numArray[2].toString())
            }
            //num3
            if (mBinding.frData.num3.getText() !=  numArray[3].toString()) {
                showNumView(mBinding.frData.num3, numArray[3].toString())
            }
            //num4
            if (mBinding.frData.num4.getText() !=  numArray[4].toString()) {
                showNumView(mBinding.frData.num4, numArray[4].toString())
            }
            //num5
            if (mBinding.frData.num5.getText() !=  numArray[5].toString()) {
                showNumView(mBinding.frData.num5, numArray[5].toString())
            }
            //num6
            if (mBinding.frData.num6.getText() !=  numArray[6].toString()) {
                showNumView(mBinding.frData.num6, numArray[6].toString())
            }
            //num7
            if (mBinding.frData.num7.getText() !=  numArray[7].toString()) {
                showNumView(mBinding.frData.num7, numArray[7].toString())
            }
        }
    }

    /**
     * The arrows are shown only when there is more than one table. An out-of-range position
     * updates only the arrows and leaves the rest of the panel and the video untouched.
     */
    fun showTable(position: Int) {
        if (tableList.size > 1) {
            mBinding.toLeft.visibility = View.VISIBLE;
            mBinding.toRight.visibility = View.VISIBLE;
        } else {
            mBinding.toLeft.visibility = View.GONE;
            mBinding.toRight.visibility = View.GONE;
        }
        if (tableList.size > 0 && position < tableList.size) {
            currentVid = tableList[position].vid

            val curTable = tableList[position]
            mBinding.frData.tvVideoNum.text = curTable.jackPotShow
            mBinding.frData.tvRoomName.text = curTable.gameRoom
            mBinding.frData.tvRoomNum.text = curTable.players
            // "TBGO" tables always take the jackpot from totalpool. Other types update it only
            // when jackpool is non-empty, and otherwise keep the previous jackpot on screen.
            if (curTable.gmtype.equals("TBGO")) {
                mBinding.frData.ivPlay.setImageDrawable(context!!.getDrawable(R.mipmap.icon_home_play_btn))
                showJackpot(curTable.totalpool)
                currentJackpot = curTable.totalpool
            } else {
                mBinding.frData.ivPlay.setImageDrawable(
                    context!!.getDrawable(
                        R.mipmap.icon_p1_to_play
                    )
                )
                if (curTable.jackpool.isNotNullOrEmpty()) {
                    showJackpot(curTable.jackpool)
                    currentJackpot = curTable.jackpool
                }
            }
            // Switching tables flows into the stream change here, so every path through showTable
            // also refreshes the player and the pager data.
            refreshVideo();
        }
    }

    fun enterGame(
        platformCode: String,
        vId: String
    ) {
        // Without loginInfo the game is not entered, and the login page opens instead.
        if (null != CustomManager.loginInfo ) {
            GameDataItem(
                    platformCode = platformCode,
                    videoId = vId
                ).inGame()
        } else {
            EntryUtil.openLoginPage()
        }
    }

    /**
     * Loads the bundled DIN font once and applies it to the eight jackpot digit views. The room
     * and label text views get their typefaces from TypefaceUtil.
     */
    fun setupFonts() {
        val typeface: Typeface =
            Typeface.createFromAsset(context!!.assets, "fonts/DINAlternateBold.ttf")
        mBinding.frData.num0.setTypeface(typeface)
        mBinding.frData.num1.setTypeface(typeface)
        mBinding.frData.num2.setTypeface(typeface)
        mBinding.frData.num3.setTypeface(typeface)
        mBinding.frData.num4.setTypeface(typeface)
        mBinding.frData.num5.setTypeface(typeface)
        mBinding.frData.num6.setTypeface(typeface)
        mBinding.frData.num7.setTypeface(typeface)

        TypefaceUtil.setNumberTypeface(context, mBinding.frData.tvRoomNum)
        TypefaceUtil.setLabelTypeface(context, mBinding.frData.tvRoomLabel)
        TypefaceUtil.setLabelTypeface(context, mBinding.frData.tvVideoLabel)
        TypefaceUtil.setNumberTypeface(context, mBinding.frData.tvRoomNum)
    }

    /**
     * The left arrow starts with its disabled icon, since currentIndex starts at 0. Each click
     * moves currentIndex by one within 0 to tableList.size - 1 and swaps the arrow icons at the
     * ends.
     */
    fun setupArrowListeners() {
        mBinding.toLeft.setImageDrawable(context!!.getDrawable(R.mipmap.icon_left_diss))
        mBinding.toLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // At index 0 the click does nothing. One step back from index 1 reaches 0, and the
                // left icon switches to its disabled state.
                if (currentIndex > 0) {
                    currentIndex--
                    showTable(currentIndex)
                    mBinding.toRight.setImageDrawable(context!!.getDrawable(R.mipmap.icon_right_enable))
                    if (currentIndex <= 0) {
                        mBinding.toLeft.setImageDrawable(context!!.getDrawable(R.mipmap.icon_left_diss))
                        mBinding.toRight.setImageDrawable(context!!.getDrawable(R.mipmap.icon_right_enable))
                    }
                }
            }
        })
        mBinding.toRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With 3 tables, clicks from index 0 go to 1 and then to 2. At 2 the right icon
                // switches to its disabled state, and further clicks do nothing.
                if (currentIndex < tableList.size - 1) {
                    currentIndex++
                    showTable(currentIndex)
                    mBinding.toLeft.setImageDrawable(context!!.getDrawable(R.mipmap.icon_left_enable))
                    if (currentIndex >= tableList.size - 1) {
                        mBinding.toLeft.setImageDrawable(context!!.getDrawable(R.mipmap.icon_left_enable))
                        mBinding.toRight.setImageDrawable(context!!.getDrawable(R.mipmap.icon_right_diss))
                    }
                }
            }
        })
    }

    /**
     * Builds the player options once against detailPlayer. The thumbnail is a center-cropped
     * ImageView, touch gestures and auto-rotation are turned off, and the background image starts
     * hidden.
     */
    fun setupVideoPlayer() {
        // 封面
        val imageView = ImageView(context)
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        imageView.setImageResource(R.mipmap.icon_video_bg)

        mBinding.frVideoPlay.ivVideoBg.visibility = View.GONE

        // The show type is set through GSYVideoType before build rather than through the option
        // builder.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL)
        val gsyVideoOption = GSYVideoOptionBuilder()
        mBinding.frVideoPlay.detailPlayer.setHorizontalScrollBarEnabled(false)
        mBinding.frVideoPlay.detailPlayer.setFullHideActionBar(false)
        gsyVideoOption
            .setThumbImageView(imageView)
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
                override fun i(url: String, vararg objects: Any) {
                    super.i(url, *objects)
                }

                // After calling super, l records that the player has run it by setting isPrepared.
                override fun l(url: String, vararg objects: Any) {
                    super.l(url, *objects)
                    isPrepared = true
                }
            }).build(mBinding.frVideoPlay.detailPlayer)
    }

    /**
     * Connects the pager to the shared tablesData list. Selecting a page makes that page's
     * position the current table index. The play button enters the game for currentVid, and a tap
     * on the maintenance tip shows a toast.
     */
    fun setupViewPager() {
        vpAdapter = HomeVpAdapter(context, tablesData)
        mBinding.frVideoPlay.viewPager.setAdapter(vpAdapter)
        mBinding.frVideoPlay.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                LogUtils.d("ppp$position")
                currentIndex = position
                showTable(currentIndex)
            }
        })
        mBinding.frData.ivPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The fixed platform code "079" is passed together with the vid of the table
                // currently shown.
                enterGame("079", currentVid)
            }
        })
        mBinding.frMaintenance.maintenanceTip.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                TopToast(context).show("the game is in maintenance")
            }
        })
    }

    /**
     * Returns the maintenance flag of the first table with this vid. A vid not found in tableList,
     * including when the list is empty, returns true.
     */
    fun isTableMaintain(vid: String): Boolean {
        for (table in tableList) {
            if (table.vid == vid) {
                return table.isMaintain
            }
        }
        return true
    }

    /**
     * Returns true only when the vid's table is under maintenance. In that case the maintenance
     * panel is shown and playback paused. When the table is not under maintenance, this call
     * resumes and starts playback only if the maintenance panel was showing, and returns false.
     * An empty list or an unknown vid
     * returns false and leaves the views unchanged.
     */
    fun handleMaintenance(vid: String): Boolean {
        if (tableList.size > 0) {
            for (table in tableList) {
                if (table.vid == vid) {
                    if (table.isMaintain) {
                        mBinding.frVideoPlay.content.visibility = View.GONE
                        mBinding.frMaintenance.frMaintenance.visibility = View.VISIBLE
                        if ("TBGO" == table.gmtype) {
                            mBinding.frMaintenance.ivMaintenance.setImageDrawable(
                                context!!.getDrawable(
                                    R.mipmap.icon_tbgo_maintrance
                                )
                            )
                        } else {
                            mBinding.frMaintenance.ivMaintenance.setImageDrawable(
                                context!!.getDrawable(
                                    R.mipmap.icon_fbgo_maintrance
                                )
                            )
                        }
                        mBinding.frMaintenance.tvRoomName.text = table.gameRoom
                        mBinding.frMaintenance.tvRoomNum.text = "0"
                        TypefaceUtil.setNumberTypeface(context, mBinding.frMaintenance.tvRoomNum)
                        if (table.maintenancePeriod.isNotNullOrEmpty()) {
                            mBinding.frMaintenance.llTime.visibility = View.VISIBLE
                            mBinding.frMaintenance.tvTime.text = table.maintenancePeriod
                        } else {
                            mBinding.frMaintenance.llTime.visibility = View.GONE
                        }
                        mBinding.frVideoPlay.detailPlayer.onVideoPause()
                        mBinding.frData.ivPlay.visibility = View.GONE
                        return true
                    } else {
                        // The content view is hidden only by the maintenance branch above, so a
                        // hidden content view means this table is just leaving maintenance.
                        val wasMaintained = mBinding.frVideoPlay.content.visibility != View.VISIBLE
                        mBinding.frVideoPlay.content.visibility = View.VISIBLE
                        mBinding.frMaintenance.frMaintenance.visibility = View.GONE
                        mBinding.frData.ivPlay.visibility = View.VISIBLE
                        // Resuming only on that transition avoids restarting a stream that is
                        // already playing. For example, a table that was never in maintenance
                        // returns false with no player calls.
                        if (wasMaintained) {
                            mBinding.frVideoPlay.detailPlayer.onVideoResume()
                            mBinding.frVideoPlay.detailPlayer.startPlayLogic()
                        }
                        return false
                    }
                } else {
                    maintainFlag = 1
                }
            }
        }
        return false
    }

    /**
     * Scans tableList for the vid. An empty list returns true, so callers fall back to the first
     * table.
     */
    fun isTableAbsent(vid: String): Boolean {
        for (table in tableList) {
            if (table.vid == vid) {
                return false
            }
        }
        return true
    }
}
