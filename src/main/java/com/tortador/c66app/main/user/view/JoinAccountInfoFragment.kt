package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentJoinAccountInfosBinding
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.extension.enclosingPager

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [JoinAccountInfoFragment.create] factory method to
 * create an instance of this fragment.
 */
class JoinAccountInfoFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var firstArgument: String? = null
    private var secondArgument: String? = null
    /**
     * The binding is made from the view inflated in onCreateView, so it can only be used from
     * onViewCreated onward.
     */
    private val binding by viewBinding(FragmentJoinAccountInfosBinding::bind)
    private var viewPager : ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments Bundle, both fields stay null.
        arguments?.let {
            firstArgument = it.getString(ARG_PARAM1)
            secondArgument = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_join_account_infos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNext.setOnClickListener {
            // Index 2 is the third page, counted from zero. Without a pager from create, the
            // enclosing pager is looked up from the view hierarchy.
            (viewPager ?: enclosingPager())?.setCurrentItem(2)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment JoinAccountInfoFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun create(param1: String, param2: String, viewPager2 : ViewPager2) =
            JoinAccountInfoFragment().apply {
                // Only this factory sets the pager. Fragments made any other way leave it null,
                // and the Next button then looks for the enclosing pager.
                viewPager = viewPager2
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
