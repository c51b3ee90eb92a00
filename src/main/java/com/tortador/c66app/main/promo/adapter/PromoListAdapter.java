/*
 * Fills item_promo rows with each PromoBean's activity picture. A non-empty URL is loaded with
 * corner radius 1 and the banner default as fallback. A null bean, a null URL or an empty URL
 * shows the banner default directly.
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

public class PromoListAdapter extends BaseQuickAdapter<PromoBean, BaseViewHolder> {
    public PromoListAdapter(@Nullable List<PromoBean> data) {
        super(R.layout.item_promo, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PromoBean promoBean) {
        // The && checks short-circuit in order, so getActivityPic runs only on a non-null bean and
        // isEmpty only on a non-null URL.
        if (promoBean!=null && promoBean.getActivityPic()!=null && !promoBean.getActivityPic().isEmpty()){
            ImgLoadUtil.loadUrlRoundedRadius(getContext(),holder.getView(R.id.iv_promo_pic), R.mipmap.icon_banner_default
                    , promoBean.getActivityPic(),1);
        }else {
            // The default is set explicitly because a recycled row would otherwise keep the
            // previous item's picture.
            ImgLoadUtil.loadResource(getContext(),holder.getView(R.id.iv_promo_pic), R.mipmap.icon_banner_default);
        }
    }
}
