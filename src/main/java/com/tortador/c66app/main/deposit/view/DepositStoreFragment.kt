/*
 * Shows the branch name, address and phone taken from CustomManager.userInfo, and turns taps on
 * the map view and phone number into a map search and a phone call. updateStoreViews copies the
 * user info into storeInfo and the text views, and the map tap reads that copy.
 */
package com.tortador.c66app.main.deposit.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentDepositStoreBinding
import com.tortador.c66app.extension.viewBinding
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.GetUserInfoByLoginNameRsp

private const val paramKey = "param1"

class DepositStoreFragment : BaseFragment(R.layout.fragment_deposit_store) {
    /**
     * Filled from the arguments bundle in onCreate, using the key that newInstance writes.
     */
    private var paramValue: String? = null
    var storeInfo: GetUserInfoByLoginNameRsp? = null

    private val binding by viewBinding(FragmentDepositStoreBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paramValue = it.getString(paramKey)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateStoreViews()

        binding.mapView.setOnClickListener {
            // The map searches the branch address: "geo:0,0?q=<address>".
            UIUtils.openMap(requireActivity(), "0?q=" + Uri.encode(storeInfo?.branchAddress), "0")
        }

        binding.tvPhone.setOnClickListener {
            // This reads CustomManager.userInfo directly rather than storeInfo; the !! throws if
            // it is null at tap time, and a null or empty phone skips the call.
            if (!CustomManager.userInfo!!.branchPhone.isNullOrEmpty()) {
                UIUtils.callPhone(requireActivity(), CustomManager.userInfo!!.branchPhone)
            }
        }

    }

    fun updateStoreViews() {
        storeInfo = CustomManager.userInfo
        // When userInfo is null nothing is set, so the text views keep whatever they showed
        // before.
        storeInfo?.let {
            binding.tvStoreName.text = it.branchName
            binding.tvStoreAddress.text = it.branchAddress
            binding.tvPhone.text = it.branchPhone

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String) =
            DepositStoreFragment().apply {
                arguments = Bundle().apply {
                    putString(paramKey, param1)
                }
            }
    }
}
