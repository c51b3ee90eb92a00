/*
 * Builds requests that list, create and delete the current user's GCash and PayMaya payout
 * accounts. Each method starts from createBaseParams, adds its fields plus the CustomManager login
 * name, and passes the map to requestData with an endpoint path and a result class. Both account
 * kinds share the account/query and account/createBankAccount endpoints and are told apart only by
 * accountType. Listing sends a numeric string for that type, while creation sends a named value.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.BankCardListRsp;
import com.tortador.sdklib.net.response.CreateBankCard;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.Map;

public class GcashCardBussiness extends BaseBusiness {

    public static Single<BankCardListRsp> getGcashCardList() {
        Map<String, Object> params = createBaseParams();
        // This accountType value is the only difference between this query and getPayMayaCardList,
        // since both call account/query.
        params.put("accountType", "11");
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("account/query", params, BankCardListRsp.class);
    }

    public static Single<Boolean> createGcashCard(CreateBankCard createBankCard) {
        Map<String, Object> params = createBaseParams();
        params.put("bankName", createBankCard.getBankName());
        // The account number and withdraw password go through RSATool.encrypt before entering the
        // map, while the bank name and default-card flag are sent as given.
        params.put("accountNo", RSATool.encrypt(createBankCard.getAccountNo()));
        params.put("withdrawPassword", RSATool.encrypt(createBankCard.getWithdrawPassword()));
        params.put("defaultCard", createBankCard.getDefaultCard());
        params.put("accountType", "GCASH_A");
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("account/createBankAccount", params, Boolean.class);
    }

    public static Single<BankCardListRsp> getPayMayaCardList() {
        Map<String, Object> params = createBaseParams();
        params.put("accountType", "12");
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("account/query", params, BankCardListRsp.class);
    }

    /**
     * Deletion sends only the account id and login name, with no accountType, so the same call
     * works for either account kind. The server's answer is typed as an Integer rather than a
     * Boolean.
     */
    public static Single<Integer> deleteBankCard(String accountId) {
        Map<String, Object> params = createBaseParams();
        params.put("accountId", accountId);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("account/delete", params, Integer.class);
    }

    public static Single<Boolean> createPayMayaCard(CreateBankCard createBankCard) {
        Map<String, Object> params = createBaseParams();
        params.put("bankName", createBankCard.getBankName());
        params.put("accountNo", RSATool.encrypt(createBankCard.getAccountNo()));
        params.put("withdrawPassword", RSATool.encrypt(createBankCard.getWithdrawPassword()));
        params.put("defaultCard", createBankCard.getDefaultCard());
        // Apart from this accountType value, the request is built the same way as in
        // createGcashCard.
        params.put("accountType", "PAYMAYA_A");
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("account/createBankAccount", params, Boolean.class);
    }
}
