package com.tortador.c66app.utils

import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortador.sdklib.net.bgresponse.DataInfo
import com.tortador.sdklib.net.bgresponse.Head
import com.tortador.sdklib.net.bgresponse.UploadImgFileRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * Uploads a picture file (sent Base64-encoded to customer/uploadImgFile) and gives back the image
 * key the gateway stored it under.
 */
object OkHttpUploadImgHelper {

    private val result = MutableLiveData<UploadImgFileRsp?>()

    /**
     * The result of each uploadImage(path, position): null when the upload failed.
     */
    val uploadResult: LiveData<UploadImgFileRsp?> = result

    /**
     * Uploads on the calling thread (callers wrap it in Observable.fromCallable); a failure throws.
     */
    fun uploadImage(path: String): UploadImgFileRsp {
        val imageKey = CustomBussiness.uploadImage(encode(path)).blockingGet()
        return UploadImgFileRsp(DataInfo("", imageKey), Head(0, "0000", ""), 0)
    }

    /**
     * Uploads in the background and posts the response, tagged with position, on uploadResult.
     */
    fun uploadImage(path: String, position: Int) {
        Schedulers.io().scheduleDirect {
            val rsp =
                try {
                    uploadImage(path).also { it.position = position }
                } catch (e: Exception) {
                    null
                }
            Handler(Looper.getMainLooper()).post { result.value = rsp }
        }
    }

    private fun encode(path: String): String =
        Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
}
