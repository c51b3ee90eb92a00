/*
 * Shows search history strings in a list, binding each string into the tv_content text of an
 * item_search_history row.
 */
package com.tortador.c66app.main.game.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_history, data);

    }


    @Override
    public void convert(BaseViewHolder helper, String item) {

        // No formatting is applied, so the stored string is shown as it is.
        helper.setText(R.id.tv_content, item);
    }
}
