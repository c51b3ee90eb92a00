// Stand-in for AriesHoo UIWidget's com.aries.ui.view.radius.RadiusRelativeLayout (not served by any registry): a RelativeLayout whose
// background (fill, stroke, corner radius) is drawn by its RadiusViewDelegate.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

public class RadiusRelativeLayout extends RelativeLayout {
    private final RadiusViewDelegate delegate;

    public RadiusRelativeLayout(Context context) {
        super(context);
        delegate = new RadiusViewDelegate(this, context, null);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
