/*
 * Lets the user take a photo with a camera view, saves it as a PNG in the app cache, shows a
 * circular preview and hands the saved path back to the host activity. The submit button has two
 * roles: first it triggers the capture, then it confirms and returns the result. The retake button
 * undoes the capture. The camera callback and the click handler share the photoTaken and photoPath
 * state. start opens the fragment inside FragmentWrapperActivity by passing its class name.
 */
package com.tortador.c66app.main.security.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.`in`.utils.LogUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.databinding.FragmentKycTakePhotoBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.utils.ImgLoadUtil
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import org.hl.libary.utils.ext.Negative
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.internals.AnkoInternals
import java.io.File

class KYCTakePhotoFragment : BaseFragment(R.layout.fragment_kyc_take_photo) {

    private val binding by viewBinding(FragmentKycTakePhotoBinding::bind)
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory({
            Injection.getCustomerViewModel()
        })).get(CutomerViewModel::class.java)
    }

    /**
     * Decides what submit does: false takes a picture and true returns the result. It is set in
     * showPreview and cleared on retake.
     */
    private var photoTaken = false
    /**
     * Stays empty until a file has been saved; its value is returned as the "photo" extra.
     */
    private var photoPath : String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeData()
    }

    private fun initViews(){
        binding.titleBar.initTitleBarEvent()
        binding.run {
            listOf<View>(
                btnSubmit,
                btnRetake
            ).forEach {
                it.onSafeClick {
                    onClick(it)
                }
            }
        }

        binding.cameraview.run {
            // Ties the camera to the view lifecycle, so it opens and closes with the fragment's
            // view.
            setLifecycleOwner(viewLifecycleOwner)
            addCameraListener(object : CameraListener(){
                override fun onPictureTaken(result: PictureResult) {
                    super.onPictureTaken(result)
                    // The file name is the current millisecond count under cacheDir, for example
                    // "<cache>/1234.png". With no context the path falls back to "".
                    val photoDir = this@KYCTakePhotoFragment.context?.cacheDir?.let {
                        it.absolutePath + "/" + System.currentTimeMillis() + ".png"
                    } ?: ""
                    // An empty path is only logged; toFile is still called with it below.
                    if (photoDir.isEmpty()) {
                        LogUtil.c("KYCTakePhotoFragment photo dir is empty")
                    }

                    result.toFile(File(photoDir), object : FileCallback {
                        override fun onFileReady(file: File?) {
                            if (null != file){
                                LogUtil.e("KYCTakePhotoFragment photo saved success path=${file.absolutePath} size=${file.length()}")
                                // The path is stored before the check below, so it is set whenever
                                // a file arrives.
                                photoPath = file.absolutePath
                            }
                            if (Negative(file).data == null) {
                                LogUtil.c("KYCTakePhotoFragment photo saved failed caused by file is null")
                                return
                            }

                            // Runs only once a file has arrived and photoPath holds its path.
                            showPreview()
                        }

                    })

                }
            })
        }

    }

    private fun showPreview() {
        photoTaken = true
        binding.ivPreview.show()
        // Uses image_error_bg as the fallback when photoPath cannot be loaded.
        ImgLoadUtil.loadCircleImage(getHostActivity(), binding.ivPreview, R.drawable.image_error_bg, photoPath, 30, true)
        binding.btnRetake.show()
        binding.btnSubmit.setText(R.string.str_confirm)
    }

    private fun observeData(){

    }

    fun onClick(v: View?) {
        // A null view or any other id falls through and does nothing.
        when(v?.id){
            R.id.btn_submit -> {
                if (photoTaken){
                    returnResult()
                }else {
                    // The capture is asynchronous; the preview appears later from onPictureTaken.
                    binding.cameraview.takePicture()
                }
            }
            R.id.btn_retake ->{
                // Returns the screen to its pre-capture state so the next submit takes a new
                // picture.
                binding.ivPreview.setGone()
                binding.btnRetake.setGone()
                photoPath = ""
                binding.btnSubmit.setText(R.string.str_take_a_photo)
                photoTaken = false
            }
        }
    }

    private fun returnResult(){
        // Puts the extra onto the host's own launching intent and sends that back as the result.
        // Nothing happens if there is no host activity.
        getHostActivity()?.apply {
            intent.putExtra("photo", photoPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object{
        fun start(context: Context?){
            context?.apply {
                // Only an Activity can receive a result, and it uses request code 0. Other
                // contexts get a plain start, and a null context starts nothing.
                if (this is Activity){
                    AnkoInternals.internalStartActivityForResult(this, FragmentWrapperActivity::class.java, 0, arrayOf("target_fragment" to KYCTakePhotoFragment::class.java.canonicalName))
                }else{
                    AnkoInternals.internalStartActivity(this, FragmentWrapperActivity::class.java, arrayOf("target_fragment" to KYCTakePhotoFragment::class.java.canonicalName))
                }

            }
        }
    }
}
