/*
 * Shows the screen after a registration succeeds, opened inside FragmentWrapperActivity through
 * the companion's start helpers, which pass the login response and a third-party flag as extras.
 * On view creation the arguments are read first and the layout is then built from them. Because
 * loadArguments forces the flag off, the normal path runs: a countdown on the home button that
 * then opens the main tab, a deposit shortcut and an optional promo banner. The third-party path
 * shows a copyable login name and password, and saves a screenshot of the window to the gallery
 * after asking for storage permission.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.databinding.FragmentThirdPartSuccessBinding
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.utils.Constant
import com.tortador.c66app.utils.EntryUtil
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.sdklib.dialog.ConfirmDialog
import com.tortador.sdklib.net.bgresponse.LoginByPhoneRsp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.BitmapImgUtils
import org.hl.libary.utils.CommonUtils
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.transformText
import org.hl.libary.utils.ext.visibleOrGone
import org.jetbrains.anko.internals.AnkoInternals

class ThirdPartRegisterSuccessFragment :
    BaseFragment(R.layout.fragment_third_part_success) {
    /**
     * Bound to the fragment's view, so it is only usable between view creation and view
     * destruction.
     */
    private val binding by viewBinding(FragmentThirdPartSuccessBinding::bind)
    /**
     * Created lazily on first access, which happens in initView when the countdown disposable is
     * registered.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }
    /**
     * Login response from the arguments; it stays null if the extra is missing or has another
     * type, and the copy buttons then copy null.
     */
    private var info: LoginByPhoneRsp? = null
    /**
     * Chooses between the two layouts and click behaviours; it is read only after loadArguments
     * has set it.
     */
    private var isThirdParty = false

    companion object {
        fun start(
            context: Context?, info: LoginByPhoneRsp?, isThirdPart: Boolean = false
        ) {
            // Extra keys here must match the keys that loadArguments reads back.
            startWithParams(context, "info" to info, "isThirdParty" to isThirdPart)
        }

        fun startWithParams(context: Context?, vararg params: Pair<String, Any?>) {
            if (context != null) {
                // Appends the target_fragment extra after the caller's pairs, so the wrapper
                // activity can tell which fragment to host.
                val pairs = arrayOf(
                    *params,
                    "target_fragment" to ThirdPartRegisterSuccessFragment::class.java.canonicalName
                )
                // An Activity context starts the wrapper for a result with request code 0; any
                // other context uses a plain start, and a null context starts nothing.
                if (context is Activity) {
                    AnkoInternals.internalStartActivityForResult(
                        context, FragmentWrapperActivity::class.java, 0, pairs
                    )
                } else {
                    AnkoInternals.internalStartActivity(context, FragmentWrapperActivity::class.java, pairs)
                }
            }
        }
    }
    private fun initView(){
        binding.itemLoginName.rightText.typeface =
            Typeface.DEFAULT_BOLD
        binding.itemPassword.rightText.typeface =
            Typeface.DEFAULT_BOLD
        // Each view is shown in one mode and hidden in the other: the account rows appear only for
        // third-party sign-up, and the license block only for normal sign-up.
        binding.tvNote1.visibleOrGone(isThirdParty)
        binding.itemLoginName.visibleOrGone(isThirdParty)
        binding.itemPassword.visibleOrGone(isThirdParty)
        binding.ivDownload.visibleOrGone(isThirdParty)
        binding.licenseBinding.root.visibleOrGone(!isThirdParty)

        binding.tvDownload.setText(if (isThirdParty) R.string.str_download_your_account_info else R.string.str_deposit_now)
        binding.itStatus.setText(if (isThirdParty) R.string.str_thank_you_for_joining_us else R.string.str_registration_successful)

        (binding.llDownloadPic.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
            Dip2PixleUtil.dp2px(activity, if (isThirdParty) 24f else 45f)

        // Fills the account rows only in third-party mode; with a null info the rows keep their
        // layout text.
        if (isThirdParty) {
            info?.let {
                binding.itemLoginName.rightText.setText(it.loginName)
                binding.itemPassword.rightText.setText(it.password)
            }
        }
        // All three views share onClick, which tells them apart by view id.
        listOf(binding.flClose, binding.llDownloadPic, binding.btnHome)
            .forEach {
                it.onSafeClick(::onClick)
            }
        binding.itemLoginName.rightIcon.onSafeClick {
            CommonUtils.copyToClip(context, info?.loginName)
            TopToast(context).showSuccess("Copied Successfully")
        }
        binding.itemPassword.rightIcon.onSafeClick {
            CommonUtils.copyToClip(context, info?.password)
            TopToast(context).showSuccess("Copied Successfully")
        }
        if (!isThirdParty) {
            // Counts down from 5 to 0 once per second, then leaves to the home page
            val rxDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
                .take(6L)
                .map(object: Function<Long, Long> {
                    override fun apply(t: Long): Long {
                        return 5 - t
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Values 5 to 1 label the button "Home(5s)" down to "Home(1s)"; the final 0
                    // opens the main tab instead of updating the text.
                    if (it>0){
                        binding.btnHome.text = "Home(${it}s)"
                    } else {
                        EntryUtil.openMainTabZero()
                    }
                })
            // The subscription is kept in the view model's disposables instead of being dropped.
            viewModel.disposables.add(rxDisposable)

        }

        // The promo banner is loaded with a 40 corner radius and a default placeholder only when
        // Constant.extraInfo has content; otherwise the layout's own image stays.
        if (Constant.extraInfo.isNotNullOrEmpty()){
            ImgLoadUtil.loadUrlRoundedRadius(context,binding.ivRegistPromo,R.mipmap.icon_banner_default,Constant.extraInfo, 40)
        }
    }
    private fun loadArguments() {

        // The safe cast yields null instead of throwing when the extra is absent or is not a
        // LoginByPhoneRsp.
        info = arguments?.getSerializable("info") as? LoginByPhoneRsp
        arguments?.let {
            isThirdParty = it.getBoolean("isThirdParty")
        }

        // Third-party mode is always switched off, whatever the argument says
        isThirdParty = false

    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform's status_bar_height dimension by name; a result of 0 means it was
        // not found, and the method then returns 0.
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }



    fun isBitmapEmpty(src: Bitmap?): Boolean {
        // A null bitmap, or one with zero width or height, counts as empty.
        return src == null || src.width == 0 || src.height == 0
    }


    fun saveBitmap(src: Bitmap, file: File?, format: Bitmap.CompressFormat?, recycle: Boolean): Boolean {
            // Empty bitmaps are rejected before any file is opened, so nothing is written and
            // false is returned.
            if (isBitmapEmpty(src)) return false
            var os: BufferedOutputStream? = null
            var ret = false
            try {
                os = BufferedOutputStream(FileOutputStream(file))
                // Quality 100 is the maximum; the result is whatever compress reports, and it
                // stays false if an IOException is caught.
                ret = src.compress(format, 100, os)
                os.close()
                // Recycling happens only after the stream is closed, so the caller must not use
                // src again when recycle is true.
                if (recycle && !src.isRecycled) {
                    src.recycle()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return ret
        }
        fun captureScreen(activity: Activity): Bitmap {
            val dView= activity.window.decorView
            dView.isDrawingCacheEnabled=true
            // The drawing cache holds the whole decor view, including the status bar area.
            dView.buildDrawingCache()
            val bitmap = dView.drawingCache
            val statusBarHeight= getStatusBarHeight(activity)// 状态栏高度
            val size = getScreenSize(activity)
            // Crops away the status bar. Example: 1080x2340 pixels with a 63 px bar gives a
            // 1080x2277 bitmap that starts at y=63.
            val bp = Bitmap.createBitmap(bitmap, 0, statusBarHeight,
                size[0].toInt(), size[1].toInt() - statusBarHeight)
            // The cropped bitmap comes from createBitmap, so it is returned after the cache is
            // destroyed.
            dView.destroyDrawingCache()
            return bp
        }
        /**
         * Index 0 holds the width and index 1 the height of the display, both in pixels.
         */
        fun getScreenSize(context: Context): FloatArray {
            val displayMetrics = context.resources.displayMetrics
            val size = FloatArray(2)
            size[0] = displayMetrics.widthPixels.toFloat()
            size[1] = displayMetrics.heightPixels.toFloat()
            return size
        }

    fun showSettingDialog(permissions:List<String>){
        activity?.run {
            ConfirmDialog(this).setTitleRes(R.string.str_permission)
                .content(
                    getString(
                        R.string.str_pls_allow_these_permission,
                        TextUtils.join("\n", transformText(this, permissions))
                    )
                )
                .setConfirmRes(R.string.str_yes)
                .setCancelRes(R.string.str_no)
                .setCloseCallCancel(true)
                .setDismissCallback {
                    // The callback flag is true only for the confirm choice; closing the dialog
                    // counts as cancel because setCloseCallCancel is true.
                    if (it) {
                        XXPermissions.v(this, permissions)
                    }
                }.show()
        }
    }
    fun onClick(view: View){
        when(view.id){
          R.id.btn_home,
            R.id.fl_close ->{
                EntryUtil.openMainTabZero()
            }
            R.id.ll_download_pic ->{
                if (isThirdParty) {
                    // The screenshot is saved only after the storage permission request reports
                    // back.
                    XXPermissions.with(context).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(object :
                        OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                            // all is false when only some of the requested permissions were
                            // granted.
                            if (all) {
                                saveScreenshotToAlbum()
                            } else {
                                TopToast(activity).showError("no permissions")
                            }

                        }

                        override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                            super.onDenied(permissions, never)
                            // never marks a permanent denial, after which the dialog explaining
                            // the needed permissions is shown.
                            if(never && permissions!=null) {
                                showSettingDialog(permissions)
                            }
                        }

                    })
                } else {
                    // The wrapper activity is finished before the deposit page opens.
                    activity?.finish()
                    EntryUtil.openDeposit()
                }
            }
        }
    }
    private fun saveScreenshotToAlbum(){
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "${System.currentTimeMillis().toString()}.jpg"
        )

        activity?.run {
            try {
                // A failure inside saveBitmapToGallery is rethrown and caught here, so the success
                // toast appears only when saving completes.
                saveBitmapToGallery(captureScreen(this))
                TopToast(context).showSuccessRes(R.string.str_saved_successfully)
            } catch (e:Exception){
            }

        }
    }
    private fun saveScreenshot(){
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "${System.currentTimeMillis().toString()}.jpg"
        )

        activity?.run {

            val bitmap = captureScreen(this)
            try {
                // The target file is created under the public Pictures folder with a millisecond
                // timestamp name, and then the compressed JPEG is written into it.
                if (!file.exists()) {
                    file.createNewFile()
                }
                // The captured bitmap is recycled after it is written, and the toast appears only
                // when compress succeeded.
                if (saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, true)) {
                    TopToast(context).showSuccessRes(R.string.str_saved_successfully)
                }

            } catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        try {
            val fileName = "${System.currentTimeMillis()}.jpg"
            // MediaStore stores the bitmap under a timestamped title and returns a content URI
            // string, which is reused below for the extra save and the scan.
            val url: String = MediaStore.Images.Media.insertImage(context?.contentResolver, bitmap, fileName, null)
            BitmapImgUtils.saveFile(
                bitmap, url, requireContext()
            )

            // On KitKat and later a scan of the URI is requested, and its completion broadcasts
            // ACTION_MEDIA_SCANNER_SCAN_FILE; older versions broadcast ACTION_MEDIA_MOUNTED
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(
                    context, arrayOf(url), null
                ) { path, uri ->
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = uri
                    context?.sendBroadcast(intent)
                }
            } else {
                context?.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse(url)
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is printed and then passed on to the caller.
            throw e
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be loaded first because initView reads isThirdParty and info.
        loadArguments()
        initView()
    }
}
