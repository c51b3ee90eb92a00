/*
 * Runs a multi-action face liveness screen that switches its on-screen guidance view as the
 * presenter moves from one action to the next. createPresenter builds a GroupFacePresenter and a
 * PhotinusActionHelper bound to it, and onInitView then registers an ActionView for each action
 * name in actionViews. Presenter events set the current action: code -10 clears it and stores the
 * next index, and code -14 looks that index up in the presenter's action list. updateLivenessView
 * then picks the matching view, and it gives the helper to the presenter only for the photinus
 * action. Frame state, page color changes and events are passed to whichever view is current.
 */
package com.alipay.zoloz.zface.group;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.hardware.camera.widget.CameraPreview;
import com.alipay.zoloz.toyger.ToygerLayout;
import com.alipay.zoloz.toyger.face.LivenessAction;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.ui.ActionView;
import com.alipay.zoloz.zface.ui.ScaleActionView;
import com.alipay.zoloz.zface.ui.ZFaceActivity;

import facepresenter.BasePresenter;
import facepresenter.FaceView;
import grouppresenter.ActionHelper;
import grouppresenter.GroupFacePresenter;
import grouppresenter.GroupPresenterContract;
import photinus.PhotinusActionHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZFaceGroupActivity extends ZFaceActivity {

    /**
     * Maps each action name to its view. Head and mouth-open share one instance, and the scale
     * view is added later by addScaleActionView.
     */
    public HashMap actionViews = new HashMap();

    public LivenessAction currentAction = null;

    public ActionHelper faceHelper;

    /**
     * Index saved from the last -10 event. It stays -1 until such an event arrives.
     */
    public int currentActionIndex = -1;

    /**
     * Set after the first scale-view check, so that check runs at most once per activity.
     */
    public boolean viewsInitialized = false;

    @Override
    public String getCurrentActionName() {
        // Returns an empty string rather than null when no action is active, so callers can call
        // equals on the result safely.
        return currentAction != null ? currentAction.getName() : "";
    }

    @Override
    public BasePresenter createPresenter(FaceView view, CameraPreview cameraSwitcher) {
        // The app id read from the launching intent becomes both the app tag and the presenter's
        // id. A missing extra gives null.
        String appId = getIntent().getStringExtra("com.drabelio.mobile.security.bio.action.intent.app");
        mAppTag = appId;
        mZFacePresenter = new GroupFacePresenter(view, appId, cameraSwitcher);
        // The helper gets the same view and presenter, so updateLivenessView can later hand it
        // back to that presenter.
        faceHelper = new PhotinusActionHelper(view, (GroupPresenterContract)mZFacePresenter);
        return mZFacePresenter;
    }

    @Override
    public void changePageColor(final String action) {
        // Runs on the UI thread. When no view is current, the color change is dropped and the
        // presenter is not told.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mCurrentActionView != null) {
                    mCurrentActionView.onPageColorChange(action);
                    // The presenter is notified only during the photinus action, 180 ms after the
                    // view has changed color.
                    if (LivenessAction.ACTION_PHOTINUS.equals(getCurrentActionName())) {
                        safeHandler.postDelayed(new Runnable() {
                            public void run() {
                                mZFacePresenter.onPageColorChanged(action);
                            }
                        }, 180);
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initActionViews();
    }

    @Override
    public void onEvent(int ch, Map<String, Object> param) {
        // Example: a -10 event with result "2" clears the action and stores 2, which leaves no
        // current view. A later -14 event finds the action whose index is 2, and its view becomes
        // current. Any other code keeps the current action and only refreshes the view.
        List<LivenessAction> actions = mZFacePresenter.getLivenessActions();
        if (ch == -14) {
            for (LivenessAction action : actions) {
                if (action.getIndex() == currentActionIndex) {
                    currentAction = action;
                    break;
                }
            }
        } else if (ch == -10) {
            currentAction = null;
            // The result value must be a numeric string, otherwise parseInt throws
            // NumberFormatException.
            currentActionIndex = Integer.parseInt((String)param.get("result"));
        }
        // The view is refreshed before the event is forwarded, so a -10 event is never passed on:
        // by then the current view is null.
        updateLivenessView(actions);

        if (mCurrentActionView != null) {
            mCurrentActionView.onEvent(ch, param);
        }
    }

    @Override
    public void onFrameStateUpdate(final FrameStateData data) {
        super.onFrameStateUpdate(data);
        runOnUiThread(new Runnable() {
            public void run() {
                if (mCurrentActionView != null) {
                    mCurrentActionView.onFrameStateUpdate(data);
                }
            }
        });
    }

    @Override
    public void stopProcess() {
        super.stopProcess();
        if (mZFacePresenter != null) {
            mZFacePresenter.stop();
        }
    }

    public final void initActionViews() {
        // One instance serves both head and mouth-open, so the loop below attaches it once for
        // each key, twice in all.
        com.alipay.zoloz.zface.ui.MultiActionView mouseOpenView = new com.alipay.zoloz.zface.ui.MultiActionView();
        actionViews.put(LivenessAction.ACTION_HEAD, mouseOpenView);
        actionViews.put(LivenessAction.ACTION_MOUSE_OPEN, mouseOpenView);
        actionViews.put(LivenessAction.ACTION_PHOTINUS, new com.alipay.zoloz.zface.ui.PhotinusActionView());

        Iterator iterator = actionViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ((ActionView)entry.getValue()).attach(this);
        }
    }

    public final void addScaleActionView(List<LivenessAction> actions) {
        // Checks the action list seen on the first call that has an active action. Later lists are
        // not checked again.
        if (!viewsInitialized) {
            Iterator iterator = actions.iterator();
            while (iterator.hasNext()) {
                LivenessAction action = (LivenessAction)iterator.next();
                if (action.getName().equals(LivenessAction.ACTION_VIEW_SCALE)) {
                    ActionView scaleActionView = new ScaleActionView();
                    scaleActionView.attach(this);
                    actionViews.put(LivenessAction.ACTION_VIEW_SCALE, scaleActionView);
                }
            }
            viewsInitialized = true;
        }
    }

    public final void updateLivenessView(List<LivenessAction> actions) {
        if (currentAction == null) {
            mCurrentActionView = null;
            return;
        }
        addScaleActionView(actions);
        // A name with no registered view, such as a scale action that was absent from the first
        // list, leaves no current view.
        mCurrentActionView = (ActionView)actionViews.get(getCurrentActionName());
        GroupFacePresenter zFacePresenter = (GroupFacePresenter)mZFacePresenter;
        // The presenter holds the helper only while photinus is the current action.
        if (getCurrentActionName().equals(LivenessAction.ACTION_PHOTINUS)) {
            zFacePresenter.setActionHelper(faceHelper);
        } else {
            zFacePresenter.setActionHelper(null);
        }
        BioLog.d("ZFaceGroupActivity", "setLivenessView: " + mCurrentActionView);
    }

    @Override
    public int getLayoutResId() {
        return ToygerLayout.groupActivity;
    }
}
