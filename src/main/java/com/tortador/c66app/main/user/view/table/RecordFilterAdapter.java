package com.tortador.c66app.main.user.view.table;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.c66app.main.user.model.RecordFiter;
import com.tortador.sdklib.utils.ResourceUtilKt;

import java.util.List;

/**
 * Single-choice filter rows (record status, ID type). The selected row shows its text in orange
 * with a check mark; the caller keeps the selection on the items and calls notifyDataSetChanged.
 */
public class RecordFilterAdapter extends BaseQuickAdapter<RecordFiter, BaseViewHolder> {

    public RecordFilterAdapter(@Nullable List<RecordFiter> data) {
        super(R.layout.item_record_filter, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordFiter item) {
        helper.setText(R.id.tv_name, item.getContent());
        helper.setTextColor(R.id.tv_name, ResourceUtilKt.getColor(item.getSelected() ? R.color.yellow_ff6533 : R.color.black_222222));
        helper.getView(R.id.iv_check).setVisibility(item.getSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
