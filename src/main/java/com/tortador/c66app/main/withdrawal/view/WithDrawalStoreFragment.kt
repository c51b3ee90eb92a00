/*
 * Fills the withdrawal store view with the customer's branch name, address and phone number from
 * CustomManager.userInfo once the view exists. The map icon opens a map search for the address,
 * and tapping the phone number dials it. When userInfo is null, no text is set and no listeners
 * are attached.
 */
package com.tortador.c66app.main.withdrawal.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.hl.utils.UIUtils
import com.tortador.c66app.R
import com.tortador.c66app.databinding.FragmentWithDrawalStoreBinding
import com.tortador.c66app.extension.viewBinding
import com.tortador.sdklib.CustomManager

class WithDrawalStoreFragment : WithDrawalBaseFragment(R.layout.fragment_with_drawal_store){
    /**
     * Binds to the view inflated from the layout id passed to the base constructor.
     */
    private val binding by viewBinding(FragmentWithDrawalStoreBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showStoreInfo()
    }

    fun showStoreInfo(){
        val info = CustomManager.userInfo
        if(info != null){
            binding.tvStoreName.text = info.branchName
            binding.tvStoreAddress.text = info.branchAddress
            binding.tvPhone.text = info.branchPhone
            binding.ivMap.setOnClickListener {
                // The branch has no coordinates, so the map searches its address: "geo:0,0?q=<address>".
                UIUtils.openMap(
                    requireActivity(),
                    "0?q=" + Uri.encode(info.branchAddress),
                    "0"
                )
            }
            binding.tvPhone.setOnClickListener {
                // Re-reads userInfo when tapped instead of using the captured info. A null or
                // empty phone number does nothing.
                if(!CustomManager.userInfo!!.branchPhone.isNullOrEmpty()){
                    UIUtils.callPhone(requireActivity(), CustomManager.userInfo!!.branchPhone)
                }
            }
        }
    }

}
