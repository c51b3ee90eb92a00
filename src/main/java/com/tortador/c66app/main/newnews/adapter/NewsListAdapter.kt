/*
 * Binds NewsDataModel items into item_home_news rows and passes row taps to a lambda supplied by
 * the caller. The lambda must be set through setOnClickListener before any row is tapped, because
 * mOnClick is lateinit and reading it unset throws.
 */
package com.tortador.c66app.main.newnews.adapter

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tortador.c66app.R
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.net.bgresponse.NewsDataModel
import org.hl.libary.utils.DateTimeUtil

class NewsListAdapter : BaseQuickAdapter<NewsDataModel, BaseViewHolder>(R.layout.item_home_news) {

    lateinit var mOnClick: (NewsDataModel) -> Unit

    override fun convert(holder: BaseViewHolder, item: NewsDataModel) {
        val ivNews = holder.getView<AppCompatImageView>(R.id.iv_news)
        val newsTitle = holder.getView<AppCompatTextView>(R.id.tv_news_title)
        val editor = holder.getView<AppCompatTextView>(R.id.tv_author)
        val tabName = holder.getView<RadiusTextView>(R.id.flag)
        val tvDesc = holder.getView<AppCompatTextView>(R.id.tv_desc)
        val rlItem = holder.getView<RelativeLayout>(R.id.rl_item)

        // 从 publishDate 中提取日期部分，格式化为 "MM-dd"
        val date = DateTimeUtil.formatDateTime(
            DateTimeUtil.parseDate(item.publishDate, "yyyy-MM-dd HH:mm:ss"),
            "MM-dd"
        )

        ImgLoadUtil.loadUrlResolved(context, ivNews, R.drawable.image_error_bg, item.titleUrl)
        // The title reads as the date in brackets, then a hyphen, then the item title, with no
        // space between them.
        var title = "["+date+"]-"
        newsTitle.text = "$title${item.title}"

        editor.text = item.createName
        tabName.text = "#${item.postTypeStr}"
        tvDesc.text = item.introduce

        // mOnClick is read when the tap happens, not when the row is bound, so a listener set
        // after binding still takes effect.
        rlItem.setOnClickListener {
            mOnClick(item)
        }
    }
    /**
     * Returns the adapter itself so the call can be chained, and calling it again replaces the
     * earlier listener.
     */
    fun setOnClickListener(listener: (NewsDataModel) -> Unit): NewsListAdapter {
        this.mOnClick = listener
        return this
    }

}
