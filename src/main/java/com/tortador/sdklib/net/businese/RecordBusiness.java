/*
 * Queries the current user's withdraw, deposit and bet history over a caller-given date range and
 * page. Each method takes the login name from UserManage, makes it a String with "" +, and sends
 * it under loginNames. Date keys differ by endpoint, so they cannot be swapped between methods.
 * Paging values come straight from the caller.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.UserManage;
import com.tortador.sdklib.net.response.BetRecord;
import com.tortador.sdklib.net.response.DepositRecordRsp;
import com.tortador.sdklib.net.response.WithDrawRecord;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Map;

public class RecordBusiness extends BaseBusiness {
    public static Single<WithDrawRecord> getWithdrawRecords(String startTime, String endTime, int page, int pageSize) {
        Map<String, Object> params = createBaseParams();
        params.put("beginDate", startTime);
        params.put("endDate", endTime);
        params.put("loginNames", "" + UserManage.INSTANCE.getLoginName());
        // The target currency is always PHP for this query, and the caller cannot change it.
        params.put("targetCurrency", "PHP");
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        return requestData("withdraw/queryRequest", params, WithDrawRecord.class);
    }

    public static Single<DepositRecordRsp> getDepositRecords(String startTime, String endTime, int page, int pageSize) {
        Map<String, Object> params = createBaseParams();
        params.put("loginNames", "" + UserManage.INSTANCE.getLoginName());
        // Deposits use createdDateBegin and createdDateEnd where withdrawals and bets use
        // beginDate and endDate.
        params.put("createdDateBegin", startTime);
        params.put("createdDateEnd", endTime);
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        return requestData("deposit/queryRequest", params, DepositRecordRsp.class);
    }

    public static Single<BetRecord> getBetRecords(String startTime, String endTime, ArrayList<String> platformCode, ArrayList<String> betType, int page, int pageSize) {
        Map<String, Object> params = createBaseParams();
        params.put("loginNames", "" + UserManage.INSTANCE.getLoginName());
        params.put("beginDate", startTime);
        params.put("endDate", endTime);
        // Both filters are sent as lists. The caller's betType list goes under the gameKind key.
        params.put("platformCodes", platformCode);
        params.put("gameKind", betType);
        params.put("pageNo", page);
        params.put("pageSize", pageSize);
        return requestData("bet/queryBetList", params, BetRecord.class);
    }

}
