/*
 * Covers the current user's withdrawals: available banks and switches, creating a GCash withdrawal
 * or a password-checked withdrawal, and paged history. Each request adds the CustomManager login
 * name to the base parameters. Amounts are sent as strings just as the caller gives them.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.WithDrawalBankListRsp;
import com.tortador.sdklib.net.bgresponse.WithDrawalGcashRsp;
import com.tortador.sdklib.net.response.WithDrawRecordRsp;
import com.tortador.sdklib.net.response.WithDrawalSwitchRsp;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.Map;

public class WithDrawalBussiness extends BaseBusiness{
    public static Single<WithDrawalBankListRsp> getWithdrawalBanks() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("withdraw/bank", params, WithDrawalBankListRsp.class);
    }

    public static Single<WithDrawalSwitchRsp[]> getWithdrawalSwitches() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // The switches come back as a bare array, one WithDrawalSwitchRsp per entry.
        return requestData("withdraw/withdrawSwitch", params, WithDrawalSwitchRsp[].class);
    }

    public static Single<WithDrawalGcashRsp> createGcashWithdrawal(String bankAccountId, String price) {
        Map<String, Object> params = createBaseParams();
        // payType is fixed at 1, and the account is sent under accountId, unlike
        // createWithdrawalRequest, which uses bankAccountId.
        params.put("payType", 1);
        params.put("accountId", bankAccountId);
        params.put("amount", price);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("withdraw/createRequest", params, WithDrawalGcashRsp.class);
    }

    public static Single<WithDrawRecordRsp> getWithdrawalRecords(String startTime, String endTime, int page) {
        Map<String, Object> params = createBaseParams();
        params.put("beginDate", startTime);
        params.put("endDate", endTime);
        params.put("pageNo", page);
        // Page size is fixed at 20, and the login name is sent under loginName, while
        // RecordBusiness.getWithdrawRecords uses loginNames with a caller-chosen size.
        params.put("pageSize", 20);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("withdraw/queryRequest", params, WithDrawRecordRsp.class);
    }

    public static Single<Boolean> createWithdrawalRequest(String account, String price, String withdrawPassword) {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        params.put("bankAccountId", account);
        params.put("amount", price);
        // Only the withdrawal password is encrypted. The account id and amount are sent in plain
        // form.
        params.put("withdrawalPassword", RSATool.encrypt(withdrawPassword));
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("withdraw/createWithdrawalRequest", params, Boolean.class);
    }
}
