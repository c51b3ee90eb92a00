/*
 * Shows a scrolling marquee notice driven by two view-model streams that write to the same text
 * view and container visibility. When both deliver, the later result replaces the earlier one. The
 * first stream builds styled HTML from a list of winner records. The second shows the plain text
 * of its first item. An error on either stream hides the notice, and createView must run before
 * either observer fires.
 */
package com.tortador.c66app.main.home.controller

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.tortador.c66app.base.BaseViewModel
import com.tortador.c66app.databinding.ViewHomeRunNoticeBinding
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.repository.Status
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.Negative

/**
 * 首页跑马灯
 *
 */
class HomeRunNotceViewController(lifecycleOwner: LifecycleOwner?) : BaseController() {


    /**
     * Set only in createView. Both observers and initData depend on it.
     */
    private lateinit var binding: ViewHomeRunNoticeBinding

    init {
        this.lifecycleOwner = lifecycleOwner
    }

    override fun bindViewModel(viewModel: BaseViewModel?) {
        viewModel as BgoHomeViewModel
        viewModel.getRunLightData().observe(lifecycleOwner){
            when(it.statusValue){
                Status.SUCCESS -> {
                    it?.data?.let {rsp->
                        if(rsp!=null && rsp.data!=null && rsp.data.size >0) {
                            binding.llMarqueeNotice.isVisible = true

                            // Collects every record into one HTML string that is parsed once at
                            // the end.
                            val buffer = StringBuffer()
                            rsp?.let {
                                it.data.forEach {
                                    // Formats each payout amount through StringUtils before it is
                                    // placed inside the bold highlighted span.
                                    val payoutMoney = StringUtils.dealMoneyThousandNoZero(it.payoutAmount)
                                    // Each winner record adds its time, login name, amount in the
                                    // highlight colour, platform and game. The leading spaces and
                                    // &nbsp; runs keep records apart in the scroll.
                                    buffer.append("            "+it.payoutTime+"  "+it.loginName+
                                            "   <font color=\"#f2d15d\"> win </font><font color=\"#f2d15d\"><b> ₱"
                                            +payoutMoney+" </b></font>&nbsp; in &nbsp;"+
                                            it.platform+" "+it.gameName+
                                            "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                                }
                                // Trailing spaces pad the end of the whole run after the last
                                // record.
                                buffer.append("           ")
                                // fromHtml turns the font, b and &nbsp; markup into coloured and
                                // bold spans on the text view.
                                binding.scrollText.text = (Html.fromHtml(buffer.toString()))
                            }

                            Negative(rsp)
                        }
                    }
                }
                Status.ERROR -> {
                    binding.llMarqueeNotice.isVisible = false
                }
                else ->{}
            }
        }

        // The second stream sets plain text, so it drops any styling left by the first stream.
        viewModel.getRunLightV2Data().observe(lifecycleOwner){
            when(it.statusValue){
                Status.SUCCESS -> {
                    it?.data?.let {rsp->
                        if(rsp!=null){
                            if(rsp.data!=null && rsp.data.size >0){
                                binding.llMarqueeNotice.isVisible = true
                                // Only the first item is shown. The long run of trailing spaces
                                // gives blank space after the text as it scrolls.
                                binding.scrollText.text=rsp.data.get(0).text+"                                                                                        "
                            }else{
                                // Unlike the first stream, an empty list here hides the notice.
                                binding.llMarqueeNotice.isVisible = false
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    binding.llMarqueeNotice.isVisible = false
                }
                else ->{}
            }
        }
    }

    override fun createView(context: Context): View {
        binding = ViewHomeRunNoticeBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initData() {
        // Runs on the scrolling text view, so binding must already be inflated by createView.
        binding.scrollText.stopNestedScroll()
    }
    override fun setLoading(isShow: Boolean) {
        TODO("Not yet implemented")
    }
}
