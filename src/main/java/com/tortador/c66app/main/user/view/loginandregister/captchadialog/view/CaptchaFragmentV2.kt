/*
 * Shows a slide-puzzle captcha in a bottom sheet. The drag view starts with a placeholder bitmap
 * used as both layers. One second later, loadImages decodes the two base64 images, attaches the
 * drag listener and swaps out the progress bar. Each drag report is wrapped in a Point with a
 * fixed second value of 5.0, serialised with Gson and passed to the success callback together with
 * token and key. All delayed work goes through one main-thread handler, and onDestroyView clears
 * that handler, so a pending load or error toast does not run after the view is gone.
 */
package com.tortador.c66app.main.user.view.loginandregister.captchadialog.view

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

/**
 * key and token are passed back to the success callback along with the drag result. The defaults
 * give the no-argument constructor the system recreates the sheet with; such a sheet has lost its
 * captcha and listeners, so it closes.
 */
class CaptchaFragmentV2(
    val baseImageBase64: String = "",
    val slideImageBase64: String = "",
    val key: String = "",
    val token: String = "",
    )
    : BottomSheetDialogFragment() {


    lateinit var mOnRefresh: () -> Unit
    lateinit var mOnError:(String)->Unit
    /**
     * notifySuccess fills these parameters in order with the JSON point, then token, then key.
     */
    lateinit var  mOnSuccess:(point:String,token:String,secretkey:String)->Unit

    fun setOnRefreshListener(listener: () -> Unit):CaptchaFragmentV2 {
        this.mOnRefresh = listener
        return this
    }
    private lateinit var tv_delete:TextView
    private lateinit var tv_refresh:ImageView
    private lateinit var dragView:DragImageView
    private lateinit var rl_pb:ProgressBar

    /** imageView */
    lateinit var ivRefresh: ImageView

    /**
     * Created lazily by runDelayed on the main looper. Every delayed task shares it so that
     * onDestroyView can cancel them all at once.
     */
    var handler: Handler? = null

    var resultsListener: CaptchaFragmentV2.OnResultsListener? = null

    interface OnResultsListener {
        fun onResult(result: String)
    }

    fun setOnResultsListener(mOnResultsListener: CaptchaFragmentV2.OnResultsListener) {
        this.resultsListener = mOnResultsListener
    }


    fun setOnErrorListener(listener: (String) -> Unit):CaptchaFragmentV2{
        this.mOnError = listener
        return this
    }

    fun setOnSuccessListener(listener:(point:String,token:String,secretkey:String)->Unit):CaptchaFragmentV2{
        this.mOnSuccess = listener
        return this
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme // 设置底部弹出样式
    }

    private fun notifySuccess(position:Double) {
        // The first value is the drag position and the second is always 5.0. The JSON keys come
        // from Point's field names.
        var point =   Point(position,5.0)
        var pointStr = Gson().toJson(point).toString()
        Log.d("TAG", "pointStr:" + pointStr)

        mOnSuccess.invoke(pointStr,token, key)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A sheet restored from saved state was rebuilt with the empty defaults and has no
        // listeners, so it closes instead of inflating.
        if (savedInstanceState != null) {
            dismiss()
            return null
        }
        val view: View = inflater.inflate(R.layout.dialog_captcha2, container,  false);
        isCancelable = false
        tv_delete = view.findViewById<TextView>(R.id.tv_delete)
        tv_refresh = view.findViewById<ImageView>(R.id.tv_refresh)
        dragView = view.findViewById<DragImageView>(R.id.dragView)
        rl_pb = view.findViewById<ProgressBar>(R.id.rl_pb)

        tv_delete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        } )
        tv_refresh.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Throws UninitializedPropertyAccessException unless setOnRefreshListener was
                // called before this tap.
                mOnRefresh()
            }
        } )


        //预加载显示默认图片状态
        val imageUtil = ImageUtil
        // The placeholder fills both layers until the real images arrive. The !! throws if the
        // drawable cannot be turned into a bitmap.
        val default_bg = imageUtil.getBitmap(requireContext(), R.drawable.bg_code_default)

        //初始化预加载
        dragView.setUp(default_bg!!, default_bg)
        dragView.setSBUnMove(true)


        //延时加图片
        runDelayed(
            Runnable {
                // The real images load one second after the view is created. The placeholder stays
                // on screen until then.
                loadImages()
        }, 1000)


        return view
    }

    fun runDelayed(run: Runnable, delay: Int) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // The delay is in milliseconds, so 1000 schedules the task one second later on the main
        // thread.
        handler!!.postDelayed(run, delay  .toLong())
    }

    override fun onDestroyView() {
        // A null token removes every pending runnable, including a loadImages call that has not
        // run yet.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun loadImages() {
        try {
            val imageUtil = ImageUtil
            // A null decode result throws NullPointerException here. The catch below handles it
            // the same way as a decoding exception.
            val bitmap_left = imageUtil.base64ToBitmap(baseImageBase64)!!
            val bitmap_right = imageUtil.base64ToBitmap(slideImageBase64)!!
            dragView.setUp(bitmap_left, bitmap_right)
            dragView.setSBUnMove(true)
            // The listener is attached only after both real images load, so the placeholder can
            // never report a position.
            initDragListener()
            dragView.setVisibility(View.VISIBLE)
            rl_pb.setVisibility(View.GONE)
        } catch (e: Exception) {
            e.printStackTrace()

            // On failure, the view and progress bar are updated one second later and a toast is
            // shown. No drag listener is attached on this path, so dragging reports nothing.
            runDelayed(
                object : Runnable {
                    override fun run() {
                        dragView.setSBUnMove(false)
                        dragView.setVisibility(View.VISIBLE)
                        rl_pb.setVisibility(View.GONE)
                        Toast.makeText(context, "Oops！ Try again later!", Toast.LENGTH_SHORT).show()
                    }
                }, 1000)


        }
    }

    fun initDragListener() {
        dragView.setDragListenner(object : DragImageView.DragListenner {
            override fun onDrag(position: Double) {
                // Every onDrag call sends its own success callback.
                notifySuccess(position)
            }
        })
    }




}
