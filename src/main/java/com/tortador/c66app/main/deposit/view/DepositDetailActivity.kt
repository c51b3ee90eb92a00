/*
 * Shows a pending deposit order passed in through the intent, counts down its validity time, and
 * lets the user copy the bank details, attach a receipt image and then submit or cancel the order.
 * A picked or captured image is uploaded through OkHttpUploadImgHelper, and its shared
 * uploadResult stream feeds back into imageKey and the file name shown on screen. The submit
 * button then sends depositRequestId, imageKey and the typed text to DepositViewModel. The upload
 * and cancel results are observed by status, and each success either opens the next screen or
 * finishes this one after posting a fresh DateFilterModel to CustomManager.dateFilterLive.
 */
package com.tortador.c66app.main.deposit.view

import android.content.ClipboardManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.view.radius.RadiusTextView
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.GlideEngine
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityDepositDetailBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.OkHttpUploadImgHelper
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp
import com.tortador.sdklib.net.response.DateFilterModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.FileStorageUtil
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.Utils
import org.hl.libary.utils.ext.or

class DepositDetailActivity : BaseActivity() {

    /**
     * Created without synchronisation, and the layout is inflated on the first read of binding,
     * which setContentView in onCreate triggers.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityDepositDetailBinding.inflate(layoutInflater)
    }

    /**
     * ViewModelProvider hands back the same DepositViewModel for this activity across
     * configuration changes, so the factory's Injection call only runs when none exists yet.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getDepositViewModel() },
        ).get(
            DepositViewModel::class.java,
        )
    }

    private val binding: ActivityDepositDetailBinding by bindingLazy
    private val viewModel: DepositViewModel by viewModelLazy

    /**
     * Holds the last picked or captured image, and showReceiptDialog reads its compressPath for
     * the enlarged preview.
     */
    private var selectedMedia: LocalMedia? = null

    /**
     * The order read in initData supplies the amount, the bank fields, the validity seconds and
     * the depositRequestId used by submit and cancel.
     */
    private var depositInfo: DepositCheckRsp? = null

    /**
     * Name of the image last sent for upload. The uploadResult observer treats an empty value as
     * "nothing started here" and stays silent.
     */
    private var fileName: String? = null

    /**
     * Key returned by a successful upload. rtUpload refuses to submit while it is empty, and
     * ivClear resets it to "".
     */
    private var imageKey: String? = null

    /**
     * Kept so that onDestroy can cancel it; otherwise onTick would keep writing to tvDownTime
     * after the activity is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    fun initData() {
        // The order arrives as a Serializable extra under the key oderInfo.
        depositInfo = intent.getSerializableExtra("oderInfo") as DepositCheckRsp
        if (depositInfo == null) {
            finish()
        }
        binding.tvDepositMoney.text = StringUtils.dealMoneyThousand(depositInfo!!.amount, 2, 1)
        binding.tvBankName.text = depositInfo!!.bankName
        binding.tvCardNumInfo.text = depositInfo!!.bankAccountNumber
        binding.tvCardNameInfo.text = depositInfo!!.bankAccountName
        // orderValidTime is in seconds, so a value of 1800 gives a 1,800,000 ms countdown that
        // ticks once per second.
        val till = depositInfo!!.orderValidTime * 1000L
        val interval = 1000L
        countDownTimer = object : CountDownTimer(till, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the partial second, so 1,799,400 ms is passed to
                // secToTime as 1799.
                binding.tvDownTime.text = Utils.secToTime(millisUntilFinished / interval)
            }

            override fun onFinish() {
                // CountDownTimer can finish before a tick lands exactly on zero, so the zero text
                // is written explicitly.
                binding.tvDownTime.text = "00:00:00"
            }
        }.start()
    }

    fun observeViewModel() {
        // uploadResult belongs to OkHttpUploadImgHelper rather than this screen, and observing it
        // with this activity as owner ties the subscription to its lifecycle.
        OkHttpUploadImgHelper.uploadResult.observe(this) { rsp ->
            LoadingManage.hideLoading()
            // Counts as a failure when the response is null, head.cost is non-zero or imageKey is
            // missing, and it also bails out when no file name was recorded.
            if (rsp == null || rsp.head.cost != 0 || rsp.body.imageKey.isNullOrEmpty() == true ||
                getFileName2().isNullOrEmpty()
            ) {
                // The error toast only appears when a file name exists, so an emission that
                // arrives without an upload started here shows nothing.
                if (!getFileName2().isNullOrEmpty()) {
                    TopToast(this).showError(or(rsp?.head?.errMsg, "upload fail"))
                }
                return@observe
            }
            TopToast(this).showSuccess("Upload Success")
            // Shows the attached-file row and stores the key that rtUpload needs before it will
            // submit.
            binding.llUploadPic.visibility = View.VISIBLE
            imageKey = rsp.body.imageKey
            binding.tvFileName.text = getFileName2()
        }
        // LOADING shows the indicator, while SUCCESS and ERROR both hide it before acting.
        viewModel.getGcashUploadResult().observe(this) { data ->
            when (data.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    // A success without data is ignored, which leaves the user on this screen.
                    data.data ?: return@observe
                    IntentLauncher.with(this)
                        .launch(DepositSuccessActivity::class.java)
                    // Posts a zeroed filter so that observers of dateFilterLive elsewhere can
                    // react to the new deposit.
                    CustomManager.dateFilterLive.postValue(DateFilterModel(0, 0, "", "", false))
                    finish()
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(or(data.errMsg, "Unexpected error"))
                }

                else -> {}
            }
        }

        // Handled the same way as the receipt upload, except that success closes this screen
        // instead of opening another.
        viewModel.getCancelResult().observe(this) { data ->
            when (data.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }

                Status.SUCCESS -> {
                    showLoading(false)
                    data.data ?: return@observe
                    TopToast(this).showSuccess("cancel success")
                    finish()
                    CustomManager.dateFilterLive.postValue(DateFilterModel(0, 0, "", "", false))
                }

                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).showError(or(data.errMsg, "Unexpected error"))
                }

                else -> {}
            }
        }
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }

        binding.clName.setOnClickListener {
            // Copies the account name from depositInfo, the same value shown in tvCardNameInfo.
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(depositInfo!!.bankAccountName)
            TopToast(this).showSuccess("Copied Successfully")
        }
        binding.clNo.setOnClickListener {
            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setText(depositInfo!!.bankAccountNumber)
            TopToast(this).showSuccess("Copied Successfully")
        }

        binding.addFileLayout.setOnClickListener { showPictureChooser() }
        // Clearing imageKey makes rtUpload reject submission until another upload succeeds.
        binding.ivClear.setOnClickListener {
            imageKey = ""
            binding.llUploadPic.visibility = View.GONE
        }

        binding.rtUpload.setOnClickListener {
            if (StringUtils.isEmpty(imageKey)) {
                TopToast(this).showError("please upload receipt")
                return@setOnClickListener
            }
            // Sends the typed gcashContent text along with the order id and the uploaded image
            // key.
            viewModel.uploadGcashReceipt(
                depositInfo!!.depositRequestId,
                imageKey!!,
                binding.gcashContent.text,
            )
        }

        binding.gcashContent.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when the text is at least 12 characters long. For
                // example, 11 characters keeps it disabled and leaves errorNotice visible.
                val enable = binding.gcashContent.text.isNotEmpty() &&
                        binding.gcashContent.text.length >= 12
                binding.rtUpload.isEnabled = enable
                if (enable) {
                    // The button colour changes with the enabled state through its delegate.
                    binding.rtUpload.delegate.q(ColorUtils.getColor("#FF6533"))
                    binding.errorNotice.visibility = View.GONE
                } else {
                    binding.rtUpload.delegate.q(ColorUtils.getColor("#FF9F80"))
                    binding.errorNotice.visibility = View.VISIBLE
                }
            }
        })

        binding.ivEx.setOnClickListener {
            showReceiptDialog()
        }
        binding.tvFileName.setOnClickListener {
            showReceiptDialog()
        }

        binding.llCancelOrder.setOnClickListener { showCancelOrderDialog() }

        // Letting the focusable scroll view take focus from a touch pulls focus away from the text
        // field when the user touches elsewhere.
        binding.scrollview.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        binding.scrollview.isFocusable = true
        binding.scrollview.isFocusableInTouchMode = true
        binding.scrollview.setOnTouchListener { v, event ->
            v.requestFocusFromTouch()
            // Returning false keeps the event flowing, so scrolling still works.
            false
        }

        // Pushes the input's clear icon 80dp in from the right edge.
        setIvclearPadding(binding.gcashContent.ivClear)
    }

    /**
     * Opens a popup anchored to the title bar that offers camera or gallery. Each choice starts
     * the picker and then dismisses the popup.
     */
    fun showPictureChooser() {
        val contentView = LayoutInflater.from(
            this,
        )
            .inflate(R.layout.dialog_withdraw_upload_pic, null)
        var popupWindow = PopuWindowUtils.showPopupWindow(
            this,
            contentView,
            binding.titleBar,
        )
        val ivClose = contentView.findViewById<AppCompatImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            popupWindow.dismiss()
        }

        val cameraBtn = contentView.findViewById<RelativeLayout>(R.id.rl_camera)
        val photoBtn = contentView.findViewById<RelativeLayout>(R.id.rl_photo)

        cameraBtn.setOnClickListener {
            openCamera2()
            popupWindow.dismiss()
        }

        photoBtn.setOnClickListener {
            openGallery2()
            popupWindow.dismiss()
        }
    }

    /**
     * Single-image gallery pick with no camera tile, compressed into the picture directory, and it
     * returns as soon as one image is chosen.
     */
    fun openGallery2() {
        val cachePath = FileStorageUtil.getPictureDirPath()

        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
            .isSingleDirectReturn(true) // 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
            .isCamera(false)
            .setLanguage(LanguageConfig.ENGLISH)
            .compress(true)
            .minimumCompressSize(1024)
            .compressSavePath(cachePath)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // 结果回调
                    if (result.size > 0) {
                        // Uses the compressed file and falls back to the original path when
                        // compressPath is null.
                        val path = result!![0].compressPath ?: result!![0].path
                        selectedMedia = result!![0]
                        // The file name must be set before the upload starts, because the
                        // uploadResult observer checks it.
                        setFileName(result!![0].fileName)
                        LoadingManage.showLoading(this@DepositDetailActivity)
                        // The result arrives through uploadResult, and that observer hides
                        // the loading indicator.
                        OkHttpUploadImgHelper.uploadImage(path, 0)
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    /**
     * 打开相机
     */
    fun openCamera2() {
        // Same flow as openGallery2, but the image comes straight from the camera.
        val cachePath = FileStorageUtil.getPictureDirPath()
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setLanguage(LanguageConfig.ENGLISH)
            .compress(true)
            .minimumCompressSize(1024)
            .compressSavePath(cachePath)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // 结果回调
                    if (result.size > 0) {
                        selectedMedia = result!![0]
                        // Uses the compressed file and falls back to the original path when
                        // compressPath is null.
                        val path = result!![0].compressPath ?: result!![0].path
                        // Recorded before uploading so that the uploadResult observer accepts the
                        // result.
                        setFileName(result!![0].fileName)
                        LoadingManage.showLoading(this@DepositDetailActivity)
                        OkHttpUploadImgHelper.uploadImage(path, 0)
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    fun setFileName(fileName: String?) {
        this.fileName = fileName
    }

    fun getFileName2(): String? {
        return fileName
    }

    /**
     * Shows the picked receipt enlarged in a popup anchored to gcashContent, reachable from ivEx
     * and tvFileName.
     */
    fun showReceiptDialog() {
        val contentView = LayoutInflater.from(
            this,
        ).inflate(R.layout.dialog_deposit_recepit_big, null)
        var popupWindow = PopuWindowUtils.showPopupWindow(
            this,
            contentView,
            binding.gcashContent,
        )
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            popupWindow.dismiss()
        }

        val ivPic = contentView.findViewById<ImageView>(R.id.iv_recept_img)
        // Loads compressPath, whereas the upload may have used the original path when no
        // compressed file existed.
        ImgLoadUtil.loadUrlDirect(this, ivPic, 0, selectedMedia!!.compressPath)
    }

    /**
     * The view must already have MarginLayoutParams for the cast to hold.
     */
    fun setIvclearPadding(ivClear: View) {
        val params = ivClear.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = Dip2PixleUtil.dp2px(this, 80f)
        ivClear.layoutParams = params
    }

    fun showCancelOrderDialog() {
        // Declared before the popup is created so that the click lambdas below can capture the
        // variable.
        var popupWindow: PopupWindow? = null
        val contentView = LayoutInflater.from(
            this,
        ).inflate(R.layout.dialog_cancel_confirm, null)

        popupWindow = PopuWindowUtils.showPopupWindow(
            this,
            contentView,
            binding.titleBar,
        )
        val ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        ivClose.setOnClickListener {
            popupWindow!!.dismiss()
        }

        val title = contentView.findViewById<TextView>(R.id.tv_title)
        title.text = "Cancel Order"

        val rvCancel = contentView.findViewById<RadiusTextView>(R.id.rv_cancel)
        rvCancel.setOnClickListener {
            popupWindow!!.dismiss()
        }

        val rvConfirm = contentView.findViewById<RadiusTextView>(R.id.rv_submit)
        rvConfirm.setOnClickListener {
            // The dialog is dismissed here. On success, the cancelResult observer shows a
            // toast and finishes the activity.
            popupWindow!!.dismiss()
            // Cancellation uses the same depositRequestId as submission.
            viewModel.cancelDeposit(depositInfo!!.depositRequestId)
        }
    }
}
