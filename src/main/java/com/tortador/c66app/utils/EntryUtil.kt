/*
 * Routes navigation requests from anywhere in the app to the right screen, always working from the
 * activity that ActivityStackManager reports as current rather than from a caller's context.
 * Native screens are started with an Intent or a fragment's start helper. Web features go through
 * one of three URL builders: each resolves a relative path against the first gateway URL, adds
 * query flags, and can fetch a ticket on an IO thread before it launches CommonWebviewActivity
 * with a ForwardModel serialized to JSON. Guard methods read CustomManager state (mobile number,
 * user info, KYC flags) to choose between the target page and a phone-setup dialog, a KYC page or
 * the withdrawal rules page. Main-tab jumps first unwind the stack to MainActivity, then launch it
 * with the tab index as its one string parameter.
 */
package com.tortador.c66app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.utils.CommonEmptyCallBack
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.common.ForwardModel
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.common.view.CommonWebviewActivity
import com.tortador.c66app.config.BaseEnv
import com.tortador.c66app.main.MainActivity
import com.tortador.c66app.main.fund.view.BankCardAddActivity
import com.tortador.c66app.main.fund.view.FundCenterActivity
import com.tortador.c66app.main.fund.view.GcashCardAddActivity
import com.tortador.c66app.main.fund.view.PayMayaCardAddActivity
import com.tortador.c66app.main.game.view.GameBingoWebviewActivity
import com.tortador.c66app.main.security.view.SecurityCenterActivity
import com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity
import com.tortador.c66app.main.user.view.loginandregister.SetPwdFragment
import com.tortador.c66app.main.user.view.more.MoreFragment
import com.tortador.c66app.main.user.view.more.TermsFragment
import com.tortador.c66app.main.user.view.verifycode.VerifyCodeFragment
import com.tortador.c66app.main.user.view.verifycode.VerifyPhoneFragment
import com.tortador.c66app.main.withdrawal.view.WithDrawalRulesActivity
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.GetTicketRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.response.GameDataItem
import com.tortador.sdklib.utils.ActivityStackManager
import com.tortador.sdklib.utils.getString
import com.newplatform.sdklib.util.GsonUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.LogUtil
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.UrlUtils

object EntryUtil {


    var popupWindow: PopupWindow? = null

    /**
     * Builds a plain explicit Intent with no extras or flags; every caller passes an Activity, so
     * no new-task flag is needed to start it.
     */
    private fun startActivity(context: Context, cls: Class<*>) {
        context.startActivity(Intent(context, cls))
    }

    /**
     * Every navigation helper here goes through this, so the screen that opens depends on which
     * activity is in front when the call runs, not on who called.
     */
    private fun getTopActivity(): Activity {
        return ActivityStackManager.getInstance().currentActivity()
    }

    /**
     * When a LoginOrJoinActivity is already in the stack, this unwinds back to it instead of
     * stacking a second copy, and toLogin is not passed on; otherwise a new one is launched with
     * toLogin.
     */
    private fun openLoginOrJoin(toLogin: Boolean = true) {
        val activityStackManager = ActivityStackManager.getInstance()
        if (activityStackManager.containsActivity(LoginOrJoinActivity::class.java)) {
            activityStackManager.backToActivity(LoginOrJoinActivity::class.java, true)
        } else {
            LoginOrJoinActivity.launch(activityStackManager.currentActivity(), toLogin)
        }
    }

    fun noop() {
        // nothing
    }

    /**
     * Keeps the default toLogin = true.
     */
    fun openLoginPage() {
        openLoginOrJoin()
    }

    /**
     * Passes toLogin = false, unlike openLoginPage, which keeps the default true.
     */
    fun openLogin() {
        openLoginOrJoin(false)
    }

    /**
     * The pairs are spread unchanged into the fragment's start helper; openPwdModifyFlow, for
     * example, passes "type" to SecurityFlowEnum.PWD_MODIFY.
     */
    fun openVerifyPhone(vararg params: Pair<String, Any>) {
        VerifyPhoneFragment.start(getTopActivity(), *params)
    }

    fun openVerifyCode(vararg params: Pair<String, Any>) {
        VerifyCodeFragment.start(getTopActivity(), *params)
    }

    fun openSetPwd(vararg params: Pair<String, Any>) {
        SetPwdFragment.start(getTopActivity(), *params)
    }

    /**
     * Order matters: the session is cleared and Google sign-out runs before the stack is unwound,
     * so MainActivity is relaunched only after logout. The unwind must also come before
     * getTopActivity so that the launch is made from MainActivity.
     */
    fun logoutToMainTabZero() {
        CustomManager.logout()
        ThirdPartAuth.googleSignOut()
        ActivityStackManager.getInstance().backToActivity(MainActivity::class.java, true)
        // Passing "0" selects the same tab as openMainTabZero, which repeats these two steps
        // without logging out.
        IntentLauncher.with(getTopActivity()).launchWithOneStrParam("0", MainActivity::class.java)
    }

    fun openChat() {
        ChatUtil.startChat()
    }

    fun openAboutKyc(titleName: String) {
        // Uses the same aboutKYC path as openKycSetting and differs only in the caller-supplied
        // title; needTicket = true means a ticket is fetched before the page opens.
        openWebPage(getTopActivity(), true, "aboutKYC?os=0&isShowAppTitle=true", titleName)
    }

    fun openKycSetting() {
        openWebPage(getTopActivity(), true, "aboutKYC?os=0&isShowAppTitle=true", "KYC Setting")
    }

    fun openDeposit() {
        openWebPage(getTopActivity(), true, "deposit?os=0&isShowAppTitle=true", "Deposit")
    }

    fun openGameBingo(platformCode: String, videoId: String) {
        CustomManager.let {
            // A user who is not logged in is sent to login. A logged-in user goes to the KYC page
            // whenever isKycGameRequired is set, whatever the KYC status.
            if (it.userInfo != null) {
                if (it.isKycGameRequired) {
                    openKycSetting()
                } else {
                    // Only platformCode and videoId are filled in; every other GameDataItem field
                    // keeps its default.
                    val gameDetail = GameDataItem(
                        platformCode = platformCode,
                        videoId = videoId,
                    )
                    GameBingoWebviewActivity.start(
                        gameDetail,
                        getTopActivity()
                    )
                }

            } else {
                openLoginPage()
            }
        }
    }

    /**
     * open game bingo after kyc status checks
     */
    fun openGame(item: GameDataItem) {
        CustomManager.let {
            // userInfo is force-unwrapped here, so the user must be logged in. openGameBingo
            // checks for null first.
            if (it.isKycGameRequired) {
                // Status "-1" opens the KYC page, "0" only shows a warning toast, and any other
                // value also opens the KYC page. For example, "1" with isKycGameRequired set still
                // goes to KYC, so the game starts only when KYC is not required for games.
                if (it.userInfo!!.firstIdStatus == "-1") {
                    openKycSetting()
                } else {
                    if (it.userInfo!!.firstIdStatus == "0") {
                        TopToast(getTopActivity()).showWarning("your account is under review.Thank for your patience")
                    } else {
                        openKycSetting()

                    }
                }
            } else {
                GameBingoWebviewActivity.start(
                    item,
                    getTopActivity()
                )
            }
        }
    }

    fun openMore() {
        MoreFragment.start(getTopActivity())
    }

    fun addBankCard(activity: AppCompatActivity, view: View) {
        // An empty mobileNo shows a notice dialog anchored on view, and its button opens the
        // set-phone web page; otherwise the card form opens directly.
        if (CustomManager.mobileNo.isEmpty()) {
            UIUtils.showNoticeDilalog(
                getTopActivity(),
                "Verify your Phone NO.",
                "Hi there!, you need to set up first your phone number.",
                "Let's Do it",
                view,
                object : CommonEmptyCallBack {
                    override fun onCallback() {
                        openSetPhone("Set Phone")
                    }
                },
            )
        } else {
            startActivity(getTopActivity(), BankCardAddActivity::class.java)
        }
    }

    fun addGcashCard(activity: AppCompatActivity, view: View) {
        // Same gate as addBankCard, but the set-phone page gets the title "Set Phone Number".
        if (CustomManager.mobileNo.isEmpty()) {
            UIUtils.showNoticeDilalog(
                getTopActivity(),
                "Verify your Phone NO.",
                "Hi there!, you need to set up first your phone number.",
                "Let's Do it",
                view,
                object : CommonEmptyCallBack {
                    override fun onCallback() {
                        openSetPhone("Set Phone Number")
                    }
                },
            )
        } else {
            startActivity(getTopActivity(), GcashCardAddActivity::class.java)
        }
    }

    fun addPayMayaCard(activity: AppCompatActivity, view: View) {
        // Same gate as addBankCard, with the "Set Phone" title.
        if (CustomManager.mobileNo.isEmpty()) {
            UIUtils.showNoticeDilalog(
                getTopActivity(),
                "Verify your Phone NO.",
                "Hi there!, you need to set up first your phone number.",
                "Let's Do it",
                view,
                object : CommonEmptyCallBack {
                    override fun onCallback() {
                        openSetPhone("Set Phone")
                    }
                },
            )
        } else {
            startActivity(getTopActivity(), PayMayaCardAddActivity::class.java)
        }
    }

    //******************* web page open directly *******************

    fun openAvatar() {
        // The query sets isShowAppTitle=false, and the title is left empty.
        openWebPage(getTopActivity(), true, "avatar?os=0&isShowAppTitle=false", "")
    }

    fun openRecord() {
        openWebPage(getTopActivity(), true, "record?os=0&isShowAppTitle=false", "")
    }

    fun openResetPassword(titleName: String, userName: String) {
        // This uses the lite opener without a ticket, and the login name goes into the query
        // URL-encoded.
        openWebPageLite(getTopActivity(), false,"resetPassword?os=0&isShowAppTitle=true&loginName=${Uri.encode(userName)}",titleName)
    }

    // Opens a page without a ticket: a full url as it is, a path on the H5 base (winner details, PAGCOR site, tests).
    fun openWebView(url: String, title: String = "", titleRes: Int = R.string.str_empty) {
        // titleRes is used only when title is empty. The URL is sent without a ticket, and no os
        // or isShowAppTitle flag is added.
        openWebPageLite(getTopActivity(), false, url, if (title.isEmpty()) getString(titleRes) else title)
    }

    fun startForgotPassword(titleName: String, userName: CharSequence) {
        // The CharSequence is turned into a String here; openResetPassword then URL-encodes it.
        openResetPassword(titleName, userName.toString())
    }

    fun startKycSetting(titleName: String) {
        openAboutKyc(titleName)
    }

    fun startSetPhoneNumber(titleName: String) {
        openSetPhone(titleName)
    }

    fun openSecurityCenter() {
        startActivity(getTopActivity(), SecurityCenterActivity::class.java)
    }

    fun openChangeEmail(titleName: String) {
        openWebPage(getTopActivity(), true, "changeEmail?os=0&isShowAppTitle=true", titleName)
    }

    fun openSetPhone(titleName: String) {
        // The target of the set-phone button in the card and fund-account dialogs.
        openWebPage(getTopActivity(), true, "setPhone?os=0&isShowAppTitle=true", titleName)
    }

    fun openChangePhone(titleName: String) {
        openWebPage(getTopActivity(), true, "changePhone?os=0&isShowAppTitle=true", titleName)
    }

    fun openEditProfile() {
        openWebPage(getTopActivity(), true, "modifyNickName?os=0&isShowAppTitle=true", "Edit Profile")
    }

    fun openSetLoginPwd(titleName: String) {
        openWebPage(getTopActivity(), true, "setLoginPwd?os=0&isShowAppTitle=true", titleName)
    }

    fun openModifyLoginPwd(titleName: String) {
        openWebPage(getTopActivity(), true, "modifyLoginPwd?os=0&isShowAppTitle=true", titleName)
    }

    fun openModifyWithdrawPwd(titleName: String) {
        openWebPage(getTopActivity(), true, "modifyWithdrawPwd?os=0&isShowAppTitle=true", titleName)
    }

    fun openChangeEmailWithTitle(titleName: String) {
        openWebPage(getTopActivity(), true, "changeEmail?os=0&isShowAppTitle=true", titleName)
    }

    fun openSetWithdrawPwdWithTitle(titleName: String) {
        openWebPage(getTopActivity(), true, "setWithdrawPwd?os=0&isShowAppTitle=true", titleName)
    }

    fun openForgetWithdrawPwd(titleName: String) {
        openWebPage(getTopActivity(), true, "forgetWithdrawPwd?os=0&isShowAppTitle=true", titleName)
    }

    /**
     * navigate to withdrawal page
     */
    fun openWithdraw(activity: Activity, view: View) {
        CustomManager.let {
            // Conditions are checked left to right, so userInfo!! is reached only when mobileNo is
            // not empty. Any one failure sends the user to the rules page titled "Withdrawal".
            // Example: phone set, withdrewPwd true and KYC withdraw not required leads to the
            // withdraw web page.
            if (it.mobileNo.isEmpty() || !it.userInfo!!.withdrewPwd || !EntryUtil.isKycWithdrawVerified()) {
                IntentLauncher.with(getTopActivity())
                    .launchWithOneStrParam("Withdrawal", WithDrawalRulesActivity::class.java)
            } else {
                openWebPage(getTopActivity(), true, "withdraw?os=0&isShowAppTitle=true", "Withdrawal")
            }
        }
    }

    fun openFundAccounts(activity: AppCompatActivity, view: View) {
        // Same phone gate as the card methods, except that the dialog is shown on the passed
        // activity rather than the top one.
        if (CustomManager.mobileNo.isEmpty()) {
            UIUtils.showNoticeDilalog(
                activity,
                "Verify your Phone NO.",
                "Hi there!, you need to set up first your phone number.",
                "Let's Do it",
                view,
                object : CommonEmptyCallBack {
                    override fun onCallback() {
                        openSetPhone("Set Phone Number")
                    }
                },
            )
        } else {
            // Launched with no parameter, unlike the tab and web page launches.
            IntentLauncher.with(getTopActivity()).launch(FundCenterActivity::class.java)
        }
    }

    fun openSetWithdrawPwd(activity: AppCompatActivity, view: View) {
        openWebPage(getTopActivity(), true, "setWithdrawPwd?os=0&isShowAppTitle=true", "")
    }

    fun openPwdModifyFlow(activity: AppCompatActivity, view: View) {
        // Only a bound phone number is required; KYC is not checked here.
        if (checkJumpAllowed(activity, view, checkKyc = false, checkPwd = false)) {
            EntryUtil.openVerifyPhone("type" to SecurityFlowEnum.PWD_MODIFY)
        }
    }

    //******************* url page open ******************

    fun openUrlPage(url: String, title: String = "", titleRes: Int = R.string.str_empty) {
        // The url is used exactly as given, with no base-URL resolution, no added flags and no
        // ticket.
        val forwardModel = ForwardModel()
        // fall back to the string resource when no title is given
        forwardModel.title = if (title.isEmpty()) getString(titleRes) else title
        forwardModel.url = url
        // CommonWebviewActivity receives the whole ForwardModel as one JSON string parameter.
        IntentLauncher.with(getTopActivity()).launchWithOneStrParam(GsonUtil.toJson(forwardModel), CommonWebviewActivity::class.java)
    }

    fun openWebPageLite(activity: Activity, needTicket: Boolean, url: String, title: String = "", titleRes: Int = R.string.str_empty) {
        // Adds no os or isShowAppTitle flags; apart from that and its error text, it follows the
        // same path as openWebPage.
        var forwardModel = ForwardModel()
        forwardModel.title = title
        var urlS = url
        // An empty or one-character url does nothing and shows no message.
        if (!StringUtils.isEmpty(urlS) && urlS.length >= 2) {
            // The "http" prefix also matches "https", so absolute URLs pass through unchanged.
            if (!urlS.startsWith("http")) {
                val baseUrl = BaseEnv.getGatewayUrls().get(0)
                if (urlS.startsWith("/")) {
                    // A leading slash is dropped before the path is appended; with base B,
                    // "/a?x=1" becomes B + "a?x=1".
                    urlS = baseUrl + url.subSequence(1, url.length)
                } else {
                    urlS = baseUrl + urlS
                }
            }
            Log.d("JoinFastFragment", "进去url地址是 ---------> " + urlS)
            // The loading indicator is shown before the request and dismissed in both the success
            // and error callbacks. The ticket is fetched on an IO thread and handled on the main
            // thread.
            if (needTicket) {
                LoadingManage.show(activity)
                CustomBussiness.getTicket()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<GetTicketRsp> {
                        override fun accept(rsp: GetTicketRsp) {
                            LoadingManage.dismiss()
                            rsp?.let {
                                // ticket and loginName are appended only after the fetch returns,
                                // so they are the last parameters on the URL.
                                urlS = UrlUtils.addParam(urlS, "ticket", rsp.ticket)
                                urlS = UrlUtils.addParam(urlS, "loginName", CustomManager.loginName)

                                forwardModel.url = urlS

                                // getTopActivity is read inside the callback, so the page opens
                                // from whatever activity is in front when the ticket arrives.
                                IntentLauncher.with(getTopActivity()).launchWithOneStrParam(
                                    GsonUtil.toJson(forwardModel),
                                    CommonWebviewActivity::class.java,
                                )
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            LoadingManage.dismiss()
                            // Shows the throwable's message followed by a retry prompt, and
                            // nothing is launched.
                            TopToast(activity).showError("${throwable?.message}, please retry!")
                        }
                    })
            } else {
                forwardModel.url = urlS

                IntentLauncher.with(getTopActivity()).launchWithOneStrParam(GsonUtil.toJson(forwardModel), CommonWebviewActivity::class.java)

            }
            // Runs right after the request is subscribed. In the ticket path it logs the URL
            // without ticket and loginName, because those are added later on the main thread.
            LogUtil.d("url", urlS, true)
        }
    }

    fun openPromoWebPage(activity: Activity, needTicket: Boolean, url: String, title: String = "", titleRes: Int = R.string.str_empty) {
        // Unlike openWebPage, this always adds os=1 and isShowAppTitle=true, and it shows a fixed
        // error text when the ticket fetch fails.
        var forwardModel = ForwardModel()
        forwardModel.title = title
        var urlS = url
        if (!StringUtils.isEmpty(urlS) && urlS.length >= 2) {
            if (!urlS.startsWith("http")) {
                val baseUrl = BaseEnv.getGatewayUrls().get(0)
                if (urlS.startsWith("/")) {
                    urlS = baseUrl + url.subSequence(1, url.length)
                } else {
                    urlS = baseUrl + urlS
                }
            }
            // Added after base resolution and before any ticket, so relative and absolute URLs
            // both get these flags.
            urlS = UrlUtils.addParam(urlS, "os", "1")
            urlS = UrlUtils.addParam(urlS, "isShowAppTitle", "true")
            if (needTicket) {
                LoadingManage.show(activity)
                CustomBussiness.getTicket()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<GetTicketRsp> {
                        override fun accept(rsp: GetTicketRsp) {
                            LoadingManage.dismiss()
                            rsp?.let {
                                urlS = UrlUtils.addParam(urlS, "ticket", rsp.ticket)
                                urlS = UrlUtils.addParam(urlS, "loginName", CustomManager.loginName)

                                forwardModel.url = urlS

                                IntentLauncher.with(getTopActivity()).launchWithOneStrParam(
                                    GsonUtil.toJson(forwardModel),
                                    CommonWebviewActivity::class.java,
                                )
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            LoadingManage.dismiss()
                            // The error text is fixed, and the throwable is not shown.
                            TopToast(activity).showError("get ticket error!")
                        }
                    })
            } else {
                forwardModel.url = urlS

                IntentLauncher.with(getTopActivity()).launchWithOneStrParam(GsonUtil.toJson(forwardModel), CommonWebviewActivity::class.java)

            }
            LogUtil.d("url", urlS, true)
        }
    }

    fun openWebPage(activity: Activity, needTicket: Boolean, url: String, title: String = "", titleRes: Int = R.string.str_empty) {
        // Most web entries in this object come through here with needTicket = true and a relative
        // path that already carries os=0 and isShowAppTitle.
        var forwardModel = ForwardModel()
        forwardModel.title = title
        var urlS = url
        if (!StringUtils.isEmpty(urlS) && urlS.length >= 2) {
            if (!urlS.startsWith("http")) {
                val baseUrl = BaseEnv.getGatewayUrls().get(0)
                if (urlS.startsWith("/")) {
                    urlS = baseUrl + url.subSequence(1, url.length)
                } else {
                    urlS = baseUrl + urlS
                }
            }
            // os=0 is always added here, whether or not the path already contains it in its query.
            urlS = UrlUtils.addParam(urlS, "os", "0")
            // isShowAppTitle=true is added only for detailsPage URLs that lack the flag. For
            // example, "detailsPage?id=5" becomes B + "detailsPage?id=5" plus os=0 and
            // isShowAppTitle=true, while "deposit?os=0&isShowAppTitle=true" keeps its own value.
            if (urlS.contains("detailsPage") && !urlS.contains("isShowAppTitle")) {
                urlS = UrlUtils.addParam(urlS, "isShowAppTitle", "true")
            }
            Log.d("JoinFastFragment", "进去url地址是 ---------> " + urlS)
            if (needTicket) {
                LoadingManage.show(activity)
                CustomBussiness.getTicket()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<GetTicketRsp> {
                        override fun accept(rsp: GetTicketRsp) {
                            LoadingManage.dismiss()
                            rsp?.let {
                                urlS = UrlUtils.addParam(urlS, "ticket", rsp.ticket)
                                urlS = UrlUtils.addParam(urlS, "loginName", CustomManager.loginName)

                                forwardModel.url = urlS

                                IntentLauncher.with(getTopActivity()).launchWithOneStrParam(
                                    GsonUtil.toJson(forwardModel),
                                    CommonWebviewActivity::class.java,
                                )
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            LoadingManage.dismiss()
                            // A fixed message, after which the user stays on the current screen.
                            TopToast(activity).showError("page load error,please try later!")
                        }
                    })
            } else {
                forwardModel.url = urlS

                IntentLauncher.with(getTopActivity()).launchWithOneStrParam(GsonUtil.toJson(forwardModel), CommonWebviewActivity::class.java)

            }
            LogUtil.d("url", urlS, true)
        }
    }

    fun openMainTabZero() {
        // The stack is unwound before the launch, so getTopActivity on the next line returns
        // MainActivity and the index "0" reaches the existing screen.
        ActivityStackManager.getInstance().backToActivity(MainActivity::class.java, true)
        IntentLauncher.with(getTopActivity()).launchWithOneStrParam("0", MainActivity::class.java)
    }

    fun openMainTabOne() {
        ActivityStackManager.getInstance().backToActivity(MainActivity::class.java, true)
        // Same unwind-then-launch sequence, with tab index "1".
        IntentLauncher.with(getTopActivity()).launchWithOneStrParam("1", MainActivity::class.java)
    }

    fun openMainTabThree() {
        ActivityStackManager.getInstance().backToActivity(MainActivity::class.java, true)
        // Same sequence with index "3"; no helper here passes "2".
        IntentLauncher.with(getTopActivity()).launchWithOneStrParam("3", MainActivity::class.java)
    }

    fun openMainTabFour() {
        ActivityStackManager.getInstance().backToActivity(MainActivity::class.java, true)
        // Same sequence with index "4".
        IntentLauncher.with(getTopActivity()).launchWithOneStrParam("4", MainActivity::class.java)
    }

    fun openTerms(type: Int) {
        // type is passed straight to TermsFragment, which decides what it means.
        TermsFragment.start(getTopActivity(), type)
    }

    /**
     * The result is computed in two stages. First, an empty phone number shows a set-phone dialog
     * and returns false. Then, when checkKyc is set and KYC checking is enabled, the result is true only if
     * firstIdStatus is "1". A KYC refusal shows no message.
     */
    fun checkJumpAllowed(activity: Activity, view: View, checkKyc: Boolean = true, checkPwd: Boolean = true): Boolean {
        var allowOpen = false
        // Reads mobileNo, userInfo and isKycRequired from CustomManager at call time; nothing is
        // cached between calls.
        with(CustomManager) {
            // head checking
            allowOpen = if (this.mobileNo.isEmpty()) {
                // unset mobile number
                UIUtils.showNoticeDilalog(
                    activity,
                    "Verify your Phone NO.",
                    "Hi there!, you need to set up first your phone number.",
                    "Let's Do it",
                    view, object : CommonEmptyCallBack {
                        // The button decides between PHONE_SET and PHONE_MODIFY from
                        // userInfo.mobileNo, which is a different field from the
                        // CustomManager.mobileNo that opened the dialog.
                        override fun onCallback() {
                            val accountInfo = CustomManager.userInfo
                            val bindPhone = accountInfo?.mobileNo
                            val operateType = if (bindPhone.isNullOrEmpty()) SecurityFlowEnum.PHONE_SET else SecurityFlowEnum.PHONE_MODIFY
                            EntryUtil.openVerifyPhone("type" to operateType)
                        }
                    },
                )
                // The dialog callback runs later, so this false only cancels the current jump; the
                // caller still has to try again after the phone is set.
                false
            } else {
                true
            }

            // kyc checking, skipped when checkKyc is false
            if (allowOpen && checkKyc) {
                // The withdraw KYC flag is used for every caller, and userInfo!! requires a
                // logged-in user. When KYC is not required, allowOpen stays true.
                if (isKycRequired("KYC_WITHDRAW")) {
                    allowOpen = this.userInfo!!.firstIdStatus == "1"
                }
            }
            return allowOpen
        }
    }

    fun isKycWithdrawVerified(): Boolean {
        // Uses the same KYC rule as checkJumpAllowed but shows no dialog. For example, when
        // KYC_WITHDRAW is not required this returns true whatever firstIdStatus is; when it is
        // required, only "1" passes.
        CustomManager.let {
            return if (it.isKycRequired("KYC_WITHDRAW")) {
                it.userInfo!!.firstIdStatus == "1"
            } else {
                true
            }
        }
    }

    fun showTodoHelp() {
        // Shows a fixed tip text on the top activity and navigates nowhere.
        TopToast(getTopActivity()).showTip("todo help")
    }

    fun showComingSoon() {
        // Shows the coming-soon string resource as an info toast on the top activity.
        TopToast(getTopActivity()).showInfo(R.string.str_coming_soon)
    }
}
