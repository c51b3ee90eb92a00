/*
 * A login-screen section that shows a banner carousel, a single banner image and the third-party
 * login buttons. While attached to a window, it observes CustomManager.bannersLive. Each update
 * keeps only banners with category "1", feeds them to the carousel adapter, stores the first
 * banner's image url in Constant.extraInfo, and loads that banner into ivBanner with a click that
 * calls its jump(). updateLoginMethods shows or hides each provider icon from the server config,
 * and quick-login taps go to the hosting LoginOrJoinActivity.
 */
package com.tortador.c66app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.tortador.c66app.R
import com.tortador.c66app.databinding.LayoutThirdPartLoginBinding
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.main.game.view.adapter.GameBannerAdapter
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.jump
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.ConstantRsp
import com.tortador.sdklib.net.response.GameBannerData
import com.youth.banner.indicator.CircleIndicator
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ext.Negative
import org.hl.libary.utils.ext.getFragmentActivity
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.visibleOrGone

class ThirdPartLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(
    context, attrs
) {

    val binding: LayoutThirdPartLoginBinding = LayoutThirdPartLoginBinding.bind(View.inflate(context, R.layout.layout_third_part_login, this))

    private var bannerAdapter: GameBannerAdapter = GameBannerAdapter()
    private var bannerData: GameBannerData? = null

    init {
        // 初始化Banner
        setupBanner()
    }

    /**
     * Lazy so that the same Observer instance goes to observeForever and removeObserver. A fresh
     * instance on detach would not match and so would never be removed.
     */
    private val observer: Observer<Array<GameBannerData>?> by lazy {
        Observer {
            val banners =
                it?.filter { data -> data.category == "1" }
            bannerData = banners?.firstOrNull()
            // The carousel is visible only for a non-empty filtered list; a null LiveData value
            // gives null banners and hides it.
            visibleOrGone(binding.banner,banners != null && !banners.isNullOrEmpty())
            // On a null value the adapter keeps its old data and bannerData becomes null.
            // loadBannerData then does nothing, so ivBanner keeps its previous image.
            if (banners != null) {
                if(banners.isNotEmpty())
                    Constant.extraInfo = banners[0].imgUrl
                bannerAdapter.setDatas(banners.toList())
            }
            loadBannerData()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycle, so the removeObserver call on detach is what stops
        // updates reaching this view.
        CustomManager.bannersLive.observeForever(observer)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CustomManager.bannersLive.removeObserver(observer)
    }

    private fun setupBanner() {
        val margin: Int = Dip2PixleUtil.dp2px(context, 7f)
        binding.banner.addBannerLifecycleObserver(context.getFragmentActivity())
            .setAdapter(bannerAdapter)
            .setIndicator(CircleIndicator(context))
            .setIndicatorNormalColorRes(R.color.gray_dfdfdf)
            .setIndicatorSelectedColorRes(R.color.white)
            .setIndicatorWidth(margin, margin)
        // Loads the default banner image, with an empty url, until an update supplies a real
        // banner.
        ImgLoadUtil.loadUrlRoundedRadius(context, binding.ivBanner, R.mipmap.icon_banner_default, "", 40)

        // The view must sit in a LoginOrJoinActivity, since any other non-null context makes this
        // cast throw. Codes 1 and 2 match the icons gated by hasGoogle and hasFaceBook.
        binding.ivQuick1.onSafeClick {
            (context as LoginOrJoinActivity?)?.handleQuickLogin(1)
        }

        binding.ivQuick2.onSafeClick {
            (context as LoginOrJoinActivity?)?.handleQuickLogin(2)
        }

    }

    private fun loadBannerData() {
        bannerData?.run {
            ImgLoadUtil.loadUrlRoundedRadius(context, binding.ivBanner, R.drawable.image_error_bg, imgUrl, 40)
            // Reads bannerData again at tap time, so the click acts on the latest banner rather
            // than the one loaded here.
            binding.ivBanner.onSafeClick {
                bannerData?.run {
                    this.jump()
                }
            }
        }
    }

    fun updateLoginMethods(loginConfig: ConstantRsp?) {
        // A null config leaves every icon's visibility as it was.
        loginConfig?.run {
            // 更新第三方登录选项可见性
            visibleOrGone(binding.tvQuickMethod,hasThirdPart())
            visibleOrGone(binding.ivQuick1,hasGoogle())
            visibleOrGone(binding.ivQuick2,hasFaceBook())
            visibleOrGone(binding.ivQuick3,hasTwitter())
            visibleOrGone(binding.ivQuick4,hasApple())
        }

        // Hides the whole quick-login group when Negative(loginConfig).data is null; this check
        // also runs when loginConfig itself is null.
        if (Negative(loginConfig).data == null) {
            binding.groupQuickLogin.setGone()
        }
    }
}
