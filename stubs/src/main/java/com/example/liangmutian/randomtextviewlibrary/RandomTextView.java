// Stand-in for AndroidMsky's RandomTextView (com.example.liangmutian.randomtextviewlibrary.RandomTextView, not served
// by any registry): a TextView whose digits roll up to their value when started.
package com.example.liangmutian.randomtextviewlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RandomTextView extends TextView {
    /** The first digit settles first. */
    public static final int FIRSTF_FIRST = 0;
    /** The last digit settles first. */
    public static final int FIRSTF_LAST = 1;
    /** All digits settle together. */
    public static final int ALL = 2;

    private static final int ROLLS = 10;
    private int mode = FIRSTF_FIRST;
    private ValueAnimator animator;
    private float progress = 1f;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Chooses which digits settle first (FIRSTF_FIRST, FIRSTF_LAST or ALL). */
    public void setPianyilian(int mode) {
        this.mode = mode;
    }

    /** start: rolls the digits of the current text up to their values. */
    public void k() {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
        progress = 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = String.valueOf(getText());
        if (progress >= 1f || text.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float width = paint.measureText(text);
        int left = getCompoundPaddingLeft();
        int right = getWidth() - getCompoundPaddingRight();
        int horizontal = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x = horizontal == Gravity.CENTER_HORIZONTAL ? left + (right - left - width) / 2
                : horizontal == Gravity.RIGHT ? right - width : left;
        float baseline = getBaseline();
        float lineHeight = getLineHeight();
        canvas.save();
        canvas.clipRect(0, getExtendedPaddingTop(), getWidth(), getHeight() - getExtendedPaddingBottom());
        int n = text.length();
        for (int i = 0; i < n; i++) {
            String ch = text.substring(i, i + 1);
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                int order = mode == FIRSTF_LAST ? n - 1 - i : mode == ALL ? 0 : i;
                float share = (order + 1f) / n;
                float p = mode == ALL ? progress : Math.min(1f, progress / share);
                float rolled = p * ROLLS;
                int step = (int) rolled;
                float frac = rolled - step;
                int digit = c - '0';
                int current = ((digit - ROLLS + step) % 10 + 10) % 10;
                if (step >= ROLLS) {
                    canvas.drawText(ch, x, baseline, paint);
                } else {
                    canvas.drawText(String.valueOf(current), x, baseline - frac * lineHeight, paint);
                    canvas.drawText(String.valueOf((current + 1) % 10), x, baseline + (1 - frac) * lineHeight, paint);
                }
            } else {
                canvas.drawText(ch, x, baseline, paint);
            }
            x += paint.measureText(ch);
        }
        canvas.restore();
    }
}
