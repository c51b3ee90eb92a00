package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentJoinPhoneAndEmailBinding
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.extension.enclosingPager

/**
 * Same keys newInstance writes; onCreate reads them back from arguments.
 */
private const val ARG_PARAM1_KEY = "param1"
private const val ARG_PARAM2_KEY = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [JoinPhoneAndEmailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class JoinPhoneAndEmailFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private val binding by viewBinding(FragmentJoinPhoneAndEmailBinding::bind)
    /**
     * Set only by newInstance and not kept in arguments; when it is null, the next button looks
     * up the enclosing ViewPager2 from the view hierarchy instead.
     */
    private var pager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1_KEY)
            param2 = it.getString(ARG_PARAM2_KEY)
        }
    }

    /**
     * Inflates the layout that FragmentJoinPhoneAndEmailBinding binds to, so the two must match.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_join_phone_and_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set in onViewCreated because binding reads the inflated view; a click jumps the pager to
        // page index 3.
        binding.btnNext.setOnClickListener {
            (pager ?: enclosingPager())?.currentItem = 3
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment JoinPhoneAndEmailFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, viewPager2: ViewPager2) =
            JoinPhoneAndEmailFragment().apply {
                this.pager = viewPager2
                arguments = Bundle().apply {
                    putString(ARG_PARAM1_KEY, param1)
                    putString(ARG_PARAM2_KEY, param2)
                }
            }
    }
}
