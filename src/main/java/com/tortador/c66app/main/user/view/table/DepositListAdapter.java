/*
 * Fills each fund record row from a DepositRecordBean. The numeric bill type and status codes
 * become fixed English labels, the date is shown as given, and the amount goes through
 * StringUtils.dealMoneyThousand.
 */
package com.tortador.c66app.main.user.view.table;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tortador.c66app.R;
import com.tortador.sdklib.net.response.DepositRecordBean;

import java.util.List;

import org.hl.libary.utils.StringUtils;

/**
 * Fund record rows: the bill kind (0 deposit, 1 withdrawal, 2 promotion, 3 game), the bill date,
 * the formatted amount and the status (0 completed, 1 failed, 2 pending, 3 waiting).
 */
public class DepositListAdapter extends BaseQuickAdapter<DepositRecordBean, BaseViewHolder> {

    public DepositListAdapter(@Nullable List<DepositRecordBean> data) {
        super(R.layout.item_record_deposit, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DepositRecordBean item) {
        // For example, billType 1 with status 2 shows Withdraw in the title and Pending in the
        // description.
        helper.setText(R.id.tv_title, billTypeName(item.getBillType()));
        helper.setText(R.id.tv_time, item.getBillDate());
        helper.setText(R.id.tv_money, StringUtils.dealMoneyThousand(item.getAmount()));
        helper.setText(R.id.tv_desc, statusName(item.getStatus()));
    }

    private static String billTypeName(int billType) {
        switch (billType) {
            case 0:
                return "Deposit";
            case 1:
                return "Withdraw";
            case 2:
                return "Promotion";
            case 3:
                return "Game";
            // Any code outside 0 to 3 leaves the title blank instead of failing, so a bill type
            // this switch does not know shows an empty title until a case is added here.
            default:
                return "";
        }
    }

    private static String statusName(int status) {
        switch (status) {
            case 0:
                return "Completed";
            case 1:
                return "Failed";
            case 2:
                return "Pending";
            case 3:
                return "Waiting";
            // Unknown status codes likewise leave the description empty.
            default:
                return "";
        }
    }
}
