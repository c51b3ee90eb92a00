/*
 * Fills the shared record row layout from RecordGameBean items; both amounts go through
 * StringUtils.dealMoneyThousand.
 */
package com.tortador.c66app.main.user.view.table;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.response.RecordGameBean;

import java.util.List;

import org.hl.libary.utils.StringUtils;

/**
 * Game record rows on the record row layout: game name, bet time, win or loss, and the bet amount.
 */
public class RecordGameListAdapter extends BaseQuickAdapter<RecordGameBean, BaseViewHolder> {

    public RecordGameListAdapter(@Nullable List<RecordGameBean> data) {
        // Reuses the fund record row layout, so its four text ids carry game data here.
        super(R.layout.item_record_deposit, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordGameBean item) {
        helper.setText(R.id.tv_title, item.getGameName());
        helper.setText(R.id.tv_time, item.getBetTime());
        helper.setText(R.id.tv_money, StringUtils.dealMoneyThousand(item.getWinOrLose()));
        // The description slot shows the stake with a Bet prefix, while the money slot holds the
        // win or loss.
        helper.setText(R.id.tv_desc, "Bet " + StringUtils.dealMoneyThousand(item.getBetAmount()));
    }
}
