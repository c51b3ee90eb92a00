/*
 * Binds each DepositBankListRsp into the company bank list item layout, writing the bank name,
 * account number and branch name into three text views.
 */
package com.tortador.c66app.main.deposit.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.bgresponse.DepositBankListRsp;

import java.util.List;

public class DepositCompanyBankListAdapter extends BaseQuickAdapter<DepositBankListRsp, BaseViewHolder> {

    public DepositCompanyBankListAdapter(@Nullable List<DepositBankListRsp> data) {
        super(R.layout.item_deposit_company_bank_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DepositBankListRsp item) {
        helper.setText(R.id.tv_bank_name, item.getBankname());  //bank name
        helper.setText(R.id.tv_bank_number, item.getBankaccountno());
        helper.setText(R.id.tv_bank_person, item.getBankbranchname());

    }
}
