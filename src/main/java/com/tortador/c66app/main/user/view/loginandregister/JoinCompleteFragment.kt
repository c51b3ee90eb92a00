/*
 * Runs a three-step sign-up form: personal details, account details with an SMS code, and an ID
 * document with a headshot. Each step is a layout section shown by showStep, and viewProgress
 * follows the current step. Text watchers rerun the check methods, which return an empty string
 * for a valid field, to enable or disable each step's submit button. The account step checks the
 * login name and phone on the server before moving on. The last step uploads the ID picture,
 * builds a CompleteRegisterParam and hands it to CutomerViewModel, whose LiveData results are
 * handled in observeViewModel.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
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
import com.tortador.c66app.databinding.FragmentJoinCompleteBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.security.view.KYCTakePhotoFragment
import com.tortador.c66app.main.security.view.TakeHeadShotFragment
import com.tortador.c66app.main.user.model.RecordFiter
import com.tortador.c66app.main.user.view.SelectSingleDatePopu
import com.tortador.c66app.main.user.view.table.RecordFilterAdapter
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.OkHttpUploadImgHelper
import com.tortador.c66app.utils.encodeImageToBase64
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.exception.C66BizException
import com.tortador.sdklib.exception.ExceptionConstants
import com.tortador.sdklib.net.bgresponse.CompleteRegisterParam
import com.tortador.sdklib.net.bgresponse.UploadImgFileRsp
import com.tortador.sdklib.net.businese.CustomBussiness
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.listener.OnResultCallbackListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable
import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.FileStorageUtil
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.applyOn
import org.hl.libary.utils.ext.disposedBy
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.internals.AnkoInternals

class JoinCompleteFragment : BaseFragment(R.layout.fragment_join_complete) {

    private val bindingDelegate = viewBinding(
        FragmentJoinCompleteBinding::bind
    )
    /**
     * Every view access in this class goes through this delegate, so it can only be used once the
     * view exists, from onViewCreated onward.
     */
    private val binding by bindingDelegate

    /**
     * Built on first use through a factory that asks Injection for the instance, and scoped to
     * this fragment, so initView and observeViewModel share one view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                Injection.getCustomerViewModel()
            }
        )[CutomerViewModel::class.java]
    }
    private var pendingInput = ""
    /**
     * File path of the ID picture. An empty string means no picture, and updateUploadButton keeps
     * the last step disabled until it is set.
     */
    private var picPath = ""
    /**
     * File path of the headshot, filled from the camera result or the gallery.
     * buildUploadObservable reads it when the upload starts.
     */
    private var headPath = ""
    /**
     * The ID type picked in the filter dialog. It stays null until a row is tapped, and a null
     * value keeps the upload button disabled.
     */
    private var selectedFilter: RecordFiter? = null
    /**
     * Holds the image key returned by the last ID upload. The delete action resets it together
     * with picPath.
     */
    private var idImageKey = ""

    /**
     * Twelve CardBean entries with ids 1 to 12 become RecordFiter rows. The list position (0 to
     * 11) and the card id are passed as separate arguments, so "Passport" gets position 4 and id
     * 5. The list is built once, and its objects keep their isSelected flags across every dialog
     * that shows them.
     */
    private val filterList: List<RecordFiter> by lazy{
        arrayListOf<CardBean>().apply {
            this.add(CardBean(1, "UM ID"))
            this.add(CardBean(2, "TIN ID"))
            this.add(CardBean(3, "SSS ID"))
            this.add(CardBean(4, "Driver License"))
            this.add(CardBean(5, "Passport"))
            this.add(CardBean(6, "Voter's ID"))
            this.add(CardBean(7, "Postal ID"))
            this.add(CardBean(8, "Senior Citizen Card"))
            this.add(CardBean(9, "Professional Regulations Commission ID"))
            this.add(CardBean(10, "Barangay Certification (with photo)"))
            this.add(CardBean(11, "Alien Certificate of Registration"))
            this.add(CardBean(12, "Immigrant Certificate of Registration"))
        }.mapIndexed { index, cardBean ->
            RecordFiter(index, cardBean.id, cardBean.name,false)
        }
    }

    /**
     * Unselects every row so that the row tapped next ends up as the only selected one.
     */
    fun clearFilterSelection(){
        filterList.iterator().forEach { it.isSelected = false }
    }
    /**
     * Built over the same filterList. showFilterDialog replaces it with a fresh adapter each time,
     * but selection state lives in the list, not in the adapter.
     */
    var filterAdapter: RecordFilterAdapter = RecordFilterAdapter(filterList)

    /**
     * Each check method defaults to the bound field's current text. Watchers and button updates
     * call it without arguments, while the field validators pass in the text being checked.
     */
    private fun checkFirstNameRule(inputString: String = binding.etFirstName.text): String {
        return ruleMessage(
            RegexUtils.isFirstName(inputString),
            getString(R.string.str_name_rule)
        )
    }

    /**
     * The middle name is optional: empty input counts as valid, and only non-empty text goes
     * through the name pattern.
     */
    private fun checkMiddleNameRule(inputString: String = binding.etMiddleName.text): String {
        return if (inputString.isEmpty()) {
            ""
        } else {
            ruleMessage(
                RegexUtils.isName2(inputString),
                getString(R.string.str_name_rule)
            )
        }
    }

    private fun checkLastNameRule(inputString: String = binding.etLastName.text): String {
        return ruleMessage(
            RegexUtils.isName2(inputString),
            getString(R.string.str_name_rule)
        )
    }

    /**
     * Validates only the digits the user typed. Every request adds the leading "9" before sending.
     */
    private fun checkPhoneRule(inputString: String = binding.etPhone.text): String {
        return ruleMessage(
            RegexUtils.isNumber(inputString, 9),
            getString(R.string.str_login_or_register_phone_rule)
        )
    }

    private fun checkLoginNameRule(inputString: String = binding.etAccount.text): String {
        return ruleMessage(
            RegexUtils.isLoginNameWhenRegister2(inputString),
            getString(R.string.str_login_name_rule)
        )
    }

    private fun checkPwdRule(inputString: String = binding.etPwd.text): String {
        return ruleMessage(
            RegexUtils.isPwdWhenRegister(inputString),
            getString(R.string.str_pwd_rule)
        )
    }

    private fun checkOtpRule(inputString: String = binding.etCode.text): String {
        return ruleMessage(
            RegexUtils.isNumber(inputString, 6),
            getString(R.string.str_otp_rule)
        )
    }

    private fun checkPhIdRule(inputString: String = binding.etIdNumber.text): String {
        return ruleMessage(
            RegexUtils.isPHId(inputString),
            getString(R.string.str_id_rule)
        )
    }

    /**
     * Runs the login-name check and the phone validation together and waits for both. A flag of 1
     * on the name check throws C66BizException, which ends the stream with that error. The phone
     * result is ignored, but a failure of that request also fails the zip. On success the stream
     * emits an empty string.
     */
    private fun checkCustomerAccount(accountName: String, phone:String): Observable<String> {

        return CustomBussiness.checkLoginName(accountName)
            .zipWith(CustomBussiness.validateCustomerByPhoneOrEmail(phone,""), BiFunction { loginNameCheck, _ ->
                if(loginNameCheck.flag == 1){//account exist
                    throw C66BizException(ExceptionConstants.createHead(
                        "-1",
                        "Login name has exists"
                    ))
                }
                ""
            }).toObservable()
    }

    /**
     * fromCallable defers both jobs until subscription: base64-encoding the headshot file and a
     * blocking upload of the ID picture. zipWith emits one pair of the encoded headshot and the
     * imageKey from the upload response. An exception in either job goes to the subscriber's error
     * callback instead.
     */
    private fun buildUploadObservable(): Observable<Pair<String,String>> {

        val obUploadHead: Observable<String> = Observable.fromCallable(Callable<String> {
            encodeImageToBase64(headPath)
        })

        val obDrivingpInic: Observable<UploadImgFileRsp> =
            Observable.fromCallable(Callable {

                OkHttpUploadImgHelper.uploadImage(picPath)

            })
        return obUploadHead.zipWith(obDrivingpInic, BiFunction { headBase64, idPictureUpload ->
            return@BiFunction headBase64 to idPictureUpload.body.imageKey
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): JoinCompleteFragment {
            return JoinCompleteFragment()
        }
    }

    fun initView() {
        // Step 1 has no server call. Passing validation moves straight to the account section.
        binding.btnSubmitPersonal.setOnSubmitListener {
            binding.btnSubmitPersonal.restore()
            binding.viewProgress.setProgress(2)
            showStep(1)
        }

        binding.btnSubmitPrevois1.setOnClickListener {
            showStep(0)
        }
        binding.btnSubmitPrevois2.setOnClickListener {
            showStep(1)
        }

        binding.btnSubmitAccount.setOnSubmitListener {
            // restore() is called first so the button returns to its normal state whatever the
            // request does next.
            binding.btnSubmitAccount.restore()

            showLoading(true)

            // Trimmed input is used, and the phone gets the same "9" prefix as the SMS request.
            // The step advances only after both server checks succeed. Any error, including the
            // duplicate-name exception, is shown as a toast.
            val disposable = checkCustomerAccount(binding.etAccount.text.trim(),"9" + binding.etPhone.text.trim())
                .applyOn()
                .subscribe({
                    showLoading(false)
                    binding.viewProgress.setProgress(3)
                    showStep(2)
                }, {
                    showLoading(false)
                    TopToast(activity).showError(it.message)
                })
            // Tying the subscription to the fragment's disposables lets it be cleared with them.
            disposable.disposedBy(disposables)
        }


        binding.btnSubmitUpload.setOnSubmitListener {
            binding.btnSubmitUpload.restore()

            showLoading(true)

            // The success path does not hide the loading indicator. It stays up until
            // completeRegisterResult reports SUCCESS or ERROR in observeViewModel.
            val disposable = buildUploadObservable()
                .applyOn()
                .subscribe({
                    LogUtil.e("onNext ${it.first}   ${it.second}")
                    idImageKey = it.second
                    val param = CompleteRegisterParam()
                    param.firstName = binding.etFirstName.text.trim()
                    param.middleName = binding.etMiddleName.text.trim()
                    param.lastName = binding.etLastName.text.trim()
                    // The birthday field holds MM/dd/yyyy text set by showDateDialog. It is parsed
                    // and rewritten as yyyy-MM-dd, so only the order of month, day and year and
                    // the separators change.
                    param.birthday = DateTimeUtil.formatDateTime(
                        DateTimeUtil.parseDate(binding.etBirthday.value, "MM/dd/yyyy"),
                        "yyyy-MM-dd"
                    )
                    param.customerName = binding.etAccount.text.trim()
                    param.password =  binding.etPwd.text.trim()
                    param.phone = "9" + binding.etPhone.text.trim()
                    param.smsCode = binding.etCode.text.trim()
                    // The uploaded picture is referenced by its server image key, not by the local
                    // file path.
                    param.firstIdScan = it.second
                    param.firstIdNo = binding.etIdNumber.text.trim()
                    // A null selectedFilter gives a null type here, and or(1) is applied to it.
                    // Normally the upload button cannot be pressed without a selection.
                    param.firstIdType = selectedFilter?.type.or(1)

                    viewModel.completeRegister(param)

                }, {
                    showLoading(false)
                    LogUtil.e("onError ${it.message}")
                    TopToast(context).showError(it.message)
                })
            disposable.disposedBy(disposables)
        }

        // Each group of fields refreshes only the buttons that depend on it. Only afterTextChanged
        // does any work.
        binding.apply {
            listOf(
                etFirstName, etMiddleName, etLastName
            ).forEach {
                it.etEdit.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        updatePersonalButton()
                    }

                })
            }

            listOf(
                etAccount, etPwd, etPhone, etCode
            ).forEach {
                it.etEdit.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // Account fields also affect the send-code button, because it needs both a
                    // valid login name and a valid phone.
                    override fun afterTextChanged(s: Editable?) {
                        updateAccountButton()
                        updateSendCodeButton()
                    }

                })
            }

            listOf(
                etIdNumber
            ).forEach {
                it.etEdit.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateUploadButton()
                    }

                })
            }

        }

        // Runs once at start so every button matches the empty fields before the user types
        // anything.
        updatePersonalButton()
        updateAccountButton()
        updateUploadButton()

        // All these views go through onClick, which dispatches on the view id.
        listOf(
            binding.tvAdd, binding.ivAdd, binding.tvDelete, binding.ivDelete, binding.rlAddPhoto,
            binding.etIdType, binding.etBirthday
        )
            .forEach {
                it.onSafeClick { onClick(it) }
            }

        // Requests an SMS only while the phone is valid and no countdown is running, so repeated
        // taps during a countdown send nothing. The countdown itself starts only after the server
        // confirms, in observeViewModel.
        binding.etPhone.countdownView.onSafeClick {
            if (checkPhoneRule().isEmpty() && !binding.etPhone.isCountdownRunning) {
                val phone = "9" + binding.etPhone.text.trim()
                viewModel.registerSendSms(phone, binding.etAccount.text.trim())
            }
        }

        // When the countdown ends, the button is enabled again only if the phone is still valid.
        binding.etPhone.countdownView.stopListener = {
            binding.etPhone.countdownView.isEnabled = !binding.etPhone.countdownView.isCounting() && checkPhoneRule().isEmpty()
        }

        // Each field shows the string returned by its check method, and an empty string means no
        // error.
        binding.etFirstName.validator = { checkFirstNameRule(it) }
        binding.etMiddleName.validator = { checkMiddleNameRule(it) }
        binding.etLastName.validator = { checkLastNameRule(it) }
        binding.etAccount.validator = { checkLoginNameRule(it) }
        binding.etPwd.validator = { checkPwdRule(it) }
        binding.etPhone.validator = { checkPhoneRule(it) }
        binding.etCode.validator = { checkOtpRule(it) }
        binding.etIdNumber.validator = { checkPhIdRule(it) }

        binding.viewProgress.setProgress(1)
        // The tapped position is passed straight to showStep as a step index, so positions 0 to 2
        // switch sections.
        binding.viewProgress.setClickCallBack { _, position ->
            showStep(position)
        }

        onInitDone()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop with the view. LOADING and the end
     * states drive the shared loading indicator.
     */
    fun observeViewModel() {
        viewModel.sendRegisterCodeResult.observe(viewLifecycleOwner) { data ->
            when (data.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    // A SUCCESS without a true payload is still treated as a failure, and no
                    // countdown starts.
                    if (data.data == true) {
                        binding.etPhone.countdownView.startWithText(getString(R.string.str_send))
                        TopToast(context).showSuccess(R.string.send_code_successful)
                    } else {
                        TopToast(context).showError("Unexpected Error")
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(context).showError(data.errMsg)
                }
            }
        }

        viewModel.completeRegisterResult.observe(viewLifecycleOwner) { data ->
            when (data.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    // A SUCCESS with null data only hides the loading indicator. With register
                    // true, the login is saved and refreshed before the next screen opens and this
                    // activity finishes.
                    data.data?.let {
                        if(it.register){
                            CustomManager.saveLogin(it)
                            CustomManager.refreshCustomInfo()
                            ThirdPartRegisterSuccessFragment.start(activity,it)
                            activity?.finish()

                        }else{
                            TopToast(activity).showError("Unexpected Error")
                        }
                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(context).showError(data.errMsg)
                }

            }
        }
    }

    /**
     * Does nothing. initView calls it as its last step.
     */
    private fun onInitDone() = Unit

    /**
     * Inflates the ID-type list into a popup anchored on llRoot. A tap marks only that row as
     * selected, shows its text in etIdType, closes the popup and rechecks the upload button.
     */
    fun showFilterDialog() {
        val popupView: View = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_record_fiter, null)
        val popu = PopuWindowUtils.showPopup(activity as AppCompatActivity?,popupView, binding.llRoot)

        popupView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popu.dismiss()
        }
        val rcy = popupView.findViewById<RecyclerView>(R.id.rcyc)
        rcy.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        filterAdapter = RecordFilterAdapter(filterList)
        rcy.adapter = filterAdapter

        filterAdapter.setOnItemClickListener { _, _, position ->

            clearFilterSelection()
            filterList[position].isSelected = true
            updateFilterField(filterList[position])
            popu.dismiss()
            filterAdapter.notifyDataSetChanged()
            updateUploadButton()
        }
    }

    /**
     * The account step needs all four fields valid. Unlike personal details, no field here is
     * optional.
     */
    private fun updateAccountButton() {
        binding.btnSubmitAccount.isEnabled = checkLoginNameRule().isEmpty()
                && checkPwdRule().isEmpty()
                && checkPhoneRule().isEmpty()
                && checkOtpRule().isEmpty()
    }
    /**
     * The middle-name check passes on empty input, so a first name, a last name and a chosen
     * birthday are enough.
     */
    private fun updatePersonalButton() {
        binding.btnSubmitPersonal.isEnabled = checkFirstNameRule().isEmpty()
                && checkMiddleNameRule().isEmpty()
                && checkLastNameRule().isEmpty()
                && binding.etBirthday.getValue().length > 0
    }

    /**
     * Depends on the login name because the SMS request sends the account name with the phone. It
     * is also disabled while a countdown is running.
     */
    private fun updateSendCodeButton() {
        binding.etPhone.countdownView.isEnabled =
            checkLoginNameRule().isEmpty()
                    && checkPhoneRule().isEmpty()
                    && !binding.etPhone.countdownView.isCounting()
    }

    /**
     * Needs a valid ID number, a picture path and a chosen ID type. updatePicImage,
     * updateHeadImage and the filter dialog all call it after changing that state.
     */
    private fun updateUploadButton() {
        binding.btnSubmitUpload.isEnabled = checkPhIdRule().isEmpty()
                && picPath.length > 0
                && selectedFilter != null
    }

    /**
     * Indices 0 to 2 show one section and hide the other two. Any other value leaves the sections
     * as they are. Progress is always set to the index plus one, so index 2 shows progress 3.
     */
    private fun showStep(clickIndex: Int) {
        when (clickIndex) {
            0 -> {
                binding.llPersonal.show()
                binding.llAccount.setGone()
                binding.llUpload.setGone()
            }
            1 -> {
                binding.llPersonal.setGone()
                binding.llAccount.show()
                binding.llUpload.setGone()
            }
            2 -> {
                binding.llPersonal.setGone()
                binding.llAccount.setGone()
                binding.llUpload.show()
            }
        }
        binding.viewProgress.setProgress(clickIndex + 1)
    }

    /**
     * Valid input maps to an empty string and invalid input to the message. Callers treat
     * isEmpty() as passing.
     */
    private fun ruleMessage(result: Boolean, msg: String = "invalid value"): String {
        return if (result) "" else msg
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.et_birthday -> {
                showDateDialog()
            }
            R.id.et_id_type -> {
                showFilterDialog()
            }
            // Opens KYCTakePhotoFragment inside FragmentWrapperActivity with request code 0. The
            // picture returns with RESULT_OK and is handled in onActivityResult.
            R.id.iv_add, R.id.tv_add -> {
                activity?.let {
                    if (it is Activity) {
                        // started from the fragment, so the photo comes back to onActivityResult below
                        startActivityForResult(AnkoInternals.createIntent(it, FragmentWrapperActivity::class.java, arrayOf("target_fragment" to KYCTakePhotoFragment::class.java.canonicalName)), 0)
                    } else {
                        AnkoInternals.internalStartActivity(
                            it,
                            FragmentWrapperActivity::class.java,
                            arrayOf("target_fragment" to KYCTakePhotoFragment::class.java.canonicalName)
                        )
                    }
                }
            }
            // Clears the picture and its key together. updatePicImage then shows the add group
            // again and disables the upload button.
            R.id.iv_delete, R.id.tv_delete -> {
                updatePicImage("")
                idImageKey = ""
            }
            R.id.rl_add_photo -> {
                showAddPhotoDialog()
            }
        }
    }

    /**
     * An empty value restores the placeholder and add icon. Otherwise it shows the circular image
     * and edit icon, then rechecks the upload button.
     */
    private fun updateHeadImage(value: String) {
        headPath = value
        if(headPath.isEmpty()){
            binding.ivUserHead.setGone()
            binding.ivHeadEdit.setGone()
            binding.bgHead.show()
            binding.ivHeadAdd.show()
        }else{
            binding.ivUserHead.show()
            binding.ivHeadEdit.show()
            binding.bgHead.setGone()
            binding.ivHeadAdd.setGone()

            ImgLoadUtil.loadCircleImage(
                context,
                binding.ivUserHead,
                0,
                headPath,
                30,
                true
            )
        }
        updateUploadButton()
    }

    /**
     * Null clears the selection without changing the field's text.
     */
    private fun updateFilterField(value: RecordFiter?) {
        selectedFilter = value
        value?.let {
            binding.etIdType.setTvValue(it.content)
        }
    }

    /**
     * Switches between the add group and the rounded preview with the delete group, then reruns
     * the upload-button check.
     */
    private fun updatePicImage(value: String) {
        picPath = value
        if(picPath.isEmpty()){
            binding.ivPic.setGone()
            binding.groupAdd.show()
            binding.groupDelete.setGone()
        }else{
            binding.ivPic.show()
            ImgLoadUtil.loadUrlRoundedOptional(
                context,
                binding.ivPic,
                0,
                picPath,
                8,
                true
            )
            binding.groupAdd.setGone()
            binding.groupDelete.show()
        }
        updateUploadButton()
    }

    /**
     * Offers two ways to get the headshot: the camera opens TakeHeadShotFragment, whose result
     * comes back with RESULT_FIRST_USER, and the gallery opens openGallery3. Both close the popup.
     */
    private fun showAddPhotoDialog() {
        val popupView: View =  LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_upload_pic, null)

        val popu = PopuWindowUtils.showPopup(activity,popupView, binding.llRoot)
        val ivClose = popupView.findViewById<AppCompatImageView>(R.id.iv_close)
        val rlCamera = popupView.findViewById<RelativeLayout>(R.id.rl_camera)
        val rlPhoto = popupView.findViewById<RelativeLayout>(R.id.rl_photo)

        ivClose.setOnClickListener {
            popu.dismiss()
        }
        rlCamera.setOnClickListener {
            activity?.let {
                if (it is Activity) {
                    startActivityForResult(AnkoInternals.createIntent(it, FragmentWrapperActivity::class.java, arrayOf("target_fragment" to TakeHeadShotFragment::class.java.canonicalName)), 0)
                } else {
                    AnkoInternals.internalStartActivity(
                        it,
                        FragmentWrapperActivity::class.java,
                        arrayOf("target_fragment" to TakeHeadShotFragment::class.java.canonicalName)
                    )
                }
            }
            popu.dismiss()
        }
        rlPhoto.setOnClickListener {
            openGallery3()
            popu.dismiss()
        }
    }

    /**
     * Single-image gallery picker with no camera option. It returns on the first pick and writes
     * compressed copies to the app picture directory. The picked image becomes the headshot, not
     * the ID picture.
     */
    fun openGallery3() {
        val photoDir = FileStorageUtil.getPictureDirPath()
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.getInstance())
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isCamera(false)
            .setLanguage(LanguageConfig.ENGLISH)
            .compress(true)
            .minimumCompressSize(1024)
            .compressSavePath(photoDir)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {

                    if (result.size > 0) {
                        val file = result[0]
                        // Uses the compressed file when there is one, otherwise the original path.
                        // If neither exists the empty string clears the headshot.
                        val fpath = file.compressPath ?: file.path ?: ""

                        LogUtil.e("KYCSettingFragment pic from album $fpath")
                        updateHeadImage(fpath)
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Opens the picker at the date 21 years before today. A chosen date is written as MM/dd/yyyy,
     * the format the submit step parses, and the personal button is rechecked.
     */
    private fun showDateDialog() {

        val cen = Calendar.getInstance().apply {
            time = Date()
        }

        val twentyOneYearsAgo = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.YEAR, -21)
        }

        activity?.let {

            val openDate = twentyOneYearsAgo.time
            SelectSingleDatePopu().apply {
                show(it, binding.llRoot, startDate = openDate)
                onDateSelected = { date ->
                    binding.etBirthday.setTvValue(DateTimeUtil.formatDateTime(date, "MM/dd/yyyy"))
                    updatePersonalButton()
                }
            }
        }
    }

    /**
     * Both launches use request code 0, so the result code alone picks the target. RESULT_OK
     * carries the ID picture from KYCTakePhotoFragment, and RESULT_FIRST_USER carries the headshot from
     * TakeHeadShotFragment. A result with no Intent, such as a cancel, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val photoDir = it.getStringExtra("photo")
                    LogUtil.e("KYCSettingFragment-onActivityResult-photoDir-$photoDir")
                    // Only a non-empty path changes the picture, so a result without the "photo"
                    // extra leaves the current image in place.
                    if (photoDir.isNotNullOrEmpty()) {
                        updatePicImage(photoDir ?: "")
                    }
                }
                Activity.RESULT_FIRST_USER -> {
                    val photoDir = it.getStringExtra("photo")
                    LogUtil.e("KYCSettingFragment-onActivityResult-photoDir-$photoDir")
                    if (photoDir.isNotNullOrEmpty()) {
                        updateHeadImage(photoDir ?: "")
                    }
                }
            }
        }
    }
}
