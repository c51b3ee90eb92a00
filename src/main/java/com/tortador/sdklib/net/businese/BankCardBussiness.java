/*
 * Builds and sends the bank-card requests for the logged-in user: listing saved cards, listing
 * withdraw banks, adding a card and deleting one. Each method starts from
 * BaseBusiness.createBaseParams, adds its own fields and the login name, and returns the lazy
 * Single from requestData, so nothing is sent until it is subscribed.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.HttpApi;
import com.tortador.sdklib.net.bgresponse.BankCardListRsp;
import com.tortador.sdklib.net.response.CreateBankCard;
import com.tortador.sdklib.net.response.SelBankListRsp;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.Map;

public class BankCardBussiness extends BaseBusiness{
    public static Single<BankCardListRsp> queryBankCards() {
        Map<String, Object> parameters = BaseBusiness.createBaseParams();

        // Sent as the String "0", whereas queryBankCardsByType puts an int; how each type is
        // serialized is up to Request.
        parameters.put("accountType", "0");
        // Put unconditionally, unlike createBaseParams, which skips an empty login name; with no
        // login this places an empty or null value in the HashMap.
        parameters.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData(HttpApi.ACCOUNT_QUERY, parameters, BankCardListRsp.class);
    }

    public static Single<SelBankListRsp> queryWithdrawBanks() {
        Map<String, Object> parameters = BaseBusiness.createBaseParams();

        parameters.put("type", 99);
        parameters.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData(HttpApi.WITHDRAW_BANK, parameters, SelBankListRsp.class);
    }

    public static Single<BankCardListRsp> queryBankCardsByType(int cardType) {
        Map<String, Object> parameters = BaseBusiness.createBaseParams();

        parameters.put("accountType", cardType);
        parameters.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData(HttpApi.ACCOUNT_QUERY, parameters, BankCardListRsp.class);
    }

    public static Single<Boolean> createBankCard(CreateBankCard bankCard) {
        Map<String, Object> parameters = BaseBusiness.createBaseParams();

        parameters.put("bankName", bankCard.getBankName());
        parameters.put("bankAccountName", bankCard.getAccountUserName());
        // Only the account number and the withdraw password pass through RSATool.encrypt; the
        // name, bank and flags go in plain form.
        parameters.put("accountNo", RSATool.encrypt(bankCard.getAccountNo()));
        parameters.put("withdrawPassword", RSATool.encrypt(bankCard.getWithdrawPassword()));
        parameters.put("defaultCard", bankCard.getDefaultCard());
        parameters.put("accountType", bankCard.getAccountType());
        parameters.put("loginName", CustomManager.INSTANCE.getLoginName());
        // Boolean result: requestData returns true when a success response has no body.
        return requestData(HttpApi.ACCOUNT_CREATE_BANK_ACCOUNT, parameters, Boolean.class);
    }

    public static Single<Boolean> deleteBankCard(String idString) {
        Map<String, Object> parameters = BaseBusiness.createBaseParams();

        // The id string is sent as given, with no check for null or empty.
        parameters.put("bankAccountId", idString);
        parameters.put("loginName", CustomManager.INSTANCE.getLoginName());

        return requestData(HttpApi.ACCOUNT_DELETE_BANK_ACCOUNT, parameters, Boolean.class);
    }

}
