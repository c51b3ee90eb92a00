/*
 * Holds the shared request pipeline and the error handling behind every business call. requestData
 * wraps a blocking Request call in a lazy Single: it checks connectivity, sends the path and
 * parameter map, and validates the response head. A failing head posts handleErrorCode to the main
 * thread, where the error code picks a toast, a silent logout or a relogin dialog, while the
 * Single fails with C66BizException. createBaseParams supplies the login name and product id that
 * each business method extends. The static dialogRef is the state shared across calls, and it
 * keeps at most one relogin dialog open.
 */
package com.tortador.sdklib.net.businese;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.R;
import com.tortador.sdklib.ServiceSDK;
import com.tortador.sdklib.dialog.ConfirmDialog;
import com.tortador.sdklib.exception.C66BizException;
import com.tortador.sdklib.exception.C66UnknownException;
import com.tortador.sdklib.exception.ExceptionConstants;
import com.tortador.sdklib.net.response.BaseResponse;
import com.tortador.sdklib.utils.ActivityStackManager;
import com.tortador.sdklib.utils.BaseDialog;
import com.ivi.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;

import ivi.net.base.netlibrary.model.ResponseModel;
import ivi.net.base.netlibrary.request.Request;
import ivi.net.base.netlibrary.tools.NetWorkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.hl.libary.log.logformat.LogModel;
import org.hl.libary.utils.StringUtils;

public class BaseBusiness {

    /**
     * Points at the open relogin dialog; it is set when the dialog is shown and cleared in its
     * dismiss callback, so a second relogin error is ignored while one is shown.
     */
    private static WeakReference<BaseDialog> dialogRef = null;
    public static final String SUCCESS_CODE = "0000";
    public static MutableLiveData<LogModel> logLiveData = new MutableLiveData<>();

    public void initTimer() {
        // java定时任务
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
            }
        };
    }

    public static void showError(String errMsg, String errCode) {
        handleErrorCode(errMsg, errCode);
    }

    /**
     * Unlike checkResponseHead, an empty error code counts as failure here, errCode must be
     * non-null, and handleErrorCode runs on the caller's thread.
     */
    public static boolean checkHeadBean(BaseResponse.HeadBean headBean) {
        if (!headBean.getErrCode().equals(SUCCESS_CODE)) {
            handleErrorCode(headBean.getErrMsg(), headBean.getErrCode());
            return false;
        }
        return true;
    }

    public static boolean checkResponseHead(ResponseModel.Head headBean) {
        // A null or empty code counts as success; only a non-empty code other than "0000" fails.
        // The error UI is posted to the main looper because requestData calls this from whatever
        // thread subscribes, while false is returned at once.
        if (!TextUtils.isEmpty(headBean.getErrCode()) && !headBean.getErrCode().equals(SUCCESS_CODE)) {
            Log.d("NetDebug", "Message " + headBean.getErrMsg() + "  " + headBean.getErrCode());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showError(headBean.getErrMsg(), headBean.getErrCode());
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns a new map on each call, so callers can add to it freely; productId is always
     * present, and loginName only when it is non-empty.
     */
    public static HashMap<String, Object> createBaseParams() {
        HashMap<String, Object> parameters = new HashMap<>();
        CustomManager instance = CustomManager.INSTANCE;
        if (!TextUtils.isEmpty(instance.getLoginName())) {
            parameters.put("loginName", instance.getLoginName() + "");
        }
        parameters.put("productId", ServiceSDK.getInstance().getProductId());
        return parameters;
    }

    /**
     * Skips null values and values whose toString is empty, so "" is dropped but 0 is kept as it
     * prints "0"; returns the same map to allow chaining.
     */
    public static HashMap<String, Object> putIfNotEmpty(HashMap<String, Object> parameters, String key, Object value) {
        if (value != null && !StringUtils.isEmpty(value.toString())) {
            parameters.put(key, value);
        }
        return parameters;
    }

    public static void showReloginDialog(String errMsg) {
        // A weakly held dialog that is still reachable means one is already shown, so no second
        // dialog opens.
        if (dialogRef != null && dialogRef.get() != null) {
            return;
        }
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        String activityName = topActivity.getLocalClassName();
        // No dialog is shown over an activity whose class name contains "Splash", and in that case
        // no logout happens either.
        if (activityName.contains("Splash")) {
            return;
        }
        Log.d("NetDebug", "ActivityStackManager.getInstance().getTopActivity() " + activityName);
        // Dismissing the dialog opens the login screen and resets dialogRef, so a later relogin
        // error can show a new dialog.
        BaseDialog dialog = new ConfirmDialog(ActivityStackManager.getInstance().getTopActivity()).setTitleRes(R.string.alert).content(errMsg).setConfirmRes(R.string.relogin).setDismissCallback(it -> {
            openLoginActivity();
            if (dialogRef != null) {
                dialogRef.clear();
                dialogRef = null;
            }
            return null;
        }).onBackCancelable(false);
        dialogRef = new WeakReference<>(dialog);
        dialog.show();
        // Logout runs right after the dialog appears, before the user confirms.
        CustomManager.INSTANCE.logout();
    }

    /**
     * Maps gateway codes to actions: GW_510520 shows a fixed toast and GW_801623 shows the server
     * message. GW_890209 and GW_890406 log out silently, while GW_890206 and GW_801716 open the
     * relogin dialog. GW_801010 and every other code do nothing. The toasts need a top activity
     * and are skipped without one.
     */
    private static void handleErrorCode(String errMsg, String errCode) {
        if ("GW_510520".equals(errCode)) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                new ErrorNoticeToast(activity).showStyle1("Oops！ Try again later!");
            }
        } else if ("GW_801623".equals(errCode)) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            if (activity != null) {
                new ErrorNoticeToast(activity).showStyle1(errMsg);
            }
        } else if ("GW_890209".equals(errCode) || "GW_890406".equals(errCode)) {
            CustomManager.INSTANCE.logout();
        } else if ("GW_890206".equals(errCode) || "GW_801716".equals(errCode)) {
            showReloginDialog(errMsg);
        } else if ("GW_801010".equals(errCode)) {
            return;
        }

    }


    private static void openLoginActivity() {
        Activity mainActivity = ActivityStackManager.getInstance().getTopActivity();
        if (mainActivity != null) {
            Intent intent = new Intent();
            intent.setClassName(mainActivity.getApplicationContext(), "com.tortador.c66app.main.user.view.loginandregister.LoginOrJoinActivity");
            // Checking resolveActivity first avoids ActivityNotFoundException when the host app
            // has no login activity under that class name; in that case only a log line is
            // written.
            if (mainActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                mainActivity.startActivity(intent);
            } else {
                LogUtil.log("cannot find login activity ");
            }
        }
    }

    private static void restartMainActivity() {
        try {
            // If the host app lacks this class, the exception is caught and nothing is finished or
            // started.
            Class<?> clz = Class.forName("com.tortador.c66app.main.MainActivity");
            ActivityStackManager.getInstance().finishActivities(clz, true);
            Activity mainActivity = ActivityStackManager.getInstance().getTopActivity();
            if (mainActivity != null) {
                Intent intent = new Intent();
                intent.setClassName(mainActivity.getApplicationContext(), "com.tortador.c66app.main.MainActivity");
                if (mainActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    mainActivity.startActivity(intent);
                } else {
                    LogUtil.log("cannot find main activity ");
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static <T> Single<T> requestData(String url, Map<String, Object> parameters, Class<T> clz) {
        // fromCallable defers the network call until subscription and runs it on the subscriber's
        // thread; any exception thrown inside becomes the Single's error.
        return Single.fromCallable(() -> {
            // 判断网络是否可用
            if (!NetWorkUtils.isNetworkConnected(ActivityStackManager.getInstance().getTopActivity())) {
                throw new C66BizException(ExceptionConstants.Companion.networkUnavailableHead());
            }
            ResponseModel<T> response = Request.getInstance().request(url, parameters, clz);
            // A null response fails with C66UnknownException. A head that fails the check fails
            // with C66BizException carrying that head, after its error UI has been posted.
            if (response != null && checkResponseHead(response.getHead())) {
                if (response.getBody() == null) {
                    // A success with no body returns a fresh instance instead of null, and true
                    // for Boolean. Other types need clz's first public constructor to take no
                    // arguments; otherwise newInstance fails and the Single errors.
                    if (clz == Boolean.class) {
                        return clz.cast(Boolean.TRUE);
                    }
                    Constructor<T> constructor = (Constructor<T>) clz.getConstructors()[0];
                    return constructor.newInstance();
                }
                if (response.getBody() != null && response.getHead() != null && "GW_801623".equals(response.getErrCode())) {
                    response.getHead().setErrMsg("");
                }
                // For a success with a body, the body is returned as deserialized into clz by
                // Request.
                return response.getBody();
            } else {
                if (response != null) {
                    throw new C66BizException(response.getHead());
                } else {
                    throw new C66UnknownException("Oops！ Try again later!");
                }
            }
        });
    }
}
