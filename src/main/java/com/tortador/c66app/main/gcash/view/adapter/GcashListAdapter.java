/*
 * Binds saved GCash and PayMaya accounts to item_gcash_list rows and reports delete taps to the
 * owner. convert fills the account number through StringUtils.dealGcashAccount, sets the fonts,
 * picks the brand label from the account type and wires the delete icon. The icon's listener goes
 * through onDeleteClick to the DeleteCallBack given to the constructor, carrying only the account
 * id.
 */
package com.tortador.c66app.main.gcash.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hl.utils.TypefaceUtil;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.bgresponse.GcashAndBankAccount;

import java.util.List;

import org.hl.libary.utils.FontUtil;
import org.hl.libary.utils.StringUtils;

public class GcashListAdapter extends BaseQuickAdapter<GcashAndBankAccount, BaseViewHolder> {
    public GcashListAdapter(@Nullable List<GcashAndBankAccount> data, DeleteCallBack deleteCallBack) {
        super(R.layout.item_gcash_list, data);
        this.deleteCallBack = deleteCallBack;
    }

    public interface DeleteCallBack{
        void onDelete(String accountId);
    }

    /**
     * May be null, in which case delete taps are ignored.
     */
    private DeleteCallBack deleteCallBack;
    private void onDeleteClick(GcashAndBankAccount data, View view) {
        if(deleteCallBack != null) {
            deleteCallBack.onDelete(data.getAccountId());
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GcashAndBankAccount data) {
        baseViewHolder.setText(R.id.tv_gcash_number, StringUtils.dealGcashAccount(data.getAccountNo()));
        // This is set again on every bind because rows are reused. The lambda captures this row's
        // item, so the id that is sent matches the account the row shows.
        baseViewHolder.getView(R.id.iv_delte).setOnClickListener((view -> onDeleteClick(data, view)));

        TextView textView = baseViewHolder.findView(R.id.iv_logo);
        TextView tvAccount = baseViewHolder.findView(R.id.tv_gcash_number);
        TypefaceUtil.setLabelTypeface(getContext(), textView);
        TypefaceUtil.setNumberTypeface(getContext(), tvAccount);
        FontUtil.mediumFont(textView);
        // Only the exact type PAYMAYA_A gets the PayMaYa label with the GCash logo hidden. Every
        // other type shows Gcash with the logo. The type must not be null.
        if (data.getAccountType().equals("PAYMAYA_A")) {
            baseViewHolder.setText(R.id.iv_logo, "PayMaYa");
            baseViewHolder.setVisible(R.id.iv_gcash_logo, false);
        } else {
            baseViewHolder.setText(R.id.iv_logo, "Gcash");
            baseViewHolder.setVisible(R.id.iv_gcash_logo, true);
        }
    }

}
