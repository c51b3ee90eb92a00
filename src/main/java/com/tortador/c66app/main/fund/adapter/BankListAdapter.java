/*
 * Renders GcashAndBankAccount entries as cards. Each card shows the branch name, the account
 * number in a number typeface, the account name, a logo loaded from the item's bank icon with the
 * default bank drawable passed along, and a delete icon. A tap on that icon hands the account id
 * to the DeleteCallBack given at construction, and does nothing when that callback is null. The
 * card's background colour follows the item's position in the data, and the delete icon is hidden
 * while the list holds exactly one account.
 */
package com.tortador.c66app.main.fund.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hl.utils.TypefaceUtil;
import com.tortador.c66app.R;
import com.tortador.c66app.utils.ImgLoadUtil;
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount;

import java.util.List;

import org.hl.libary.utils.ColorUtils;

public class BankListAdapter extends BaseQuickAdapter<GcashAndBankAccount, BaseViewHolder> {


    private DeleteCallBack deleteCallBack;


    public BankListAdapter(@Nullable List<GcashAndBankAccount> data, DeleteCallBack deleteCallBack) {
        super(R.layout.item_bank_list, data);
        this.deleteCallBack = deleteCallBack;
    }

    @Override
    public void convert(BaseViewHolder helper, GcashAndBankAccount item) {
        //bind data
        helper.setText(R.id.tv_bank_name, item.getBankBranchName());
        helper.setText(R.id.tv_bank_num, item.getAccountNo());
        TextView bankNum = helper.getView(R.id.tv_bank_num);
        TypefaceUtil.setNumberTypeface(getContext(), bankNum);
        //icon
        ImgLoadUtil.loadUrlResolved(getContext(), helper.getView(R.id.iv_bank_logo), R.mipmap.icon_default_bank, item.getBankIcon());
        helper.setText(R.id.tv_bank_desc, item.getAccountName());
        // The listener is replaced on every bind, so a recycled card deletes the account it
        // currently shows, not an earlier one.
        helper.getView(R.id.iv_delte).setOnClickListener(view -> onDeleteClick(item, view));
        helper.setVisible(R.id.iv_delte, getData().size() != 1);
        // background color by the item's position in the list
        String color = "#EAA503";
        // Positions 1 to 4 each map to their own colour, while position 0 and any position from 5
        // on keep #EAA503. For example, the sixth card (position 5) falls back to #EAA503.
        switch (getItemPosition(item)) {
            case 0:
                break;
            case 1:
                color = "#BB3737";
                break;
            case 2:
                color = "#709A33";
                break;
            case 3:
                color = "#0072AA";
                break;
            case 4:
                color = "#E89644";
                break;
        }
        RadiusRelativeLayout radiusRelativeLayout = helper.getView(R.id.ll_item);
        radiusRelativeLayout.getDelegate().q(ColorUtils.getColor(color));
        getItemPosition(item);
    }

    private void onDeleteClick(GcashAndBankAccount gcashAndBankAccount, View v) {
        if (deleteCallBack != null) {
            deleteCallBack.onDelete(gcashAndBankAccount.getAccountId());
        }

    }

    public interface DeleteCallBack {
        void onDelete(String accountId);
    }
}
