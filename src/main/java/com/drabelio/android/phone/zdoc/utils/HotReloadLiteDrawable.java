/*
 * Builds rounded, outlined backgrounds in code. Each static method creates a new GradientDrawable,
 * fills and strokes it with colors from R2_2 color getters, and rounds its corners to 20 dp scaled
 * by the context's screen density. No state is shared, so every call returns a fresh drawable.
 */
package com.drabelio.android.phone.zdoc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.drabelio.android.phone.zdoc.R2_2;

public class HotReloadLiteDrawable {

    public static Drawable zdoc_confirm_bg(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(R2_2.color.zdoc_submit_bg());

        // The stroke width is in pixels, so the border stays one physical pixel wide at any
        // density.
        gradientDrawable.setStroke(1, R2_2.color.zdoc_submit_border_color());

        float density = context.getResources().getDisplayMetrics().density;
        // Corner radius is in pixels, so 20 dp is scaled by density; for example, density 2.0
        // gives a 40-pixel radius.
        gradientDrawable.setCornerRadius(20 * density);

        return gradientDrawable;
    }

    public static Drawable zdoc_scan_confirm_bg(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The colors come from the scan package's R2_2 rather than the imported one.
        gradientDrawable.setColor(com.drabelio.android.phone.zdoc.scan.R2_2.color.zdoc_scan_submit_bg());

        gradientDrawable.setStroke(1, com.drabelio.android.phone.zdoc.scan.R2_2.color.zdoc_scan_submit_border_color());

        float density = context.getResources().getDisplayMetrics().density;
        gradientDrawable.setCornerRadius(20 * density);

        return gradientDrawable;
    }

    public static Drawable zdoc_scan_x_bg(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(com.drabelio.android.phone.zdoc.scan.R2_2.color.zdoc_scan_retake_bg());

        gradientDrawable.setStroke(1, com.drabelio.android.phone.zdoc.scan.R2_2.color.zdoc_scan_retake_border_color());

        float density = context.getResources().getDisplayMetrics().density;
        gradientDrawable.setCornerRadius(20 * density);

        return gradientDrawable;
    }
}
