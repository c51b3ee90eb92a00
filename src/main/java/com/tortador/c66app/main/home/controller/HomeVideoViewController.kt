/*
 * Drives a home-screen card that plays one live table's video stream and shows its name, player
 * count, label and an eight-digit pool counter. Table lists arrive on the LiveEventBus
 * "BingoHomeInfoRsp" key; tables without addresses are dropped, the current table is kept by vid
 * when still present, and showTable then loadVideo redraw the card and point the player at the
 * table's stream. The arrows, pager swipes and incoming updates all share the position, vid,
 * totalPool and playingUrl fields. createView must run before bindViewModel, because it sets the
 * context and the binding that every later call uses.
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
import com.hl.utils.TypefaceUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.common.model.TablesData
import com.tortador.c66app.databinding.ViewHomeVideoBinding
import com.tortador.c66app.main.home.view.adapter.HomeVpAdapter
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.WebSocketUtilManager
import com.tortador.c66app.utils.inGame
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.Table
import com.tortador.sdklib.net.response.GameDataItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import org.hl.libary.utils.StringUtils

/**
 * The owner is stored on the inherited field so bindViewModel can scope its observer to that
 * lifecycle.
 */
class HomeVideoViewController(lifecycleOwner: LifecycleOwner?) : BaseController() {
    init {
        this.lifecycleOwner = lifecycleOwner
    }

    private lateinit var binding: ViewHomeVideoBinding
    /**
     * Pauses the player when hidden; when shown it resumes and restarts only if at least one table
     * is loaded. Any exception is printed and swallowed, including access to the lateinit binding
     * before createView has run.
     */
    override fun setLoading(isVisible: Boolean) {
        try {
            if (!isVisible) {
                visible = false
                binding.detailPlayer.onVideoPause()
            } else {
                visible = true
                if (tables.size > 0) {
                    binding.detailPlayer.onVideoResume()
                    binding.detailPlayer.startPlayLogic()
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Set to true by the player's l callback.
     */
    private var prepared = false
    /**
     * Index into tables of the table on show.
     */
    private var position = 0
    private var adapter: HomeVpAdapter? = null
    private var visible = false
    /**
     * Id of the table on show; kept across updates so the same table stays selected while it is
     * still listed.
     */
    private var vid: String = ""
    /**
     * Pool string last drawn by showNumber, compared against new values so unchanged amounts are
     * not redrawn.
     */
    private var totalPool = "0"
    /**
     * URL last passed to the player, or empty when nothing is loaded; loadVideo compares against
     * it to avoid restarting the same stream.
     */
    private var playingUrl = ""
    private var mainAddr = ""
    /**
     * Incoming tables that have at least one address, in server order; position and the arrows
     * index this list.
     */
    private var tables: MutableList<Table> = ArrayList()
    /**
     * The same list instance is handed to HomeVpAdapter, so it is refilled in place rather than
     * replaced.
     */
    private var tablesData: MutableList<TablesData> = ArrayList()
    /**
     * Left-pads the formatted amount with zeros to eight characters and sends one character to
     * each of num0 to num7, redrawing only the digits that changed. For example, a formatted
     * "12345" gets three zeros, giving "00012345". When the formatted text is longer than eight,
     * no padding is added and only its first eight characters are shown.
     */
    private fun showNumber(num: String) {
        if (totalPool == num) {
            return
        }
        // Zero resets all eight digits directly, without formatting.
        if (num == "0") {
            setDigital(binding.num0, "0")
            setDigital(binding.num1, "0")
            setDigital(binding.num2, "0")
            setDigital(binding.num3, "0")
            setDigital(binding.num4, "0")
            setDigital(binding.num5, "0")
            setDigital(binding.num6, "0")
            setDigital(binding.num7, "0")
            return
        }
        val prefix = StringBuffer()
        val dealString = StringUtils.dealMoneyCompete(num).toString()
        // Number of leading zeros needed to reach eight characters.
        var index = 8 - dealString.length
        if (dealString.length > 8) {
            index = 0
        }
        for (i in 0 until index) {
            prefix.append("0")
        }
        val numString = prefix
            .append(dealString).toString()

        var chars = numString.toCharArray()
        if (binding.num0.text != chars[0].toString()) {
            setDigital(binding.num0, chars[0].toString())
        }
        if (binding.num1.text != chars[1].toString()) {
            setDigital(binding.num1, chars[1].toString())
        }
        if (binding.num2.text != chars[2].toString()) {
            setDigital(binding.num2, chars[2].toString())
        }
        if (binding.num3.text != chars[3].toString()) {
            setDigital(binding.num3, chars[3].toString())
        }
        if (binding.num4.text != chars[4].toString()) {
            setDigital(binding.num4, chars[4].toString())
        }
        if (binding.num5.text != chars[5].toString()) {
            setDigital(binding.num5, chars[5].toString())
        }
        if (binding.num6.text != chars[6].toString()) {
            setDigital(binding.num6, chars[6].toString())
        }
        if (binding.num7.text != chars[7].toString()) {
            setDigital(binding.num7, chars[7].toString())
        }
    }

    override fun initData() {
        TODO("Not yet implemented")
    }

    /**
     * Does nothing unless createView has already set the context. Each update rebuilds tables,
     * picks which table to show, and then calls updateView so an empty list clears the card.
     */
    override fun bindViewModel(viewModel: BaseViewModel?) {
        if (context != null) {
            LiveEventBus.get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java)
                .observe(lifecycleOwner, object : Observer<BingoHomeInfoRsp> {
                    override fun onChanged(model: BingoHomeInfoRsp?) {
                        if (model?.tableList != null && model.tableList.size > 0) {

                            tables.clear()
                            for (table in model.tableList) {
                                var addr = table.addr
                                // Tables with no address list are skipped because loadVideo needs
                                // one to find a stream.
                                var isAddrNull = addr == null || addr.isEmpty()
                                if (isAddrNull) continue

                                tables.add(table)
                            }

                            // With no current vid, the first table of the response is shown.
                            // Otherwise the current vid is kept if it is still in tables, or the
                            // view falls back to the first table.
                            var isEmptyVid = vid.isNullOrEmpty()
                            if (isEmptyVid) {
                                vid = model.tableList.get(0).vid
                                position = 0
                                showTable(position)
                            } else {
                                if (isVidAbsent(vid)) {
                                    vid = model.tableList.get(0).vid
                                    position = 0
                                    showTable(0)
                                } else {
                                    position = tables.indexOfFirst { it.vid == vid }
                                    showTable(position)
                                }
                            }
                        } else {
                            // A null or empty response clears the tables; updateView below then
                            // resets the whole card.
                            tables.clear()
                        }
                        updateView()
                    }
                })
        }
    }

    /**
     * Builds the view in the only order that works: the context and binding come first because the
     * typeface, player, pager and click setup all read them.
     */
    override fun createView(context: Context?): View {
        this.context = context
        binding = ViewHomeVideoBinding.inflate(LayoutInflater.from(context))
        applyTypeface()
        setupPlayer()
        setupPager()
        bindClicks()
        return binding.root
    }

    /**
     * Picks the table at position, takes the address entry named "m_main" as the stream base, and
     * appends ".flv". If no such entry exists, mainAddr stays empty, so the background image is
     * shown and the player is paused.
     */
    private fun loadVideo() {
        if (tables.size > 0 && (position) < tables.size) {
            vid = tables.get(position).vid
            var addr = tables.get(position).addr
            // Cleared before the search so that an earlier table's stream is not reused.
            mainAddr = ""
            for (i in addr.indices) {
                if (("m_main" == addr[i].name)) {
                    mainAddr = addr[i].addr
                    break
                }
            }
        }

        if (!TextUtils.isEmpty(mainAddr)) {
            binding.ivVideoBg.visibility = View.GONE

            val videoUrl = "$mainAddr.flv"
            // Only checking the URL could skip a needed restart after a pause, so the player must
            // also be in a playing state.
            if (binding.detailPlayer.isInPlayingState && videoUrl == playingUrl) {
                // 如果播放器在播放的地址和需要加载的地址相同 则不重新加载
            } else {
                binding.detailPlayer.setUp(
                    videoUrl,
                    false,
                    ""
                )

                binding.detailPlayer.startPlayLogic()
                playingUrl = videoUrl
            }
        } else {
            binding.ivVideoBg.visibility = View.VISIBLE
            binding.detailPlayer.onVideoPause()
            playingUrl = ""
        }
        // Copies the socket manager's table list into the adapter's backing list and refreshes the
        // pager.
        if (WebSocketUtilManager.getInstance().tablesList != null) {
            if (tablesData.size > 0) {
                tablesData.clear()
            }
            tablesData.addAll(WebSocketUtilManager.getInstance().tablesList)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setDigital(tvNumView: RandomTextView, num: String) {
        tvNumView.text = num
        tvNumView.setPianyilian(0)
        tvNumView.k()
    }

    /**
     * A non-empty list only reveals the player and enables the play button. An empty list hides
     * the arrows, blanks the texts, zeroes the counter and rewinds position to 0.
     */
    fun updateView() {
        if (tables.size != 0) {
            binding.ivVideoBg.visibility = View.GONE
            binding.ivPlay.isClickable = true
        } else {
            binding.ivVideoBg.visibility = View.VISIBLE
            playingUrl = ""
            binding.detailPlayer.onVideoPause()
            binding.ivPlay.isClickable = false
            binding.tvRoomNum.text = "0"
            binding.toLeft.visibility = View.GONE
            binding.toRight.visibility = View.GONE
            binding.tvRoomName.text = ""
            mainAddr = ""
            position = 0
            binding.toRight.setImageDrawable(context.getDrawable(R.mipmap.icon_right_enable))
            binding.toRight.isClickable = true
            showNumber("0")
            // Set after showNumber so the counter is redrawn even though totalPool is then "0".
            totalPool = "0"
            binding.tvVideoNum.text = ""
        }
    }

    /**
     * The arrows appear only when there are at least two tables. An out-of-range position changes
     * only the arrow visibility.
     */
    fun showTable(position: Int) {
        if (tables.size > 1) {
            binding.toLeft.visibility = View.VISIBLE
            binding.toRight.visibility = View.VISIBLE
        } else {
            binding.toLeft.visibility = View.GONE
            binding.toRight.visibility = View.GONE
        }
        if (tables.size > 0 && (position) < tables.size) {
            vid = tables.get(position).vid
            var table = tables.get(position)
            binding.tvVideoNum.text = table.jackPotShow
            binding.tvRoomName.text = table.gameRoom
            var playerNum = table.players
            binding.tvRoomNum.text = playerNum
            // Tables of type "TBGO" show totalpool with one play icon; all others show jackpool
            // with another. totalPool is updated after showNumber, so the comparison inside it
            // uses the previous amount.
            if (table.gmtype.equals("TBGO")) {
                binding.ivPlay.setImageDrawable(context.getDrawable(R.mipmap.icon_home_play_btn))
                showNumber(table.totalpool)
                totalPool = table.totalpool
            } else {
                binding.ivPlay.setImageDrawable(context.getDrawable(R.mipmap.icon_p1_to_play))
                showNumber(table.jackpool)
                totalPool = table.jackpool
            }
            loadVideo()
        }
    }

    /**
     * Enters the game only when login info exists; otherwise it opens the login page.
     */
    fun startGame(platformCode: String, vId: String) {
        if (CustomManager.loginInfo != null) {
            GameDataItem(platformCode = platformCode, videoId = vId).inGame()
        } else {
            EntryUtil.openLoginPage()
        }
    }

    /**
     * The eight counter digits use the DIN font from assets; the room count and separators use
     * TypefaceUtil.
     */
    fun applyTypeface() {
        val mTypeFace: Typeface =
            Typeface.createFromAsset(context.assets, "fonts/DINAlternateBold.ttf")
        binding.num0.typeface = mTypeFace
        binding.num1.typeface = mTypeFace
        binding.num2.typeface = mTypeFace
        binding.num3.typeface = mTypeFace
        binding.num4.typeface = mTypeFace
        binding.num5.typeface = mTypeFace
        binding.num6.typeface = mTypeFace
        binding.num7.typeface = mTypeFace
        TypefaceUtil.setNumberTypeface(context, binding.tvRoomNum)
        TypefaceUtil.setSeparatorTypeface(context, binding.douhao1)
        TypefaceUtil.setSeparatorTypeface(context, binding.douhao2)
        TypefaceUtil.setNumberTypeface(context, binding.tvRoomNum)
    }

    /**
     * The left arrow starts in its disabled look because position starts at 0. Clicks at either
     * end return without changes. Icons are swapped only when an end is reached: with 3 tables at
     * position 1, a right click moves to 2, which equals size − 1, so the right icon turns
     * disabled and the left turns enabled.
     */
    fun bindClicks() {
        binding.toLeft.setImageDrawable(context.getDrawable(R.mipmap.icon_left_diss))
        binding.toLeft.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (position > 0) {
                    position--
                } else {
                    return
                }

                showTable(position)

                if (position <= 0) {
                    binding.toLeft.setImageDrawable(context.getDrawable(R.mipmap.icon_left_diss))
                    binding.toRight.setImageDrawable(context.getDrawable(R.mipmap.icon_right_enable))
                }
            }
        })
        binding.toRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (position < tables.size - 1) {
                    position++
                } else {
                    return
                }

                showTable(position)

                if (position >= tables.size - 1) {
                    binding.toLeft.setImageDrawable(context.getDrawable(R.mipmap.icon_left_enable))
                    binding.toRight.setImageDrawable(context.getDrawable(R.mipmap.icon_right_diss))
                }
            }
        })
    }

    /**
     * Gives the player a centre-cropped thumbnail and turns off touch gestures, auto-rotation,
     * orientation handling and caching before building the options onto detailPlayer.
     */
    fun setupPlayer() {
        val thumbImageView = ImageView(context)
        thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        thumbImageView.setImageResource(R.mipmap.icon_video_bg)
        binding.ivVideoBg.visibility = View.GONE

        GSYVideoType.setShowType(-4)

        var videoOptionBuilder = GSYVideoOptionBuilder()
        binding.detailPlayer.isHorizontalScrollBarEnabled = false
        binding.detailPlayer.setFullHideActionBar(false)
        videoOptionBuilder
            .setThumbImageView(thumbImageView)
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

                override fun l(url: String, vararg objects: Any) {
                    super.l(url, *objects)
                    prepared = true
                }
            }).build(binding.detailPlayer)
    }

    /**
     * Swiping the pager sets position to the selected page and redraws through showTable.
     */
    fun setupPager() {
        adapter = HomeVpAdapter(context, tablesData)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object :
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
                LogUtils.n("ppp$position")
                this@HomeVideoViewController.position = position
                showTable(this@HomeVideoViewController.position)
            }
        })
        // The play button launches the game for the current vid under platform code "079".
        binding.ivPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startGame("079", vid)
            }
        })
    }

    /**
     * Linear scan of the filtered tables; it returns true for an empty list.
     */
    fun isVidAbsent(vid: String): Boolean {
        val it: Iterator<Table> = tables.iterator()
        while (it.hasNext()) {
            if (it.next().vid == vid) {
                return false
            }
        }
        return true
    }
}
