/*
 * Drives a home section with two grids: game kinds in grBrand2 and brand entries (CtModel) in
 * grBrand. Game kind data from BgoHomeViewModel is split so that the kind with id "27" has its
 * jsonConfig parsed into brand entries, while every other kind fills the kind grid. A LiveEventBus
 * "BingoHomeInfoRsp" event supplies tables whose player counts and maintenance flags are merged
 * into brand entries by matching vid. createView must run before bindViewModel, because the
 * observers use binding and both adapters.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.config.BaseEnv
import com.tortador.c66app.databinding.ViewHomeGameTypeBinding
import com.tortador.c66app.main.game.model.GameEvent
import com.tortador.c66app.main.home.view.adapter.BrandAdapter
import com.tortador.c66app.main.home.view.adapter.HomeGameTypeListAdapter
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.inGame
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.BingoHomeInfoRsp
import com.tortador.sdklib.net.bgresponse.HomeGameKindRsp
import com.tortador.sdklib.net.bgresponse.Table
import com.tortador.sdklib.net.response.GameDataItem
import com.jeremyliao.liveeventbus.LiveEventBus
import org.hl.libary.utils.ext.isNotNullOrEmpty

class HomeGameTypeViewController(lifecycleOwner: LifecycleOwner?) : BaseController() {

    private lateinit var binding: ViewHomeGameTypeBinding
    private lateinit var viewModel : BgoHomeViewModel
    private lateinit var gameKindAdapter: HomeGameTypeListAdapter
    /**
     * Dereferenced with !!, so it must be set by createView before any data arrives.
     */
    private var ctAdapter: BrandAdapter? = null
    private var tableList = arrayListOf<Table>()
    private var gameKindList = arrayListOf<HomeGameKindRsp>()
    /**
     * Both adapters hold these list instances, so the lists are cleared and refilled in place and
     * then notifyDataSetChanged is called.
     */
    private var ctList = arrayListOf<CtModel>()

    init {
        this.lifecycleOwner=lifecycleOwner
    }

    override fun bindViewModel(viewModel: BaseViewModel?) {
        // Throws ClassCastException for any other view model type.
        this.viewModel=viewModel as BgoHomeViewModel
        // Every emission first hides flDefault. A SUCCESS with null data leaves grBrand visibility
        // unchanged.
        this.viewModel.getGameKindData().observe(lifecycleOwner){ res ->
            binding.flDefault.visibility = View.GONE
            when(res.status){
                Status.SUCCESS -> {
                    res.data?.let { data ->
                        if (data.isNotEmpty()){
                            // handleGameKinds only appends to ctList, so without this clear the
                            // brand entries would repeat on each emission.
                            ctList.clear()
                            binding.grBrand.visibility = View.VISIBLE
                            handleGameKinds(data)
                        } else {
                            binding.grBrand.visibility = View.GONE
                        }
                    }
                }
                // On error the brand grid is hidden, and loading changes nothing.
                Status.ERROR -> { binding.grBrand.visibility = View.GONE }
                else -> {}
            }
        }
        LiveEventBus.get("BingoHomeInfoRsp", BingoHomeInfoRsp::class.java).observe(lifecycleOwner){
            // An event with a null or empty tableList keeps the previous tables, but
            // applyTableStatus still runs.
            if(it?.tableList!=null && it.tableList.size>0){
                tableList.clear()
                it.tableList.forEach{
                    if(it.addr!=null&&!it.addr.isEmpty()) {
                        tableList.add(it)
                        // Tables with a missing or empty addr are skipped here too. A later table
                        // with the same vid replaces the map entry.
                        Constant.vidEnabledMap += (it.vid to it.isMaintain)
                    }
                }
            }
            applyTableStatus()
        }
    }

    override fun createView(context: Context): View {
        this.context=context
        binding = ViewHomeGameTypeBinding.inflate(LayoutInflater.from(context))
        gameKindAdapter = HomeGameTypeListAdapter().apply {
            setNewInstance(gameKindList)
        }
        // setNewInstance hands gameKindList itself to the adapter, which is why handleGameKinds
        // edits it in place.
        binding.grBrand2.adapter = gameKindAdapter


        gameKindAdapter.setOnItemClickListener(OnItemClickListener{ adapter, view, position ->
            var item=gameKindList[position]
            // For example, a kind with gameKindId 5 gives a URL ending in gameKind=5, built on the
            // first gateway URL.
            var gameListUrl = "${BaseEnv.getGatewayUrls()[0]}games?os=0&isShowAppTitle=true&gameKind=${item.gameKindId}"
            LiveEventBus.get(GameEvent::class.java.getName(), GameEvent::class.java).post(GameEvent(gameListUrl))
            EntryUtil.openMainTabOne()
        })

        ctAdapter = BrandAdapter(context, ctList, object : BrandAdapter.ItemClickCallBack {
            override fun onItemClick(position: Int, type: Int) {
                // Every brand click uses the same platform code and the entry's des2 as the video
                // id. A null des2 throws at the !!.
                val gameId = "079"
                val venderCode = ctList[position].des2
                launchGame(gameId, venderCode!!)
            }
        })
        binding.grBrand.adapter = ctAdapter
        return binding.root
    }

    private fun applyTableStatus(){
        // For each brand entry, each table with an equal vid sets position from players and
        // isCheck from isMaintain, so the last matching table wins. For example, a table with vid
        // matching des2 and players 12 gives position 12.
        for (i in 0 until ctList.size){
            var vid = ctList[i].des2
            tableList.forEach {
                if (vid == it.vid) {
                    ctList[i].position =it.players.toInt()
                    ctList[i].isCheck =it.isMaintain
                }

            }
        }
        ctAdapter!!.notifyDataSetChanged()
    }

    override fun initData() {
    }

    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }


    /**
     * Rebuilds gameKindList from scratch but only appends to ctList, which relies on the caller
     * clearing it.
     */
    fun handleGameKinds(gameKindType: Array<HomeGameKindRsp>) {
        val gameKinds = arrayListOf<HomeGameKindRsp>();
        gameKindList.clear()
        if (gameKindType.size > 0) {
            gameKindType.forEach { item ->
                if (item.gameKindId.equals("27")) {
                    val jsonConfig = item.jsonConfig
                    if (jsonConfig.isNotNullOrEmpty()) {
                        val result = GsonUtils.fromJson(jsonConfig, Array<HomeGameKindRsp>::class.java)
                        // The column count equals the entry count, so four parsed entries lay out
                        // as one row of four columns.
                        binding.grBrand.setNumColumns(result.size)
                        result.forEach { kind ->
                            val ctModel = CtModel(
                                kind.onlineNum,
                                kind.logoUrl,
                                R.mipmap.slot,
                                0,
                                kind.isMaintain == 1,
                                kind.vid,
                                kind.gameKindName
                            )
                            // Each entry starts with position 0 and isCheck true only when
                            // isMaintain is 1, until applyTableStatus overwrites these from
                            // tables.
                            ctList.add(ctModel)
                        }
                        ctAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    gameKinds.add(item)
                }

            }
        }
        // The other kinds keep their order from the response.
        gameKindList.addAll(gameKinds)
        gameKindAdapter.notifyDataSetChanged()

    }

    fun launchGame(platformCode: String, vId: String) {
        // Without login info the login page opens instead of a game.
        if (CustomManager.loginInfo != null) {
            // all other fields keep their defaults
            val gameItem = GameDataItem(
                platformCode = platformCode,
                videoId = vId,
            )
            gameItem.inGame()
        } else {
            EntryUtil.openLoginPage()
        }
    }
}
