/*
 * Shows the camera preview view and registers a preview callback on it that writes a log line for
 * each frame it receives.
 */
package com.tortador.c66app.main.user.view

import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityTakeHeadPhotoBinding

class TakeHeadPhotoActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTakeHeadPhotoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.cameraPreview.setPreviewCallback(object : Camera.PreviewCallback {
            // Called with the raw frame bytes and the camera. The body only logs.
            override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
                Log.i("MainActivity", "得到了相机预览图片.... ")
            }

        })
    }

}
