/*
 * Feeds promotion entries into the home banner carousel, where each page is a rounded image that
 * opens the promotion's target URL when tapped. onCreateHolder inflates the page and keeps the
 * parent's context. onBindView then reuses that context for image loading and, cast to
 * MainActivity, for opening the web page. Binding therefore relies on holders having been created
 * under a MainActivity.
 */
package com.tortador.c66app.main.home.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tortador.c66app.R
import com.tortador.c66app.main.MainActivity
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.PromoBean
import com.youth.banner.adapter.BannerAdapter
import org.hl.libary.utils.ext.onSafeClick

/*
 * 首页 轮播图
 * */
class HomeBannerAdapter : BannerAdapter<PromoBean, BaseViewHolder>(emptyList()) {
    /**
     * Assigned in onCreateHolder before any bind. The click handler casts it to MainActivity.
     */
    private lateinit var context: Context

    override fun onBindView(
        holder: BaseViewHolder,
        data: PromoBean,
        position: Int,
        size: Int,
    ) {
        holder.setIsRecyclable(false)
        // Loads activityPic with a corner-radius argument of 1, and falls back to
        // icon_banner_default.
        ImgLoadUtil.loadUrlRoundedRadius(
            context,
            holder.getView(R.id.iv_promo_pic),
            R.mipmap.icon_banner_default,
            data.activityPic, 1)

        // A tap opens targetUrl titled "Details", passing the login flag as read from
        // CustomManager at tap time.
        holder.getView<View>(R.id.iv_promo_pic).onSafeClick {
            EntryUtil.openPromoWebPage(context as MainActivity,
                CustomManager.loggedIn,
                data.targetUrl,
                "Details")

        }
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder {
        // With a null root the XML root's params are lost, so explicit MATCH_PARENT params are set
        // below.
        val view: View = View.inflate(parent.context, R.layout.item_home_promo, null)
        context = parent.context
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return BaseViewHolder(view)
    }
}
