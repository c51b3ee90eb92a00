/*
 * Builds the request maps for deposit and transaction-record calls: creating bank, online and
 * GCash deposits, checking, cancelling and attaching receipts to them, listing pay ways and
 * company bank info, and paging bet and bill history. Every method starts from createBaseParams(),
 * adds its keys and passes the map, a path and a response class to the inherited requestData,
 * returning that Single. Most calls add the login name from CustomManager.INSTANCE at the time of
 * the call; getPlatforms sends only the base params. Array classes such as FilterRsp[].class are
 * passed where the result is read as a list.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.DepositBankCreateModel;
import com.tortador.sdklib.net.bgresponse.DepositBankListRsp;
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp;
import com.tortador.sdklib.net.bgresponse.DepositCreateOnlineOrderRsp;
import com.tortador.sdklib.net.bgresponse.DepositCreateRsp;
import com.tortador.sdklib.net.bgresponse.DepositNewWayRsp;
import com.tortador.sdklib.net.bgresponse.DepositPayWayRsp;
import com.tortador.sdklib.net.bgresponse.DepositQrcodeOrderRsp;
import com.tortador.sdklib.net.response.CreateGcashQrcodeModel;
import com.tortador.sdklib.net.response.DepositRecordRsp;
import com.tortador.sdklib.net.response.DepositTypeSwitch;
import com.tortador.sdklib.net.response.FilterRsp;
import com.tortador.sdklib.net.response.RecordDetailRsp;
import com.tortador.sdklib.net.response.RecordGameRsp;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能说明：业务逻辑，存款接口
 */
public class DepositBussiness extends BaseBusiness {

    /**
     * 查询存款单据状态
     */
    public static Single<Boolean> checkDeposit(String requestId, String loginName) {
        // Uses the same endpoint as getDepositCheck but reads the result as a Boolean; the login
        // name sent is the one held by CustomManager.
        Map<String, Object> params = createBaseParams();
        params.put("requestId", requestId);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/checkDepositRequest", params, Boolean.class);
    }

    /**
     * 上传存款单据
     *
     * @param depositRequestId  存款 id
     * @param depositReceiptPic 存款单据图片
     * @param depositReceiptNos 存款单据号
     * @return 上传结果
     */
    public static Single<Boolean> uploadDepositReceipt(String depositRequestId, String depositReceiptPic, String depositReceiptNos) {
        Map<String, Object> params = createBaseParams();
        params.put("depositRequestId", depositRequestId);
        params.put("depositReceiptPic", depositReceiptPic);
        // depositReceiptNos is sent under the singular key depositReceiptNo, and the picture is
        // passed as a string as given.
        params.put("depositReceiptNo", depositReceiptNos);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/uploadDepositReceipt", params, Boolean.class);
    }

    /**
     * 取消存款订单
     */
    public static Single<Boolean> cancelDeposit(String requestId) {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // The requestId identifies which order to cancel; it is put as given, with no emptiness
        // check.
        params.put("requestId", requestId);
        return requestData("deposit/cancelDeposit", params, Boolean.class);
    }

    /**
     * 查询后台是否处理
     *
     * @param requestId 存款 id
     * @return 查询结果
     */
    public static Single<DepositCheckRsp> getDepositCheck(String requestId) {
        // Same endpoint as checkDeposit, but the result is parsed into DepositCheckRsp instead of
        // a Boolean.
        Map<String, Object> params = createBaseParams();
        params.put("requestId", requestId);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/checkDepositRequest", params, DepositCheckRsp.class);
    }

    /**
     * -创建存款
     *
     * @param params 参数
     */
    public static Single<DepositCreateRsp> createDeposit(DepositBankCreateModel params) {
        // Every model field is copied without an emptiness check, so unset fields become null map
        // values; the argument named params is the model, while map is what gets sent.
        Map<String, Object> map = createBaseParams();
        map.put("userBankAccount", params.getUserBankAccount());
        map.put("amount", params.getAmount());
        map.put("depositorType", params.getDepositorType());
        map.put("bankName", params.getBankName());
        map.put("bankAccountName", params.getBankAccountName());
        map.put("depositType", params.getDepositType());
        map.put("depositLocation", params.getDepositLocation());
        map.put("bankAccountNumber", params.getBankAccountNumber());
        map.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/createDeposit", map, DepositCreateRsp.class);
    }

    /**
     * -创建线上存款
     *
     * @param points 存款额度
     * @param type   存款通道类型
     */
    public static Single<DepositCreateOnlineOrderRsp> createOnlineOrder(String points, int type, String id) {
        // points is a string sent as amount, type becomes payType as an int and id becomes payId;
        // for example createOnlineOrder("500", 2, "abc") adds amount "500", payType 2, payId "abc"
        // and the login name.
        Map<String, Object> params = createBaseParams();
        params.put("amount", points);
        params.put("payType", type);
        params.put("payId", id);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/createOnlineOrder", params, DepositCreateOnlineOrderRsp.class);
    }

    /**
     * -创建 Gcash 存款
     */
    public static Single<DepositQrcodeOrderRsp> createGcashQrcodeOrder(CreateGcashQrcodeModel bindInfo) {
        // Posts to the same deposit/createOnlineOrder path as createOnlineOrder, but with
        // bank-style fields instead of payType and payId, and reads the result as
        // DepositQrcodeOrderRsp.
        Map<String, Object> params = createBaseParams();
        params.put("amount", bindInfo.getAmount());
        params.put("depositorType", bindInfo.getDepositorType());
        params.put("bankName", bindInfo.getBankName());
        params.put("bankAccountName", bindInfo.getBankAccountName());
        params.put("bankAccountNumber", bindInfo.getBankAccountNumber());
        params.put("depositType", bindInfo.getDepositType());
        params.put("depositLocation", bindInfo.getDepositLocation());
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/createOnlineOrder", params, DepositQrcodeOrderRsp.class);
    }

    /**
     * -获取游戏平台列表
     */
    public static Single<FilterRsp[]> getPlatforms() {
        // Sends only the base params and reads the result as a FilterRsp array.
        Map<String, Object> createBaseParams = createBaseParams();
        return requestData("game/queryPlatforms", createBaseParams, FilterRsp[].class);
    }

    /**
     * 游戏记录查询API
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @param pageIndex 页数
     * @param plats     查询的游戏平台编码
     * @return 记录查询结果
     */
    public static Single<RecordGameRsp> queryBetList(String beginDate, String endDate, int pageIndex, ArrayList<String> plats) {
        Map<String, Object> params = createBaseParams();
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("pageNo", pageIndex);
        // pageSize is fixed at 20, so callers move through results only by pageIndex, which is
        // sent as pageNo; plats goes in as a list under platformCodes.
        params.put("pageSize", 20);
        params.put("platformCodes", plats);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("transactionRecord/queryBetList", params, RecordGameRsp.class);
    }

    /**
     * 交易记录
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @param pageIndex 页数
     * @return 交易记录
     */
    public static Single<DepositRecordRsp> queryCustBill(String beginDate, String endDate, int pageIndex, String status) {
        Map<String, Object> params = createBaseParams();
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        // status is put even when null or empty, and paging uses the same fixed page size of 20 as
        // queryBetList.
        params.put("status", status);
        params.put("pageNo", pageIndex);
        params.put("pageSize", 20);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("transactionRecord/queryCustBill", params, DepositRecordRsp.class);
    }

    /**
     * 查询 手动存款，公司中转卡信息
     *
     * @return 返回信息
     */
    public static Single<DepositBankListRsp[]> queryDepositBankInfos() {
        Map<String, Object> createBaseParams = createBaseParams();
        // bqpaytype is fixed to the string "2", and the result is read as an array of
        // DepositBankListRsp.
        createBaseParams.put("bqpaytype", "2");
        createBaseParams.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("deposit/queryDepositBankInfos", createBaseParams, DepositBankListRsp[].class);
    }

    /**
     * 查询 存款类型开关
     *
     * @return 返回信息
     */
    public static Single<DepositTypeSwitch> getDepositTypeSwitch() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // Only the login name is added, and the result is parsed into DepositTypeSwitch.
        return requestData("deposit/depositSwitch", params, DepositTypeSwitch.class);
    }

    /**
     * 查询 存款类型
     *
     * @return 返回信息
     */
    public static Single<DepositNewWayRsp> getPayWays() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // Same keys as getPayWaysV6, but a different path and response type, so switching between
        // the two changes the parsed model.
        return requestData("deposit/queryPayWays", params, DepositNewWayRsp.class);
    }

    /**
     * 查询 存款类型 V6
     *
     * @return 返回信息
     */
    public static Single<DepositPayWayRsp> getPayWaysV6() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // Parsed into DepositPayWayRsp, unlike getPayWays, which uses DepositNewWayRsp.
        return requestData("deposit/queryPayWaysV6", params, DepositPayWayRsp.class);
    }

    /**
     * 前端查看单据详细接口
     *
     * @param billOrderNo 单据订单号
     * @param billType    单据类型
     * @return 返回信息
     */
    public static Single<RecordDetailRsp> getBillDetail(String billOrderNo, int billType) {
        Map<String, Object> params = createBaseParams();
        // billType is sent as an int and billOrderNo is sent under the key businessId.
        params.put("billType", billType);
        params.put("businessId", billOrderNo);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("transactionRecord/billDetail", params, RecordDetailRsp.class);
    }
}
