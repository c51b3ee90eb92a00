/*
 * Shows a custom alert dialog with a title, a subtitle, up to two buttons and the camera animation
 * view from a CameraAnimationUtils. setAnimationUtils must be called before the dialog is created,
 * because initViews adds that utility's animation view to the layout when onCreate runs. The enter
 * animation starts 200 ms after the views are built. A button whose text is empty is hidden, and
 * each button dismisses the dialog before calling its listener.
 */
package com.alipay.zoloz.zface.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.zoloz.toyger.ToygerAnim;
import com.alipay.zoloz.toyger.ToygerId;
import com.alipay.zoloz.toyger.ToygerLayout;

import garfield.CameraAnimationUtils;

import drabelio.ap.com.toolkit.ZR;

public class GarfieldDialog extends AlertDialog
{
    private String title;

    private String subTitle;

    private String confirmButtonText;

    /**
     * Text for the cancel button. Null or empty text hides the button.
     */
    private String cacelButtonText;

    private Context context;

    /**
     * Listeners may be null. A null listener means the button only dismisses the dialog.
     */
    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener negativeListener;

    private static final int COUNT_TIME_OUT = 20;

    /**
     * Source of the animation view. It stays null until setAnimationUtils is called.
     */
    private CameraAnimationUtils mAnimationUtils;

    public GarfieldDialog(Context context, String title, String subTitle, String confirmButtonText, DialogInterface.OnClickListener positiveListener, String cacelButtonText, DialogInterface.OnClickListener negativeListener)
    {
        // Applies dialog_style and stores the texts and listeners. The views are built later, in
        // onCreate.
        super(context, ZR.style.dialog_style);
        this.context = context;
        this.title = title;
        this.subTitle = subTitle;
        this.confirmButtonText = confirmButtonText;
        this.cacelButtonText = cacelButtonText;
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The views are built here, so setAnimationUtils must already have been called.
        initViews();
    }

    private void initViews()
    {
        View v = LayoutInflater.from(getContext())
            .inflate(ToygerLayout.garfieldDialog, null);
        setContentView(v);

        // 获取动画
        FrameLayout cameraLayout = (FrameLayout)v.findViewById(ToygerId.dialogCameraLayout);
        // The animation view goes into the camera layout, and the enter animation starts after a
        // 200 ms delay posted on the root view.
        cameraLayout.addView(mAnimationUtils.getAnimationView());
        v.postDelayed(new Runnable() {

            @Override
            public void run() {
                //动画延迟展示
                startAnimation();
            }
        }, 200L);

        TextView titleTV = (TextView)findViewById(ZR.id.dialog_content_title);
        titleTV.setText(title);

        TextView subTitleTV = (TextView)findViewById(ZR.id.dialog_content_sub_title);
        subTitleTV.setText(subTitle);

        final Button confirmButton = (Button)findViewById(ZR.id.dialog_btn_confirm);
        confirmButton.setText(confirmButtonText);

        final Button cancelButton = (Button)findViewById(ZR.id.dialog_btn_cancel);
        cancelButton.setText(cacelButtonText);

        // TextUtils.isEmpty treats both null and an empty string as empty, so either one hides the
        // confirm button.
        if (TextUtils.isEmpty(confirmButtonText)) {
            confirmButton.setVisibility(View.GONE);
            hideView(null);
            hideView(null);
        } else {
            confirmButton.setVisibility(View.VISIBLE);

        }

        if (TextUtils.isEmpty(cacelButtonText)) {
            cancelButton.setVisibility(View.GONE);
            hideView(null);
            hideView(null);

        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources()
            .getDisplayMetrics(); // 获取屏幕尺寸
        // The dialog is 90 percent of the screen width, truncated to an int. For example, 1080 px
        // gives 972.
        lp.width = (int)(d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);

        // 确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener gets an
                // already dismissed dialog with BUTTON_POSITIVE as the which value.
                GarfieldDialog.this.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(GarfieldDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same order as confirm, passing BUTTON_NEGATIVE.
                GarfieldDialog.this.dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(GarfieldDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
    }

    private void hideView(View view)
    {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void startAnimation()
    {
        // The camera layout plays the enter animation, which is cleared from the view once it
        // ends.
        final View cameraContainer = this.findViewById(ToygerId.dialogCameraLayout);
        Animation cameraAnim = AnimationUtils.loadAnimation(getContext(), ToygerAnim.dialogCameraEnter);
        cameraAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cameraContainer.clearAnimation();
            }
        });
        cameraContainer.startAnimation(cameraAnim);
    }

    public void setAnimationUtils(CameraAnimationUtils mAnimationUtils)
    {
        // Must be set before the dialog is shown, because initViews reads it without a check.
        this.mAnimationUtils = mAnimationUtils;
    }
}
