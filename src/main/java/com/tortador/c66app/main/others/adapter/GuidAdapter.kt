/*
 * Pages a guide ViewPager over a list of GuidBean items, inflating one view per page and adding it
 * to the container directly, so the view itself serves as the page key. Only the last page shows
 * the bottom button, which records the guide as finished, opens MainActivity and closes the
 * hosting activity.
 */
package com.tortador.c66app.main.others.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.aries.ui.view.radius.RadiusTextView
import com.tortador.c66app.R
import com.tortador.c66app.main.MainActivity
import com.tortador.c66app.main.PagorProtolActivity
import com.tortador.c66app.main.others.model.GuidBean
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.SPTool

class GuidAdapter(context: Context, datas: List<GuidBean>) : PagerAdapter() {
    var datas: List<GuidBean> = ArrayList()
    var context: Context? = null

    init {
        this.datas = datas
        this.context = context
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The identity check works because instantiateItem returns the inflated view itself as the
        // page key.
        return view === `object`
    }

    override fun getCount(): Int {
        return datas.size
    }



    fun openMainAndFinish() {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("guid", "pagor")
        // Stores "guide" = "done" before leaving, so the saved state does not depend on
        // startActivity or finish succeeding.
        SPTool.put("guide", "done")
        context!!.startActivity(intent)
        // The cast succeeds only when the host is PagorProtolActivity; any other host raises
        // ClassCastException, which is caught here, and that host stays open.
        try {
            (context as PagorProtolActivity).finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = datas[position]
        val convertView = View.inflate(container.context, R.layout.item_guid_view, null)
        val centerGuid = convertView.findViewById<ImageView>(R.id.iv_center_guid)
        val ivDes = convertView. findViewById<ImageView>(R.id.iv_center_desc)
        val tvDes = convertView. findViewById<TextView>(R.id.tv_des)
        ImgLoadUtil.loadResource(
            context,
            centerGuid,
            data.centerImgResId
        )
        ImgLoadUtil.loadResource(
            context,
            ivDes,
            data.centerTitleResId
        )
        tvDes.setText(data.des)
        container.addView(convertView)
        // Example: with 3 beans only position 2 shows the button; positions 0 and 1 set it to
        // GONE.
        if (position == datas.size - 1) {
            val rtv = convertView.findViewById<RadiusTextView>(R.id.bottom)
            rtv.visibility = View.VISIBLE
            rtv.setOnClickListener { v ->
                openMainAndFinish()
            }
        } else {
            convertView.findViewById<RadiusTextView>(R.id.bottom).visibility = View.GONE
        }
        return convertView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
