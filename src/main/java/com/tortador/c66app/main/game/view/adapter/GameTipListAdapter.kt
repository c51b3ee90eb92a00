/*
 * Shows a row of category tips in which one item is marked selected. Assigning selectedPosition
 * rewrites every item's isSelected flag and rebinds the whole list. convert then picks the icon
 * and text color from the row's position, so positions 0 to 4 map to fixed icon sets. A selected
 * row gets the pressed icon and its own color, while an unselected row gets the plain icon and
 * gray text.
 */
package com.tortador.c66app.main.game.view.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tortador.c66app.R
import com.tortador.c66app.main.game.model.GameTip

class GameTipListAdapter : BaseQuickAdapter<GameTip, BaseViewHolder>(R.layout.item_game_tip) {

    /**
     * The initializer does not run the setter, so until the first assignment the items keep their
     * own isSelected values.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            data?.let {
                // With no data the setter returns after storing the value, and
                // notifyDataSetChanged is not called.
                if (it.isNullOrEmpty()) return
                // For example, assigning 2 makes item 2 selected and all others unselected.
                for ((index, item) in it.withIndex()) {
                    item.isSelected = index == selectedPosition
                }
                notifyDataSetChanged()
            }

        }

    /**
     * The icon set follows the layout position, not the item, so the data order must match the
     * five icon sets.
     */
    override fun convert(helper: BaseViewHolder, item: GameTip) {
        when (helper.layoutPosition) {
            0 -> {
                helper.setBackgroundResource(
                    R.id.iv_tip,
                    if (item.isSelected) R.mipmap.game_all_pressed else R.mipmap.game_all
                )
                // Every unselected row uses #999999; the selected color differs per position.
                helper.setTextColor(
                    R.id.tv_tip,
                    if (item.isSelected) Color.parseColor("#FF6533") else Color.parseColor("#999999")
                )

            }
            1 -> {
                helper.setBackgroundResource(
                    R.id.iv_tip,
                    if (item.isSelected) R.mipmap.game_slot_pressed else R.mipmap.game_slot
                )
                helper.setTextColor(
                    R.id.tv_tip,
                    if (item.isSelected) Color.parseColor("#FAAD14") else Color.parseColor("#999999")
                )

            }
            2 -> {
                helper.setBackgroundResource(
                    R.id.iv_tip,
                    if (item.isSelected) R.mipmap.game_sport_pressed else R.mipmap.game_sport
                )
                helper.setTextColor(
                    R.id.tv_tip,
                    if (item.isSelected) Color.parseColor("#4AC586") else Color.parseColor("#999999")
                )

            }
            3 -> {
                helper.setBackgroundResource(
                    R.id.iv_tip,
                    if (item.isSelected) R.mipmap.game_card_pressed else R.mipmap.game_card
                )
                helper.setTextColor(
                    R.id.tv_tip,
                    if (item.isSelected) Color.parseColor("#A45EEB") else Color.parseColor("#999999")
                )
            }
            4 -> {
                helper.setBackgroundResource(
                    R.id.iv_tip,
                    if (item.isSelected) R.mipmap.game_lottery_pressed else R.mipmap.game_lottery
                )
                helper.setTextColor(
                    R.id.tv_tip,
                    if (item.isSelected) Color.parseColor("#50B3F1") else Color.parseColor("#999999")
                )
            }
        }
        // Runs for every position. Rows at 5 or beyond get only their name, with no icon or color
        // change.
        helper.setText(R.id.tv_tip, item.name)
    }
}
