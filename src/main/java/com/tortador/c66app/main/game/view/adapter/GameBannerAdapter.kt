/*
 * Renders each GameBannerData as a full-size banner page, showing a title, a background image and
 * a play icon whose tap calls data.jump(). The banner library creates holders through
 * onCreateHolder and fills them in onBindView. The context captured at holder creation is reused
 * for image loading when binding.
 */
package com.tortador.c66app.main.game.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tortador.c66app.R
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.jump
import com.tortador.sdklib.net.response.GameBannerData
import com.youth.banner.adapter.BannerAdapter
import org.hl.libary.utils.ext.onSafeClick

/**
 * Starts with an empty list; the banner data is supplied later through the library.
 */
class GameBannerAdapter : BannerAdapter<GameBannerData, BaseViewHolder>(listOf()) {
    /**
     * Assigned in onCreateHolder, which runs before any onBindView that reads it.
     */
    private lateinit var context: Context
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val rootView = View.inflate(parent.context, R.layout.item_game_banner, null)
        context = parent.context
        // Inflating with a null parent leaves no layout params, so match-parent params are set to
        // make each page fill the banner.
        rootView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return BaseViewHolder(rootView)
    }

    override fun onBindView(
        holder: BaseViewHolder,
        data: GameBannerData,
        position: Int,
        size: Int
    ) {
        // Stops RecyclerView from recycling this holder.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_title, data.title)
        ImgLoadUtil.loadUrlResolved(
            context,
            holder.getView<ImageView>(R.id.iv_bg),
            R.drawable.image_error_bg,
            data.imgUrl
        )
        // Each bind attaches a listener for the item bound at that moment.
        holder.getView<View>(R.id.iv_play).onSafeClick {
            data.jump()
        }
    }
}
