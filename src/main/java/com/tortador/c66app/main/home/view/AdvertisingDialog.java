/*
 * Builds and shows a full-screen pop-up of advertisement pages from its constructor. The ads are
 * first filtered by time window and login state, and a daily show limit is enforced through a
 * count kept in SPUtils storage. The constructor runs filterAdvData, then shouldShow, then
 * recordShowTimes, then initView and show, and hasAdvToShow tells the caller whether the dialog
 * appeared. The navigation buttons, the close button and the banner's page listener all share
 * currentPosition. Dismissal is reported through the OnClickListener given to setCloseListener.
 */
package com.tortador.c66app.main.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.tortador.c66app.R;
import com.tortador.c66app.common.model.AdvTimesDate;
import com.tortador.c66app.main.home.model.BannerImageObj;
import com.tortador.c66app.main.home.view.adapter.AdvPopuAdapter;
import com.tortador.sdklib.CustomManager;
import com.tortador.sdklib.net.bgresponse.AdvPopuDataRsponse;
import com.tortador.sdklib.net.bgresponse.HomeAdvData;
import com.newplatform.sdklib.util.GsonUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.DepthPageTransformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl.libary.utils.DateTimeUtil;
import org.hl.libary.utils.SPUtils;

public class AdvertisingDialog extends Dialog {

    private Context context;

    public ImageView closeButton;

    private Activity activity;

    private AdvPopuAdapter adapter;

    public Banner banner;

    private TextView leftButton;
    private TextView rightButton;
    private TextView pageIndicatorText;
    /**
     * Index of the page the banner last selected, read by the close, previous and next handlers.
     */
    private int currentPosition = 0;

    private List<HomeAdvData> advList;
    /**
     * Number of shows allowed per calendar day. With 1, a second construction on the same day is
     * suppressed.
     */
    private int showLimit = 1;
    /**
     * Applies only when logged in: true keeps only items marked as needing login, and false keeps
     * every item inside its time window.
     */
    private boolean loginFilter = false;

    /**
     * Storage key for the JSON of an AdvTimesDate, which holds the last day the pop-up was shown
     * and the count for that day.
     */
    private String advDataKey = "ADV_DATA_KEY";

    public boolean hasAdvToShow = false;

    private ArrayList<BannerImageObj> bannerImageList = new ArrayList<BannerImageObj>();

    private AppCompatActivity lifecycleActivity;

    private AdvPopuDataRsponse popuData;

    public AdvertisingDialog(@NonNull Context context,
                             AppCompatActivity lifecycleActivity,
                             AdvPopuDataRsponse popuData,
                             boolean loginFilter) {
        super(context, R.style.CommonDialogStyle);

        // Makes the dialog window fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        this.lifecycleActivity = lifecycleActivity;
        this.activity = lifecycleActivity;
        this.popuData = popuData;

        this.loginFilter = loginFilter;

        // Each early return leaves the dialog constructed but unshown, with no view inflated.
        // banner and closeButton then stay null, so callers should check hasAdv first.
        if (popuData == null || popuData.getData() == null || popuData.getData().size() == 0) {
            hasAdvToShow = false;
            return;
        }

        advList = this.popuData.getData();

        filterAdvData();

        if (advList == null || advList.size() == 0) {
            hasAdvToShow = false;
            return;
        }

        // shouldShow reads the stored count before recordShowTimes increments it. In the other
        // order, this showing would count against itself.
        if(!shouldShow()) {
            hasAdvToShow = false;
            return;
        }
        hasAdvToShow = true;
        recordShowTimes();
        initView();
        // The dialog is shown inside the constructor. A close listener set afterwards still takes
        // effect, because it is only read on dismiss.
        show();

    }

    /**
     * Rebuilds advList from the items whose start and end times, parsed as yyyy-MM-dd HH:mm:ss,
     * pass the two DateTimeUtil.compareDate checks against now. When logged out, only items whose
     * is_login is not 1 remain. When logged in, loginFilter decides. Any item whose parsing or
     * checks throw is dropped by the empty catch.
     */
    private void filterAdvData() {
        List<HomeAdvData> filterList = new ArrayList<HomeAdvData>();
        for (HomeAdvData advData: advList) {
            try {
                Date startDate = DateTimeUtil.parseDate(advData.getStart_time(), "yyyy-MM-dd HH:mm:ss");
                Date endDate = DateTimeUtil.parseDate(advData.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
                Date currentDate = DateTimeUtil.getCurrentDate();

                if (DateTimeUtil.compareDate(startDate, currentDate) && !DateTimeUtil.compareDate(endDate, currentDate)) {

                    if (!CustomManager.INSTANCE.getLoggedIn()) {
                        if (!advData.is_login().equals("1")) {
                            filterList.add(advData);
                        }
                    } else if(loginFilter) {
                        if (advData.is_login().equals("1")) {
                            filterList.add(advData);
                        }
                    } else {
                        filterList.add(advData);
                    }
                }
            } catch (Exception e) {
            }
        }

        if (advList != null) {
            advList.clear();
        }
        // A fresh list receives only the filtered items.
        advList = new ArrayList<HomeAdvData>();
        advList.addAll(filterList);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close moves forward instead of closing at once. With three pages, taps at
                // positions 0 and 1 advance, and only a tap at position 2 dismisses.
                if (currentPosition == advList.size() - 1) {
                    dismiss();
                } else {
                    banner.setCurrentItem(currentPosition + 1);
                }

            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The listener is optional, and a dismissal without one does nothing more.
                if (closeListener != null) {
                    closeListener.close();
                }
            }
        });
        leftButton.setOnClickListener(this::onPrevClick);
        rightButton.setOnClickListener(this::onNextClick);
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advertising,null);

        closeButton = view.findViewById(R.id.iv_close);
        banner = view.findViewById(R.id.banner);
        leftButton = view.findViewById(R.id.tv_left);
        rightButton = view.findViewById(R.id.tv_right);
        pageIndicatorText = view.findViewById(R.id.tv_current_page);


        if (advList != null && advList.size() > 0) {
            leftButton.setText("< ");
            rightButton.setText(" >");
            // Starts on page one. onPageSelected keeps the text in step afterwards, showing for
            // example 2/3 after moving to index 1.
            pageIndicatorText.setText("1/" + advList.size());
        }

        adapter = new AdvPopuAdapter();
        adapter.setDatas(advList);

        // Pages do not advance on their own, so only swipes and the buttons change
        // currentPosition.
        banner.addBannerLifecycleObserver(lifecycleActivity)
                .setAdapter(adapter)
                .isAutoLoop(false)
                .addPageTransformer(new DepthPageTransformer())
                .setScrollTime(400)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        pageIndicatorText.setText((position + 1) + "/" + advList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }).setIndicator(new CircleIndicator(lifecycleActivity))
                .start();


        bindListeners();

        setCanceledOnTouchOutside(false);

        // The view was inflated with no parent, so its root layout params are not applied when it
        // becomes the content.
        setContentView(view);
    }

    /**
     * Decides from the stored record whether today's quota remains, comparing days as yyyy-MM-dd
     * strings. With no record, the pop-up shows. A record without a date, or JSON that gives null,
     * blocks it. A record from another day allows it. On the same day the stored count must be
     * below showLimit, so a record of today with count 1 gives 1 < 1 and returns false.
     */
    private boolean shouldShow() {

        String current = DateTimeUtil.formatDateTime(DateTimeUtil.getCurrentDate(), "yyyy-MM-dd");

        String advDataJson = SPUtils.getString(advDataKey, null, activity);
        if (advDataJson == null || advDataJson.isEmpty()) {
            return true;
        }
        AdvTimesDate advTimesData = GsonUtils.fromJson(advDataJson, AdvTimesDate.class);
        if (advTimesData == null || advTimesData.getDate() == null) {
            return false;
        } else {
            String date = advTimesData.getDate();
            if (!date.equals(current)) {
                return true;
            } else {
                int times = advTimesData.getTimes();
                return times < showLimit;
            }
        }
    }

    /**
     * Does nothing on the first page.
     */
    private void onPrevClick(View view) {
        int currentIndex = currentPosition - 1;
        if (currentIndex >= 0) {
            banner.setCurrentItem(currentIndex);
        }
    }


    /**
     * Does nothing on the last page.
     */
    private void onNextClick(View view) {
        int currentIndex = currentPosition + 1;
        if (currentIndex < advList.size()) {
            banner.setCurrentItem(currentIndex);
        }
    }

    /**
     * Writes back today's count. With no record the count starts at 1, a record from another day
     * resets it to 1, and a same-day record goes from n to n + 1. The date is always set to today.
     */
    private void recordShowTimes() {
        AdvTimesDate advTimesData = null;
        String advDataJson = SPUtils.getString(advDataKey, null, activity);
        String current = DateTimeUtil.formatDateTime(DateTimeUtil.getCurrentDate(), "yyyy-MM-dd");

        if (advDataJson == null || advDataJson.isEmpty()) {
            advTimesData = new AdvTimesDate(current, 1);
        } else {
            advTimesData = GsonUtils.fromJson(advDataJson, AdvTimesDate.class);
            if (advTimesData != null) {
                String date = advTimesData.getDate();
                advTimesData.setDate(current);
                if (!date.equals(current)) {
                    advTimesData.setTimes(1);
                } else {
                    int times = advTimesData.getTimes();
                    advTimesData.setTimes(times + 1);
                }
            }
        }

        String advTimesDataJson = GsonUtil.toJson(advTimesData);
        SPUtils.putString(advDataKey, advTimesDataJson, activity);
    }

    /**
     * Same value as the public hasAdvToShow field, fixed once the constructor returns.
     */
    public boolean hasAdv() {
        return hasAdvToShow;
    }

    private OnClickListener closeListener;

    public AdvertisingDialog setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public interface OnClickListener {
        void close();
    }
}
