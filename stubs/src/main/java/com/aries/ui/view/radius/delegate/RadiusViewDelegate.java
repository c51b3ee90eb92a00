// Stand-in for AriesHoo UIWidget's com.aries.ui.view.radius.delegate.RadiusViewDelegate (not served by any
// registry): draws a radius view's background (fill, pressed fill, stroke, corner radii) as a GradientDrawable.
// Reads the app attributes rv_backgroundColor, rv_backgroundPressedColor, rv_strokeColor, rv_strokeWidth,
// rv_radius, rv_topLeftRadius, rv_topRightRadius, rv_bottomLeftRadius, rv_bottomRightRadius and
// rv_radiusHalfHeightEnable by name. Setters carry the single-letter names callers use.
package com.aries.ui.view.radius.delegate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RadiusViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressedColor;
    private int strokeColor;
    private int strokeWidth;
    private float radius;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private boolean radiusHalfHeight;

    public RadiusViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) return;
        boolean any = false;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("rv_")) continue;
            any = true;
            switch (name) {
                case "rv_backgroundColor": backgroundColor = color(context, attrs, i); break;
                case "rv_backgroundPressedColor": backgroundPressedColor = color(context, attrs, i); break;
                case "rv_strokeColor": strokeColor = color(context, attrs, i); break;
                case "rv_strokeWidth": strokeWidth = Math.round(dimension(context, attrs, i)); break;
                case "rv_radius": radius = dimension(context, attrs, i); break;
                case "rv_topLeftRadius": topLeftRadius = dimension(context, attrs, i); break;
                case "rv_topRightRadius": topRightRadius = dimension(context, attrs, i); break;
                case "rv_bottomLeftRadius": bottomLeftRadius = dimension(context, attrs, i); break;
                case "rv_bottomRightRadius": bottomRightRadius = dimension(context, attrs, i); break;
                case "rv_radiusHalfHeightEnable": radiusHalfHeight = "true".equals(attrs.getAttributeValue(i)); break;
                default: break;
            }
        }
        if (any) init();
    }

    /** setBackgroundColor */
    public RadiusViewDelegate q(int color) {
        return setBackgroundColor(color);
    }

    /** setStrokeColor */
    public RadiusViewDelegate z(int color) {
        strokeColor = color;
        init();
        return this;
    }

    /** setStrokeWidth (px) */
    public RadiusViewDelegate C(int width) {
        strokeWidth = width;
        init();
        return this;
    }

    /** setRadius (px) */
    public RadiusViewDelegate y(int radius) {
        this.radius = radius;
        init();
        return this;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        backgroundColor = color;
        init();
        return this;
    }

    /** Applies the current settings as the view's background. */
    public void init() {
        Drawable normal = shape(backgroundColor);
        // Only the pressed fill gets its own state in this stub, whereas UIWidget's delegate also
        // builds states for disabled, selected and checked fills from its other rv_ colour
        // attributes.
        if (backgroundPressedColor != 0) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressedColor));
            states.addState(new int[]{}, normal);
            view.setBackground(states);
        } else {
            view.setBackground(normal);
        }
    }

    private Drawable shape(int fill) {
        GradientDrawable drawable = new GradientDrawable() {
            @Override
            protected void onBoundsChange(Rect bounds) {
                super.onBoundsChange(bounds);
                if (radiusHalfHeight) setCornerRadius(bounds.height() / 2f);
            }
        };
        drawable.setColor(fill);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    private static int color(Context context, AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) return context.getResources().getColor(res, context.getTheme());
        String value = attrs.getAttributeValue(index);
        try {
            return value == null ? 0 : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Parses a compiled dimension such as "8.0dip" (or a @dimen reference) to px. */
    private static float dimension(Context context, AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) return context.getResources().getDimension(res);
        String value = attrs.getAttributeValue(index);
        if (value == null) return 0;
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
            // Units such as pt, in or mm give 0 in this stub, whereas UIWidget reads rv_
            // dimensions through a TypedArray, which converts every Android dimension unit.
            return 0;
        }
        try {
            return TypedValue.applyDimension(unit, Float.parseFloat(number), context.getResources().getDisplayMetrics());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
