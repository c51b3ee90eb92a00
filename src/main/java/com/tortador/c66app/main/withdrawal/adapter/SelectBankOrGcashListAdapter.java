/*
 * Binds saved payout accounts into item_withdrawal_bank rows, with selectType chosen once at
 * construction deciding which layout every row gets. Type 0 shows a fixed label, a bundled logo
 * and the account number passed through StringUtils.dealGcashAccount, and hides the holder name.
 * Any other value shows the item's icon (resolved by ImgLoadUtil against the gateway), bank name,
 * account type, raw number, an optional background tint and the logged-in user's full name.
 */
package com.tortador.c66app.main.withdrawal.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.c66app.utils.ImgLoadUtil;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount;

import java.util.List;

import org.hl.libary.utils.ColorUtils;
import org.hl.libary.utils.StringUtils;

public class SelectBankOrGcashListAdapter extends BaseQuickAdapter<GcashAndBankAccount, BaseViewHolder> {
    private int selectType; // 0,gcash，1，银行

    public SelectBankOrGcashListAdapter(@Nullable List<GcashAndBankAccount> data, int selectType) {
        super(R.layout.item_withdrawal_bank, data);
        this.selectType = selectType;
    }

    @Override
    public void convert(BaseViewHolder helper, GcashAndBankAccount item) {
        // Only 0 picks this branch; 1 and every other value fall through to the bank layout.
        if (selectType == 0) {
            helper.setText(R.id.tv_bank_name, "Gcash");
            helper.setText(R.id.tv_bank_type, "");
            helper.getView(R.id.tv_name).setVisibility(View.GONE);
            helper.setText(R.id.tv_bank_number, StringUtils.dealGcashAccount(item.getAccountNo()));
            ImgLoadUtil.loadResource(getContext(), helper.getView(R.id.iv_logo), R.mipmap.icon_fund_list_gcash);

        } else {
            ImgLoadUtil.loadUrlResolved(getContext(), helper.getView(R.id.iv_logo), 0, item.getBankIcon());
            helper.setText(R.id.tv_bank_name, item.getBankName());
            // An account type of "Savings" is shown as " / Savings", so the type text carries its
            // own separator.
            helper.setText(R.id.tv_bank_type, " / " + item.getAccountType());
            helper.setText(R.id.tv_bank_number, item.getAccountNo());

            if (CustomManager.INSTANCE.getUserInfo() != null) {
                // The name comes from CustomManager, not from the account item, so it is the same
                // on every row. Without user info, tv_name keeps whatever text it already had.
                helper.setText(R.id.tv_name, CustomManager.INSTANCE.getFullName());
            }

            if (item.getBackgroundColor() != null) {
                RadiusRelativeLayout content = helper.getView(R.id.ll_item);
                // The code prepends the hash itself, so a stored value of "1A73E8" is parsed as
                // "#1A73E8".
                int colorBg = ColorUtils.getColor("#" + item.getBackgroundColor());
                content.getDelegate().q(colorBg);

            }
            helper.setVisible(R.id.tv_name, true);
        }
    }
}
