/*
 * Shows a slider puzzle in a bottom sheet that the user cannot cancel. It decodes two Base64
 * images into a DragImageView and sends each drag position to a listener as a JSON string.
 * onCreateView binds the views, puts a default bitmap in both image slots with setSBUnMove(false),
 * and then calls showCaptcha. startVerification stores new images, key and token and calls
 * showCaptcha again, and the refresh button does the same. showCaptcha touches lateinit views, so
 * startVerification must only be called after onCreateView has run.
 */
package com.tortador.c66app.widget

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.hl.ui.blockpuzz.utils.ImageUtil
import com.hl.ui.blockpuzz.view.DragImageView
import com.tortador.c66app.R
import com.tortador.sdklib.net.bgresponse.Point
import org.hl.libary.utils.AESUtil

class BlockPuzzleDialog : BottomSheetDialogFragment() {

    var baseImageBase64: String = ""
    var slideImageBase64: String = ""
    var key: String = ""
    var token: String = ""
    var resultsListener: OnResultsListener? = null

    private lateinit var dragView: DragImageView
    private lateinit var cancelButton: TextView
    private lateinit var refreshButton: ImageView
    private lateinit var progressBar: ProgressBar

    var mainHandler: Handler? = null


    fun interface OnResultsListener {
        fun onResult(result: String)
    }

    /**
     * Wraps the position in a Point whose second value is 5.0 and serializes it with Gson. The
     * listener gets the plain JSON; the AES-encoded form is only logged. With no listener set,
     * nothing is delivered.
     */
    private fun reportSlidePosition(position: Double) {
        val aPass = Point(position, 5.0)
        val jsonString: String = Gson().toJson(aPass).toString()
        Log.e("SliderLog",jsonString)
        Log.e("SliderLog",AESUtil.encode(jsonString, key))
        resultsListener?.onResult(jsonString)
    }

    private fun showCaptcha() {
        try {
            // Hides the puzzle and shows the progress bar while the bitmaps decode.
            dragView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            // The !! makes a null decode throw, so a bad image string ends in the catch block like
            // any other failure.
            dragView.setUp(
                ImageUtil.base64ToBitmap(baseImageBase64)!!,
                ImageUtil.base64ToBitmap(slideImageBase64)!!
            )
            // Passes true only after both real bitmaps are set; the placeholder path and the
            // failure path pass false.
            dragView.setSBUnMove(true)
            dragView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            // Runs on every successful load, including refreshes, so the drag callback is set
            // again each time.
            initDragListener()

        } catch (e: Exception) {
            e.printStackTrace()
            // The failure UI waits 1000 ms on the main looper before it shows the toast and
            // re-enables the view with setSBUnMove(false).
            postDelayed({
                dragView.setSBUnMove(false)
                dragView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                Toast.makeText(context, "Oops！ Try again later!", Toast.LENGTH_SHORT).show()
            }, 1000)
        }
    }

    /**
     * Creates the main-looper Handler on first use and reuses it for later posts; de is the delay
     * in milliseconds.
     */
    fun postDelayed(run: Runnable, de: Int) {
        if (mainHandler == null) mainHandler = Handler(Looper.getMainLooper())
        mainHandler!!.postDelayed(run, de.toLong())
    }

    // 监听滑块
    fun initDragListener() {
        dragView.setDragListenner(object : DragImageView.DragListenner {
            override fun onDrag(position: Double) {
                reportSlidePosition(position)
            }
        })
    }

    // 启动验证码验证
    fun startVerification(baseImageBase64: String, slideImageBase64: String, key: String, token: String) {
        // Overwrites all four fields before the images are decoded, so a refresh tap later reuses
        // these same values.
        this.baseImageBase64 = baseImageBase64
        this.slideImageBase64 = slideImageBase64
        this.key = key
        this.token = token
        showCaptcha()
    }

    // 设置结果监听器
    fun assignResultsListener(mOnResultsListener: OnResultsListener) {
        this.resultsListener = mOnResultsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_captcha, container, false)


        // Blocks dismissal by back press or outside touch, so only the cancel button closes the
        // sheet.
        isCancelable = false

        cancelButton = view.findViewById(R.id.tv_delete)
        refreshButton = view.findViewById(R.id.tv_refresh)
        dragView = view.findViewById(R.id.dragView)
        progressBar = view.findViewById(R.id.rl_pb)

        cancelButton.setOnClickListener {
            dismiss()
        }

        refreshButton.setOnClickListener {
            showCaptcha()
        }

        // The default drawable fills both slots so the view has bitmaps before any real images are
        // decoded.
        val bitmap = ImageUtil.getBitmap(requireContext(), R.drawable.bg_default)
        dragView.setUp(bitmap!!, bitmap)
        dragView.setSBUnMove(false)

        // Decodes whatever image strings the properties hold at this point, so values assigned
        // before the dialog is shown appear at once.
        showCaptcha()

        return view
    }
}
