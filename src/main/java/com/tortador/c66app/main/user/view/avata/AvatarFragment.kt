/*
 * Lets the user pick one of fifteen bundled default avatars and save it as their profile picture.
 * Tapping a tile marks only that tile and stores its name in selectedHead, which also recolors the
 * save button. Saving sends the choice to CutomerViewModel only when it differs from the stored
 * head shot. On success the shared CustomManager avatar is updated and the host activity closes.
 */
package com.tortador.c66app.main.user.view.avata

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ResourceUtils
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.databinding.FragmentAvatarBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.view.table.HeadListAdapter
import com.tortador.c66app.main.user.view.table.HeadModel
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.setAvatarBackground
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.utils.getColor
import org.hl.libary.utils.ext.onSafeClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class AvatarFragment : BaseFragment(R.layout.fragment_avatar){

    private val binding: FragmentAvatarBinding by viewBinding(FragmentAvatarBinding::bind)

    /**
     * Created on first use, scoped to this fragment, through a factory that calls
     * Injection::getCustomerViewModel.
     */
    private val viewModel by lazy {
        val creator: (() -> CutomerViewModel)? = Injection::getCustomerViewModel
        if (creator == null) {
            ViewModelProvider(this).get(CutomerViewModel::class.java)
        } else {
            ViewModelProvider(this, BaseViewModelFactory(creator)).get(CutomerViewModel::class.java)
        }
    }

    /**
     * Replaced whole by loadDefaultHeads, which must run before initView hands this list to the
     * adapter.
     */
    var models = mutableListOf<HeadModel>()


    fun loadDefaultHeads(){
        // For each n from 1 to 15 builds "defaultN.png" with the mipmap id looked up by
        // "defaultN", e.g. 3 gives "default3.png" and the id of "default3".
        models = (1 .. 15).map { HeadModel("default$it.png",ResourceUtils.getMipmapIdByName("default$it")) }.toMutableList()
    }

    /**
     * 观察结果
     */
    fun observeResult(){
        viewModel.avatarResult.observe(viewLifecycleOwner, Observer {
            when(it.statusValue){
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    // Only a non-null payload counts as success; otherwise the loading indicator
                    // hides and nothing else happens.
                    it.data?.let {
                        TopToast(getHostActivity()).showSuccess("Modify Success")
                        //更新成功后,更新头像
                        CustomManager.updateAvatar(selectedHead)
                        getHostActivity()?.finish()
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(getHostActivity()).showError(it.errMsg)
                }
                else -> {
                }

            }
        })
    }

    /**
     * Image name of the chosen tile; other classes can read it, but only selectHead writes it.
     */
    var selectedHead = ""
        private set

    /**
     * Assigned in initView; refreshSelection and clearSelection fail if called before that.
     */
    private lateinit var rvAdapter:HeadListAdapter
    fun initView(){
        binding.titleBar.z(getString(R.string.str_save))
        binding.titleBar.rightView.onSafeClick {
            // A null head shot compares as the empty string, so an unchanged choice sends no
            // request.
            if(selectedHead != CustomManager.userInfo?.headShot ?: ""){
                viewModel.updateAvatar(selectedHead)
            }
        }
        binding.titleBar.leftView.setOnClickListener {
            getHostActivity()?.finish()
        }


        setAvatarBackground(CustomManager.userInfo?.headShot ?: "", binding.ivCurrent)


        // Four columns with scrolling off lay out the fifteen tiles as three full rows and one row
        // of three.
        binding.rvList.layoutManager = object : GridLayoutManager(getHostActivity(),4){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        rvAdapter = HeadListAdapter(models,object : HeadListAdapter.CheckStatusChangeListener{
            override fun onCheckStatusChange(position: Int, imgName: String) {
               // Every flag is reset before the tapped position is set, so one tile stays marked.
               clearSelection()
                models[position].selected  = true
                rvAdapter.notifyDataSetChanged()
                selectHead(imgName)
            }
        })

        binding.rvList.adapter = rvAdapter

        // Marks the tile whose name matches the head shot recorded in onViewCreated.
        refreshSelection()



    }

    fun refreshSelection() {
        // Each model whose name equals selectedHead is marked, and each match triggers a full
        // adapter refresh.
        models.forEach {
            if(it.imgName == selectedHead){
                it.selected = true
                rvAdapter.notifyDataSetChanged()
                return@forEach
            }
        }
    }



    fun selectHead(imgName:String){
        selectedHead = imgName
        // The save text turns orange when the choice differs from the stored head shot and gray
        // when it matches.
        if(selectedHead != CustomManager.userInfo?.headShot ?: ""){
            binding.titleBar.rightView.setTextColor(getColor(R.color.yellow_ff6533))
        }else{
            binding.titleBar.rightView.setTextColor(getColor(R.color.gray_b7b7b7))
        }
    }

    fun clearSelection(){
        models.forEach {
            it.selected = false
        }
        rvAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Order matters: selectedHead must hold the current avatar before refreshSelection runs,
        // and the models must exist before initView builds the adapter.
        selectHead(CustomManager.userInfo?.headShot ?: "")

        loadDefaultHeads()

        initView()

        observeResult()
    }

    companion object{

        /**
         * From an activity, the wrapper starts for a result with request code 0; any other context
         * starts it plainly; null does nothing. Both calls pass this class's canonical name under
         * "target_fragment".
         */
        fun launch(context: Context?){
            context?.let {
                when (it) {
                    is Activity -> {
                        it.startActivityForResult<FragmentWrapperActivity>(
                            0,
                            "target_fragment" to AvatarFragment::class.java.canonicalName
                        )
                    }
                    else -> {
                        it.startActivity<FragmentWrapperActivity>(
                            "target_fragment" to AvatarFragment::class.java.canonicalName

                        )
                    }
                }
            }
        }
    }
}
