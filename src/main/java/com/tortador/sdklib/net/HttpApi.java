/*
 * Holds the relative request paths of the server API as string constants, grouped by a leading
 * segment such as account, customer, deposit, game or withdraw. Each value is passed unchanged as
 * the url argument of BaseBusiness.requestData, which hands it to Request together with the
 * parameter map. Several names hold the same path text, so callers using either name reach the
 * same endpoint. Because these are public static final String compile-time constants, callers
 * embed the value when they are compiled, so a changed path only takes effect in code that is
 * recompiled against this class.
 */
package com.tortador.sdklib.net;

public class HttpApi {
    /**
     * Used by BankCardBussiness.createBankCard, which expects a Boolean body and sends the account
     * number and withdraw password encrypted.
     */
    public static final String ACCOUNT_CREATE_BANK_ACCOUNT = "account/createBankAccount";
    /**
     * Same path text as ACCOUNT_CREATE_BANK_ACCOUNT; changing one without the other makes the two
     * names point to different endpoints.
     */
    public static final String ACCOUNT_CREATE_BANK_ACCOUNT_ALT = "account/createBankAccount";
    /**
     * Shared by queryBankCards and queryBankCardsByType; only the accountType parameter tells the
     * two requests apart.
     */
    public static final String ACCOUNT_QUERY = "account/query";
    public static final String ACTIVITY_QUERY_REWARD_COLLECTION_INFO = "activity/queryRewardCollectionInfo";
    /**
     * Same path as ACTIVITY_QUERY_REWARD_COLLECTION_INFO.
     */
    public static final String ACTIVITY_QUERY_REWARD_COLLECTION_INFO_ALT = "activity/queryRewardCollectionInfo";
    public static final String CAPTCHA_GENERATE = "captcha/generateCaptcha";
    public static final String CAPTCHA_VALIDATE = "captcha/validateCaptcha";
    public static final String CONSTANT_QUERY = "constant/query";
    public static final String CREDIT_QUERY_PADDING_COUNT = "credit/queryPaddingCount";
    public static final String CUSTOMER_CHECK_LOGIN_NAME = "customer/checkLoginName";
    public static final String CUSTOMER_FACE_RECOGNITION = "customer/faceRecognition";
    public static final String CUSTOMER_GET_BALANCE = "customer/getBalance";
    public static final String CUSTOMER_GET_BY_LOGIN_NAME = "customer/getByLoginName";
    /**
     * Same path as CUSTOMER_GET_BY_LOGIN_NAME.
     */
    public static final String CUSTOMER_GET_BY_LOGIN_NAME_ALT = "customer/getByLoginName";
    /**
     * Differs from GET_HEAD_SHOT_LIST, which has no customer/ prefix, so the two names call
     * different paths.
     */
    public static final String CUSTOMER_GET_HEAD_SHOT_LIST = "customer/getHeadShotList";
    public static final String CUSTOMER_IMPROVE_USER_PROFILE = "customer/improveUserProfile";
    public static final String CUSTOMER_LOGIN = "customer/login";
    /**
     * Distinct from CUSTOMER_LOGIN_BY_PHONE and from USER_AUTH_LOGIN_BY_PHONE; the three are
     * separate endpoints.
     */
    public static final String CUSTOMER_LOGIN_BY_MOBILE_NO = "customer/loginByMobileNo";
    public static final String CUSTOMER_LOGIN_BY_PHONE = "customer/loginByPhone";
    /**
     * Same path as CUSTOMER_LOGIN_BY_PHONE.
     */
    public static final String CUSTOMER_LOGIN_BY_PHONE_ALT = "customer/loginByPhone";
    public static final String CUSTOMER_LOGOUT_V2 = "customer/logoutV2";
    public static final String CUSTOMER_MODIFY = "customer/modify";
    /**
     * CUSTOMER_MODIFY_PASSWORD, CUSTOMER_MODIFY_PWD and CUSTOMER_MODIFY_PWD_ALT all hold
     * customer/modifyPwd; USER_AUTH_MODIFY_PWD is a different path under userAuth/.
     */
    public static final String CUSTOMER_MODIFY_PASSWORD = "customer/modifyPwd";
    public static final String CUSTOMER_MODIFY_PWD = "customer/modifyPwd";
    public static final String CUSTOMER_MODIFY_PWD_ALT = "customer/modifyPwd";
    public static final String CUSTOMER_ONLINE_BETTING = "customer/onlineBetting";
    public static final String CUSTOMER_PRE_LOAD_INFO = "customer/preLoadInfo";
    public static final String CUSTOMER_PRE_LOGIN = "customer/preLogin";
    public static final String CUSTOMER_QUERY_BALANCE = "customer/queryBalance";
    public static final String CUSTOMER_QUICK_REGISTER = "customer/quickRegister";
    public static final String CUSTOMER_REGISTER = "customer/register";
    public static final String CUSTOMER_REGISTER_C68 = "customer/registerC68";
    public static final String CUSTOMER_REGISTER_SEND_SMS_CODE = "customer/registerSendSmsCode";
    /**
     * Same path as CUSTOMER_REGISTER_SEND_SMS_CODE.
     */
    public static final String CUSTOMER_REGISTER_SEND_SMS_CODE_ALT = "customer/registerSendSmsCode";
    public static final String CUSTOMER_SEND_CODE_BY_FORGET_PWD = "customer/sendCodeByForgetPwd";
    public static final String CUSTOMER_SEND_VERIFICATION_CODE = "customer/sendVerificationCode";
    public static final String CUSTOMER_SITE_INFO = "customer/siteInfo";
    public static final String CUSTOMER_UPLOAD_IMG_FILE = "customer/uploadImgFile";
    public static final String CUSTOMER_VALIDATE = "customer/validateCustomer";
    public static final String CUSTOMER_VALIDATE_PWD = "customer/validatePwd";
    public static final String CUSTOMER_VALIDATE_PWD_ALT = "customer/validatePwd";
    /**
     * One of three otpCaptcha paths; OFFICE_CUSTOMER_OTP_CAPTCHA adds an office/ prefix and
     * USER_AUTH_OTP_CAPTCHA sits under userAuth/, so they are not interchangeable.
     */
    public static final String CUSTOMER_OTP_CAPTCHA = "customer/otpCaptcha";
    public static final String DEPOSIT_CANCEL = "deposit/cancelDeposit";
    public static final String DEPOSIT_CHECK_REQUEST = "deposit/checkDepositRequest";
    public static final String DEPOSIT_CREATE = "deposit/createDeposit";
    public static final String DEPOSIT_CREATE_ONLINE_ORDER = "deposit/createOnlineOrder";
    /**
     * Same path as DEPOSIT_CREATE_ONLINE_ORDER.
     */
    public static final String DEPOSIT_CREATE_ONLINE_ORDER_ALT = "deposit/createOnlineOrder";
    public static final String DEPOSIT_QUERY_BANK_INFOS = "deposit/queryDepositBankInfos";
    public static final String DEPOSIT_QUERY_PAY_WAYS = "deposit/queryPayWays";
    /**
     * Separate path from DEPOSIT_QUERY_PAY_WAYS; the V6 suffix is part of the path text.
     */
    public static final String DEPOSIT_QUERY_PAY_WAYS_V6 = "deposit/queryPayWaysV6";
    public static final String DEPOSIT_QUERY_REQUEST = "deposit/queryRequest";
    public static final String DEPOSIT_SWITCH = "deposit/depositSwitch";
    public static final String DEPOSIT_UPLOAD_RECEIPT = "deposit/uploadDepositReceipt";
    public static final String DEPOSIT_UPLOAD_REFERENCE_NO = "deposit/uploadDepositReferenceNo";
    public static final String DYNAMIC_QUERY = "dynamic/query";
    /**
     * Same path as DYNAMIC_QUERY.
     */
    public static final String DYNAMIC_QUERY_ALT = "dynamic/query";
    public static final String ACCOUNT_DELETE = "account/delete";
    /**
     * Used by BankCardBussiness.deleteBankCard; ACCOUNT_DELETE is a different path.
     */
    public static final String ACCOUNT_DELETE_BANK_ACCOUNT = "account/deleteBankAccount";
    public static final String EMAIL_UPDATE_BIND = "email/updateBind";
    public static final String GAME_CLEAR_SEARCH_HISTORY = "game/clearSearchHistory";
    public static final String GAME_GET_EBINGO_ONLINE_DATA = "game/getEbingoOnlineData";
    public static final String GAME_IN_GAME = "game/inGame";
    /**
     * Same path as GAME_IN_GAME.
     */
    public static final String GAME_IN_GAME_ALT = "game/inGame";
    /**
     * Has no slash-separated prefix, unlike the game/ paths around it; GET_HEAD_SHOT_LIST,
     * GET_MARQUEE, LIVE_CHAT_ADDRESS, UPGRADE, WEB_TOKEN and WELCOME are top-level paths too.
     */
    public static final String GAME_ONLINE_USERS = "gameOnlineUsers";
    public static final String GAME_QUERY_FAVORITE = "game/queryFavorite";
    public static final String GAME_QUERY_GAME_LIST = "game/queryGameList";
    public static final String GAME_QUERY_GRAND_PRIZE_WINNERS = "game/queryGrandPrizeWinners";
    public static final String GAME_QUERY_PLATFORMS = "game/queryPlatforms";
    public static final String GAME_SEARCH_HISTORY = "game/searchHistory";
    public static final String GAME_SEARCH_SUGGESTION = "game/searchSuggestion";
    public static final String GAME_UPDATE_FAVORITE = "game/updateFavorite";
    public static final String GET_HEAD_SHOT_LIST = "getHeadShotList";
    public static final String GET_MARQUEE = "getMarquee";
    public static final String H5_GAME_GET_BINGO_INFO_V2 = "h5game/getBingoInfoV2";
    public static final String H5_GAME_QUERY_GAME_LIST = "h5game/queryGameList";
    public static final String H_CAPTCHA_GENERATE = "hCaptcha/hGenerateCaptcha";
    public static final String H_CAPTCHA_VALIDATE = "hCaptcha/validateHCaptcha";
    public static final String LETTER_COUNT_UNREAD = "letter/countUnread";
    public static final String LETTER_QUERY = "letter/query";
    public static final String LIVE_CHAT_ADDRESS = "liveChatAddress";
    public static final String OFFICE_CUSTOMER_OTP_CAPTCHA = "office/customer/otpCaptcha";
    public static final String OPEN_API_CUSTOMER_GET_TICKET = "open/api/customer/getTicket";
    /**
     * Same path as OPEN_API_CUSTOMER_GET_TICKET.
     */
    public static final String OPEN_API_CUSTOMER_GET_TICKET_ALT = "open/api/customer/getTicket";
    public static final String PHONE_SEND_CODE_BY_LOGIN_NAME = "phone/sendCodeByLoginName";
    public static final String PHONE_SEND_CODE = "phone/sendCode";
    public static final String PHONE_UPDATE_BIND = "phone/updateBind";
    public static final String PHONE_VERIFY_SMS_CODE = "phone/verifySmsCode";
    public static final String PROMO_FIND_REQUEST_BY_ID = "promo/findRequestById";
    public static final String PROMO_QUERY_REQUEST = "promo/queryRequest";
    public static final String PROMOS_LIST = "promos/list";
    public static final String RANDOM_NEWS_DETAIL_BY_TARGET_USER = "randNews/getDetailByTargetUser";
    public static final String RANDOM_NEWS_DETAIL = "randNews/detail";
    public static final String RANDOM_NEWS_LIST = "randNews/list";
    public static final String ROTATING_BANNER_SHOW_LIST = "rotatingBanner/showList";
    /**
     * Same path as ROTATING_BANNER_SHOW_LIST.
     */
    public static final String ROTATING_BANNER_SHOW_LIST_ALT = "rotatingBanner/showList";
    public static final String TRANSACTION_RECORD_BILL_DETAIL = "transactionRecord/billDetail";
    /**
     * Separate path from BET_QUERY_BET_LIST, although both end in queryBetList.
     */
    public static final String TRANSACTION_RECORD_QUERY_BET_LIST = "transactionRecord/queryBetList";
    public static final String TRANSACTION_RECORD_QUERY_CUST_BILL = "transactionRecord/queryCustBill";
    public static final String UPGRADE = "upgrade";
    public static final String USER_AUTH_VALIDATE_REGISTER_SEND_SMS_CODE = "userAuth/validateRegisterSendSmsCode";
    public static final String USER_AUTH_CHECK_BIND = "userAuth/checkBind";
    public static final String USER_AUTH_CHECK_PHONE_OR_EMAIL = "userAuth/chekPhoneOrEmail";
    public static final String USER_AUTH_CONSTANT_LIST = "userAuth/constantList";
    /**
     * Separate path from CUSTOMER_IMPROVE_USER_PROFILE; only the prefix differs.
     */
    public static final String USER_AUTH_IMPROVE_USER_PROFILE = "userAuth/improveUserProfile";
    public static final String USER_AUTH_LOGIN_AND_REGISTER = "userAuth/loginAndRegister";
    public static final String USER_AUTH_LOGIN_AND_REGISTER_SEND_SMS_CODE = "userAuth/loginAndRegisterSendSmsCode";
    /**
     * Same path as USER_AUTH_LOGIN_AND_REGISTER_SEND_SMS_CODE.
     */
    public static final String USER_AUTH_LOGIN_AND_REGISTER_SEND_SMS_CODE_ALT = "userAuth/loginAndRegisterSendSmsCode";
    public static final String USER_AUTH_LOGIN_BY_PHONE = "userAuth/loginByPhone";
    public static final String USER_AUTH_MODIFY_PWD = "userAuth/modifyPwd";
    public static final String USER_AUTH_OTP_CAPTCHA = "userAuth/otpCaptcha";
    public static final String USER_AUTH_REGISTER = "userAuth/register";
    public static final String USER_AUTH_UPDATE_USER_INFO = "userAuth/updateUserInfo";
    public static final String WALLET_CREDIT = "wallet/credit";
    public static final String WEB_TOKEN = "webToken";
    public static final String BET_QUERY_BET_LIST = "bet/queryBetList";
    public static final String WELCOME = "welcome";
    /**
     * Used by BankCardBussiness.queryWithdrawBanks.
     */
    public static final String WITHDRAW_BANK = "withdraw/bank";
    public static final String WITHDRAW_QUERY_REQUEST = "withdraw/queryRequest";
    /**
     * Same path as WITHDRAW_QUERY_REQUEST.
     */
    public static final String WITHDRAW_QUERY_REQUEST_ALT = "withdraw/queryRequest";
    /**
     * WITHDRAW_CREATE_WITHDRAWAL_REQUEST and WITHDRAW_CREATE_REQUEST are two different paths under
     * withdraw/.
     */
    public static final String WITHDRAW_CREATE_WITHDRAWAL_REQUEST = "withdraw/createWithdrawalRequest";
    public static final String WITHDRAW_CREATE_REQUEST = "withdraw/createRequest";
    public static final String WITHDRAW_SWITCH = "withdraw/withdrawSwitch";
    public static final String WMS_BANNER_V2 = "wms/bannerV2";


}
