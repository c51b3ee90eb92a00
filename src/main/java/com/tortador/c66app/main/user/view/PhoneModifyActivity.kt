/*
 * Hosts a two-page ViewPager2 for changing the phone number. The validation fragment is page 0 and
 * the new-number fragment is page 1, both given to Pager2Adapter. initViewPager creates them and
 * stores them in nullable public fields, and setCurrentPage switches the pager to page 1.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityPhoneModifyBinding
import com.tortador.c66app.main.Pager2Adapter
import kotlin.LazyThreadSafetyMode

class PhoneModifyActivity : BaseActivity() {

    private val binding: ActivityPhoneModifyBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPhoneModifyBinding.inflate(layoutInflater)
    }

    var validateFragment: PhoneModifyValidateFragment? = null
    var newSetFragment: PhoneModifyNewSetFragment? = null
    fun initViewPager() {
        validateFragment = PhoneModifyValidateFragment()
        newSetFragment = PhoneModifyNewSetFragment()
        // Both entries were assigned on the two lines above, so the cast list holds no nulls.
        val fragments = listOf(validateFragment, newSetFragment) as List<Fragment>
        val adapter = Pager2Adapter(this, fragments)
        binding.viewPager.adapter = adapter
        // A limit of 2 with two pages keeps both fragments created while the user moves between
        // them.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    fun setCurrentPage(index: Int) {
        binding.viewPager.setCurrentItem(1)
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The pager is built before the title bar listener is attached.
        initViewPager()
        initView()
    }
}
