/*
 * Supplies rows for an AdapterView from a list of CtModel entries. Each row inflates the deposit
 * type item layout once and caches its three child views in a holder stored as the view's tag, so
 * recycled rows skip the lookups. A checked entry gets the #FF6533 colour and its selected icon,
 * an unchecked one #CCCCCC and its unselected icon, and every row shows the entry's description.
 */
package com.tortador.c66app.main.deposit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.tortador.c66app.R;
import com.tortador.c66app.main.withdrawal.model.CtModel;
import com.tortador.c66app.utils.ImgLoadUtil;

import java.util.List;

import org.hl.libary.utils.ColorUtils;

public class Deposit2TypeAdapter extends BaseAdapter {


    private Context context;

    private List<CtModel> items;


    /**
     * Keeps the given list itself rather than a copy, so getCount and getView always read its
     * current contents.
     */
    public Deposit2TypeAdapter(Context context, @Nullable List<CtModel> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving the adding of the view to the AdapterView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_deposit_type, viewGroup, false);

            holder.content = convertView.findViewById(R.id.ll_content);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.typeText = convertView.findViewById(R.id.tv_type);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so no view lookups are
            // repeated.
            holder = (MyViewHolder) convertView.getTag();
        }

        CtModel item = items.get(position);

        if (item.isCheck()) {
            holder.content.getDelegate().z(ColorUtils.getColor("#FF6533"));
            ImgLoadUtil.loadResource(context, holder.icon, item.getSelIcon());
        } else {
            holder.content.getDelegate().z(ColorUtils.getColor("#CCCCCC"));
            ImgLoadUtil.loadResource(context, holder.icon, item.getUnSelIcon());
        }
        holder.typeText.setText(item.getDes());


        return convertView;
    }

    public static class MyViewHolder {
        public RadiusLinearLayout content;
        public AppCompatImageView icon;
        public AppCompatTextView typeText;
    }

    public interface ItemClickCallBack {
        void onItemClick(int fatherIndex, int childIndex);
    }
}
