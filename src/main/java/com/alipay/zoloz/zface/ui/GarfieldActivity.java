/*
 * Runs a single face capture page that is driven by a timed camera animation. onInitView finds the
 * views and reads the timing and tip text from the presenter's remote config. It then builds a
 * CameraAnimationUtils and a PageTimer whose callbacks update the tip text and the back button.
 * The same animation object is shared with the alert helper made in createAlertUtils. Lifecycle
 * methods start and stop the animation, upload and retry paths show the uploading state, and a
 * successful upload plays a success animation before it sends a success response and finishes.
 * Many frame and event hooks are left empty because this page does not act on them.
 */
package com.alipay.zoloz.zface.ui;

import alert.AlertUtils;
import cameraconfig.CameraConfig;
import garfield.AnimationEndCallback;
import garfield.CameraAnimationUtils;
import garfield.GarfieldAlertUtils;
import garfield.PageTimer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.security.bio.api.BioResponse;
import com.alipay.mobile.security.bio.service.BioUploadResult;
import com.alipay.zoloz.hardware.camera.widget.gl.CameraGLSurfaceView;
import com.alipay.zoloz.toyger.ToygerDimen;
import com.alipay.zoloz.toyger.ToygerId;
import com.alipay.zoloz.toyger.ToygerLayout;
import com.alipay.zoloz.toyger.ToygerStyle;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.theme.ThemeDrawables;
import com.alipay.zoloz.toyger.theme.ThemeTexts;
import com.alipay.zoloz.zface.beans.FaceRemoteConfig;
import com.alipay.zoloz.zface.beans.FrameStateData;
import com.alipay.zoloz.zface.beans.PreviewData;
import com.alipay.zoloz.zface.beans.UploadData;

import java.util.HashMap;
import java.util.Map;

public class GarfieldActivity extends BaseFaceActivity implements AlertUtils.AlertListener {

    public View mCameraContainer;

    public CameraGLSurfaceView cameraView;

    public View mMaskView;

    public TextView mTipsText;

    public View mBackButton;

    public CameraAnimationUtils animationUtils;

    public GarfieldAlertUtils alertUtils;

    public final String TAG = "Garfield";

    /**
     * Holds the timer callbacks built in onInitView. They are cancelled in onDestroy.
     */
    public PageTimer mPageTimer;

    @Override
    public void onDestroy() {
        // The timer is cancelled and the animation's callback is cleared before release, so the
        // animation no longer refers to this page's timer once the page is destroyed.
        if (mPageTimer != null) {
            mPageTimer.cancel();
        }
        if (animationUtils != null) {
            animationUtils.setTimerCallback(null);
            animationUtils.release();
        }
        super.onDestroy();
    }

    @Override
    public void onHasPermissionResume() {
        super.onHasPermissionResume();
        // Relies on onInitView having already created animationUtils.
        animationUtils.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While an upload is running, the animation keeps going through a pause, so the upload
        // state is still shown when the page returns.
        if (!mIsUploading) {
            animationUtils.stop();
        }
    }

    @Override
    public void onSurfaceviewInit(double width, double height) {
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // 获取控件
        mCameraContainer = findViewById(ToygerId.cameraContainer);
        cameraView = (CameraGLSurfaceView)findViewById(ToygerId.cameraSurfaceView);
        cameraView.setCornerSize(getResources().getDimensionPixelSize(ToygerDimen.cameraCornerSize));
        mMaskView = findViewById(ToygerId.maskView);
        mTipsText = (TextView)findViewById(ToygerId.tipsText);

        // 提示语
        sceneTips = mZFacePresenter.getRemoteConfig().getFaceTips().sceneText;
        // 关闭按钮
        mBackButton = findViewById(ToygerId.backButton);
        // The close button behaves like the system back key.
        mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(ToygerId.contentView).setBackground(ThemeDrawables.contentBackground());
        mBackButton.setBackground(ThemeDrawables.backButtonBackground());

        // 获取总时长
        int allTime = 20;
        // 获取拿起手机时间
        int animationLiftPhoneTime = allTime * 1000;
        int animationLeavePhoneTime = allTime * 1000;
        FaceRemoteConfig faceRemoteConfig;
        // A collection config replaces all three defaults together. Its total time is used as
        // given, while the two start times are read in milliseconds.
        if (mZFacePresenter != null && (faceRemoteConfig = mZFacePresenter.getRemoteConfig()) != null && faceRemoteConfig.getColl() != null) {
            allTime = faceRemoteConfig.getColl().getTime();
            animationLiftPhoneTime = faceRemoteConfig.getColl().getLift_phone_start_time();
            animationLeavePhoneTime = faceRemoteConfig.getColl().getQuit_button_start_time();
        }
        // The start times become whole seconds by integer division, so 8500 ms becomes 8. The
        // total time is passed unchanged.
        animationUtils = new CameraAnimationUtils(this, mCameraContainer, animationLiftPhoneTime / 1000, animationLeavePhoneTime / 1000, allTime);

        mPageTimer = new PageTimer(this, new CameraAnimationUtils.TimerCallback() {

            @Override
            public void onStart() {
                // Shows the scene tip from the remote config when it is non-empty, otherwise the
                // default tip.
                if (mTipsText != null) {
                    if (!TextUtils.isEmpty(sceneTips)) {
                        mTipsText.setText(sceneTips);
                    } else {
                        mTipsText.setText(ThemeTexts.defaultTip());
                    }
                }
                // The back button reappears on start only if onShowQuitButton has already revealed
                // it once.
                if (backButtonVisible && mBackButton != null) {
                    mBackButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTimeOut() {
                mZFacePresenter.stop();
                alertUtils.showTimeOutAlert();
            }

            @Override
            public void onSuccess() {
                mBackButton.setVisibility(View.INVISIBLE);
                mTipsText.setText("");
            }

            @Override
            public void onNextTip() {
                if (mTipsText != null) {
                    mTipsText.setText(ThemeTexts.nextTip());
                }
            }

            @Override
            public void onLiftPhone() {
                mBackButton.setVisibility(View.INVISIBLE);
                mTipsText.setText(ThemeTexts.liftPhoneTip());
            }

            @Override
            public void onShowQuitButton() {
                if (mBackButton != null) {
                    mBackButton.setVisibility(View.VISIBLE);
                    // Recorded so that a later onStart shows the button again.
                    backButtonVisible = true;
                }
            }
        });

        // The timer receives the animation's timing events. alertUtils must already be set by
        // createAlertUtils here, since it is used without a check.
        animationUtils.setTimerCallback(mPageTimer);
        alertUtils.setAnimationUtils(animationUtils);
    }

    @Override
    public void onFrameComplete(boolean success) {
        super.onFrameComplete(success);
        // Switches the animation to the uploading state when frame capture ends, whatever the
        // success flag is.
        animationUtils.showUploading();
    }

    @Override
    public void retry(int ret) {
        // The camera container is shown even without a presenter, but the animation restarts and
        // the retry is passed on only when a presenter exists.
        visibleView(View.VISIBLE);
        if (mZFacePresenter != null) {
            animationUtils.start();
            mZFacePresenter.retry(ret);
        }
    }

    @Override
    public void onUploadSuccess(final UploadData data) {
        // Runs on the UI thread. The response is sent and the page finished only after the success
        // animation ends.
        runOnUiThread(new Runnable() {
            public void run() {
                animationUtils.playSuccess(new AnimationEndCallback() {

                    @Override
                    public void onEnd() {
                        BioResponse result = new BioResponse();
                        result.setSuccess(true);
                        result.setToken(mZFacePresenter.getBioInfo().getBistoken());
                        BioUploadResult uploadResult = data.getBioUploadResult();
                        result.subCode = uploadResult.subCode;
                        result.subMsg = uploadResult.subMsg;
                        result.setResultMessage(uploadResult.subMsg);
                        // Uses the fixed result code 500 on this success path, and the upload's
                        // sub message also serves as the result message.
                        result.setResult(500);
                        result.setTag(mAppTag);
                        Map<String, String> ext = new HashMap<String, String>();
                        // The raw upload response is returned unparsed under upload_response.
                        ext.put("upload_response", data.getOriginalData());
                        result.setExt(ext);
                        mZFacePresenter.sendResponse(result);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void showFrame() {
        // Stops the animation and hides the camera container, which is the reverse of what retry
        // does.
        animationUtils.stop();
        visibleView(View.INVISIBLE);
    }

    @Override
    public void onPreviewFrame(PreviewData data) {
    }

    @Override
    public void onFrameQualify(Bitmap face, ToygerFaceAttr faceAttr) {
    }

    @Override
    public void handleFinish(boolean success) {

    }

    @Override
    public AlertUtils createAlertUtils(int operationType) {
        alertUtils = new GarfieldAlertUtils(this, this, operationType);
        return alertUtils;
    }

    @Override
    public String getCurrentActionName() {
        // Returns null because this page has no current action.
        return null;
    }

    @Override
    public void onEvent(int ch, Map<String, Object> param) {
    }

    @Override
    public void releaseCameraView() {
    }

    @Override
    public int getLayoutResId() {
        return ToygerLayout.garfieldActivity;
    }

    public String sceneTips;

    public boolean backButtonVisible = false;

    public void visibleView(int visibility) {
        // Every visibility change also writes this shared static preview ratio, whichever
        // visibility is given.
        CameraConfig.previewRatio = 0.0001f;
        if (mCameraContainer != null) {
            mCameraContainer.setVisibility(visibility);
        }
    }

    @Override
    public void onFrameStateUpdate(FrameStateData data) {

    }

    @Override
    public void retryUpload() {
        // After the base retry call, shows the container again and returns to the uploading
        // animation.
        super.retryUpload();
        visibleView(View.VISIBLE);
        animationUtils.showUploading();
    }

    @Override
    public void switchToCamera1(boolean isSupportCamera2) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and its views are built with
        // it.
        setTheme(ToygerStyle.garfieldTheme);
        super.onCreate(savedInstanceState);
    }
}
