/*
 * Shows a picture captcha in a bottom sheet. The decoded image is scaled to the screen width minus
 * UIUtil.a(context, 60), keeping its aspect ratio, and a PictureTagLayout of the same size sits on
 * top of it to record taps. The first three entries of list are shown as the characters to pick.
 * The caller sets the refresh and success callbacks through the chained setters before the view is
 * created; the layout's finished tap list goes straight to the success callback.
 */
package com.tortador.c66app.main.user.view.loginandregister.captchadialog.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hl.ui.widget.picturetag.model.HanZiCheckCodeObj
import com.hl.ui.widget.picturetag.view.PictureTagLayout
import com.hl.utils.ScreenUtil
import com.tortador.c66app.R

import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.hl.libary.utils.ImageUtils

/**
 * imageString must be non-null and decode to a bitmap, and list needs at least three entries,
 * otherwise onCreateView throws. The defaults give the no-argument constructor the system
 * recreates the sheet with; such a sheet has lost its picture and listeners, so it closes.
 */
class CaptchaFragment (
    val imageString: String? = null,
    val list: List<String> = emptyList())
    : BottomSheetDialogFragment(){

    lateinit var mOnRefresh: () -> Unit
    lateinit var mOnError:(String)->Unit
    /**
     * Must be assigned before the tag layout reports its finished taps, or reading the lateinit
     * field throws UninitializedPropertyAccessException.
     */
    lateinit var  mOnSuccess:(List<HanZiCheckCodeObj>)->Unit

    fun setOnRefreshListener(listener: () -> Unit):CaptchaFragment {
        this.mOnRefresh = listener
        return this
    }

    /** imageView */
    lateinit var  ivRefresh: ImageView
    /**
     * ivRefresh is only assigned in onCreateView, so calling this before the view exists throws
     * UninitializedPropertyAccessException.
     */
    fun getIvRefreshChecked():ImageView{
        return ivRefresh;
    }

    fun setOnErrorListener(listener: (String) -> Unit):CaptchaFragment{
        this.mOnError = listener
        return this
    }

    fun setOnSuccessListener(listener:(List<HanZiCheckCodeObj>)->Unit):CaptchaFragment{
        this.mOnSuccess = listener
        return this
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogTheme // 设置底部弹出样式
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 创建并返回自定义的 BottomSheetDialogFragment 布局
        if (savedInstanceState != null) {
            dismiss()
            return null
        }

        val view: View = inflater.inflate(R.layout.dialog_captcha, container,  false);
        // Back presses and touches outside the sheet are ignored, so the sheet closes only through
        // the close icon or a dismiss() call from code.
        isCancelable = false
        val ivCaptcha = view.findViewById<AppCompatImageView>(R.id.img_captcha)
        val tvLetters = view.findViewById<AppCompatTextView>(R.id.tv_letters)
        val ivClose = view.findViewById<AppCompatImageView>(R.id.img_close)
        val mPictureTagLayout = view.findViewById<PictureTagLayout>(R.id.pic_tag_layout)
        ivRefresh = view.findViewById<ImageView>(R.id.iv_refresh)
        // Only the first three entries are shown; for example, ["a","b","c","d"] displays " a , b
        // , c ".
        tvLetters.text = " "+list[0]+" , "+list[1]+" , "+list[2]+" ";
        //添加点击状态监听
        mPictureTagLayout.enableTagging()
        mPictureTagLayout.setClickFinishListenner(object : PictureTagLayout.ClickFinishListenner {
            override fun onClickFinish(list: List<HanZiCheckCodeObj?>?) {
                // The layout's list is cast to the non-null element type and passed on unchanged.
                mOnSuccess(list as List<HanZiCheckCodeObj>)
            }
        })

        ivRefresh.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // mOnRefresh is lateinit, so a tap here throws unless setOnRefreshListener was
                // called first.
                mOnRefresh.invoke()
            }
        } )
        val originalBitmap: Bitmap = imageString?.let { ImageUtils.convert(it) }!!
        val imageWidth = originalBitmap.width
        val imageHeight = originalBitmap.height
        val screenWidth = ScreenUtil.getScreenWidth(requireContext()) - UIUtil.a(
            requireContext(),
            60
        )
        // Integer division keeps the aspect ratio. For example, a 300x150 image at a width of 960
        // gets a height of 960*150/300 = 480, and any fraction is dropped.
        var pointScales:String = ((screenWidth * imageHeight) / imageWidth).toString()
        val screenHeight = pointScales.toInt()
        val ivCaptchaParams : ViewGroup.LayoutParams =  ivCaptcha.layoutParams
        ivCaptchaParams.width = screenWidth
        ivCaptchaParams.height = screenHeight

        ivCaptcha.layoutParams = ivCaptchaParams

        ivCaptcha.setImageBitmap(originalBitmap);

        // The tag layout gets exactly the image's size, so tap positions line up with the picture
        // drawn beneath it.
        val mPictureTagL = mPictureTagLayout.layoutParams
        mPictureTagL.width = screenWidth
        mPictureTagL.height = screenHeight
        mPictureTagLayout.layoutParams = mPictureTagL
        // The displayed width over the image width, so a width of 960 over 300 passes 3.2.
        mPictureTagLayout.setScal(screenWidth.toFloat()/imageWidth)
        ivCaptcha.setImageBitmap(originalBitmap)


        ivClose.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
               dismiss()
            }


        })


        return view
    }



}
