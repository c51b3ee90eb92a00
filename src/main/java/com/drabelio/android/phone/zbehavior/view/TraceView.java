/*
 * Draws a touch trace as a thick, round-capped black stroke on a transparent view. Callers append
 * points with add, limit how many are shown with setDisplayNum and clear everything with reset;
 * onDraw rebuilds the path from the stored points on each redraw.
 */
package com.drabelio.android.phone.zbehavior.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TraceView extends View {
    /**
     * Each entry is an Integer[2] of x and y in view pixels, in the order they were added.
     */
    public List points = new ArrayList<Integer[]>();
    public Paint paint;
    public Path path;
    public int ori_x;
    public int ori_y;
    /**
     * Maximum number of points drawn; it starts at 0 until setDisplayNum is called.
     */
    public int displayNum;

    public TraceView(Context context) {
        super(context);
        init(context);
    }

    public TraceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void add(int x, int y) {
        // A point is dropped if either coordinate equals the origin's, e.g. with origin (0,0) the
        // point (5,0) is not stored.
        if (x == ori_x || y == ori_y) {
        } else {
            points.add(new Integer[]{x, y});
            Log.i("TraceView", String.format("Secret Signal: 开始进行图像绘制add，%s，%s", x, y));
        }
    }

    public void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        paint = new Paint();
        paint.setStrokeWidth(24);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The SOLID blur keeps the stroke opaque and adds a 2px soft edge outside it.
        paint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.SOLID));

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        path.reset();
        try {
            // With no more points than displayNum the path starts at the origin and runs through
            // every point.
            if (points.size() <= displayNum) {
                path.moveTo(ori_x, ori_y);
                Iterator<Integer[]> iterator = points.iterator();
                while (iterator.hasNext()) {
                    Integer[] item = iterator.next();
                    path.lineTo(item[0], item[1]);
                }
            } else {
                // only the last displayNum points are drawn
                int size = points.size();
                // Example: 10 points and displayNum 4 start at index 6 and draw lines to 7, 8 and
                // 9; with displayNum 0 and any points the index equals size, the lookup throws,
                // and the error is logged so an empty path is drawn.
                path.moveTo(((Integer[]) points.get(size - displayNum))[0], ((Integer[]) points.get(size - displayNum))[1]);
                for (int i = size - displayNum+1; i < size; i++) {
                    path.lineTo(((Integer[]) points.get(i))[0], ((Integer[]) points.get(i))[1]);
                }
            }
        } catch (Throwable e) {
            Log.e("TraceView", "onDraw", e);
        }
        canvas.drawPath(path, paint);
    }

    public void reset() {
        // The origin goes back to (0,0), so later add calls drop points that lie on either axis.
        ori_x = 0;
        ori_y = 0;
        path.reset();
        points.clear();
        invalidate();
    }

    public void setDisplayNum(int displayNum) {
        this.displayNum = displayNum;
    }
}
