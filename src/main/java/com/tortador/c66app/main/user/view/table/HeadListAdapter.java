package com.tortador.c66app.main.user.view.table;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;

import java.util.List;

/**
 * Avatar grid: each cell shows the head image and, when its model is selected, a check mark.
 * A tap reports the position and image name; the listener updates the selection and refreshes.
 */
public class HeadListAdapter extends BaseQuickAdapter<HeadModel, BaseViewHolder> {

    private final CheckStatusChangeListener listener;

    public HeadListAdapter(@Nullable List<HeadModel> data, @Nullable CheckStatusChangeListener listener) {
        super(R.layout.item_head_list, data);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, HeadModel item) {
        helper.setImageResource(R.id.iv_head, item.getImgResource());
        helper.getView(R.id.iv_check).setVisibility(item.getSelected() ? View.VISIBLE : View.GONE);
        helper.itemView.setOnClickListener(v -> {
            int position = helper.getLayoutPosition();
            if (listener != null && position >= 0 && position < getData().size()) {
                String name = getData().get(position).getImgName();
                listener.onCheckStatusChange(position, name);
                listener.onStatusChange(position, name);
            }
        });
    }

    /**
     * Screens implement the one of the two callbacks they use; both get every tap.
     */
    public interface CheckStatusChangeListener {
        default void onCheckStatusChange(int position, String imgName) {
        }

        default void onStatusChange(int position, String name) {
        }
    }
}
