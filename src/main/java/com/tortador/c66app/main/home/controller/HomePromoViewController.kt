/*
 * Feeds promo data from the home view model into a banner carousel. createView inflates the
 * binding and stores the context, and it has to run before bindViewModel because the observer uses
 * both. On success the loading indicator is hidden, the promo list is replaced, and a new adapter
 * is built and started on the banner. On error a top toast shows the message.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.databinding.ViewHomePromoBinding
import com.tortador.c66app.main.home.view.adapter.HomeBannerAdapter
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.response.PromoBean
import com.youth.banner.indicator.CircleIndicator
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ext.or

/**
 * 首页轮播控制器
 *
 */
class HomePromoViewController(lifecycleOwner: LifecycleOwner?) : BaseController() {


    /**
     * Set only in createView, so reading it earlier throws.
     */
    private lateinit var binding: ViewHomePromoBinding

    /**
     * Holds the current promos and is handed to each new adapter.
     */
    private var promos = mutableListOf<PromoBean>()
    private var bannerAdapter: HomeBannerAdapter? = null

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun bindViewModel(viewModel: BaseViewModel?) {
        // A view model of any other type, or null, throws here. After this line it is treated as
        // BgoHomeViewModel.
        viewModel as BgoHomeViewModel
        viewModel.getPromoData().observe(lifecycleOwner){
            when(it.statusValue){
                Status.SUCCESS -> {
                    LoadingManage.hideLoading()
                    it?.data?.let {rsp->
                        val pixel = Dip2PixleUtil.dp2px(context, 7f)
                        // A null or empty list leaves the banner that is already shown unchanged.
                        if(rsp.data!=null && rsp.data.size >0) {
                            // Clearing first means a repeated success replaces the old promos
                            // instead of appending to them.
                            if(promos.size>0) promos.clear()
                            promos.addAll(rsp.data)
                            // Each success builds a fresh adapter and reconfigures the banner from
                            // the start.
                            bannerAdapter = HomeBannerAdapter()
                            bannerAdapter!!.setDatas(promos)
                            binding.banner
                                .addBannerLifecycleObserver(lifecycleOwner)//添加生命周期观察者
                                .setAdapter(bannerAdapter)
                                .setIndicator(CircleIndicator(context))
                                .setIndicatorNormalColorRes(R.color.gray_dfdfdf)
                                .setIndicatorSelectedColorRes(R.color.white)
                                .setIndicatorWidth(pixel,pixel)
                                .start()
                        }
                    }
                }
                Status.ERROR -> {
                    LoadingManage.hideLoading()
                    // Uses a default text in place of the server message when none is given.
                    TopToast(context).show(it.errMsg.or("Unexpected error"))
                }
                else ->{}
            }
        }
    }

    override fun createView(context: Context): View {
        this.context = context
        binding = ViewHomePromoBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initData() {

    }

    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }
}
