/*
 * Supplies the tab strip of a MagicIndicator CommonNavigator, with one title view per string in
 * the titles list and a single line indicator under the selected tab. Clicking a title only
 * reports its index to the INavigarorCallBack. Nothing here switches a page, so whoever owns the
 * callback must move the pager.
 */
package com.tortador.c66app.main.user.view.table;

import android.content.Context;
import android.view.View;

import com.tortador.c66app.R;
import com.tortador.sdklib.utils.ResourceUtilKt;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.hl.libary.callback.INavigarorCallBack;
import org.hl.libary.log.util.Dip2PixleUtil;

public class RecordNavAdapter extends CommonNavigatorAdapter {
    private List<String> titles;
    private INavigarorCallBack callback;
    private Context context;

    /**
     * The list is kept by reference, not copied, so later changes to it appear on the next
     * navigator refresh. A null list makes getCount throw.
     */
    public RecordNavAdapter(Context context, List list, INavigarorCallBack callback) {
        this.titles = list;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line uses the same black as the selected title text. The padding and length values 5
        // and 30 go through Dip2PixleUtil.dp2px before use.
        indicator.setColors(ResourceUtilKt.getColor(R.color.black_222222));
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setPadding(0, Dip2PixleUtil.dp2px(context, 5), 0, 0);
        indicator.setLineWidth(Dip2PixleUtil.dp2px(context, 30));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        RecordControPageTitle title = new RecordControPageTitle(context);
        title.setText(titles.get(index));
        title.setNormalColor(ResourceUtilKt.getColor(R.color.gray_999999));
        title.setSelectedColor(ResourceUtilKt.getColor(R.color.black_222222));
        // index is final, so each listener keeps the position it was built for. A null callback
        // turns clicks into no-ops.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onNavTabClick(index);
                }
            }
        });
        return title;
    }
}
