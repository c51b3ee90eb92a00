package com.tortador.c66app.main.user.view.table;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.c66app.main.user.model.GameFiter;
import com.tortador.sdklib.utils.ResourceUtilKt;

import java.util.List;

/**
 * Game platform filter rows. Selected platforms show in orange with a check mark; the caller
 * changes the items' selection and calls notifyDataSetChanged.
 */
public class GameFilterAdapter extends BaseQuickAdapter<GameFiter, BaseViewHolder> {

    public GameFilterAdapter(@Nullable List<GameFiter> data) {
        super(R.layout.item_record_filter, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GameFiter item) {
        helper.setText(R.id.tv_name, item.getPlatformName());
        helper.setTextColor(R.id.tv_name, ResourceUtilKt.getColor(item.getSelected() ? R.color.yellow_ff6533 : R.color.black_222222));
        helper.getView(R.id.iv_check).setVisibility(item.getSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
