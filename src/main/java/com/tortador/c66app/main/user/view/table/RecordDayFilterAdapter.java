/*
 * A plain BaseAdapter for the day-range grid: getView binds each CtModel's text and check state,
 * and a tap hands both the grid position and the model's own position value to ItemClickCallBack.
 * The adapter keeps no selection of its own; it reads isCheck from the models each time a row is
 * bound.
 */
package com.tortador.c66app.main.user.view.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tortador.c66app.R;
import com.tortador.c66app.main.withdrawal.model.CtModel;
import com.tortador.sdklib.utils.ResourceUtilKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of day-range presets ("7 Days", ...). A checked preset shows orange, the others grey; a
 * tap reports the position and the preset's own position id, and the caller updates the check
 * marks and calls notifyDataSetChanged.
 */
public class RecordDayFilterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so a null list gives a count of zero. A non-null list is kept by reference, so
     * later changes to it show after notifyDataSetChanged.
     */
    private List<CtModel> items = new ArrayList<>();
    private ItemClickCallBack itemClickCallBack;

    public RecordDayFilterAdapter(Context context, @Nullable List<CtModel> items, ItemClickCallBack callBack) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
        this.itemClickCallBack = callBack;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Row views are recycled, which is why the text, selected state, colour and click listener
        // are all set again below for every position.
        if (view == null) {
            view = LayoutInflater.from(context != null ? context : viewGroup.getContext())
                    .inflate(R.layout.item_record_day_filter, viewGroup, false);
        }
        CtModel item = items.get(position);
        TextView dayText = view.findViewById(R.id.tv_day);
        // A null check flag counts as unchecked.
        boolean checked = Boolean.TRUE.equals(item.isCheck());
        dayText.setText(item.getDes());
        dayText.setSelected(checked);
        dayText.setTextColor(ResourceUtilKt.getColor(checked ? R.color.yellow_ff6533 : R.color.gray_666666));
        view.setOnClickListener(v -> {
            if (itemClickCallBack != null) {
                itemClickCallBack.onItemClick(position, item.getPosition());
            }
        });
        return view;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position, int id);
    }
}
