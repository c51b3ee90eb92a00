/*
 * Shows one of four information pages, terms, privacy, PAGCOR or license, chosen by an int type.
 * start puts the type under "KEY_INTENT_JUMP_DATA" beside the fragment's class name. setupContent
 * runs from onViewCreated, reads the type back from the fragment arguments, shows or hides the
 * terms block, license group and text views, and sets the title bar text.
 */
package com.tortador.c66app.main.user.view.more

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.databinding.FragmentTermsBinding
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class TermsFragment : BaseFragment(R.layout.fragment_terms) {
    private val binding by viewBinding(FragmentTermsBinding::bind)

    /**
     * Stays JUMP_TYPE_TERM when the fragment has no arguments.
     */
    private var jumpType = JUMP_TYPE_TERM


    private fun setupContent() {
        binding.titleBar.initTitleBarEvent()
        arguments?.also {
            // Bundle.getInt yields 0 when the key is absent. For example, arguments without this
            // key set jumpType to 0, which matches no branch below, so the views keep their layout
            // defaults.
            jumpType = it.getInt("KEY_INTENT_JUMP_DATA")
        }
        // Each branch hides the blocks its page does not use and sets its own title.
        when (jumpType) {
            JUMP_TYPE_TERM -> {
                binding.groupLicense.setGone()
                binding.titleBar.A(R.string.str_terms_of_use)
                binding.llTermUser.show()
                binding.tvTitle.setGone()

            }
            JUMP_TYPE_PAGCOR -> {
                binding.groupLicense.setGone()
                binding.llTermUser.setGone()
                binding.titleBar.A(R.string.more_center_Pagcor)
            }
            JUMP_TYPE_PRIVACY -> {
                binding.groupLicense.setGone()
                binding.llTermUser.setGone()
                binding.titleBar.A(R.string.more_center_privacy)
                // The privacy page fills the shared tvTitle and tvContent views with privacy text.
                binding.tvTitle.setText(R.string.more_center_privacy)
                binding.tvContent.setText(R.string.str_privacy_content)
            }
            JUMP_TYPE_LICENSE -> {
                binding.groupLicense.show()
                binding.llTermUser.setGone()
                binding.tvCopyright.show()
                binding.titleBar.A(R.string.str_license_infomation)

            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }


    companion object {
        /**
         * Values 1 to 4 are distinct and nonzero, so a missing type of 0 never matches one.
         */
        const val JUMP_TYPE_TERM = 0x01
        const val JUMP_TYPE_PRIVACY = 0x02
        const val JUMP_TYPE_PAGCOR = 0x03
        const val JUMP_TYPE_LICENSE = 0x04
        /**
         * The type defaults to the terms page. Launching follows the same Activity and
         * non-Activity split as MoreFragment.start, with the type added as an int extra.
         */
        fun start(context: Context?, type: Int = JUMP_TYPE_TERM) {
            context?.also { ac ->
                if (ac is Activity) ac.startActivityForResult<FragmentWrapperActivity>(
                    0,
                    "KEY_INTENT_JUMP_DATA" to type,
                    "target_fragment" to TermsFragment::class.java.canonicalName
                ) else ac.startActivity<FragmentWrapperActivity>(
                    "KEY_INTENT_JUMP_DATA" to type,
                    "target_fragment" to TermsFragment::class.java.canonicalName
                )
            }
        }
    }
}
