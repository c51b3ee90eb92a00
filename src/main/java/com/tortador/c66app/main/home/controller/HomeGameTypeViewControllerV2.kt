/*
 * Builds a home-screen panel with two grids: one lists game kinds, and the other lists brand tiles
 * parsed from the JSON config of the kind whose id is 27. createView must run before any observer
 * set up in bindViewModel fires, because it inflates the binding and creates the adapters those
 * observers write to. Game-kind responses from the view model refill both lists through
 * loadGameKinds. Table broadcasts on the event bus update the tiles' player counts through
 * refreshPlayerCounts. Clicking a kind posts a GameEvent carrying a games URL and switches to the
 * first main tab; clicking a tile opens the platform game, or the login page when no one is logged
 * in.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.config.BaseEnv
import com.tortador.c66app.databinding.ViewHomeGameTypeV2Binding
import com.tortador.c66app.main.game.model.GameEvent
import com.tortador.c66app.main.home.view.adapter.BrandAdapter
import com.tortador.c66app.main.home.view.adapter.HomeGameTypeListAdapter
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.inGame
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.HomeGameKindRsp
import com.tortador.sdklib.net.bgresponse.Table
import com.tortador.sdklib.net.response.GameDataItem
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.ext.isNotNullOrEmpty

class HomeGameTypeViewControllerV2 (lifecycleOwner: LifecycleOwner?) :BaseController(){
    /**
     * Holds the kinds other than id 27, in response order; loadGameKinds clears and refills it,
     * and the click handler indexes it by grid position.
     */
    private var gameKindList : MutableList<HomeGameKindRsp> =  mutableListOf()
    private lateinit var mBinding: ViewHomeGameTypeV2Binding;
    /**
     * Holds one tile per entry in the id-27 JSON config; its position field starts at 0 and later
     * holds the tile's player count.
     */
    private var brandList: MutableList<CtModel> =  mutableListOf()
    private lateinit var mViewModel:BgoHomeViewModel
    /**
     * Holds the latest broadcast tables that have a non-empty addr; they are matched to tiles by
     * vid.
     */
    private var tables: MutableList<Table> =  mutableListOf()
    private lateinit var gameKindAdapter2: HomeGameTypeListAdapter
    private var brandAdapter: BrandAdapter? = null

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun bindViewModel(m: BaseViewModel?) {
        mViewModel = m as BgoHomeViewModel
        // Each response hides the default placeholder. brandList is cleared here rather than in
        // loadGameKinds, so repeated successes don't duplicate tiles. An empty array or an error
        // hides the brand grid, while a success with null data leaves the grid unchanged.
        mViewModel.getGameKindData().observe(lifecycleOwner,object :Observer<ResponseData<Array<HomeGameKindRsp>>> {
            override fun onChanged(t: ResponseData<Array<HomeGameKindRsp>>) {
                mBinding.flDefault.visibility =View.GONE

                when (t.statusValue) {
                    Status.SUCCESS -> {
                        t.data?.let { data->
                            if (data.size > 0) {
                                brandList.clear()
                                mBinding.grBrand.visibility = View.VISIBLE
                                loadGameKinds(data)
                            }else{
                                mBinding.grBrand.visibility = View.GONE
                            }

                        }
                    }
                    Status.ERROR -> {
                        mBinding.grBrand.visibility = View.GONE
                    }
                    else -> {}
                }
            }

        })
        LiveEventBus.get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java)
            .observe(lifecycleOwner, object : Observer<BingoHomeInfoRsp?> {
                override fun onChanged(bingoHomeInfoRsp: BingoHomeInfoRsp?) {
                    // A null or empty table list keeps the previous tables, but their counts are
                    // still reapplied to the current tiles.
                    if (bingoHomeInfoRsp?.tableList != null && bingoHomeInfoRsp.tableList.size > 0) {
                        tables.clear()
                        for (table in bingoHomeInfoRsp.tableList) {
                            if (!table.addr.isNullOrEmpty()) {
                                tables.add(table)
                            }
                        }
                    }
                    refreshPlayerCounts()
                }
            })

    }

    override fun createView(context: Context): View {
        this.context = context
        mBinding = ViewHomeGameTypeV2Binding.inflate(LayoutInflater.from(context))
        gameKindAdapter2 = HomeGameTypeListAdapter()
        gameKindAdapter2!!.U0(gameKindList)
        mBinding.grBrand2.adapter = gameKindAdapter2
        gameKindAdapter2!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val hotData: HomeGameKindRsp = gameKindList[position]
                // Example: gameKindId 5 gives the first gateway URL followed by
                // games?os=0&isShowAppTitle=true&gameKind=5.
                val openOnActivity =
                    (BaseEnv.getGatewayUrls()[0] + "games?os=0&isShowAppTitle=true&gameKind=" + hotData.gameKindId)
                LiveEventBus.get(GameEvent::class.java.name, GameEvent::class.java)
                    .post(GameEvent(openOnActivity))

                EntryUtil.openMainTabOne()

            }
        })


       brandAdapter = BrandAdapter(context, brandList,object :BrandAdapter.ItemClickCallBack{
            override fun onItemClick(position: Int, code: Int) {
               val hotData: CtModel = brandList[position]
                // des2 holds the tile's vid, set in loadGameKinds, and is passed on as the video
                // id.
                enterPlatformGame("079",hotData.des2!!)
            }
        });
        mBinding.grBrand.adapter = brandAdapter
        return mBinding.root;
    }

    override fun initData() {

    }

    /**
     * Example: the input [A with id 27 and a config of 3 entries, B, C] appends 3 tiles, sets 3
     * brand columns and leaves gameKindList as [B, C]. If several entries have id 27, each one
     * appends its tiles and the last one sets the column count.
     */
    fun loadGameKinds(gameKindType: Array<HomeGameKindRsp>) {
        // 遍历，获取json
        var gameKindType2 = mutableListOf<HomeGameKindRsp>()
        gameKindList.clear()
        if (gameKindType.size > 0) {
            for (gkt in gameKindType) {
                //显示bingo分类
                if (gkt.gameKindId == "27") {
                    val jsonConfig = gkt.jsonConfig
                    if (jsonConfig.isNotNullOrEmpty()) {
                        var bingos =
                            GsonUtils.fromJson(jsonConfig, Array<HomeGameKindRsp>::class.java)
                        //更新列数
                        mBinding.grBrand!!.numColumns = bingos.size
                        //加载在线人数
                        for (item in bingos) {
                            val ctModel = CtModel(item.onlineNum,item.logoUrl,R.mipmap.slot, position = 0, maintain = item.isMaintain == 1,des2=item.vid,des1=item.gameKindName)
                            brandList.add(ctModel)
                        }
                        brandAdapter!!.notifyDataSetChanged()
                    }
                }else {
                    gameKindType2.add(gkt)
                }
            }
        }
        gameKindList.addAll(gameKindType2)
        gameKindAdapter2!!.notifyDataSetChanged()
    }

    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }

    private fun refreshPlayerCounts() {
        // An empty brandList gives the range 0..-1, so the loop body never runs. When several
        // tables share a vid, the last match wins.
        for (i in 0..brandList.size - 1) {
            val brand: CtModel = brandList[i]
            for (table in tables) {
                if (brand.des2.equals(table.vid)) {
                    brandList[i].position = table.players.toInt()
                }
            }

        }
        brandAdapter!!.notifyDataSetChanged()
    }
    fun enterPlatformGame(platformCode: String, vId: String) {
        // Without login info the login page opens and no game starts.
        val loginRsp = CustomManager.loginInfo
        if (null == loginRsp) {
            EntryUtil.openLoginPage()
            return
        }
        val data = GameDataItem(
            platformCode = platformCode,
            videoId = vId)
        data.inGame()
    }

}
