/*
 * Shows a short custom toast built from the toast_error layout. Each public method takes a
 * message, or resolves one from a string resource, and funnels into showToast, which inflates the
 * layout, sets the text, centres the toast with a vertical offset of 30 dp converted through
 * Dip2PixleUtil.dp2px, and shows it with LENGTH_SHORT.
 */
package com.tortador.sdklib.net.businese;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortador.sdklib.R;

import org.hl.libary.log.util.Dip2PixleUtil;

public class ErrorNoticeToast extends Toast {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    // ---------------fields-----------------------

    private Context context;

    //---------------constructors-----------------

    public ErrorNoticeToast(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A new view is inflated on every call and set before show(), so repeated calls on one
     * instance replace the previous view instead of reusing it.
     */
    private void showToast(String message, int type, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_error, null);

        ImageView iv = view.findViewById(R.id.iv);
        TextView tv = view.findViewById(R.id.tv_content);

        tv.setText(message);
        setGravity(Gravity.CENTER, 0, Dip2PixleUtil.dp2px(context, 30.0F));
        setDuration(duration);
        setView(view);
        show();
    }

    public void showForDuration(String msg, int type) {
        showToast(msg, type, Toast.LENGTH_SHORT);
    }

    /**
     * getString resolves the id through the stored context, and an unknown id throws
     * Resources.NotFoundException before any toast is built.
     */
    public void showStyle1Res(int resId) {
        showStyle1(context.getString(resId));
    }

    public void showStyle1(String msg) {
        showToast(msg, TYPE_1, Toast.LENGTH_SHORT);
    }

    public void showStyle2(String msg) {
        showToast(msg, TYPE_2, Toast.LENGTH_SHORT);
    }

    public void showStyle3Res(int resId) {
        showStyle3(context.getString(resId));
    }

    public void showStyle3(String msg) {
        showToast(msg, TYPE_3, Toast.LENGTH_SHORT);
    }

    public void showStyle4Res(int resId) {
        showStyle4(context.getString(resId));
    }

    public void showStyle4(String msg) {
        showToast(msg, TYPE_4, Toast.LENGTH_SHORT);
    }
}
