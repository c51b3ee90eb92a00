/*
 * Feeds an AdapterView with one tile per CtModel, reusing inflated item_withdraw_type views
 * through a MyViewHolder stored in each view's tag. Each tile's border, text color and icon come
 * only from the model's isCheck flag. A tap records selectedPosition and forwards the position to
 * ItemClickCallBack. The adapter never changes isCheck and never refreshes itself, so for the
 * highlight to move the caller must update the models and call notifyDataSetChanged.
 */
package com.tortador.c66app.main.withdrawal.adapter;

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

import java.util.ArrayList;
import java.util.List;

import org.hl.libary.utils.ColorUtils;

public class WithDrawalAdapter extends BaseAdapter {

    private List<CtModel> models = new ArrayList<>();
    private Context context;
    private ItemClickCallBack callBack;
    private int selectedIndex;
    private int selectedPosition = 0;

    /**
     * data replaces the empty initial list and is kept by reference. Passing null makes getCount
     * throw.
     */
    public WithDrawalAdapter(Context context, @Nullable List<CtModel> data, ItemClickCallBack callBack) {
        this.context = context;
        this.models = data;
        this.callBack = callBack;
    }

    /**
     * Starts at 0, so before any tap it reports the first tile even when a different model is the
     * checked one.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mHolder;
        View mView;
        // On first bind the view is inflated with attachToRoot false and its three child views are
        // cached. A recycled view skips the findViewById lookups by reading the holder back from
        // its tag.
        if (convertView == null) {
            mHolder = new MyViewHolder();
            mView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_type, parent, false);
            mHolder.content = mView.findViewById(R.id.ll_content);
            mHolder.title = mView.findViewById(R.id.tv_type);
            mHolder.icon = mView.findViewById(R.id.iv_icon);
            mView.setTag(mHolder);
        } else {
            mView = convertView;
            mHolder = (MyViewHolder) mView.getTag();
        }

        CtModel model = models.get(position);
        if (model.isCheck()) {
            mHolder.content.getDelegate().z(ColorUtils.getColor("#FF6533"));
            mHolder.title.setTextColor(ColorUtils.getColor("#FF6533"));
            ImgLoadUtil.loadResource(context, mHolder.icon, model.getSelIcon());
        } else {
            mHolder.content.getDelegate().z(ColorUtils.getColor("#CCCCCC"));
            mHolder.title.setTextColor(ColorUtils.getColor("#666666"));
            ImgLoadUtil.loadResource(context, mHolder.icon, model.getUnSelIcon());
        }
        mHolder.title.setText(model.getDes());
        // A new listener is set on every bind, so a recycled view always reports its current
        // position, not the one it was first built for.
        mHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (callBack != null) {
                    callBack.onItemClick(position, selectedIndex);
                }
            }
        });
        return mView;
    }

    public static class MyViewHolder {
        public RadiusLinearLayout content;
        public AppCompatTextView title;
        public AppCompatImageView icon;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position, int selectedIndex);
    }
}
