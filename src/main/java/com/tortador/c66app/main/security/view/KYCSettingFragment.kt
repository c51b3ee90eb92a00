/*
 * Collects identity details for a KYC profile: an ID type, an ID photo, an optional head photo, ID
 * number, names and birthday, and submits them. Photos come back from a camera screen hosted in
 * FragmentWrapperActivity, told apart only by result code, or from the gallery picker; each change
 * re-runs the submit-button check. On submit, uploadImg pairs a face-recognition result with the
 * uploaded ID image key, builds an UpdateUserInfoModel and hands it to the view model.
 * observeSubmitResult then closes the screen on success. If the cached user already has a first ID
 * number, the form is filled read-only and submitting is hidden.
 */
package com.tortador.c66app.main.security.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hl.bean.CardBean
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.GlideEngine
import com.`in`.utils.LogUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.base.FragmentWrapperActivity
import com.tortador.c66app.databinding.FragmentKycSettingBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.main.user.model.RecordFiter
import com.tortador.c66app.main.user.view.KycSetingSuccessActivity
import com.tortador.c66app.main.user.view.SelectSingleDatePopu
import com.tortador.c66app.main.user.view.table.RecordFilterAdapter
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.OkHttpUploadImgHelper
import com.tortador.c66app.utils.encodeImageToBase64
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.businese.CustomBussiness
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel
import com.tortador.sdklib.utils.getResColor
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.listener.OnResultCallbackListener

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Calendar
import java.util.concurrent.Callable

import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.FileStorageUtil
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Form fragment; initView must run before observeSubmitResult, and both need the view created, so
 * onViewCreated calls them in that order.
 */
@Suppress("DEPRECATION")
class KYCSettingFragment : BaseFragment(R.layout.fragment_kyc_setting) {

    private val binding by viewBinding(FragmentKycSettingBinding::bind)
    /**
     * Created once on first use, scoped to this fragment, with the factory supplying the instance
     * from Injection.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getCustomerViewModel() })
            .get(CutomerViewModel::class.java)
    }

    /**
     * Local paths of the chosen ID and head photos; an empty string means none is chosen, and the
     * submit check and uploadImg both test for emptiness.
     */
    private var idPhotoPath = ""
    private var headPhotoPath = ""

    /**
     * Set from the submit result and cleared on ID photo delete; submission itself takes the key
     * from the upload result, not from this field.
     */
    private var uploadedImageKey = ""
    /**
     * Copied from site info in initView; when true, the submit check also demands a birthday and a
     * head photo.
     */
    private var isCompleteRegistration = false
    /**
     * Null until the user picks from the ID-type dialog; the submit button stays disabled while it
     * is null.
     */
    private var selectedFilter: RecordFiter? = null
    /**
     * True when the cached user already has a first ID number, which switches the form to
     * read-only and makes the photo, date and type dialogs return early.
     */
    private var hasFirstIdNo = false

    private fun initView() {
        // When site info is null, nothing here runs and the layout stays as inflated with
        // isCompleteRegistration left false.
        CustomManager.siteInfoLive.value?.let {
            isCompleteRegistration = it.completeRegis
            if (!isCompleteRegistration) {
                // Rebuilds the container so its children appear in exactly this order; the
                // head-photo row and birthday are added but hidden just below.
                binding.llContainer.removeAllViews()
                binding.llContainer.addView(binding.rlAddPhoto)
                binding.llContainer.addView(binding.etIdType)
                binding.llContainer.addView(binding.layoutIdPhoto)
                binding.llContainer.addView(binding.tvPicNote)
                binding.llContainer.addView(binding.etIdNo)
                binding.llContainer.addView(binding.etFirstName)
                binding.llContainer.addView(binding.etMiddleName)
                binding.llContainer.addView(binding.etLastName)

                binding.llContainer.addView(binding.etBirthday)
                binding.llContainer.addView(binding.tvFieldNote)
            }
            binding.rlAddPhoto.visibility = if (!isCompleteRegistration) View.GONE else View.VISIBLE
            binding.etBirthday.visibility = if (isCompleteRegistration) View.VISIBLE else View.GONE
        }
        // If userInfo is null, hasFirstIdNo stays false and the form stays editable.
        CustomManager.userInfo?.let {
            hasFirstIdNo = it.firstNoType.isNotNullOrEmpty()
        }
        //if has uploaded first id, not allow change the info
        binding.titleBar.initTitleBarEvent()
        // Loading stays on after a successful upload; only observeSubmitResult or the error branch
        // below turns it off.
        binding.titleBar.rightView.onSafeClick {
            this.showLoading(true)
            uploadImg()
                .applyOn()
                .subscribe({
                    LogUtil.e("onNext ${it.first}   ${it.second}")
                    uploadedImageKey = it.second
                    // Field values are trimmed before sending; middle name is not part of the
                    // model built here.
                    UpdateUserInfoModel().apply {
                        firstName = binding.etFirstName.text.trim().toString()
                        lastName = binding.etLastName.text.trim().toString()
                        firstIdScan = it.second
                        firstIdNo = binding.etIdNo.text.trim().toString()
                        // Uses the selected type's code through or(1); with a selection such as
                        // "Passport" this sends "5".
                        firstIdType = (selectedFilter?.type).or(1).toString()
                        // Converts the displayed birthday back to the server form, e.g.
                        // "03/15/1990" becomes "1990-03-15".
                        birthDay = DateTimeUtil.formatDateTime(
                            DateTimeUtil.parseDate(binding.etBirthday.value, "MM/dd/yyyy"),
                            "yyyy-MM-dd"
                        )
                        // Empty when no head photo was chosen, because uploadImg substitutes ""
                        // for the face result.
                        faceId = it.first
                    }.run {
                        viewModel.updateUserProfileExtra(this)
                    }
                }, {
                    showLoading(false)
                    LogUtil.e("onError ${it.message}")
                    TopToast(context).show(it.message)
                }).disposedBy(disposables)
        }

        arrayOf(binding.ivAdd, binding.tvAdd, binding.ivDelete, binding.tvDelete).forEach { viewItem ->
            viewItem.onSafeClick { onClick(it) }
        }
        // Any edit in these four fields re-evaluates whether submit may be pressed.
        arrayOf(binding.etIdNo, binding.etFirstName, binding.etMiddleName, binding.etLastName).forEach {
            it.etEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    updateSubmitButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        // Each field reports its rule message through the same checks updateSubmitButton uses, so
        // the inline error and the button state agree.
        this.binding.etIdNo.validator = ::validIdNo
        this.binding.etFirstName.validator = ::validFirstName
        this.binding.etMiddleName.validator = ::validMiddleName
        this.binding.etLastName.validator = ::validLastName


        this.binding.etIdType.onSafeClick {
            showFilterDialog()
        }
        this.binding.etBirthday.onSafeClick {
            showDateDialog()
        }

        this.binding.rlAddPhoto.onSafeClick {
            showAddPhoto()
        }
        // Read-only mode: fills the fields from the cached user, hides submit and all add/edit
        // controls, and disables every input.
        if (hasFirstIdNo) {
            binding.titleBar.rightView.setGone()
            CustomManager.userInfo?.let {
                binding.etFirstName.etEdit.setText(it.firstName)
                if (it.middleName.isNotNullOrEmpty()) {
                    binding.etMiddleName.etEdit.setText(it.middleName)
                }
                binding.etLastName.etEdit.setText(it.lastName)
                binding.etIdNo.etEdit.setText(it.firstNoType)
                // Finds the type whose code, as a string, equals the stored firstIdType; no match
                // shows an empty label. selectedFilter is not set here.
                binding.etIdType.setTvValue(filterData.firstOrNull { r -> r.type.toString() == it.firstIdType }?.content
                    ?: "")
                binding.etIdType.setDisable2()
                if (it.birthday.isNotNullOrEmpty()) {
                    // Stored birthdays use "yyyy-MM-dd" and are shown as "MM/dd/yyyy", e.g.
                    // "1990-03-15" shows as "03/15/1990".
                    binding.etBirthday.setTvValue(
                        DateTimeUtil.formatDateTime(DateTimeUtil.parseDate(it.birthday, "yyyy-MM-dd"), "MM/dd/yyyy")
                    )
                }
                binding.etBirthday.setDisable2()
                binding.groupAdd.setGone()
                binding.groupAdd.setGone()
                ImgLoadUtil.loadUrlRoundedOptional(
                    context,
                    binding.ivPic,
                    R.drawable.image_error_bg,
                    it.firstIdScan,
                    8,
                    true
                )
                binding.tvPicNote.setGone()
                binding.tvFieldNote.setGone()
                ImgLoadUtil.loadCircleImage(context, binding.ivUserHead, 0, it.avatar, 30, true)
                binding.ivHeadAdd.setGone()
                binding.bgHead.setGone()
                binding.ivHeadEdit.setGone()
                arrayOf(binding.etIdNo, binding.etFirstName, binding.etMiddleName, binding.etLastName).forEach {
                    it.updateEnabled(false, true)
                }
            }
        }
        // Runs once at the end so the button starts in the right state before any edits.
        updateSubmitButton()
    }

    /**
     * An empty path restores the add placeholder; a non-empty one shows the photo with its edit
     * badge. Fed by the gallery picker and by RESULT_FIRST_USER results.
     */
    private fun updateHeadPhoto(path: String) {
        headPhotoPath = path
        if (headPhotoPath.isEmpty()) {
            binding.ivUserHead.setGone()
            binding.ivHeadEdit.setGone()
            binding.bgHead.show()
            binding.ivHeadAdd.show()
        } else {
            binding.ivUserHead.show()
            binding.ivHeadEdit.show()
            binding.bgHead.setGone()
            binding.ivHeadAdd.setGone()
            ImgLoadUtil.loadCircleImage(context, binding.ivUserHead, 0, headPhotoPath, 30, true)
        }
        updateSubmitButton()
    }

    /**
     * A null type clears the selection but leaves the label text as it was.
     */
    private fun setIdType(idType: RecordFiter?) {
        selectedFilter = idType
        idType?.apply {
            binding.etIdType.setTvValue(content)
        }
    }

    /**
     * Toggles between the add group and the delete group so only one action is offered at a time.
     */
    private fun setIdPhoto(path: String) {
        idPhotoPath = path
        if (idPhotoPath.isEmpty()) {
            binding.ivPic.setGone()
            binding.groupAdd.show()
            binding.groupDelete.setGone()
        } else {
            binding.ivPic.show()
            ImgLoadUtil.loadUrlRoundedOptional(context, binding.ivPic, 0, idPhotoPath, 8, true)
            binding.groupAdd.setGone()
            binding.groupDelete.show()
        }
        updateSubmitButton()
    }

    /**
     * Offers camera or gallery for the head photo; the camera screen reports back through
     * onActivityResult, the gallery through its own callback.
     */
    private fun showAddPhoto() {
        if (hasFirstIdNo) {
            return
        }
        val view = LayoutInflater.from(getHostActivity()).inflate(R.layout.dialog_withdraw_upload_pic, null)
        val popu = PopuWindowUtils.showPopup(getHostActivity(), view, binding.titleBar)
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener {
            popu.dismiss()
        }
        view.findViewById<RelativeLayout>(R.id.rl_camera).setOnClickListener {
            getHostActivity()?.let {
                // Request code 0 is shared with the ID-photo camera; onActivityResult separates
                // them by result code instead.
                startActivityForResult(Intent(it, FragmentWrapperActivity::class.java).putExtra("target_fragment", TakeHeadShotFragment::class.java.canonicalName), 0)
            }
            popu.dismiss()
        }
        view.findViewById<RelativeLayout>(R.id.rl_photo).setOnClickListener {
            pickPhotoFromGallery()
            popu.dismiss()
        }
    }

    private fun showDateDialog() {
        if (hasFirstIdNo) {
            return
        }
        val rightDate = Calendar.getInstance().time
        // Date a fixed 21 years before today, passed as the picker's start date; if today falls in
        // year Y, it lies in year Y-21.
        val minDate = Calendar.getInstance().apply { add(Calendar.YEAR, -21) }.time
        getHostActivity()?.let {
            val datePopu = SelectSingleDatePopu()
            datePopu.show(it, binding.rlRoot, startDate = minDate)
            // The chosen date is shown as "MM/dd/yyyy", the format the submit step parses back.
            datePopu.onDateSelected = {
                binding.etBirthday.setTvValue(DateTimeUtil.formatDateTime(it, "MM/dd/yyyy"))
                updateSubmitButton()
            }
        }
    }

    /**
     * Submit is enabled only when an ID photo exists, every field rule passes and a type is
     * chosen; with complete registration a birthday and head photo are also needed.
     */
    private fun updateSubmitButton() {
        // Stays true unless complete registration is on, in which case it becomes true only with
        // both a birthday and a head photo.
        var anyError = true
        if (isCompleteRegistration) {
            anyError = binding.etBirthday.value.isNotEmpty() && headPhotoPath.isNotEmpty()
        }

        binding.titleBar.rightView.isClickable = idPhotoPath.isNotEmpty()
                && anyError
                && validIdNo(binding.etIdNo.text).isEmpty()
                && validFirstName(binding.etFirstName.text).isEmpty()
                && validMiddleName(binding.etMiddleName.text).isEmpty()
                && validLastName(binding.etLastName.text).isEmpty()
                && selectedFilter != null

        // Colour mirrors clickability so the user can see when submitting is possible.
        binding.titleBar.rightView.setTextColor(
            if (binding.titleBar.rightView.isClickable) {
                getResColor(R.color.yellow_ff6533)
            } else {
                getResColor(R.color.gray_b7b7b7)
            }
        )
    }

    /**
     * Returns an empty string when the trimmed input passes, otherwise the rule message; callers
     * treat empty as valid.
     */
    private fun validFirstName(s: String): String {
        return if (RegexUtils.isFirstName(s.trim().toString())) {
            ""
        } else {
            getString(R.string.str_name_rule)
        }
    }

    /**
     * Same contract as the name checks, using the ID-number pattern on trimmed input.
     */
    private fun validIdNo(s: String): String {
        return if (RegexUtils.isPHId(s.trim().toString())) {
            ""
        } else {
            getString(R.string.str_id_rule)
        }
    }

    /**
     * Same contract, using the isName2 pattern; middle names are checked with it too.
     */
    private fun validLastName(s: String): String {
        return if (RegexUtils.isName2(s.trim().toString())) {
            ""
        } else {
            getString(R.string.str_name_rule)
        }
    }

    /**
     * Middle name is optional: untrimmed empty input passes, anything else, even spaces, must
     * match the last-name rule.
     */
    private fun validMiddleName(s: String): String {
        return if (s.isEmpty()) {
            ""
        } else {
            validLastName(s)
        }
    }

    /**
     * Built once; each entry keeps its list position plus the card's code and label, all
     * unselected. The code is what gets sent and matched against firstIdType.
     */
    private val filterData: List<RecordFiter> by lazy {
        mutableListOf<CardBean>().apply {
            add(CardBean(1, "UM ID"))
            add(CardBean(2, "TIN ID"))
            add(CardBean(3, "SSS ID"))
            add(CardBean(4, "Driver License"))
            add(CardBean(5, "Passport"))
            add(CardBean(6, "Voter's ID"))
            add(CardBean(7, "Postal ID"))
            add(CardBean(8, "Senior Citizen Card"))
            add(CardBean(9, "Professional Regulations Commission ID"))
            add(CardBean(10, "Barangay Certification (with photo)"))
            add(CardBean(11, "Alien Certificate of Registration"))
            add(CardBean(12, "Immigrant Certificate of Registration"))
        }.mapIndexed { index, cardBean ->
            RecordFiter(index, cardBean.id, cardBean.name, false)
        }
    }

    /**
     * Initialising this field forces filterData to build; showFilterDialog replaces the adapter on
     * each opening.
     */
    var filterAdapter = RecordFilterAdapter(filterData)

    /**
     * Single-selection rule: every flag is cleared before the new choice is marked.
     */
    fun clearFilterSelection() {
        filterData.forEach {
            it.selected = false
        }
    }

    /**
     * Opens the ID-type list anchored to the form; picking an entry stores it, marks only it
     * selected, closes the dialog and refreshes the submit state.
     */
    fun showFilterDialog() {
        if (hasFirstIdNo) {
            return
        }
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_record_fiter, null)
        val popu = PopuWindowUtils.showPopup(
            getHostActivity() as AppCompatActivity,
            view,
            binding.llContainer
        )
        view.findViewById<TextView>(R.id.tv_title).text = "Type of certificate"
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popu.dismiss()
        }
        val rcyc = view.findViewById<RecyclerView>(R.id.rcyc)
        rcyc.layoutManager = LinearLayoutManager(context)
        filterAdapter = RecordFilterAdapter(filterData)
        rcyc.adapter = filterAdapter
        filterAdapter.setOnItemClickListener { adapter, view, position ->
            clearFilterSelection()
            filterData[position].selected = true
            setIdType(filterData[position])
            popu.dismiss()
            // Called after the flags change so the list redraws the new single selection.
            filterAdapter.notifyDataSetChanged()
            updateSubmitButton()
        }
    }

    /**
     * Lets the user pick one image from the gallery without a camera option, compressed into the
     * picture directory; the result becomes the head photo.
     */
    fun pickPhotoFromGallery() {
        val cropSavePath = FileStorageUtil.getPictureDirPath()
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isCamera(false)
            .setLanguage(LanguageConfig.ENGLISH)
            .compress(true)
            .minimumCompressSize(1024)
            .compressSavePath(cropSavePath)
            .forResult(
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        if (result.isNotEmpty()) {
                            val media = result[0]
                            // Prefers the compressed file, then the original path; when both are
                            // null the head photo is cleared.
                            val compressPath = media.compressPath ?: media.path ?: ""
                            LogUtil.e("KYCSettingFragment pic from album $compressPath")
                            updateHeadPhoto(compressPath)
                        }
                    }

                    // Cancelling leaves the current head photo unchanged.
                    override fun onCancel() {
                    }
                }
            )
    }

    /**
     * Tied to the view lifecycle, so updates stop when the view is destroyed.
     */
    private fun observeSubmitResult() {
        viewModel.improveUserInfoResult.observe(this.viewLifecycleOwner) { res ->
            when (res.statusValue) {
                Status.SUCCESS -> {
                    this.showLoading(false)
                    // Only a literal true counts as success; false or null data shows a generic
                    // error toast.
                    if (true == res.data) {
                        CustomManager.refreshCustomInfo()
                        // Closes the hosting activity first, then opens the success screen.
                        requireActivity().finish()
                        IntentLauncher.with(requireContext()).launch(KycSetingSuccessActivity::class.java)
                    } else {
                        TopToast(getHostActivity()).show("Unexpected Error")
                    }
                }
                Status.ERROR -> {
                    this.showLoading(false)
                    TopToast(getHostActivity()).show(res.errMsg)
                }
                Status.LOADING -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * Runs face recognition on the head photo, base64-encoded, and the ID image upload, emitting
     * one pair of face result and image key. With no head photo the filter empties the first
     * stream and "" stands in, so the zip still emits; an error in either stream reaches the
     * subscriber's error handler.
     */
    private fun uploadImg(): Observable<Pair<String, String>> {
        return Observable.just(headPhotoPath)
            .filter { it.isNotEmpty() }
            .map { encodeImageToBase64(it) }
            .flatMap {
                CustomBussiness.recognizeFace(it).toObservable()
            }.defaultIfEmpty("")
            .zipWith(
                Observable.fromCallable(Callable { OkHttpUploadImgHelper.uploadImage(idPhotoPath) }),
                BiFunction { t1, t2 ->
                    Pair(t1, t2.body.imageKey)
                }
            )
    }

    /**
     * Add controls open the ID camera screen with request code 0; delete controls clear the ID
     * photo and the stored key, which disables submit again.
     */
    private fun onClick(view: View) {
        when (view.id) {
            R.id.iv_add,
            R.id.tv_add -> {
                getHostActivity()?.let {
                    startActivityForResult(Intent(it, FragmentWrapperActivity::class.java).putExtra("target_fragment", KYCTakePhotoFragment::class.java.canonicalName), 0)
                }
            }
            R.id.iv_delete,
            R.id.tv_delete -> {
                setIdPhoto("")
                uploadedImageKey = ""
            }
        }
    }

    /**
     * The two camera screens share request code 0, so RESULT_OK means an ID photo and
     * RESULT_FIRST_USER a head photo. Null data, other codes or an empty "photo" extra change
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val resPhotoDir = it.getStringExtra("photo")
                    LogUtil.e("KYCSettingFragment-onActivityResult-photoDir-$resPhotoDir")
                    if (resPhotoDir.isNotNullOrEmpty()) {
                        setIdPhoto(resPhotoDir ?: "")
                    }
                }
                Activity.RESULT_FIRST_USER -> {
                    val resHeadPhotoDir = it.getStringExtra("photo")
                    LogUtil.e("KYCSettingFragment-onActivityResult-photoDir-$resHeadPhotoDir")
                    if (resHeadPhotoDir.isNotNullOrEmpty()) {
                        updateHeadPhoto(resHeadPhotoDir ?: "")
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeSubmitResult()
    }

    companion object {
        /**
         * A null context does nothing.
         */
        fun start(context: Context?) {
            context?.let {
                startInWrapper(it, KYCSettingFragment::class.java)
            }
        }
    }
}

// Opens the given fragment inside FragmentWrapperActivity, for a result when started from an activity
private fun startInWrapper(context: Context, fragmentClass: Class<*>) {
    // Sends the fragment's canonical class name under "target_fragment", the same key used when
    // this fragment starts its camera screens, and uses request code 0 when starting for a result.
    val params = arrayOf<Pair<String, Any?>>("target_fragment" to fragmentClass.canonicalName)
    if (context is Activity) {
        AnkoInternals.internalStartActivityForResult(context, FragmentWrapperActivity::class.java, 0, params)
    } else {
        AnkoInternals.internalStartActivity(context, FragmentWrapperActivity::class.java, params)
    }
}
