// Stand-in for nukc StateView (com.github.nukc.stateview.StateView, not served by any registry): an invisible view
// that, when asked, puts a loading / empty / retry view in its place in the parent and hides it again for the content.
// The views come from the app's layouts base_loading / base_empty / base_retry (or the app attributes
// loadingResource / emptyResource / retryResource); missing layouts are replaced by a plain built-in view.
// Single-letter names are the ones callers use.
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Sits invisible and zero-sized in its parent. The first call that shows a state inflates that
 * state's view and inserts it at this view's index with this view's layout params, so a parent
 * must exist by then. Later calls only switch visibility: the requested state view becomes visible
 * and the other inflated ones gone, and showing the content hides all of them. The three layout
 * ids are fixed in the constructor.
 */
public class StateView extends View {
    private final int emptyResource;
    private final int retryResource;
    private final int loadingResource;
    private View emptyView;
    private View retryView;
    private View loadingView;
    private OnRetryClickListener retryClickListener;
    private OnInflateListener inflateListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyResource = layout(attrs, "emptyResource", "base_empty");
        retryResource = layout(attrs, "retryResource", "base_retry");
        loadingResource = layout(attrs, "loadingResource", "base_loading");
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    private int layout(AttributeSet attrs, String attr, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attr.equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    if (res != 0) return res;
                }
            }
        }
        return getResources().getIdentifier(name, "layout", getContext().getPackageName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    public void showContent() {
        show(null);
    }

    /** showContent */
    public void p() {
        showContent();
    }

    public View showEmpty() {
        if (emptyView == null) emptyView = inflate(emptyResource, "No data");
        show(emptyView);
        return emptyView;
    }

    /** showEmpty */
    public View q() {
        return showEmpty();
    }

    public View showRetry() {
        if (retryView == null) {
            retryView = inflate(retryResource, "Network error, tap to retry");
            retryView.setOnClickListener(v -> {
                if (retryClickListener != null) {
                    showLoading();
                    retryClickListener.onRetryClick();
                }
            });
        }
        show(retryView);
        return retryView;
    }

    /** showLoading */
    public View r() {
        return showLoading();
    }

    public View showLoading() {
        if (loadingView == null) loadingView = inflate(loadingResource, null);
        show(loadingView);
        return loadingView;
    }

    /** showRetry */
    public View s() {
        return showRetry();
    }

    public int getLoadingResource() {
        return loadingResource;
    }

    public int getEmptyResource() {
        return emptyResource;
    }

    public int getRetryResource() {
        return retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void setOnInflateListener(OnInflateListener listener) {
        inflateListener = listener;
    }

    private void show(View target) {
        View[] all = {emptyView, retryView, loadingView};
        for (View v : all) {
            if (v != null) v.setVisibility(v == target ? VISIBLE : GONE);
        }
    }

    private View inflate(int layoutResource, String fallbackText) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) throw new IllegalStateException("StateView must have a parent ViewGroup");
        View view;
        if (layoutResource != 0) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        } else {
            FrameLayout box = new FrameLayout(getContext());
            View inner;
            if (fallbackText == null) {
                inner = new ProgressBar(getContext());
            } else {
                TextView text = new TextView(getContext());
                text.setText(fallbackText);
                inner = text;
            }
            box.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view = box;
        }
        // Take this view's place (and its layout params) in the parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        int index = parent.indexOfChild(this);
        view.setClickable(true);
        view.setVisibility(GONE);
        if (lp != null) {
            parent.addView(view, index, lp);
        } else {
            parent.addView(view, index);
        }
        if (inflateListener != null) inflateListener.onInflate(layoutResource, view);
        return view;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnInflateListener {
        void onInflate(int layoutResource, View view);
    }
}
