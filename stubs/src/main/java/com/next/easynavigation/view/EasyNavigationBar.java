// Stand-in for EasyNavigation (com.next.easynavigation.view.EasyNavigationBar, not served by any registry): a
// fragment area above a bottom tab bar; build adds every tab's fragment (as the library's ViewPager does); tapping a
// tab (or selectTab) shows that tab's fragment and marks the tab.
// Tabs use the app's layout navigation_tab_layout (ids tab_icon_iv / tab_text_tv) when it exists, else built-in views.
// The builder setters carry the single-letter names callers use; each says what it sets.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    /** Plain tabs. */
    public static final int MODE_NORMAL = 0;
    /** Tabs with a centre button. */
    public static final int MODE_ADD = 1;

    private final FrameLayout container;
    private final View line;
    private final LinearLayout tabBar;
    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private final List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private final List<View> tabList = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> textViews = new ArrayList<>();
    private ImageView centerImage;
    private OnTabClickListener onTabClickListener;
    private OnTabLoadListener onTabLoadListener;
    private OnCenterTabSelectListener onCenterTabSelectListener;
    private int normalTextColor = 0xFF666666;
    private int selectTextColor = 0xFF333333;
    private float iconSizeDp = 20;
    private float tabTextSizeSp = 12;
    private int tabTextTopDp = 2;
    private int navigationHeightDp = 60;
    private int mode = MODE_NORMAL;
    private int centerImageRes;
    private float centerIconSizeDp = 36;
    private boolean centerAsFragment;
    private int current = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(0xFFFFFFFF);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(navigationHeightDp)));
    }

    /** titleItems */
    public EasyNavigationBar S0(String[] titles) {
        titleItems = titles;
        return this;
    }

    /** normalIconItems */
    public EasyNavigationBar r0(int[] icons) {
        normalIconItems = icons;
        return this;
    }

    /** selectIconItems */
    public EasyNavigationBar x0(int[] icons) {
        selectIconItems = icons;
        return this;
    }

    /** selectTextColor */
    public EasyNavigationBar B0(int color) {
        selectTextColor = color;
        return this;
    }

    /** fragmentList */
    public EasyNavigationBar S(List<Fragment> fragments) {
        fragmentList.clear();
        fragmentList.addAll(fragments);
        return this;
    }

    /** iconSize (dp) */
    public EasyNavigationBar Y(float size) {
        iconSizeDp = size;
        return this;
    }

    /** tabTextTop: gap between icon and text (dp) */
    public EasyNavigationBar Q0(int top) {
        tabTextTopDp = top;
        return this;
    }

    /** tabTextSize (sp) */
    public EasyNavigationBar P0(int size) {
        tabTextSizeSp = size;
        return this;
    }

    /** navigationHeight (dp) */
    public EasyNavigationBar q0(int height) {
        navigationHeightDp = height;
        return this;
    }

    /** mode: MODE_NORMAL or MODE_ADD */
    public EasyNavigationBar k0(int mode) {
        this.mode = mode;
        return this;
    }

    /** hasPadding: accepted; no effect here */
    public EasyNavigationBar U(boolean value) {
        return this;
    }

    /** canScroll (swiping between pages): accepted; pages don't swipe here */
    public EasyNavigationBar z(boolean value) {
        return this;
    }

    /** fragmentManager */
    public EasyNavigationBar T(FragmentManager manager) {
        fragmentManager = manager;
        return this;
    }

    /** centerImageRes */
    public EasyNavigationBar D(int res) {
        centerImageRes = res;
        return this;
    }

    /** centerLayoutRule: accepted; the centre button always sits in the middle here */
    public EasyNavigationBar J(int rule) {
        return this;
    }

    /** centerLayoutHeight: accepted; the centre button takes the bar's height here */
    public EasyNavigationBar F(int height) {
        return this;
    }

    /** centerIconSize (dp) */
    public EasyNavigationBar C(float size) {
        centerIconSizeDp = size;
        return this;
    }

    /** centerLayoutBottomMargin: accepted; no effect here */
    public EasyNavigationBar E(int margin) {
        return this;
    }

    /** centerTextColor: accepted; the centre button has no text here */
    public EasyNavigationBar H(int color) {
        return this;
    }

    /** lineHeight (px) of the line above the tabs */
    public EasyNavigationBar G(int height) {
        line.getLayoutParams().height = height;
        line.requestLayout();
        return this;
    }

    /** centerAsFragment: the centre button has its own fragment (after the first half of the tabs) */
    public EasyNavigationBar A(boolean value) {
        centerAsFragment = value;
        return this;
    }

    /** setOnTabClickListener */
    public EasyNavigationBar J0(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    /** setOnTabLoadListener */
    public EasyNavigationBar K0(OnTabLoadListener listener) {
        onTabLoadListener = listener;
        return this;
    }

    /** setOnCenterTabClickListener */
    public EasyNavigationBar I0(OnCenterTabSelectListener listener) {
        onCenterTabSelectListener = listener;
        return this;
    }

    public String[] getTitleItems() {
        return titleItems;
    }

    /** The tab views, one per title, in order. */
    public List<View> getTabList() {
        return tabList;
    }

    public ImageView getCenterImage() {
        return centerImage;
    }

    /** build: lays out the tabs and shows the first fragment. */
    public EasyNavigationBar u() {
        tabBar.getLayoutParams().height = dp(navigationHeightDp);
        tabBar.removeAllViews();
        tabList.clear();
        iconViews.clear();
        textViews.clear();
        centerImage = null;
        // A stable container id lets the fragment manager put restored fragments back after re-creation.
        container.setId(getId() != NO_ID ? ~getId() : generateViewId());
        int half = titleItems.length / 2;
        for (int i = 0; i < titleItems.length; i++) {
            if (mode == MODE_ADD && i == half) addCenter();
            addTab(i);
        }
        if (mode == MODE_ADD && titleItems.length == 0) addCenter();
        if (fragmentManager != null) {
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment restored = fragmentManager.findFragmentByTag(tag(i));
                if (restored != null) fragmentList.set(i, restored);
            }
        }
        current = -1;
        show(0);
        if (onTabLoadListener != null) onTabLoadListener.a();
        return this;
    }

    /** selectTab(index, smoothScroll) */
    public void z0(int index, boolean smoothScroll) {
        show(index);
    }

    private void addTab(final int i) {
        View tab;
        ImageView icon;
        TextView text;
        int layout = getResources().getIdentifier("navigation_tab_layout", "layout", getContext().getPackageName());
        if (layout != 0) {
            tab = LayoutInflater.from(getContext()).inflate(layout, tabBar, false);
            icon = tab.findViewById(id("tab_icon_iv"));
            text = tab.findViewById(id("tab_text_tv"));
        } else {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            box.setGravity(Gravity.CENTER);
            icon = new ImageView(getContext());
            icon.setId(id("tab_icon_iv"));
            box.addView(icon, new LayoutParams(dp(iconSizeDp), dp(iconSizeDp)));
            text = new TextView(getContext());
            text.setId(id("tab_text_tv"));
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            box.addView(text, lp);
            tab = box;
        }
        if (icon != null) {
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = dp(iconSizeDp);
            lp.height = dp(iconSizeDp);
            icon.setLayoutParams(lp);
        }
        if (text != null) {
            text.setText(titleItems[i]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSp);
            if (text.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) text.getLayoutParams()).topMargin = dp(tabTextTopDp);
            }
        }
        tab.setOnClickListener(v -> onTabClicked(v, fragmentIndex(i)));
        tabBar.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        tabList.add(tab);
        iconViews.add(icon);
        textViews.add(text);
    }

    private void addCenter() {
        FrameLayout box = new FrameLayout(getContext());
        centerImage = new ImageView(getContext());
        if (centerImageRes != 0) centerImage.setImageResource(centerImageRes);
        box.addView(centerImage, new FrameLayout.LayoutParams(dp(centerIconSizeDp), dp(centerIconSizeDp), Gravity.CENTER));
        box.setOnClickListener(v -> {
            boolean handled = onCenterTabSelectListener != null && onCenterTabSelectListener.a(v);
            if (!handled && centerAsFragment) show(titleItems.length / 2);
        });
        tabBar.addView(box, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void onTabClicked(View view, int position) {
        if (position == current) {
            if (onTabClickListener != null) onTabClickListener.a(view, position);
            return;
        }
        if (onTabClickListener != null && onTabClickListener.b(view, position)) return;
        show(position);
    }

    /** Fragment index of the tab with this title index. */
    private int fragmentIndex(int titleIndex) {
        return mode == MODE_ADD && centerAsFragment && titleIndex >= titleItems.length / 2 ? titleIndex + 1 : titleIndex;
    }

    private void show(int index) {
        if (fragmentManager != null && index >= 0 && index < fragmentList.size() && index != current) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Like the library's ViewPager (offscreen page limit 10), every tab's fragment is added at the
            // first show, the others hidden, so each receives events before its tab is first shown.
            for (int j = 0; j < fragmentList.size(); j++) {
                Fragment f = fragmentList.get(j);
                if (!f.isAdded()) {
                    ft.add(container.getId(), f, tag(j));
                }
                if (j == index) {
                    ft.show(f);
                } else {
                    ft.hide(f);
                }
            }
            ft.commitAllowingStateLoss();
        }
        current = index;
        for (int i = 0; i < tabList.size(); i++) {
            boolean selected = fragmentIndex(i) == current;
            ImageView icon = iconViews.get(i);
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (icon != null && i < icons.length) icon.setImageResource(icons[i]);
            TextView text = textViews.get(i);
            if (text != null) text.setTextColor(selected ? selectTextColor : normalTextColor);
        }
    }

    private static String tag(int index) {
        return "EasyNavigationBar:" + index;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public interface OnTabClickListener {
        /** onTabReSelectEvent: the selected tab was tapped again; return true if handled. */
        boolean a(View view, int position);

        /** onTabSelectEvent: another tab was tapped; return true to keep the current tab. */
        boolean b(View view, int position);
    }

    public interface OnTabLoadListener {
        /** onTabLoadCompleteEvent */
        void a();
    }

    public interface OnCenterTabSelectListener {
        /** onCenterTabSelectEvent: return true if handled. */
        boolean a(View view);
    }
}
