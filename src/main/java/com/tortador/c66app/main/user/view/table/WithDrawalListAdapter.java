/*
 * Fills one item_record_deposit row per WithDrawalRecord each time BaseQuickAdapter binds a row,
 * copying the title, creation date, formatted amount and flag description into four text views.
 */
package com.tortador.c66app.main.user.view.table;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.response.WithDrawalRecord;

import java.util.List;

import org.hl.libary.utils.StringUtils;

public class WithDrawalListAdapter extends BaseQuickAdapter<WithDrawalRecord, BaseViewHolder> {


    public WithDrawalListAdapter( @Nullable List<WithDrawalRecord> data) {
        super(R.layout.item_record_deposit, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WithDrawalRecord item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // getAmount goes through String.valueOf first, so dealMoneyThousand always receives text.
        helper.setText(R.id.tv_money, StringUtils.dealMoneyThousand(String.valueOf(item.getAmount()), 2, 1));
        helper.setText(R.id.tv_desc, item.getFlagDesc());
    }
}
