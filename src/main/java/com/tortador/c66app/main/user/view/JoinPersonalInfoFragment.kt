package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentJoinPersonalInfoBinding
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.extension.enclosingPager

private const val ARG_PARAM1_KEY = "param1"
private const val ARG_PARAM2_KEY = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [JoinPersonalInfoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class JoinPersonalInfoFragment : BaseFragment(R.layout.fragment_join_personal_info) {

    /**
     * Set only by newInstance and not kept in arguments; when it is null, setupNextButton's
     * listener looks up the enclosing ViewPager2 from the view hierarchy instead.
     */
    var pager: ViewPager2? = null
    private var param1: String? = null
    private var param2: String? = null

    private val binding by viewBinding(FragmentJoinPersonalInfoBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, param1 and param2 stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1_KEY)
            param2 = it.getString(ARG_PARAM2_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Called after the view exists because binding needs it.
        setupNextButton()
    }

    /**
     * A click moves the pager to page index 1. Calling this again replaces the earlier listener,
     * because a view holds one click listener.
     */
    fun setupNextButton() {
        binding.btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                (pager ?: enclosingPager())?.setCurrentItem(1)
            }
        })
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment JoinPersonalInfoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, viewPager2: ViewPager2) =
            JoinPersonalInfoFragment().apply {
                this.pager = viewPager2
                arguments = Bundle().apply {
                    putString(ARG_PARAM1_KEY, param1)
                    putString(ARG_PARAM2_KEY, param2)
                }
            }
    }
}
