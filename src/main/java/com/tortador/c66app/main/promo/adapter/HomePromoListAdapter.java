/*
 * Shows each PromoBean's activity picture in an item_home_promo row. Every picture goes through
 * the rounded loader with corner radius 60, with the error background as fallback.
 */
package com.tortador.c66app.main.promo.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.c66app.utils.ImgLoadUtil;
import com.tortador.sdklib.net.response.PromoBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomePromoListAdapter extends BaseQuickAdapter<PromoBean, BaseViewHolder> {
    public HomePromoListAdapter(@Nullable List<PromoBean> data) {
        super(R.layout.item_home_promo, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PromoBean promoBean) {
        // The URL is not checked here, so a null or empty value goes straight to
        // loadUrlRoundedRadius.
        ImgLoadUtil.loadUrlRoundedRadius(getContext(),holder.getView(R.id.iv_promo_pic), R.drawable.image_error_bg, promoBean.getActivityPic(),60);
    }
}
