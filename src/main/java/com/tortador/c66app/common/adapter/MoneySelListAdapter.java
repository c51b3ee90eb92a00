/*
 * Binds each CommonGridObj to an item_common_grid_view cell, showing its content text in white
 * when checked and in white90 otherwise. The highlight follows the item's checked flag, so
 * changing selection means updating that flag and rebinding the cell.
 */
package com.tortador.c66app.common.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.response.CommonGridObj;

import java.util.List;

import org.hl.libary.utils.ColorUtils;

public class MoneySelListAdapter  extends BaseQuickAdapter<CommonGridObj, BaseViewHolder> {

    /**
     * Stored from the constructor; its onSelected takes an item's content string.
     */
    private SelctCallBack callback;
    public MoneySelListAdapter(@Nullable List<CommonGridObj> data, SelctCallBack callBack) {
        super(R.layout.item_common_grid_view, data);
        this.callback = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonGridObj item) {
        holder.setText(R.id.tv_money, item.getContent());

        if (item.isChecked()){
            holder.setTextColor(R.id.tv_money,ColorUtils.getColor(R.color.white));
        }else {
            holder.setTextColor(R.id.tv_money,ColorUtils.getColor(R.color.white90));
        }

    }

    public interface SelctCallBack{
        void onSelected(String itemContent);
    }

}
