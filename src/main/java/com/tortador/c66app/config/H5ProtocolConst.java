/*
 * Collects string constants for web page routes and app deep links; as interface fields they are
 * implicitly public, static and final. Page routes are relative paths with a query, mostly os=0
 * plus an isShowAppTitle flag. Several end with an open parameter such as id=, appLoginName= or
 * loginName=, so callers append the value directly, and bankOrderPage ends with a bare question
 * mark that leaves the whole query to the caller. Deep-link constants are full scheme URIs, and
 * the method= values are bare query fragments. changeEmailPage and changeEmailPageCopy hold
 * identical strings, so string comparison cannot tell them apart.
 */
package com.tortador.c66app.config;

/**
 * H5协议常量
 *
 */
public interface H5ProtocolConst {
    /**
     * 活动信息
     **/
    String informationPage = "information?os=0&isShowAppTitle=true";
    /**
     * 优惠
     **/
    String promoPage = "promo?os=0&isShowAppTitle=true";
    /**
     * 优惠详情
     **/
    String detailsPage = "detailsPage?os=0&isShowAppTitle=true&id=";

    /**
     * Ends with appLoginName=, so the login name is concatenated straight after it, unlike
     * detailsPage, which takes an id.
     */
    String detailsPageByLoginName = "detailsPage?os=0&isShowAppTitle=true&appLoginName=";
    /**
     * 流水
     **/
    String recordPage = "record?os=0&isShowAppTitle=false";
    /**
     * 订单详情
     **/
    String bankOrderPage = "bankorder?";
    /**
     * 关于KYC
     **/
    String aboutKycPage = "aboutKYC?os=0&isShowAppTitle=true";
    /**
     * 设置登录密码
     **/
    String setLoginPwdPage = "setLoginPwd?os=0&isShowAppTitle=true";
    /**
     * 修改登录密码
     **/
    String modifyLoginPwdPage = "modifyLoginPwd?os=0&isShowAppTitle=true";
    /**
     * 重置密码
     **/
    String resetPasswordPage = "resetPassword?os=0&isShowAppTitle=true&loginName=";
    /**
     * 设置取款密码
     **/
    String setWithdrawPwdPage = "setWithdrawPwd?os=0&isShowAppTitle=true";
    /**
     * 修改取款密码
     **/
    String modifyWithdrawPwdPage = "modifyWithdrawPwd?os=0&isShowAppTitle=true";
    /**
     * 忘记取款密码
     **/
    String forgetWithdrawPwdPage = "forgetWithdrawPwd?os=0&isShowAppTitle=true";
    /**
     * 设置安全邮箱
     **/
    String changeEmailPage = "changeEmail?os=0&isShowAppTitle=true";
    /**
     * 设置安全邮箱
     **/
    String changeEmailPageCopy = "changeEmail?os=0&isShowAppTitle=true";
    /**
     * 修改电话
     **/
    String changePhonePage = "changePhone?os=0&isShowAppTitle=true";
    /**
     * 设置电话
     **/
    String setPhonePage = "setPhone?os=0&isShowAppTitle=true";
    /**
     * 头像
     **/
    String avatarPage = "avatar?os=0&isShowAppTitle=false";
    /**
     * app登录
     **/
    String loginDeepLink = "bingo://login";
    /**
     * app注册
     **/
    String registDeepLink = "bingo://regist";
    /**
     * app存款
     **/
    String depositDeepLink = "bingo://deposit";
    /**
     * app取款
     **/
    String withdrawDeepLink = "bingo://withDrawal";
    /**
     * app游戏
     **/
    String gameDeepLink = "bingo://game";
    /**
     * app游戏
     **/
    String gamesDeepLink = "bingo://games?";
    /**
     * app客服
     **/
    String customerDeepLink = "bingo://customer";
    /**
     * app存款
     **/
    String depositMethodParam = "method=dp";

    /**
     * A bare fragment with no leading separator, so callers must add the question mark or
     * ampersand when joining it to a link.
     */
    String extractMethodParam = "method=et";
    /**
     * app取款
     **/
    String withdrawMethodParam = "method=wd";
    /**
     * app跳转绑定paymaya
     **/
    String bindPayMayaDeepLink = "bingo://bindPayMaya";
    /**
     * app跳转绑定gcash
     **/
    String bindGcashDeepLink = "bingo://bindGcash";
    /**
     * app跳转绑定bankAccount
     **/
    String bindBankDeepLink = "bingo://bindBank";
    /**
     * app返回
     **/
    String backDeepLink = "bingo://back";
    /**
     * app 主页
     **/
    String homeDeepLink = "bingo://home";
    /**
     * app 登录密码修改成功
     **/
    String updateLoginPwdSuccessDeepLink = "bingo://update_loginpwd_success";

    /**
     * Differs from updateLoginPwdSuccessDeepLink only by the _2 segment, and the two strings must
     * stay distinct so that the two success signals can be told apart.
     */
    String updateLoginPwd2SuccessDeepLink = "bingo://update_loginpwd_2_success";
    /**
     * app 安全中心
     **/
    String safeCenterDeepLink = "bingo://safeCenter";
    /**
     * app 返回到上一页
     **/
    String backPreviousDeepLink = "bingo://back_prevous";
    /**
     * app 错误返回
     **/
    String errorBackDeepLink = "bingo://errorBack";
    /**
     * app 充值和提交-查看所有记录
     **/
    String viewAllRecordDeepLink = "bingo://view_all_record";
    /**
     * app 跳转第三方存款
     **/
    String thirdDepositDeepLink = "bingo://gothirdDeposit?url";
    /**
     * 取款
     **/
    String withdrawPage = "withdraw?os=0&isShowAppTitle=true";
    /**
     * 存款
     **/
    String depositPage = "deposit?os=0&isShowAppTitle=true";
    /**
     * 修改昵称
     **/
    String modifyNickNamePage = "modifyNickName?os=0&isShowAppTitle=true";
    /**
     * 游戏列表
     **/
    String gamesPage = "games?os=0&isShowAppTitle=true";
}
