/*
 * Binds CtModel entries into the withdraw type item layout, showing each entry's description with
 * an icon and colours that follow its check flag. A checked entry passes #FF6533 to the frame's
 * delegate, uses the same colour for the text and gets the selected icon. An unchecked one passes
 * #CCCCCC to the delegate, uses #666666 for the text and gets the unselected icon. When the
 * adapter reports exactly three items, each bound row is widened to 104 dp.
 */
package com.tortador.c66app.main.deposit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.c66app.main.withdrawal.model.CtModel;
import com.tortador.c66app.utils.ImgLoadUtil;

import java.util.List;

import org.hl.libary.log.util.Dip2PixleUtil;
import org.hl.libary.utils.ColorUtils;

public class DepositTypeAdapter extends BaseQuickAdapter<CtModel, BaseViewHolder> {


    public DepositTypeAdapter(@Nullable List<CtModel> data) {
        super(R.layout.item_withdraw_type, data);
    }


    @Override
    public void convert(BaseViewHolder helper, CtModel item) {
        View itemView = helper.itemView;

        //当item为3个时，特殊处理宽度
        if (getItemCount() == 3) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = Dip2PixleUtil.dp2px(getContext(), 104f);
            itemView.setLayoutParams(layoutParams);
        }

        RadiusLinearLayout content = helper.getView(R.id.ll_content);
        ImageView icon = helper.getView(R.id.iv_icon);
        // Both branches set the delegate colour, the text colour and the icon, so a recycled row
        // never keeps the previous entry's look.
        if (item.isCheck()) {
            content.getDelegate().z(ColorUtils.getColor("#FF6533"));
            helper.setTextColor(R.id.tv_type, ColorUtils.getColor("#FF6533"));
            ImgLoadUtil.loadResource(getContext(), icon, item.getSelIcon());
        } else {
            content.getDelegate().z(ColorUtils.getColor("#CCCCCC"));
            helper.setTextColor(R.id.tv_type, ColorUtils.getColor("#666666"));
            ImgLoadUtil.loadResource(getContext(), icon, item.getUnSelIcon());
        }
        helper.setText(R.id.tv_type, item.getDes());


    }
}
