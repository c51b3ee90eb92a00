// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
// (not served by any registry): a line under the selected tab that follows the pager while it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the tab's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line is lineWidth wide, centred on the tab. */
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors = new ArrayList<>();
    private List<PositionData> positionDataList = new ArrayList<>();
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = UIUtil.a(context, 3);
        lineWidth = UIUtil.a(context, 10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the library, which uses imitative position data for an index past the list and
        // still draws, this stub draws nothing when the position is at or beyond the list's end.
        if (positionDataList.isEmpty() || position >= positionDataList.size()) return;
        PositionData current = positionDataList.get(position);
        PositionData next = positionDataList.get(Math.min(position + 1, positionDataList.size() - 1));
        float left = lerp(left(current), left(next), positionOffset);
        float right = lerp(right(current), right(next), positionOffset);
        // The colour is taken from the current position only; the library blends the current and
        // next colours by positionOffset while scrolling.
        paint.setColor(colors.isEmpty() ? 0xFF000000 : colors.get(position % colors.size()));
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private float left(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) return data.mContentLeft;
        if (mode == MODE_EXACTLY) return data.horizontalCenter() - lineWidth / 2;
        return data.mLeft;
    }

    private float right(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) return data.mContentRight;
        if (mode == MODE_EXACTLY) return data.horizontalCenter() + lineWidth / 2;
        return data.mRight;
    }

    private static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The library's onPageSelected does nothing and the line moves only in onPageScrolled, but
        // this stub jumps straight to the selected tab and redraws.
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }
}
