// Stand-in for AriesHoo UIWidget's com.aries.ui.view.radius.RadiusTextView (not served by any registry): a TextView whose
// background (fill, stroke, corner radius) is drawn by its RadiusViewDelegate.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

public class RadiusTextView extends TextView {
    private final RadiusViewDelegate delegate;

    public RadiusTextView(Context context) {
        super(context);
        delegate = new RadiusViewDelegate(this, context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
