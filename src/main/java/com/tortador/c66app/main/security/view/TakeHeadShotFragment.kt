/*
 * Captures a headshot with a CameraView tied to the view lifecycle, saves it as a timestamped PNG
 * in the cache directory, shows it as a circular preview and hands its path back to the host
 * activity. The submit button has two roles, chosen by previewShown: before a preview it takes a
 * picture, after one it finishes with the result. A capture flows from takePicture to
 * onPictureTaken, then toFile, then onFileReady, which sets photoPath before showPreview reads it.
 * Retake clears the preview and the path and restores the take-photo state.
 */
package com.tortador.c66app.main.security.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.databinding.FragmentTakeHeadShotBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.utils.ImgLoadUtil
import com.`in`.utils.LogUtil
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import java.io.File
import org.hl.libary.utils.ext.Negative
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.internals.AnkoInternals

class TakeHeadShotFragment : BaseFragment(R.layout.fragment_take_head_shot) {
    private val bindingDelegate = viewBinding(FragmentTakeHeadShotBinding::bind)
    /**
     * Created on first access, scoped to this fragment, through a factory that asks Injection for
     * the instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }
    /**
     * Empty until a picture file is saved, and cleared again on retake.
     */
    private var photoPath = ""
    /**
     * True only between a saved photo and a retake, and it decides what the submit button does.
     */
    private var previewShown = false

    companion object {
        // Opens this fragment inside FragmentWrapperActivity, for a result when started from an activity
        fun start(context: Context?) {
            if (context == null)
                return
            // The wrapper activity receives this fragment's canonical class name under the key
            // "target_fragment".
            val params = arrayOf<Pair<String, Any?>>(
                "target_fragment" to TakeHeadShotFragment::class.java.canonicalName
            )
            // Only an Activity can receive a result, so other contexts start the wrapper without
            // one, and a null context does nothing.
            if (context is Activity) {
                AnkoInternals.internalStartActivityForResult(context, FragmentWrapperActivity::class.java, 0, params)
            } else {
                AnkoInternals.internalStartActivity(context, FragmentWrapperActivity::class.java, params)
            }
        }
    }

    private val binding by bindingDelegate

    private val viewModel by viewModelLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupData()
    }

    private fun initViews(){
        binding.titleBar.initTitleBarEvent()
        listOf(binding.btnSubmit,binding.btnRetake).forEach {
            it.onSafeClick(::onClick)
        }
        // Binding to the view's lifecycle lets the camera open and close with the fragment's view,
        // not the fragment itself.
        binding.cameraView.setLifecycleOwner(viewLifecycleOwner)
        binding.cameraView.addCameraListener(object : CameraListener(){
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                val dir = context?.cacheDir?.let {
                    // The path takes the form <cacheDir>/<currentTimeMillis>.png. A null context
                    // gives an empty path, which is only logged.
                    it.absolutePath + "/" + System.currentTimeMillis() + ".png"
                } ?: ""
                if (dir.isEmpty()){
                    LogUtil.error("TakeHeadShotFragment photo dir is empty")
                }
                result.toFile(File(dir), object : FileCallback{
                    override fun onFileReady(file: File?) {
                        if (file != null){
                            LogUtil.info("TakeHeadShotFragment photo saved success" +
                                    " path=${file.absolutePath}" +
                                    " size=${file.length()}")
                            // This is set before the null guard, so photoPath is updated whenever
                            // the callback gets a file.
                            photoPath = file.absolutePath
                        }
                        if (Negative(file).data == null) {
                            LogUtil.error("TakeHeadShotFragment photo saved failed caused by file is null")
                            return
                        }
                        // Runs only when the file was saved.
                        showPreview()
                    }
                })
            }
        })
    }

    private fun showPreview(){
        previewShown = true
        binding.ivPreview.show()
        // This loads from photoPath, so it must run after photoPath is assigned, and it falls back
        // to image_error_bg.
        ImgLoadUtil.loadCircleImage(getHostActivity(),binding.ivPreview,R.drawable.image_error_bg,photoPath,30,true)
        binding.btnRetake.show()
        binding.btnSubmit.setText(R.string.str_confirm)
    }

    private fun finishWithPhoto(){
        getHostActivity()?.run {
            // The extra goes onto the activity's own launching intent, which is then passed back
            // as the result.
            intent.putExtra("photo",photoPath)
            // Result code RESULT_FIRST_USER with the "photo" extra on the host's own intent;
            // nothing happens if there is no host activity.
            setResult(Activity.RESULT_FIRST_USER,intent)
            finish()
        }
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                // A second press after a successful preview returns the photo instead of capturing
                // again.
                if (previewShown){
                    finishWithPhoto()
                    return
                }
                // This is asynchronous, and the result arrives later in onPictureTaken.
                binding.cameraView.takePicture()
            }
            R.id.btn_retake -> {
                // Resetting previewShown makes the next submit press capture a new photo.
                binding.ivPreview.setGone()
                binding.btnRetake.setGone()
                photoPath = ""
                binding.btnSubmit.setText(R.string.str_take_a_photo)
                previewShown = false
            }
        }
    }

    private fun setupData(){

    }
}
