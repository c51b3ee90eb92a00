/*
 * Shows a list of Bank entries in the add bank item layout, putting only each bank's name into a
 * single text view.
 */
package com.tortador.c66app.main.fund.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.response.Bank;

import java.util.List;

public class BankAddSelAdapter extends BaseQuickAdapter<Bank, BaseViewHolder> {


    public BankAddSelAdapter(@Nullable List<Bank> data) {
        super(R.layout.item_add_bank_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Bank item) {

        helper.setText(R.id.tv_bank_name, item.getBankName());
    }
}
