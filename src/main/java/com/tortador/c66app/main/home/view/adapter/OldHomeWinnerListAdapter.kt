/*
 * Binds WinnerRank rows into the same item_home_winner layout and follows the same steps as
 * HomeWinnerListAdapter. It picks a badge from playtype, draws the avatar from headShot, shortens
 * billtime to a date, shows the nickname or username, and prefixes the amount with the peso
 * string. Changes made to one adapter do not reach the other.
 */
package com.tortador.c66app.main.home.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hl.utils.TypefaceUtil
import com.tortador.c66app.R
import com.tortador.c66app.utils.setAvatarBackground
import com.tortador.sdklib.net.bgresponse.WinnerRank
import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.FontUtil
import org.hl.libary.utils.StringUtils

class OldHomeWinnerListAdapter :
    BaseQuickAdapter<WinnerRank, BaseViewHolder>(R.layout.item_home_winner) {
    override fun convert(holder: BaseViewHolder, item: WinnerRank) {
        // Fonts are set again on every bind, so a reused row cannot keep another row's styling.
        TypefaceUtil.applyTypeface(context, holder.getView(R.id.tv_name))
        TypefaceUtil.applyTypeface(context, holder.getView(R.id.tv_time))
        TypefaceUtil.applyAmountTypeface(context, holder.getView(R.id.tv_money))
        FontUtil.mediumFont(holder.getView(R.id.tv_name))
        FontUtil.mediumFont(holder.getView(R.id.tv_time))
        FontUtil.mediumFont(holder.getView(R.id.tv_money))

        // playtype 2 selects the b badge. Both 1 and any unknown value, for example 0, fall back
        // to the j badge.
        when (item.playtype) {
            1 -> {
                holder.getView<View>(R.id.iv_num).setBackgroundResource(R.mipmap.icon_home_j_winner)
            }
            2 -> {
                holder.getView<View>(R.id.iv_num).setBackgroundResource(R.mipmap.icon_home_b_winner)

            }
            else -> {
                holder.getView<View>(R.id.iv_num).setBackgroundResource(R.mipmap.icon_home_j_winner)
            }
        }
        // setAvatarBackground receives headShot as given and decides itself how iv_user_head is
        // drawn.
        val user_head = item.headShot
        setAvatarBackground(user_head, holder.getView<View>(R.id.iv_user_head))

        // Only a non-empty billtime is rewritten from "yyyy-MM-dd HH:mm:ss" to "MM/dd". Otherwise
        // tv_time is cleared on this bind.
        if (item.billtime != null && !StringUtils.isEmpty(item.billtime)) {
            holder.setText(
                R.id.tv_time,
                DateTimeUtil.dateTimeFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    "MM/dd",
                    item.billtime
                )
            )
        } else {
            holder.setText(R.id.tv_time, "")
        }

        // isNullOrEmpty covers both null and "", so either one falls back to username.
        if (item.nickName.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, item.username)
        } else {
            holder.setText(R.id.tv_name, item.nickName)
        }

        // The peso string comes first and then the amount. Converting with "" + gives
        // dealMoneyThousandNoZero the string form of amount, which it formats with thousands
        // grouping.
        holder.setText(
            R.id.tv_money,
            context.getString(R.string.peso) + StringUtils.dealMoneyThousandNoZero(
                "" + item.amount
            )
        )
    }

}
