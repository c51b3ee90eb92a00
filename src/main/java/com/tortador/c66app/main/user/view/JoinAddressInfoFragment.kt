package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentJoinAddressInfoBinding
import com.tortador.c66app.extension.viewBinding

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 */
class JoinAddressInfoFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var firstArgument: String? = null
    private var secondArgument: String? = null
    /**
     * The binding can only be used once onCreateView has returned a view.
     */
    private val binding by viewBinding(FragmentJoinAddressInfoBinding::bind)
    /**
     * This is public so the host can assign the pager directly.
     */
    var viewPager : ViewPager2? = null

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
        return inflater.inflate(R.layout.fragment_join_address_info, container, false)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * JoinAddressInfoFragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment JoinAddressInfoFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun create(param1: String, param2: String, viewPager2 : ViewPager2) =
            JoinAddressInfoFragment().apply {
                // The pager goes to the created instance's viewPager property.
                this.viewPager = viewPager2
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
