/*
 * Shows a four-page swipeable intro with a dot indicator, then hands off to MainActivity. The
 * pager's page-change callback keeps currentPage in step with swipes, so the arrow button always
 * advances from the page actually shown. The last page hides both arrow and skip. The "guide"
 * preference is written by enterMain and again in onDestroy, so it is set however the screen is
 * left.
 */
package com.tortador.c66app.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.hl.ui.widget.ScaleCircleNavigator
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityPagorProtolBinding
import com.tortador.c66app.main.others.adapter.GuidAdapter
import com.tortador.c66app.main.others.model.GuidBean
import com.tortador.c66app.utils.SPTool
import com.tortador.sdklib.utils.ActivityStackManager
import ivi.net.base.netlibrary.tools.CommonUtils
import kotlin.LazyThreadSafetyMode
import net.lucode.hackware.magicindicator.ViewPagerHelper

@SuppressLint("SetTextI18n")
class PagorProtolActivity : BaseActivity(),ViewPager.OnPageChangeListener {
    /**
     * Index of the shown page, kept between 0 and 3 by the arrow guard and by onPageSelected.
     */
    private var currentPage = 0
    private var guidAdapter :GuidAdapter?=null
    /**
     * NONE skips locking, which is enough because the binding is only touched from lifecycle and
     * click callbacks on the main thread.
     */
    private val binding: ActivityPagorProtolBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityPagorProtolBinding.inflate(layoutInflater) }

    // Leaves the guide for the main screen and marks the guide as seen
    fun enterMain() {
        val i = Intent(this@PagorProtolActivity, MainActivity::class.java)
        // Tags this launch "pagor"; btnEnter sends no extra and SplashActivity sends "splash".
        i.putExtra("guid", "pagor")
        startActivity(i)
        SPTool.put("guide", "done")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val instance = ActivityStackManager.getInstance()
        instance.addActivity(this)
        // The intro section is shown and the other section hidden, and nothing in this class
        // switches them back.
        binding.rlIntro.visibility = View.VISIBLE
        binding.rlProtol.visibility = View.GONE
        // Leaves without an extra and without writing the flag here; the onDestroy that follows
        // finish() writes it.
        binding.btnEnter.setOnClickListener {
            val i = Intent(this@PagorProtolActivity, MainActivity::class.java)
            startActivity(i)
            finish()
        }
        // A version name of 1.2.0 displays as "v 1.2.0".
        binding.tvVersion.text ="v "+ CommonUtils.getVersionName(this)
        binding.viewPager.addOnPageChangeListener(this)
        val bean = arrayListOf<GuidBean>()
        val guidBean1 = GuidBean(
            R.mipmap.icon_guid_1,
            R.mipmap.icon_guid1_title,
            "PBA Sponsor At \n Aprubado Ng PAGCOR"
        )
        val guidBean2 = GuidBean(
            R.mipmap.icon_guid_2,
            R.mipmap.icon_guid2_title,
            "Libreng 20peso At \n Rebates Araw-Araw"
        )
        val guidBean3 =
            GuidBean(R.mipmap.icon_guid_3, R.mipmap.icon_guid3_title, "Up To 10M+ Jackpot")
        val guidBean4 = GuidBean(
            R.mipmap.icon_guid_4,
            R.mipmap.icon_guid4_title,
            "Mabilisang Cash-in, \n Cash-out"
        )
        bean.add(guidBean1)
        bean.add(guidBean2)
        bean.add(guidBean3)
        bean.add(guidBean4)
        guidAdapter = GuidAdapter(this, bean)
        val scaleCircleNavigator = ScaleCircleNavigator(this)
        // One dot per GuidBean, so the four beans give four dots matching the four pages.
        scaleCircleNavigator.circleCount = bean.size
        scaleCircleNavigator.normalCircleColor = Color.LTGRAY
        scaleCircleNavigator.selectedCircleColor =  resources.getColor(R.color.common_btn_bg)
        binding.magicIndicator.setNavigator(scaleCircleNavigator)
        // Binding forwards the pager's scroll and selection events so the highlighted dot follows
        // the page.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        binding.viewPager.adapter=guidAdapter

        binding.toRight.setOnClickListener {
            // 3 is the last index of the four pages. From page 2 a tap moves to 3, and
            // onPageSelected then hides this button. Adding a page means changing this bound and
            // the check in onPageSelected.
            if (currentPage < 3) {
                currentPage += 1
                binding.viewPager.currentItem = currentPage
            }
        }
        binding.skip.setOnClickListener {
            enterMain()
        }
    }


    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {}

    override fun onPageSelected(position: Int) {
        currentPage=position
        // Swiping back from the last page to pages 0–2 makes arrow and skip visible again.
        if (position==3){
            binding.toRight.visibility = View.GONE
            binding.skip.visibility = View.GONE
        }else{
            binding.toRight.visibility = View.VISIBLE
            binding.skip.visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including back press and configuration change, so the "guide" key
        // is set even if skip was never tapped.
        SPTool.put("guide","done")
    }
}
