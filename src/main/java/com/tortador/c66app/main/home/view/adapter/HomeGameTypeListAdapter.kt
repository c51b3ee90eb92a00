/*
 * Fills each game-kind row with a rounded icon loaded from logoUrl, using a radius argument of 12
 * and image_error_bg as the fallback, plus the online player count shown in the app's custom
 * typeface.
 */
package com.tortador.c66app.main.home.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hl.utils.TypefaceUtil
import com.tortador.c66app.R
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.net.bgresponse.HomeGameKindRsp

class HomeGameTypeListAdapter : BaseQuickAdapter<HomeGameKindRsp, BaseViewHolder>(R.layout.item_home_game_type2) {
    override fun convert(holder: BaseViewHolder, item: HomeGameKindRsp) {

        ImgLoadUtil.loadUrlRounded(context, holder.getView(R.id.iv_icon), R.drawable.image_error_bg, item.logoUrl, 12)

        TypefaceUtil.applyTypeface(context, holder.getView(R.id.tv_play_num3))
        // The string template makes the count text, so the number is never taken as a string
        // resource id by the Int overload of setText.
        holder.setText(R.id.tv_play_num3, "${item.onlineNum}")

    }

}
