package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 */
class JoinAddressDetailFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var firstArgument: String? = null
    private var secondArgument: String? = null
    /**
     * This is public so the host can also assign the pager directly; create sets it as well.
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
        return inflater.inflate(R.layout.fragment_join_address_detail, container, false)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * JoinAddressDetailFragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment JoinAddressDetailFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun create(param1: String, param2: String, viewPager2 : ViewPager2) =
            JoinAddressDetailFragment().apply {
                viewPager = viewPager2
                // The keys match the ones onCreate reads back, so the values survive through the
                // Bundle.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
