/*
 * Binds each HomeNewsData to an item_home_news row in BaseQuickAdapter's convert callback, which
 * hands over a possibly recycled holder for each item. The title is built as "[MM-dd]-" followed
 * by the title text. Author, post type tag and intro are set as they come, and the cover is loaded
 * from the title URL with the error background as fallback.
 */
package com.tortador.c66app.main.news.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hl.utils.TypefaceUtil;
import com.tortador.c66app.R;
import com.tortador.c66app.utils.ImgLoadUtil;
import com.tortador.sdklib.net.bgresponse.HomeNewsData;

import java.util.List;

import org.hl.libary.utils.DateTimeUtil;
import org.hl.libary.utils.FontUtil;
import org.jetbrains.annotations.NotNull;

public class HomeNewsListAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> {
    public HomeNewsListAdapter(@Nullable List<HomeNewsData> data) {
        super(R.layout.item_home_news, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, HomeNewsData newsData) {
        // Expects updateTime in yyyy-MM-dd HH:mm:ss form and keeps only the month and day for the
        // bracketed prefix.
        String upDate = DateTimeUtil.formatDateTime(DateTimeUtil.parseDate(newsData.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd");
        // The title typeface and bold style are applied on every bind, not only when the row is
        // created.
        TypefaceUtil.setTitleTypeface(getContext(), holder.getView(R.id.tv_news_title));
        FontUtil.boldFont(holder.getView(R.id.tv_news_title));
        holder.setText(R.id.tv_news_title,"[" + upDate + "]-" + newsData.getTitle());
        holder.setText(R.id.tv_author,newsData.getCreateName());
        // The post type is shown with a leading "#" as a tag.
        holder.setText(R.id.flag,"#" + newsData.getPostTypeStr());
        holder.setText(R.id.tv_desc,newsData.getIntroduce());

        ImgLoadUtil.loadUrlResolved(getContext(),holder.getView(R.id.iv_news), R.drawable.image_error_bg
                , newsData.getTitleUrl());
    }
}
