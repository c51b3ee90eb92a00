package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentJoinIDImgUploadBinding
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.extension.enclosingPager

/**
 * Bundle keys shared by newInstance and onCreate, so both sides read and write the same entries.
 */
private const val ARG_PARAM1_KEY = "param1"
private const val ARG_PARAM2_KEY = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [JoinIDImgUploadFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class JoinIDImgUploadFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Set only by newInstance and not kept in arguments; when it is null, the next-button handlers
     * look up the enclosing ViewPager2 from the view hierarchy instead.
     */
    var pager: ViewPager2? = null
    private val binding by viewBinding(FragmentJoinIDImgUploadBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1_KEY)
            param2 = it.getString(ARG_PARAM2_KEY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_join_i_d_img_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because binding reads the inflated view.
        updateStepView()
    }

    /**
     * Picks the step from param1. "0" shows the upload prompt and jumps to page index 4. "1" shows
     * the document with delete and jumps to index 5. Null or any other value leaves the layout
     * defaults and sets no next-button listener.
     */
    fun updateStepView() {
        param1?.let {
            when (it) {
                "0" -> {
                    binding.tvTitle.text = getString(R.string.join_up_documents_title1)
                    binding.tvUpload.visibility = View.VISIBLE
                    binding.tvDelete.visibility = View.GONE
                    binding.ivDocumnet.visibility = View.GONE
                    binding.btnNext.setOnClickListener {
                        (pager ?: enclosingPager())?.currentItem = 4
                    }
                }
                "1" -> {
                    binding.tvTitle.text = getString(R.string.join_up_documents_title2)
                    binding.tvUpload.visibility = View.GONE
                    binding.tvDelete.visibility = View.VISIBLE
                    binding.ivDocumnet.visibility = View.VISIBLE
                    binding.btnNext.setOnClickListener {
                        (pager ?: enclosingPager())?.currentItem = 5
                    }
                }
            }
        }

    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment JoinIDImgUploadFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, viewPager2: ViewPager2) =
            JoinIDImgUploadFragment().apply {
                this.pager = viewPager2
                arguments = Bundle().apply {
                    putString(ARG_PARAM1_KEY, param1)
                    putString(ARG_PARAM2_KEY, param2)
                }
            }
    }
}
