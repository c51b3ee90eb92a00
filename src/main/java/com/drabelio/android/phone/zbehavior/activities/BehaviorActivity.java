/*
 * Hosts a behavior-check flow inside a BioFragmentContainer. onCreate works out the title band
 * height, registers the RPC service, applies the requested locale, points the view-load service at
 * this activity, prepares request parameters, registers itself with ResultDispatcher and builds a
 * full-screen container. changeFragment then reads the JSON config and picks a fragment class name
 * into mTarget, and bindActivityFragment reuses or creates that fragment in the container. Touch,
 * generic-motion and back events are passed to the current BaseBehaviorFragment. Errors show a
 * system-error dialog whose button dispatches code 205 through ResultDispatcher.
 */
package com.drabelio.android.phone.zbehavior.activities;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseBehaviorFragment;
import callback.BehaviorResult;
import callback.ResultDispatcher;
import callback.ResultListener;
import config.BehaviorConfig;
import config.BehaviorModule;
import service.BehaviorRpcService;
import tracking.EventTracker;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.mobile.security.bio.service.local.apsecurity.ApSecurityService;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.bio.workspace.BioFragmentContainer;
import com.ap.drabelio.hot.reload.ViewLoadService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import drabelio.ap.com.toolkit.ToolkitResources;
import drabelio.ap.com.toolkit.ui.DialogHelper;

public class BehaviorActivity extends BioFragmentContainer implements ResultListener {
    /**
     * Set only when bindActivityFragment finishes without an exception; until then it is null and
     * the event forwarding below does nothing.
     */
    protected Fragment mFragment;
    /**
     * Fully qualified fragment class name chosen by changeFragment and loaded by reflection in
     * bindActivityFragment.
     */
    protected String mTarget = "";
    /**
     * One shared bundle that changeFragment fills and bindActivityFragment hands to the fragment,
     * either as its arguments or merged into the arguments it already has.
     */
    protected Bundle mArgs = new Bundle();
    public FrameLayout container;
    public String config;
    /**
     * Height in pixels of the top band: 48dp plus the status bar height, computed in onCreate and
     * also passed to the fragment as "title_height".
     */
    public int titleHeight = 0;

    /**
     * Builds a stable fragment tag such as "BehaviorActivity:<container id>:<fragment class>", so
     * a recreated activity can find the fragment it added earlier.
     */
    public final String makeTag(int containerId, String target) {
        return getClass().getSimpleName() + ":" + containerId + ":" + target;
    }

    /**
     * Wraps the code and upload result in a BehaviorResult and hands it to the shared dispatcher,
     * which this activity joins as a listener in onCreate.
     */
    private void responseWithCode(int errorCode, BioUploadResult result) {
        BehaviorResult zbehaviorResult = new BehaviorResult();
        zbehaviorResult.code = errorCode;
        zbehaviorResult.uploadResult = result;
        ResultDispatcher.getInstance().dispatch(zbehaviorResult);
    }

    public final int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's own dimension resource; an id of 0 means it was not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback of 24dp rounded up, e.g. density 2.75 gives ceil(66.0) = 66 px.
            result = (int) Math.ceil(24 * getResources().getDisplayMetrics().density);
        }
        return result;
    }

    public final void registerBioService() {
        // Maps the service class name to its class in the current manager, so that the later
        // getBioService(BehaviorRpcService.class) lookups here name a registered service.
        BioServiceManager sm = BioServiceManager.getCurrentInstance();
        sm.putBioService(BehaviorRpcService.class.getName(), BehaviorRpcService.class);
    }

    public final void buildRequestParams() {
        android.support.v4.media.a_2.a(BioServiceManager.getCurrentInstance().getBioService(BehaviorRpcService.class));
        // Keeps the raw config string on the public field; changeFragment and onResult parse it
        // again from mBioAppDescription.
        config = mBioAppDescription.getCfg();
        Map<String, String> map = new HashMap<>();
        map.put("productId", "drabelio_zbehavior");
        map.put("sdkVersion", "1.0");
        map.put("bisToken", mBioAppDescription.getBistoken());
        String apdidToken = ApSecurityService.getStaticApDidToken();
        // The static token is tried first; the service instance is asked only when the static one
        // is null or empty, and the value stays empty if that service is not available.
        if (TextUtils.isEmpty(apdidToken)) {
            ApSecurityService apSecurityService = BioServiceManager.getCurrentInstance().getBioService(ApSecurityService.class);
            if (apSecurityService != null) {
                apdidToken = apSecurityService.getApDidToken();
            }
        }
        map.put("apdidToken", apdidToken);
        throw null;
    }

    private void updateLocale(String locale) {
        if (locale != null) {
            try {
                Resources resources = getResources();
                Configuration configuration = resources.getConfiguration();
                // Splits tags like "zh-CN" into language and country; "en-" gives one part because
                // split drops trailing empty strings, and "a-b-c" or "-" fall back to the current
                // first locale.
                if (locale.contains("-")) {
                    String[] s = locale.split("-");
                    if (s.length == 2) {
                        configuration.setLocale(new Locale(s[0], s[1]));
                    } else if (s.length == 1) {
                        configuration.setLocale(new Locale(s[0]));
                    } else {
                        configuration.setLocale(getResources().getConfiguration().getLocales().get(0));
                    }
                } else {
                    configuration.setLocale(new Locale(locale));
                }
                // Updates the base context's resources so strings loaded afterwards use the new
                // locale; any failure is only logged and the default locale stays.
                getBaseContext().getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            } catch (Exception e) {
                BioLog.e(e);
            }
        }
    }

    private void updateViewLoadServiceContext() {
        final BioServiceManager sm = BioServiceManager.getCurrentInstance();
        final ViewLoadService viewLoadService = sm.getBioService(ViewLoadService.class);
        viewLoadService.setContext(this);
    }

    public void alertSystemError() {
        DialogHelper dialog = new DialogHelper(this);
        if (!dialog.isShowing()) {
            new EventTracker().track("systemException_error");
            // The button dismisses the dialog and reports code 205, which ends up at the
            // registered listeners, including this activity's onResult.
            dialog.alert(ToolkitResources.string.system_error_title(), ToolkitResources.string.system_error_msg(), ToolkitResources.string.system_error_got_it(),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            responseWithCode(205, null);
                        }
                    }, null, null);
        }
    }

    public final void bindActivityFragment() {
        Class<?> newFragClass;
        try {
            // The class is loaded with this activity's class loader and initialized, so a wrong
            // mTarget shows the error dialog instead of crashing.
            newFragClass = Class.forName(mTarget, true, getClassLoader());
        } catch (ClassNotFoundException e) {
            BioLog.e(e);
            alertSystemError();
            return;
        }
        BaseBehaviorFragment newFrag = null;
        String childTag = "";
        try {
            childTag = makeTag(container.getId(), newFragClass.getName());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.s();
            newFrag = (BaseBehaviorFragment) fm.o0(childTag);
            // A fragment with the same tag already exists, e.g. after the activity was recreated,
            // so it is reused instead of being added a second time.
            if (newFrag != null) {
                if (newFrag.getArguments() == null) {
                    try {
                        // setArguments fails with IllegalStateException once the fragment's state
                        // is saved; that case is ignored and the fragment keeps no new arguments.
                        newFrag.setArguments(mArgs);
                    } catch (IllegalStateException e) {
                    }
                } else {
                    newFrag.getArguments().putAll(mArgs);
                }
                transaction.h(newFrag);

            } else {
                // New fragments need a public no-argument constructor; any reflection or cast
                // failure goes to the catch below and shows the error dialog.
                newFrag = (BaseBehaviorFragment) newFragClass.newInstance();
                newFrag.setArguments(mArgs);
                transaction.s(container.getId(), newFrag, childTag);
            }
            transaction.j();

            mFragment = newFrag;
        } catch (Exception e) {
            BioLog.e(e);
            alertSystemError();
        }
    }

    public void changeFragment() {
        try {
            BehaviorConfig zbehaviorConfig = JSON.parseObject(mBioAppDescription.getCfg(), BehaviorConfig.class);
            // Only input mode 1 selects a captcha fragment, using the captcha type of the first
            // module; every other mode, including 0 and 2, gets the screen fragment.
            switch (zbehaviorConfig.getInputMode()) {
                case 1:
                    switch (((BehaviorModule) zbehaviorConfig.getModules().get(0)).getColl().getCaptchaType()) {
                        case "press":
                            mTarget = "com.drabelio.android.phone.zbehavior.fragment.ZbehaviorCaptchaPressFragment";
                            break;
                        case "shake":
                            mTarget = "com.drabelio.android.phone.zbehavior.fragment.ZbehaviorCaptchaShakeFragment";
                            break;
                        case "swipe":
                            mTarget = "com.drabelio.android.phone.zbehavior.fragment.ZbehaviorCaptchaSwipeFragment";
                            break;
                        case "flip":
                            mTarget = "com.drabelio.android.phone.zbehavior.fragment.ZbehaviorCaptchaFlipFragment";
                            break;
                        // An unknown captcha type closes the activity without binding any
                        // fragment.
                        default:
                            BioLog.e("error_mTarget " + mTarget);
                            finish();
                            return;
                    }
                    break;
                default:
                    mTarget = "com.drabelio.android.phone.zbehavior.fragment.ZbehaviorScreenFragment";
            }
            mArgs.putSerializable("bio", mBioAppDescription);
            mArgs.putSerializable("config", zbehaviorConfig);
            // Negative modes are sent as 0, e.g. -1 becomes 0 while 2 stays 2.
            mArgs.putInt("input_mode", zbehaviorConfig.getInputMode() > 0 ? zbehaviorConfig.getInputMode() : 0);
            mArgs.putString("input_type", zbehaviorConfig.getInputType());

            mArgs.putInt("title_height", titleHeight);

        } catch (Exception e) {
            BioLog.e(e);
            finish();
            return;
        }
        bindActivityFragment();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches at or above the bottom of the title band, e.g. y ≤ 216 px with density 3 and a
        // 72 px status bar, take this branch; in both branches the fragment sees the original
        // event before normal dispatch.
        if (ev.getY(0) <= titleHeight) {
            MotionEvent ev_new = MotionEvent.obtain(ev);
            ev_new.setAction(MotionEvent.ACTION_UP);
            if (mFragment != null && mFragment instanceof BaseBehaviorFragment) {
                ((BaseBehaviorFragment) mFragment).handleTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (mFragment != null && mFragment instanceof BaseBehaviorFragment) {
           ((BaseBehaviorFragment) mFragment).handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Same title-band test as for touches, applied to hover and other generic motion events.
        if (ev.getY(0) <= titleHeight) {
            MotionEvent ev_new = MotionEvent.obtain(ev);
            ev_new.setAction(MotionEvent.ACTION_HOVER_EXIT);
            if (mFragment != null && mFragment instanceof BaseBehaviorFragment) {
                ((BaseBehaviorFragment) mFragment).handleGenericMotionEvent(ev);
            }
            return super.dispatchGenericMotionEvent(ev);
        }
        if (mFragment != null && mFragment instanceof BaseBehaviorFragment) {
            ((BaseBehaviorFragment) mFragment).handleGenericMotionEvent(ev);
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    /**
     * Creates a full-screen FrameLayout with the fixed id android.R.id.primary, so the container
     * id, and with it the fragment tag, is the same every time the activity is created.
     */
    public final void initContainerView() {
        container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setId(android.R.id.primary);
        setContentView(container);
    }

    @Override
    public void onBackPressed() {
        boolean doFinish = true;
        if (mFragment instanceof BaseBehaviorFragment) {
            // The fragment returns true when it consumed Back; only then does the activity skip
            // finishing.
            doFinish = !((BaseBehaviorFragment) mFragment).onBackPressed();
        }
        if (doFinish) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and orientation are requested before super.onCreate and before any
        // content view is set, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Without a service manager or an app description nothing below can run, so the activity
        // closes at once.
        if (null == BioServiceManager.getCurrentInstance()) {
            BioLog.e(new IllegalStateException("null == BioServiceManager.getCurrentInstance()"));
            finish();
            return;
        }
        if (null == mBioAppDescription) {
            BioLog.e(new IllegalStateException("null == mBioAppDescription"));
            finish();
            return;
        }
        titleHeight = (int) (48f * getResources().getDisplayMetrics().density) + getStatusBarHeight();
        registerBioService();
        updateLocale((String) mBioAppDescription.getExtProperty().get("locale"));
        updateViewLoadServiceContext();
        buildRequestParams();

        // Registration comes before the fragment is created, so results dispatched by the fragment
        // or the error dialog reach onResult.
        ResultDispatcher.getInstance().register(this);
        initContainerView();
        changeFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(BehaviorResult result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("zbehaviorResult", Integer.toString(result.code));
        android.support.v4.media.a_2.a(BioServiceManager.getCurrentInstance().getBioService(BehaviorRpcService.class));
        HashMap<String, String> errData = new HashMap<>();
        try {
            BehaviorConfig zbehaviorConfig = JSON.parseObject(mBioAppDescription.getCfg(), BehaviorConfig.class);
            // The module name is "screen" for input mode 0 and "captcha" for any other mode; if
            // parsing fails the error data stays empty.
            errData.put("module", zbehaviorConfig.getInputMode() == 0 ? "screen" : "captcha");
        } catch (Exception e) {
            BioLog.e(e);
        }
        throw null;
    }
}
