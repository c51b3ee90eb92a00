/*
 * Fills item_promo rows with each PromoBean's activity picture. For each item it chooses between a
 * rounded remote load and the local banner default, depending on whether a URL is present.
 */
package com.tortador.c66app.main.news.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.c66app.utils.ImgLoadUtil;
import com.tortador.sdklib.net.response.PromoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PromoListAdapter extends BaseQuickAdapter<PromoBean, BaseViewHolder> {
    public PromoListAdapter(@Nullable List<PromoBean> data) {
        super(R.layout.item_promo, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PromoBean promoBean) {
        // An empty or missing URL shows the default picture. When it loads, the corner radius is 90.
        if (promoBean.getActivityPic() != null && !promoBean.getActivityPic().isEmpty()){
            ImgLoadUtil.loadUrlRoundedRadius(getContext(),holder.getView(R.id.iv_promo_pic), R.mipmap.icon_banner_default
                    , promoBean.getActivityPic(),90);
        } else {
            // The default is loaded explicitly because a recycled row would otherwise keep the
            // previous item's picture.
            ImgLoadUtil.loadResource(getContext(), holder.getView(R.id.iv_promo_pic), R.mipmap.icon_banner_default);
        }
    }
}
