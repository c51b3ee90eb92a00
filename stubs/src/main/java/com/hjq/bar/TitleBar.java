// Stand-in for getActivity TitleBar (com.hjq.bar.TitleBar, not served by any registry): a bar with a left
// (back) view, a centred title and a right view; clicks go to the OnTitleBarListener. Reads the app attributes
// title / leftTitle / rightTitle / leftIcon / rightIcon / titleColor / leftColor / rightColor / titleSize by name.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Builds the three text views in code and reads the bar's settings once, in the constructor, from
 * the tag's attributes. Each view's click goes to the listener method for its position. When the
 * height is not exact, measuring forces it to 48dp plus vertical padding. The title is then
 * narrowed to the total width minus twice the wider side view, so it stays centred between the
 * side views.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int side = dp(15);
        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(side, 0, side, 0);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftView.setTextColor(0xFF666666);
        leftView.setCompoundDrawablePadding(dp(5));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF222222);
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(side, 0, side, 0);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(0xFF666666);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(leftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        leftView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        Drawable back = new BackArrow(dp(2));
        back.setBounds(0, 0, dp(12), dp(20));
        // Only the attributes written on the tag are scanned by name, so settings given through a
        // style, a theme or defStyleAttr are not applied. The library reads them as styled
        // attributes.
        if (attrs != null) {
            int leftIcon = resource(attrs, "leftIcon");
            int rightIcon = resource(attrs, "rightIcon");
            if (leftIcon != 0) back = boundsOf(context.getDrawable(leftIcon));
            if ("false".equals(value(attrs, "backButton")) && leftIcon == 0) back = null;
            if (rightIcon != 0) rightView.setCompoundDrawables(null, null, boundsOf(context.getDrawable(rightIcon)), null);
            titleView.setText(text(attrs, "title"));
            leftView.setText(text(attrs, "leftTitle"));
            rightView.setText(text(attrs, "rightTitle"));
            applyColor(attrs, "titleColor", titleView);
            applyColor(attrs, "leftColor", leftView);
            applyColor(attrs, "rightColor", rightView);
            String size = value(attrs, "titleSize");
            // A titleSize written as a literal such as "16.0sp" becomes 16 scaled pixels. A @dimen
            // or ?attr reference arrives as a reference string that dimension() cannot parse, so
            // the default size stays; the library resolves such references.
            if (size != null) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension(size, titleView.getTextSize()));
            if (attrs.getAttributeValue(ANDROID_NS, "background") == null) setBackgroundColor(0xFFFFFFFF);
        } else {
            setBackgroundColor(0xFFFFFFFF);
        }
        leftView.setCompoundDrawables(back, null, null, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48) + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep the title clear of the side views.
        int side = Math.max(leftView.getMeasuredWidth(), rightView.getMeasuredWidth());
        int max = getMeasuredWidth() - 2 * side;
        if (max > 0 && titleView.getMeasuredWidth() > max) {
            titleView.measure(MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(titleView.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == leftView) {
            listener.c(v);
        } else if (v == rightView) {
            listener.b(v);
        } else if (v == titleView) {
            listener.a(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    /** setTitle(@StringRes int) */
    public TitleBar A(int id) {
        return setTitle(id);
    }

    /** setTitle(CharSequence) */
    public TitleBar B(CharSequence title) {
        return setTitle(title);
    }

    /** setRightTitle(CharSequence) */
    public TitleBar z(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private Drawable boundsOf(Drawable d) {
        if (d != null) d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /** Index of the app (non-framework) attribute with this name, or -1. */
    private static int index(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i)) && (attrs.getAttributeNameResource(i) >>> 24) != 0x01) return i;
        }
        return -1;
    }

    private static int resource(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    private static String value(AttributeSet attrs, String name) {
        int i = index(attrs, name);
        return i < 0 ? null : attrs.getAttributeValue(i);
    }

    private CharSequence text(AttributeSet attrs, String name) {
        int res = resource(attrs, name);
        // A ?attr reference has no resource value here, so its raw reference string is shown as
        // the text instead of being resolved as the library resolves it.
        if (res != 0) return getResources().getText(res);
        String value = value(attrs, name);
        return value == null ? "" : value;
    }

    private void applyColor(AttributeSet attrs, String name, TextView view) {
        int res = resource(attrs, name);
        if (res != 0) {
            view.setTextColor(getResources().getColorStateList(res, getContext().getTheme()));
            return;
        }
        String value = value(attrs, name);
        // A colour given as a ?attr reference does not start with "#", so it is skipped and the
        // default colour stays, unlike the library.
        if (value != null && value.startsWith("#")) view.setTextColor(android.graphics.Color.parseColor(value));
    }

    /** Parses a compiled dimension such as "16.0sp" or "12.0dip". */
    private float dimension(String value, float def) {
        int unit;
        String number;
        if (value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp") || value.endsWith("sp") || value.endsWith("px")) {
            unit = value.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP
                    : value.endsWith("px") ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 2);
        } else {
            return def;
        }
        try {
            return TypedValue.applyDimension(unit, Float.parseFloat(number), getResources().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The default back icon: a "<" chevron. */
    private static final class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BackArrow(int stroke) {
            paint.setColor(0xFF222222);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float inset = paint.getStrokeWidth();
            Path path = new Path();
            path.moveTo(b.right - inset, b.top + inset);
            path.lineTo(b.left + inset, b.exactCenterY());
            path.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
