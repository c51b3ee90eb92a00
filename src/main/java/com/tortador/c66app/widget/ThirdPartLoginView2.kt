/*
 * A login panel that inflates its layout into itself, shows quick-login buttons according to the
 * flags of a ConstantRsp, and shows a banner fed by CustomManager.bannersLive. The hosting
 * Activity calls showQuickLoginMethods to decide which buttons and groups stay visible. The banner
 * observer is registered when the view is attached to a window and removed when it is detached.
 * The lazy observer makes both calls use the same instance. Quick-login clicks are passed to the
 * hosting LoginOrJoinActivity with an index.
 */
package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import com.tortador.c66app.R
import com.tortador.c66app.databinding.LayoutThirdPartLoginSecondBinding
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.jump
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.response.GameBannerData
import androidx.constraintlayout.widget.ConstraintLayout
import org.hl.libary.utils.ext.Negative
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.visibleOrGone

class ThirdPartLoginView2 @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : ConstraintLayout(context, attr) {
    /**
     * inflate with this as the parent attaches the layout and returns this view, so the binding
     * wraps the view itself.
     */
    val binding: LayoutThirdPartLoginSecondBinding = LayoutThirdPartLoginSecondBinding.bind(inflate(context, R.layout.layout_third_part_login_second, this))
    private var bannerData: GameBannerData? = null

    init {
        initView()
    }
    private fun initView() {
        // Before any banner data arrives, ivBanner gets image_error_bg as its error drawable and
        // corners rounded by 40.
        ImgLoadUtil.loadUrlRoundedRadius(context, binding.ivBanner, R.drawable.image_error_bg, "" , 40)
        // The view must be hosted by a LoginOrJoinActivity: the cast passes only that type or
        // null, and any other context throws when clicked.
        binding.ivQuick1.onSafeClick {
            (context as LoginOrJoinActivity?)?.handleQuickLogin(1)
        }
        binding.ivQuick2.onSafeClick {
            (context as LoginOrJoinActivity?)?.handleQuickLogin(2)
        }
    }

    private fun updateBanner() {
        bannerData?.let { banner ->
            ImgLoadUtil.loadUrlRoundedRadius(context, binding.ivBanner, R.drawable.image_error_bg, banner.imgUrl , 40)
            // The listener reads bannerData when it is clicked, so it always follows the most
            // recent banner.
            binding.ivBanner.onSafeClick {
                bannerData?.let { it.jump() }
            }
        }
    }
    fun showQuickLoginMethods(rsp: ConstantRsp?) {
        // A null rsp leaves the button visibility unchanged.
        rsp?.let {
            binding.tvQuickMethod.visibleOrGone(it.hasThirdPart())
            binding.ivQuick1.visibleOrGone(it.hasGoogle())
            binding.ivQuick2.visibleOrGone(it.hasFaceBook())
            binding.ivQuick3.visibleOrGone(it.hasTwitter())
            binding.ivQuick4.visibleOrGone(it.hasApple())
        }
        // The whole quick-login group is hidden when Negative(rsp).data is null, whatever the
        // per-button flags say.
        if (Negative(rsp).data == null) binding.groupQuickLogin.setGone()
    }

    // Shows the first banner of category "1", hides the banner view when there is none
    private val observer by lazy {
        Observer<Array<GameBannerData>?> { banners ->
            val filtered = banners?.let{ tmp ->val list = mutableListOf<GameBannerData>(); for (item in tmp){if (item.category == "1") list.add(item)};list}
            binding.ivBanner.visibleOrGone(!filtered.isNullOrEmpty())
            bannerData = filtered?.firstOrNull()
            updateBanner()
        }
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not tied to a lifecycle, so the matching removeObserver on detach is
        // what stops updates reaching a detached view.
        CustomManager.bannersLive.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CustomManager.bannersLive.removeObserver(observer)
    }
}
