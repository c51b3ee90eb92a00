// Stand-in for CosmoCalendar's com.applikeysolutions.cosmocalendar.view.CalendarView (not served by any registry):
// one month at a time (arrows step months) as a grid of days; a tap goes to the selection manager, and selected days
// are drawn with the range start / end / middle colours. Single-letter names are the ones callers use.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Only one month is shown at a time and the arrows step between months, unlike CosmoCalendar,
 * whose CalendarView scrolls through months in a list.
 */
public class CalendarView extends LinearLayout {
    private final TextView monthTitle;
    private final MonthGrid grid;
    private final Calendar month = Calendar.getInstance();
    private BaseSelectionManager selectionManager;
    private int dayTextColor = 0xFF222222;
    private int weekendDayTextColor = 0xFF222222;
    private int selectedDayTextColor = 0xFFFFFFFF;
    private int selectedDayBackgroundColor = 0xFFCCCCCC;
    private int selectedDayBackgroundStartColor = 0xFF888888;
    private int selectedDayBackgroundEndColor = 0xFF888888;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The attributes reach only LinearLayout, so calendar XML attributes such as the selection
        // type or colours are ignored here, unlike CosmoCalendar, which reads them.
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        selectionManager = new RangeSelectionManager(null);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("\u2039", -1);
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextColor(dayTextColor);
        monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView next = arrow("\u203A", 1);
        header.addView(prev, new LayoutParams(dp(40), dp(40)));
        header.addView(monthTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(dp(40), dp(40)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(0xFF999999);
            name.setText(names[(firstDay - 1 + i) % 7 + 1]);
            weekDays.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekDays, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        grid = new MonthGrid(context);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(6 * 40)));
        showMonth();
    }

    private TextView arrow(String text, final int step) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        view.setTextColor(dayTextColor);
        view.setOnClickListener(v -> {
            month.add(Calendar.MONTH, step);
            showMonth();
        });
        return view;
    }

    private void showMonth() {
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        grid.invalidate();
    }

    public BaseSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public void setSelectionManager(BaseSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
        R();
    }

    /** The selected dates, in order. */
    public List<Calendar> getSelectedDates() {
        List<Calendar> dates = new ArrayList<>();
        for (Day day : selectionManager.getSelectedDays()) dates.add(day.getCalendar());
        return dates;
    }

    /** clearSelections */
    public void o() {
        selectionManager.clearSelections();
        R();
    }

    /** update: redraws, moving to the month of the last selected day when none is on screen. */
    public void R() {
        List<Day> days = selectionManager.getSelectedDays();
        if (!days.isEmpty()) {
            Calendar first = days.get(0).getCalendar();
            Calendar last = days.get(days.size() - 1).getCalendar();
            if (!sameMonth(first, month) && !sameMonth(last, month)) {
                month.setTimeInMillis(last.getTimeInMillis());
                month.set(Calendar.DAY_OF_MONTH, 1);
            }
        }
        showMonth();
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public void setSelectedDayTextColor(int color) {
        selectedDayTextColor = color;
        grid.invalidate();
    }

    public void setWeekendDayTextColor(int color) {
        weekendDayTextColor = color;
        grid.invalidate();
    }

    public void setSelectedDayBackgroundStartColor(int color) {
        selectedDayBackgroundStartColor = color;
        grid.invalidate();
    }

    public void setSelectedDayBackgroundEndColor(int color) {
        selectedDayBackgroundEndColor = color;
        grid.invalidate();
    }

    public void setSelectedDayBackgroundColor(int color) {
        selectedDayBackgroundColor = color;
        grid.invalidate();
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /** The 6 x 7 grid of the shown month. */
    private final class MonthGrid extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthGrid(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        }

        /** Column (0..6) of the 1st of the month. */
        private int offset() {
            return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        }

        private Day dayAt(int cell) {
            int number = cell - offset() + 1;
            if (number < 1 || number > month.getActualMaximum(Calendar.DAY_OF_MONTH)) return null;
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, number);
            return new Day(c);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cw = getWidth() / 7f;
            float ch = getHeight() / 6f;
            float radius = Math.min(cw, ch) / 2f - dp(2);
            RangeSelectionManager range = selectionManager instanceof RangeSelectionManager
                    ? (RangeSelectionManager) selectionManager : null;
            for (int cell = 0; cell < 42; cell++) {
                Day day = dayAt(cell);
                if (day == null) continue;
                float cx = (cell % 7) * cw + cw / 2;
                float cy = (cell / 7) * ch + ch / 2;
                boolean selected = selectionManager.isDaySelected(day);
                if (selected) {
                    int fill = selectedDayBackgroundColor;
                    if (range != null && range.isRangeStart(day)) fill = selectedDayBackgroundStartColor;
                    else if (range != null && range.isRangeEnd(day)) fill = selectedDayBackgroundEndColor;
                    paint.setColor(fill);
                    canvas.drawCircle(cx, cy, radius, paint);
                }
                int weekDay = day.getCalendar().get(Calendar.DAY_OF_WEEK);
                boolean weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
                paint.setColor(selected ? selectedDayTextColor : weekend ? weekendDayTextColor : dayTextColor);
                canvas.drawText(String.valueOf(day.getDayNumber()), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / (getHeight() / 6f));
                Day day = dayAt(row * 7 + col);
                if (day != null) {
                    selectionManager.c(day);
                    invalidate();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
