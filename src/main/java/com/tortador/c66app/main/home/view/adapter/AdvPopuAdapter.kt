/*
 * Binds pop-up advertisement entries into a banner carousel, showing each one either as a text
 * notice or as a tappable image. onCreateHolder inflates the page and stores the parent's context,
 * which onBindView later uses for image loading, so a holder must be created before any bind. The
 * lx field picks the mode: "3" shows the notice panel, and any other value shows the banner image
 * that opens herf_url.
 */
package com.tortador.c66app.main.home.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tortador.c66app.R
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.HomeAdvData
import com.tortador.sdklib.utils.ActivityStackManager
import com.youth.banner.adapter.BannerAdapter

class AdvPopuAdapter : BannerAdapter<HomeAdvData, BaseViewHolder>(emptyList()) {

    /**
     * lateinit and assigned only in onCreateHolder, so reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onBindView(holder: BaseViewHolder, data: HomeAdvData, position: Int, size: Int) {
        holder.setIsRecyclable(true)
        // Both branches set the visibility of public_msg and iv_bg, so a reused holder shows only
        // the panel for this entry, whatever it showed before.
        if (data.lx == "3") {
            holder.setVisible(R.id.public_msg, true)
            holder.setVisible(R.id.iv_bg, false)
            holder.setText(R.id.title, data.notice_title)
            // Each "<br>" is removed rather than turned into a line break, so "a<br>b" is shown as
            // "ab".
            holder.setText(R.id.content, data.notice_content.replace("<br>", ""))
            holder.setText(R.id.date, data.start_time)
        } else {
            holder.setVisible(R.id.public_msg, false)
            holder.setVisible(R.id.iv_bg, true)
            ImgLoadUtil.loadUrlResolved(context, holder.getView(R.id.iv_bg), R.drawable.image_error_bg, data.banner)
            val stackManager = ActivityStackManager.getInstance()
            val activity = stackManager.currentActivity()
            // The tap target is the activity that is current at bind time, not at tap time. The
            // listener is attached only when the stack manager reports a current activity.
            if (activity != null) {
                holder.getView<ImageView>(R.id.iv_bg).setOnClickListener {
                    EntryUtil.openWebPage(
                        activity,
                        CustomManager.loggedIn,
                        data.herf_url,
                        "Details"
                    )
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // With a null root the XML root's layout params are dropped, so the MATCH_PARENT params
        // set below make the page fill the carousel.
        val view: View = View.inflate(parent.context, R.layout.item_adv_popu, null)
        context = parent.context
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return BaseViewHolder(view)
    }
}
