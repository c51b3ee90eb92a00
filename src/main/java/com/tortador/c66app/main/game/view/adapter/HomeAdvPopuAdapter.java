/*
 * Supplies the pages of a banner, one per HomeAdvData item, each inflated from item_adv_popu and
 * showing the item's banner image in bgImage. onCreateHolder stores the parent's context in a
 * field that onBindView later passes to ImgLoadUtil. Binding therefore relies on at least one
 * holder having been created first, which the banner's create-then-bind order provides.
 */
package com.tortador.c66app.main.game.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tortador.c66app.R;
import com.tortador.c66app.utils.ImgLoadUtil;
import com.tortador.sdklib.net.bgresponse.HomeAdvData;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeAdvPopuAdapter extends BannerAdapter<HomeAdvData, HomeAdvPopuAdapter.BannerViewHolder> {

    /**
     * Null until the first onCreateHolder call, and shared by every later bind.
     */
    private Context context;

    public HomeAdvPopuAdapter(List<HomeAdvData> datas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeAdvData data, int position, int size) {
        // items of type "3" get no background image
        if (!"3".equals(data.getLx())) {
            ImgLoadUtil.loadUrlResolved(context, holder.bgImage, R.drawable.image_error_bg, data.getBanner());
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adv_popu, parent, false);

        BannerViewHolder viewHolder = new BannerViewHolder(view);
        // The RecyclerView will not return holders made here to its reuse pool.
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }


    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgImage;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            bgImage = view.findViewById(R.id.iv_bg);
        }
    }

}
