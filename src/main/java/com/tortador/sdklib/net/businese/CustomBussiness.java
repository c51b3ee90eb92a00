/*
 * Builds the request maps for the user-account calls: login by name or by SMS code, registration,
 * profile and contact binding, identity and face checks, and account queries such as balance,
 * unread letters and KYC flags. Each static method starts from createBaseParams(), adds its own
 * keys, and hands the map, an endpoint path and a response class to the inherited requestData,
 * returning that Single unchanged. Calls that act on the signed-in account read the login name
 * from CustomManager.INSTANCE at the moment of the call rather than taking it as an argument.
 * Passwords, emails and most phone numbers go through RSATool.encrypt before being put in the map,
 * while names, ID data and codes go as given; preLoadUserInfo is the exception and sends its phone
 * unencrypted.
 */
package com.tortador.sdklib.net.businese;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.BalanceInfoRsp;
import com.tortador.sdklib.net.bgresponse.BzjStatusRsponse;
import com.tortador.sdklib.net.bgresponse.CheckLoginNameRsp;
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam;
import com.tortador.sdklib.net.bgresponse.GetKycStatusInfoRsp;
import com.tortador.sdklib.net.bgresponse.GetLoginSwitchRsp;
import com.tortador.sdklib.net.bgresponse.GetTicketRsp;
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp;
import com.tortador.sdklib.net.bgresponse.SendCodeByLoginRsp;
import com.tortador.sdklib.net.bgresponse.UpdateEmailBindRsp;
import com.tortador.sdklib.net.bgresponse.UpdatePhoneBindRsp;
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel;
import com.tortador.sdklib.net.bgresponse.UserInfoModel;
import com.tortador.sdklib.net.bgresponse.ValidateCustomerRsp;
import com.tortador.sdklib.net.bgresponse.VerifySmsCodeRsp;
import com.tortador.sdklib.net.response.FastJoinRsp;
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp;
import com.tortador.sdklib.net.response.LogOutRsp;
import com.tortador.sdklib.net.response.ModifyUserInfoModel;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.tools.RSATool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.hl.libary.utils.StringUtils;

/**
 * 功能说明：业务逻辑，用户相关接口
 */
public class CustomBussiness extends BaseBusiness {

    /**
     * 获取用户信息
     */
    public static Single<GetUserInfoByLoginNameRsp> getUserInfo() {
        // Each of the five incl* flags is sent as the integer 1, asking the lookup to include
        // address, email, mobile number, real name and IDs; dropping a put removes that key from
        // the request, and the login name looked up is the one held by CustomManager.
        Map<String, Object> params = createBaseParams();
        params.put("inclAddress", 1);
        params.put("inclEmail", 1);
        params.put("inclMobileNo", 1);
        params.put("inclRealName", 1);
        params.put("inclIds", 1);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/getByLoginName", params, GetUserInfoByLoginNameRsp.class);
    }

    /**
     * 完善用户信息
     */
    public static Single<Boolean> improveUserProfile(UpdateUserInfoModel model) {
        // Only non-empty model fields are put, so the request carries just what the caller filled
        // in; for example a model with only firstName and email set yields the base params,
        // firstName, the encrypted email and loginName. Email is the only field passed through
        // RSATool.encrypt here; ID numbers and scans go as given.
        Map<String, Object> params = createBaseParams();
        if (!StringUtils.isEmpty(model.getFirstName())) {
            params.put("firstName", model.getFirstName());
        }
        if (!StringUtils.isEmpty(model.getLastName())) {
            params.put("lastName", model.getLastName());
        }
        if (!StringUtils.isEmpty(model.getMiddleName())) {
            params.put("middleName", model.getMiddleName());
        }
        if (!StringUtils.isEmpty(model.getEmail())) {
            params.put("email", RSATool.encrypt(model.getEmail()));
        }
        if (!StringUtils.isEmpty(model.getProvince())) {
            params.put("province", model.getProvince());
        }
        if (!StringUtils.isEmpty(model.getCity())) {
            params.put("city", model.getCity());
        }
        if (!StringUtils.isEmpty(model.getPostalCode())) {
            params.put("postalCode", model.getPostalCode());
        }
        if (!StringUtils.isEmpty(model.getAddress())) {
            params.put("address", model.getAddress());
        }
        if (!StringUtils.isEmpty(model.getOccupation())) {
            params.put("occupation", model.getOccupation());
        }
        if (!StringUtils.isEmpty(model.getSourceOfIncome())) {
            params.put("sourceOfIncome", model.getSourceOfIncome());
        }
        if (!StringUtils.isEmpty(model.getFirstIdType())) {
            params.put("firstIdType", model.getFirstIdType());
        }
        if (!StringUtils.isEmpty(model.getFirstIdNo())) {
            params.put("firstIdNo", model.getFirstIdNo());
        }
        if (!StringUtils.isEmpty(model.getFirstIdScan())) {
            params.put("firstIdScan", model.getFirstIdScan());
        }
        if (!StringUtils.isEmpty(model.getSecondIdType())) {
            params.put("secondIdType", model.getSecondIdType());
        }
        if (!StringUtils.isEmpty(model.getSecondIdNo())) {
            params.put("secondIdNo", model.getSecondIdNo());
        }
        if (!StringUtils.isEmpty(model.getSecondIdScan())) {
            params.put("secondIdScan", model.getSecondIdScan());
        }
        if (!StringUtils.isEmpty(model.getGender())) {
            params.put("gender", model.getGender());
        }
        if (!StringUtils.isEmpty(model.getBirthDay())) {
            params.put("birthDay", model.getBirthDay());
        }
        // loginName is put unconditionally after the optional fields and comes from CustomManager,
        // not from the model.
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/improveUserProfile", params, Boolean.class);
    }

    /**
     * 登出
     */
    public static Single<LogOutRsp> logOut() {
        // Only the base params are sent; no login name is added for logout.
        Map<String, Object> params = createBaseParams();
        return requestData("customer/logoutV2", params, LogOutRsp.class);
    }

    /**
     * 验证码登录
     *
     * @param messageId 短信消息ID
     * @param smsCode   短信验证码
     */
    public static Single<LoginByPhoneRsp> loginBySmsMessage(String messageId, String smsCode) {
        Map<String, Object> params = createBaseParams();
        // use is fixed at 19 here, whereas verifySmsCode and sendCodeByLoginName take it from the
        // caller; no phone number is sent, only the code and the messageId.
        params.put("use", 19);
        params.put("smsCode", smsCode);
        params.put("messageId", messageId);
        return requestData("customer/loginByMobileNo", params, LoginByPhoneRsp.class);
    }

    /**
     * 短信验证码登录
     *
     * @param mobileNo 手机号
     * @param smsCode  验证码
     */
    public static Single<LoginByPhoneRsp> loginWithPhoneCode(String mobileNo, String smsCode) {
        Map<String, Object> params = createBaseParams();
        // loginType is fixed at 1; the mobile number is encrypted while the SMS code goes as
        // typed.
        params.put("loginType", 1);
        params.put("smsCode", smsCode);
        params.put("mobileNo", RSATool.encrypt(mobileNo));
        return requestData("userAuth/loginByPhone", params, LoginByPhoneRsp.class);
    }

    /**
     * 登陆
     *
     * @param userName 用户名
     * @param password 密码
     */
    public static Single<LoginByPhoneRsp> loginByLoginName(String userName, String password) {
        // The password is encrypted before the map is built and the login name goes as given; the
        // request targets customer/loginByPhone and is read as the same LoginByPhoneRsp type as
        // the SMS logins.
        String psw = RSATool.encrypt(password);
        Map<String, Object> params = createBaseParams();
        params.put("loginName", userName);
        params.put("password", psw);
        return requestData("customer/loginByPhone", params, LoginByPhoneRsp.class);
    }

    /**
     * 更新头像
     *
     * @param model 要更新的用户信息
     */
    public static Single<String> updateAvatar(ModifyUserInfoModel model) {
        Map<String, Object> params = createBaseParams();
        // isEmpty is called directly on getAvatar(), so the model's avatar must be non-null; an
        // empty avatar leaves the key out and the request then carries only the base params and
        // the login name.
        if (!model.getAvatar().isEmpty()) {
            params.put("avatar", model.getAvatar());
        }
        // The login name is put after the avatar and comes from CustomManager, replacing any
        // loginName entry already in the map.
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/modify", params, String.class);
    }

    /**
     * 预加载用户信息
     */
    public static Single<Boolean> preLoadUserInfo(UserInfoModel model) {
        // Every field is put without an emptiness check, so unset model values reach the map as
        // they are, and the map from createBaseParams is a HashMap, which accepts null values; the
        // phone here is sent without RSATool.encrypt, unlike the registration calls.
        Map<String, Object> params = createBaseParams();
        params.put("phone", model.getPhone());
        params.put("firstName", model.getFirstName());
        params.put("middleName", model.getMiddleName());
        params.put("lastName", model.getLastName());
        params.put("birthday", model.getBirthday());
        params.put("customerName", model.getCustomerName());
        return requestData("customer/preLoadInfo", params, Boolean.class);
    }

    /**
     * 获取待处理的 credit 个数
     */
    public static Single<Integer> getPaddingCreditCount() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // type is sent as the string "1", not as a number.
        params.put("type", "1");
        return requestData("credit/queryPaddingCount", params, Integer.class);
    }

    /**
     * 注册-发送短信
     */
    public static Single<Boolean> sendRegisterSmsCode(String phone, String ruPParm) {
        // Builds the same request as sendRegisterSms: the encrypted phone under mobileNo and the
        // second argument under loginName; the two methods are separate, so changing one leaves
        // the other as it is.
        Map<String, Object> params = createBaseParams();
        params.put("mobileNo", RSATool.encrypt(phone));
        params.put("loginName", ruPParm);
        return requestData("customer/registerSendSmsCode", params, Boolean.class);
    }


    /**
     * 注册-完成
     */
    public static Single<LoginByPhoneRsp> completeRegister(CompleteRegisterParam model) {
        // Plain text fields go through putIfNotEmpty, while password, phone and email get their
        // own isNotEmpty checks below so that only non-empty values are passed through
        // RSATool.encrypt.
        HashMap<String, Object> params = createBaseParams();
        putIfNotEmpty(params, "smsCode", model.getSmsCode());
        putIfNotEmpty(params, "firstName", model.getFirstName());
        putIfNotEmpty(params, "lastName", model.getLastName());
        putIfNotEmpty(params, "birthday", model.getBirthday());
        putIfNotEmpty(params, "gender", model.getGender());
        putIfNotEmpty(params, "customerName", model.getCustomerName());


        if (StringUtils.isNotEmpty(model.getPassword())) {
            params.put("password", RSATool.encrypt(model.getPassword()));
        }

        if (StringUtils.isNotEmpty(model.getPhone())) {
            params.put("phone", RSATool.encrypt(model.getPhone()));
        }

        if (StringUtils.isNotEmpty(model.getEmail())) {
            params.put("email", RSATool.encrypt(model.getEmail()));
        }

        putIfNotEmpty(params, "firstIdType", model.getFirstIdType());
        putIfNotEmpty(params, "firstIdNo", model.getFirstIdNo());
        putIfNotEmpty(params, "firstIdScan", model.getFirstIdScan());
        putIfNotEmpty(params, "secondIdType", model.getSecondIdType());
        putIfNotEmpty(params, "secondIdNo", model.getSecondIdNo());
        putIfNotEmpty(params, "secondIdScan", model.getSecondIdScan());
        putIfNotEmpty(params, "occupation", model.getOccupation());
        putIfNotEmpty(params, "sourceOfIncome", model.getSourceOfIncome());
        putIfNotEmpty(params, "nationality", model.getNationality());
        putIfNotEmpty(params, "province", model.getProvince());
        putIfNotEmpty(params, "branchCode", model.getBranchCode());
        putIfNotEmpty(params, "postalCode", model.getPostalCode());
        putIfNotEmpty(params, "city", model.getCity());
        putIfNotEmpty(params, "address", model.getAddress());
        putIfNotEmpty(params, "faceId", model.getFaceId());
        putIfNotEmpty(params, "reference", model.getReference());
        // Key names are sent exactly as written, including the capitalized Viber and Messenger
        // keys; renaming them changes the request the server receives.
        putIfNotEmpty(params, "Viber", model.getViber());
        putIfNotEmpty(params, "middleName", model.getMiddleName());
        putIfNotEmpty(params, "Messenger", model.getMessenger());
        // activate is always the string "1", whatever the model holds.
        params.put("activate", "1");
        return requestData("customer/registerC68", params, LoginByPhoneRsp.class);
    }

    /**
     * 是否可以领取保证金
     */
    public static Single<Boolean> isRewardCollectable() {
        // Posts to the same endpoint as getBzjStatus but reads the response as a Boolean instead
        // of a BzjStatusRsponse.
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("activity/queryRewardCollectionInfo", params, Boolean.class);
    }

    /**
     * 注册 使用
     */
    public static Single<Boolean> sendRegisterSms(String phoneNumber, String ruParam) {
        // Same request as sendRegisterSmsCode: encrypted phone under mobileNo and the second
        // argument under loginName.
        Map<String, Object> params = createBaseParams();
        params.put("mobileNo", RSATool.encrypt(phoneNumber));
        params.put("loginName", ruParam);
        return requestData("customer/registerSendSmsCode", params, Boolean.class);
    }

    /**
     * 发送验证码
     */
    public static Single<SendCodeByLoginRsp> sendCodeByLoginName(int codeType) {
        // codeType is sent as the int key use; no phone number is passed, only the current login
        // name, so the target number is not chosen by the caller.
        Map<String, Object> params = createBaseParams();
        params.put("use", codeType);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("phone/sendCodeByLoginName", params, SendCodeByLoginRsp.class);
    }

    /**
     * 更新和绑定邮箱
     */
    public static Single<UpdateEmailBindRsp> updateEmailBind(String email, String smsCode,
                                                             String messageId, String validateId) {
        // Only the new email is encrypted; smsCode, messageId and validateId are sent as given,
        // alongside the login name from CustomManager.
        Map<String, Object> params = createBaseParams();
        params.put("email", RSATool.encrypt(email));
        params.put("smsCode", smsCode);
        params.put("messageId", messageId);
        params.put("validateId", validateId);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("email/updateBind", params, UpdateEmailBindRsp.class);
    }

    /*
     * 更新和绑定手机
     */
    public static Single<UpdatePhoneBindRsp> updatePhoneBind(String smsCode, String messageId,
                                                             String validateId) {
        // Unlike updateEmailBind, no new contact value is sent; the request carries only the code,
        // messageId, validateId and login name.
        Map<String, Object> params = createBaseParams();
        params.put("smsCode", smsCode);
        params.put("messageId", messageId);
        params.put("validateId", validateId);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("phone/updateBind", params, UpdatePhoneBindRsp.class);
    }

    /**
     * 上传图片
     */
    public static Single<String> uploadImage(String params) {
        // The caller's string is put under the single key params next to the base entries, and the
        // response is read as a String.
        Map<String, Object> map = createBaseParams();
        map.put("params", params);
        return requestData("customer/uploadImgFile", map, String.class);
    }

    /**
     * 通过手机号或者邮箱 校验用户是否存在
     *
     * @param phone 手机
     * @param email 邮箱
     */
    public static Single<ValidateCustomerRsp> validateCustomerByPhoneOrEmail(String phone, String email) {
        // Either argument may be empty; each non-empty one is encrypted and added, so with both
        // empty the request holds only the base params. This shares its endpoint with
        // validateCustomerByIdNo.
        HashMap<String, Object> params = createBaseParams();
        if (StringUtils.isNotEmpty(phone)) {
            params.put("phone", RSATool.encrypt(phone));
        }
        if (StringUtils.isNotEmpty(email)) {
            params.put("email", RSATool.encrypt(email));
        }
        return requestData("customer/validateCustomer", params, ValidateCustomerRsp.class);
    }

    /**
     * 通过证件 校验用户是否存在
     *
     * @param idType 证件类型
     * @param noType 证件号
     */
    public static Single<ValidateCustomerRsp> validateCustomerByIdNo(String idType, String noType) {
        // Both ID values are put even when empty, and the ID number travels under the key noType.
        Map<String, Object> params = createBaseParams();
        params.put("idType", idType);
        params.put("noType", noType);
        return requestData("customer/validateCustomer", params, ValidateCustomerRsp.class);
    }

    /**
     * Checks an SMS code for the signed-in account: use comes from the caller, unlike
     * loginBySmsMessage where it is fixed at 19, and the login name is taken from CustomManager
     * rather than passed in.
     */
    public static Single<VerifySmsCodeRsp> verifySmsCode(String messageId, String smsCode, int use) {
        Map<String, Object> params = createBaseParams();
        params.put("smsCode", smsCode);
        params.put("use", use);
        params.put("messageId", messageId);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("phone/verifySmsCode", params, VerifySmsCodeRsp.class);
    }

    /**
     * 判断是否线上投注
     */
    public static Single<Boolean> isOnlineBetting() {
        Map<String, Object> params = createBaseParams();
        // Only the login name is added to the base params.
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/onlineBetting", params, Boolean.class);
    }

    /**
     * 校验是否与其它已存在用户名重复
     *
     * @param loginName 账户
     */
    public static Single<CheckLoginNameRsp> checkLoginName(String loginName) {
        Map<String, Object> params = createBaseParams();
        // The name checked is the argument, not the login name held by CustomManager.
        params.put("loginName", loginName);
        return requestData("customer/checkLoginName", params, CheckLoginNameRsp.class);
    }

    /**
     * 校验手机或邮箱是否与其它已存在用户重复
     *
     * @param mobileNo 手机号或邮箱
     */
    public static Single<Boolean> checkPhoneOrEmail(String mobileNo) {
        Map<String, Object> params = createBaseParams();
        // One value, phone or email, is encrypted and sent under the key mobileNo whichever kind
        // it is.
        params.put("mobileNo", RSATool.encrypt(mobileNo));
        return requestData("userAuth/chekPhoneOrEmail", params, Boolean.class);
    }

    /**
     * 获取消息未读数
     */
    public static Single<Integer> getUnreadCount() {
        Map<String, Object> params = createBaseParams();
        // Only the login name is added, and the count is read as an Integer.
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("letter/countUnread", params, Integer.class);
    }

    /**
     * 人脸识别
     */
    public static Single<Boolean> recognizeFaceWithBranch(String base64FaceImg, String branchCode) {
        // Same endpoint as recognizeFace, but this variant also sends branchCode and reads the
        // response as a Boolean rather than a String; the image goes as a base64 string without
        // encryption.
        Map<String, Object> params = createBaseParams();
        params.put("base64FaceImg", base64FaceImg);
        params.put("branchCode", branchCode);
        return requestData("customer/faceRecognition", params, Boolean.class);
    }

    /**
     * 人脸识别
     */
    public static Single<String> recognizeFace(String base64FaceImg) {
        Map<String, Object> params = createBaseParams();
        // Sends only the image, with no branchCode, and reads the response as a String.
        params.put("base64FaceImg", base64FaceImg);
        return requestData("customer/faceRecognition", params, String.class);
    }

    /**
     * 快速注册
     *
     * @param phoneNumber 手机
     * @param quickParm   登录名
     * @param password    密码
     * @param smsCode     验证码
     */
    public static Single<FastJoinRsp> quickRegister(String phoneNumber, String quickParm,
                                                    String password, String smsCode) {
        // quickParm is used twice, as both loginName and customerName; phone and password are
        // encrypted, while the SMS code is not.
        Map<String, Object> params = createBaseParams();
        params.put("phone", RSATool.encrypt(phoneNumber));
        params.put("loginName", quickParm);
        params.put("customerName", quickParm);
        params.put("password", RSATool.encrypt(password));
        params.put("smsCode", smsCode);
        return requestData("customer/quickRegister", params, FastJoinRsp.class);
    }

    /**
     * 获取余额信息
     *
     * @param flag 查询标志
     */
    public static Single<BalanceInfoRsp> getBalance(int flag) {
        Map<String, Object> params = createBaseParams();
        // flag is passed through unchanged as an int next to the current login name.
        params.put("flag", flag);
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("customer/getBalance", params, BalanceInfoRsp.class);
    }

    /**
     * 获取保证金领取状态
     */
    public static Single<BzjStatusRsponse> getBzjStatus() {
        // Same endpoint as isRewardCollectable, parsed into the richer BzjStatusRsponse instead of
        // a Boolean.
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        return requestData("activity/queryRewardCollectionInfo", params, BzjStatusRsponse.class);
    }

    /**
     * 获取kyc认证状态
     */
    public static Single<GetKycStatusInfoRsp> getKycStatus() {
        Map<String, Object> params = createBaseParams();
        // The keys list holds three constant names, so one request asks constant/query for
        // KYC_GAME, KYC_LOGIN and KYC_WITHDRAW together; the list itself is put as a map value,
        // leaving its encoding to requestData.
        ArrayList<String> keys = new ArrayList<>();
        keys.add("KYC_GAME");
        keys.add("KYC_LOGIN");
        keys.add("KYC_WITHDRAW");
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        params.put("keys", keys);
        return requestData("constant/query", params, GetKycStatusInfoRsp.class);
    }

    /**
     * 获取是否可以注册状态
     */
    public static Single<GetLoginSwitchRsp> getLoginSwitch() {
        Map<String, Object> params = createBaseParams();
        // bizCode is fixed to SWITCH_REGISTER and no login name is sent.
        params.put("bizCode", "SWITCH_REGISTER");
        return requestData("dynamic/query", params, GetLoginSwitchRsp.class);
    }
    /**
     * 获取ticket
     */
    public static Single<GetTicketRsp> getTicket() {
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        // realAppId is a fixed string literal sent with the current login name.
        params.put("realAppId", "YOUR_REAL_APP_ID");
        return requestData("open/api/customer/getTicket", params, GetTicketRsp.class);
    }
  /**
     * 获取ticket
     */
    public static Single<GetTicketRsp> getLoginTicket() {
        // Builds the same request as getTicket: same path, keys and values.
        Map<String, Object> params = createBaseParams();
        params.put("loginName", CustomManager.INSTANCE.getLoginName());
        params.put("realAppId", "YOUR_REAL_APP_ID");
        return requestData("open/api/customer/getTicket", params, GetTicketRsp.class);
    }
}
