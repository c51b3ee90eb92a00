/*
 * Binds each GameDataItem into a list cell with a rounded picture, the game and platform names,
 * and a hot badge. The content alignment inside the cell changes with its position, cycling
 * through left, center and right.
 */
package com.tortador.c66app.main.game.view.adapter

import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tortador.c66app.R
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.net.response.GameDataItem

class GameListAdapter : BaseQuickAdapter<GameDataItem, BaseViewHolder>(R.layout.item_game) {
    override fun convert(helper: BaseViewHolder, item: GameDataItem) {
        ImgLoadUtil.loadUrlRounded(
            context,
            helper.getView<ImageView>(R.id.iv_game_pic),
            R.drawable.image_error_bg,
            item.gameImage,
            14
        )
        helper.setText(R.id.tv_game_name, item.gameName)
        helper.setText(R.id.tv_game_title, item.platformName)
        // The badge shows only when hotFlag equals 1; any other value hides it.
        helper.setVisible(R.id.iv_hot, item.hotFlag == 1)
        // The position modulo 3 picks the alignment. For example, position 4 gives 1, which
        // centers the content, and position 5 gives 2, which aligns it right.
        when (helper.layoutPosition % 3) {
            0 -> helper.getView<LinearLayoutCompat>(R.id.ll_root).gravity = Gravity.LEFT
            1 -> helper.getView<LinearLayoutCompat>(R.id.ll_root).gravity = Gravity.CENTER_HORIZONTAL
            2 -> helper.getView<LinearLayoutCompat>(R.id.ll_root).gravity = Gravity.RIGHT
        }
    }
}
