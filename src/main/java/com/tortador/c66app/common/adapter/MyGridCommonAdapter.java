/*
 * Supplies CommonGridObj items to a grid or list view through the BaseAdapter view-holder pattern.
 * getView inflates a cell only when no recycled view is passed in, colours it from the item's
 * checked flag, and installs a click listener that records the tapped position and reports it to
 * the callback. Selection lives in two places: the position saved on click, read through
 * getSelectedPosition, and the checked flags that drive the colours, which a click does not
 * change.
 */
package com.tortador.c66app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.response.CommonGridObj;

import java.util.ArrayList;
import java.util.List;

import org.hl.libary.utils.ColorUtils;

public class MyGridCommonAdapter extends BaseAdapter {
    private Context context;
    private List<CommonGridObj> items = new ArrayList<>();
    /**
     * Starts at 0 before any tap, so getSelectedPosition returns 0 until a cell is clicked.
     */
    private int selectedPosition = 0;

    private ItemClickCallBack itemClickCallBack;
    /**
     * Private and never assigned in this class, so every click reports 0 as the index.
     */
    private int itemIndex;

    public MyGridCommonAdapter(Context context, @Nullable List<CommonGridObj> items, ItemClickCallBack callBack) {

        this.context = context;
        // The caller's list is kept by reference, not copied, so changes to it show after
        // notifyDataSetChanged; it must be non-null because getCount calls size on it.
        this.items = items;
        this.itemClickCallBack = callBack;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder viewHolder;
        // A null view means nothing to recycle: inflate, then cache the looked-up children in a
        // holder stored as the view's tag.
        if (view == null) {
            viewHolder = new MyViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_common_grid_view, viewGroup, false);
            viewHolder.contentLayout = view.findViewById(R.id.ll_content);
            viewHolder.moneyText = view.findViewById(R.id.tv_money);

            view.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) view.getTag();
        }
        CommonGridObj moneyObj = this.items.get(position);
        if (moneyObj.isChecked()) {
            viewHolder.contentLayout.getDelegate().z(ColorUtils.getColor("#FF6533"));
            viewHolder.moneyText.setTextColor(ColorUtils.getColor("#FF6533"));
        } else {
            viewHolder.contentLayout.getDelegate().z(ColorUtils.getColor("#CCCCCC"));
            viewHolder.moneyText.setTextColor(ColorUtils.getColor("#666666"));
        }
        viewHolder.moneyText.setText(moneyObj.getContent());
        // The listener is replaced on every bind so a recycled cell reports its current position,
        // not the one it was first built for.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyGridCommonAdapter.this.selectedPosition = position;
                if (MyGridCommonAdapter.this.itemClickCallBack != null) {
                    MyGridCommonAdapter.this.itemClickCallBack.onItemClick(position,itemIndex);
                }
            }
        });
        return view;
    }

    public static class MyViewHolder {
        public RadiusRelativeLayout contentLayout;
        public AppCompatTextView moneyText;
    }

    public interface ItemClickCallBack {
        void onItemClick(int pos, int index);
    }
}
