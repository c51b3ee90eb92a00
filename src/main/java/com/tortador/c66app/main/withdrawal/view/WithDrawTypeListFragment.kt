/*
 * Fragment with three rows that each open a different activity. onViewCreated registers the
 * fragment itself as click listener on the store, bank and GCash rows. onClick routes by view id
 * to WithDrawalActivity, BankWithDrawalActivity or GcashWithDrawalActivity. newInstance stores two
 * strings in the arguments bundle, which onCreate copies into fields.
 */
package com.tortador.c66app.main.withdrawal.view

import android.os.Bundle
import android.view.View
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentWithDrawTypeListBinding
import com.tortador.c66app.extension.viewBinding
import org.hl.libary.utils.IntentLauncher

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [WithDrawTypeListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WithDrawTypeListFragment : BaseFragment(R.layout.fragment_with_draw_type_list),
    View.OnClickListener {
    /**
     * Filled from arguments in onCreate; stays null when the fragment was created without
     * newInstance.
     */
    private var firstParam: String? = null
    private var secondParam: String? = null
    private val bindingDelegate = viewBinding(FragmentWithDrawTypeListBinding::bind)
    private val binding: FragmentWithDrawTypeListBinding by bindingDelegate

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing launches.
        when (v?.id) {
            // requireActivity throws if the fragment is not attached.
            R.id.item_store -> {
                IntentLauncher.with(requireActivity())
                    .launch(WithDrawalActivity::class.java)
            }
            R.id.item_bank -> {
                IntentLauncher.with(requireActivity())
                    .launch(BankWithDrawalActivity::class.java)
            }
            R.id.item_gcash -> {
                IntentLauncher.with(requireActivity())
                    .launch(GcashWithDrawalActivity::class.java)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString(ARG_PARAM1)
            secondParam = it.getString(ARG_PARAM2)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreate because the binding needs the fragment's view.
        setClickListeners()
    }

    fun setClickListeners() {
        binding.itemStore.setOnClickListener(this)
        binding.itemBank.setOnClickListener(this)
        binding.itemGcash.setOnClickListener(this)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment WithDrawTypeListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            WithDrawTypeListFragment().apply {
                // Arguments set before attachment survive recreation, so onCreate can restore both
                // strings.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
