/*
 * Shows and edits the customer profile held in CustomManager.userInfo: names, contact, gender,
 * birthday, province and city, occupation, income source and up to two ID documents with scans.
 * onCreate builds the ID type list, then initView fills each row from the stored profile and
 * attaches a picker to each row whose stored value is empty. bindObservers then listens for image
 * uploads, the profile update result and refreshed user info. Picks and uploads land in the item
 * views and in this activity's fields, and submitUserInfo sends only the changed rows through the
 * view model. A successful update calls CustomManager.refreshCustomInfo, and its userInfoLive
 * emission redraws the screen through initView.
 */
package com.tortador.c66app.main.user.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.hl.bean.CardBean
import com.hl.manager.LoadingManage
import com.hl.ui.dialog.CustomPickDialog
import com.hl.ui.dialog.DataPickDialog
import com.hl.ui.dialog.MessageDialog
import com.hl.ui.dialog.TopToast
import com.hl.utils.GlideEngine
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityPersonalInfomationBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.user.model.CountryUtils
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.ImgLoadUtil
import com.tortador.c66app.utils.OkHttpUploadImgHelper
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.UpdateUserInfoModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.hl.libary.base.BaseDialog
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.BitmapImgUtils
import org.hl.libary.utils.DateTimeUtil
import org.hl.libary.utils.FileStorageUtil
import org.hl.libary.utils.IntentLauncher
import org.hl.libary.utils.StringUtils
import org.hl.libary.utils.ext.or
import java.util.Date

/**
 * State is split between the item views in binding and the fields below. The item views hold the
 * displayed text and report whether it changed. The fields hold what the views can't carry back:
 * the province-to-cities map, the chosen ID type ids and the uploaded image keys.
 */
class PersonalInfomationActivity : BaseActivity() {
    /**
     * Maps each province name to its cities. It stays empty until the province row is first
     * tapped, when CountryUtils.convert fills it, and the city picker looks up selectedProvince
     * here.
     */
    var provinceCities: Map<String, List<String>> = LinkedHashMap()

    /**
     * Holds one CardBean per key of provinceCities, all with id 0, so a pick is resolved by its
     * name, not its id. It is filled only while empty, so later taps reuse it rather than
     * appending duplicates.
     */
    var provinceCards: MutableList<CardBean> = ArrayList()
    /**
     * ID document types whose card id equals list index plus one. initView relies on this to map a
     * stored type such as "4" to idCards[3], and the ID pickers send getCardId back as the type.
     */
    var idCards: MutableList<CardBean> = ArrayList()

    /**
     * Image keys stored by the upload observer for slots 1 and 2, which submitUserInfo sends as
     * the ID scans. Each stays null until an upload result with head.cost of 0 arrives for its
     * slot.
     */
    private var firstIdImage: String? = null
    private var secondIdImage: String? = null

    /**
     * Card ids, as text, chosen in the two ID type pickers. They are set only by a pick in this
     * session.
     */
    private var firstIdType: String? = null
    private var secondIdType: String? = null

    /**
     * Province name picked in this session. The city picker ignores taps while it is empty.
     */
    var selectedProvince: String? = null

    /**
     * Created on first access through the factory. ViewModelProvider hands back the same instance
     * for this activity across configuration changes.
     */
    private val viewModel: CutomerViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { Injection.getCustomerViewModel() }
        ).get(CutomerViewModel::class.java)
    }

    /**
     * Inflated on first access with no synchronisation, so it must only be read on the main
     * thread. onCreate's setContentView(binding.root) is that first access.
     */
    private val binding: ActivityPersonalInfomationBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPersonalInfomationBinding.inflate(layoutInflater)
    }

    /**
     * Only CAMERA is checked, through index 0 in the head photo click, before
     * TakeHeadPhotoActivity is opened.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * Shown when the first or last name row is empty at submit.
     */
    var submitFailedMessage: String = "Submission Failed!Please submit complete information."

    /**
     * Request code sent with the camera permission request.
     */
    private val requestCode = 1

    /**
     * Rebuilds idCards from scratch, so repeated calls don't grow the list. It must run before
     * initView, which indexes this list with the stored ID types.
     */
    fun initIdCardList() {
        idCards = mutableListOf()
        idCards.add(CardBean(1, "UM ID"))
        idCards.add(CardBean(2, "TIN ID"))
        idCards.add(CardBean(3, "SSS ID"))
        idCards.add(CardBean(4, "Driver License"))
        idCards.add(CardBean(5, "Passport"))
        idCards.add(CardBean(6, "Voter's ID"))
        idCards.add(CardBean(7, "Postal ID"))
        idCards.add(CardBean(8, "Senior Citizen Card"))
        idCards.add(CardBean(9, "Professional Regulations Commission ID"))
        idCards.add(CardBean(10, "Barangay Certification (with photo)"))
        idCards.add(CardBean(11, "Alien Certificate of Registration"))
        idCards.add(CardBean(12, "Immigrant Certificate of Registration"))
    }

    /**
     * Registers three observers bound to this activity's lifecycle: the upload helper's shared
     * result, the profile update result and CustomManager's user info. The first and last close
     * the LoadingManage loader opened by pickAndUploadImage and by the SUCCESS branch here.
     */
    fun bindObservers() {
        // Any result, null included, dismisses the loader. Only a result with head.cost of 0
        // counts as a success: position 1 fills firstIdImage, and any other position fills
        // secondIdImage.
        OkHttpUploadImgHelper.uploadResult.observe(this, Observer {
            LoadingManage.dismiss()
            if (it != null && it.head.cost == 0) {
                TopToast(this).showSuccess("Upload Success")
                if (it.position == 1) {
                    firstIdImage = it.body.imageKey
                } else {
                    secondIdImage = it.body.imageKey
                }
            }
        })
        // LOADING and ERROR toggle the base activity's loading state. SUCCESS with non-null data
        // shows a toast and opens the LoadingManage loader, which stays up until the refreshed
        // user info below arrives.
        viewModel.improveUserInfoResult.observe(this, Observer { result ->
            when (result.statusValue) {
                Status.LOADING -> showLoading(true)
                Status.SUCCESS -> {
                    showLoading(false)
                    result.data?.let {
                        TopToast(this@PersonalInfomationActivity).showSuccess("Modify success")
                        LoadingManage.show(this@PersonalInfomationActivity)
                        // Asks CustomManager to reload the profile. Its userInfoLive emission is
                        // what dismisses the loader and redraws the rows.
                        CustomManager.refreshCustomInfo()

                    }
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this@PersonalInfomationActivity).showError(result.errMsg.or("Unexpected error"))
                }

                else -> {}
            }
        })
        // Every emission, including the one after a successful update, reruns initView. That
        // refills the rows from the new user info and sets their listeners again.
        CustomManager.userInfoLive.observe(this, Observer {
            LoadingManage.dismiss()

            initView()
        })
    }

    /**
     * Fills each row from CustomManager.userInfo and wires the title bar, head photo and ID
     * section toggle. Each profile row follows one rule: a non-empty stored value is shown,
     * otherwise a listener opens a picker. Stored values are written with false as the first
     * setItemContent argument and picks with true; submitUserInfo later checks isContentChanged on
     * each row.
     */
    fun initView() {
        binding.titleBar.z("Done")

        //标题行跳转返回
        binding.titleBar.leftView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                finish();
            }
        });

        binding.titleBar.rightView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // This goes through confirmSubmit's name check and its dialog.
                confirmSubmit();

            }
        });

        binding.rlHeadPhoto.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this@PersonalInfomationActivity,
                    permissions[0]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The grant result is not handled here.
                // A later tap with the permission granted opens TakeHeadPhotoActivity.
                ActivityCompat.requestPermissions(
                    this@PersonalInfomationActivity, permissions,
                    requestCode
                )
            } else {
                IntentLauncher.with(this@PersonalInfomationActivity)
                    .launch(TakeHeadPhotoActivity::class.java)
            }
        }

        // Read once here, and the !! on the next line throws when there is no user info. initView
        // must therefore run only after the profile is loaded.
        val userinfo = CustomManager.userInfo
        binding.itemBirthday.setDesc(getString(R.string.person_detail_birthday_limit))
        binding.itemLastName.setTitle(userinfo!!.getLastName())
        binding.itemFirtName.setTitle(userinfo.getFirstName())
        binding.itemEmail.setTitle(userinfo.getEmail())
        binding.itemZipcode.setTitle(userinfo.getPostalCode())
        binding.itemStreet.setTitle(userinfo.getAddress())
        binding.itemMiddleName.setTitle(userinfo.getMiddleName())
        // A non-empty scan means that ID slot already has data. Its type, number and scan preview
        // are shown, and the upload and delete buttons are hidden. The stored type is a 1-based
        // id, so "1" shows idCards[0], "UM ID", and it must lie in 1..12 to index the list.
        run {
            if (!StringUtils.isEmpty(CustomManager.userInfo!!.getFirstIdScan())) {
                binding.itemIdType1.setItemContent(false, idCards[userinfo.getFirstIdType().toInt() - 1].getCardName())
                binding.itemIdNo1.setTitle(userinfo.getFirstNoType())
                binding.rlUpdateId1.setVisibility(View.VISIBLE)
                binding.tvUpload1.setVisibility(View.GONE)
                binding.tvDelete1.setVisibility(View.GONE)
                ImgLoadUtil.loadUrlResolved(
                    this@PersonalInfomationActivity, binding.ivId1, R.mipmap.bgo_deposit_bdo,
                    CustomManager.userInfo!!.getFirstIdScan()
                )
            }
            if (!StringUtils.isEmpty(CustomManager.userInfo!!.getSecondIdScan())) {
                binding.itemIdType2.setItemContent(false, idCards[userinfo.getSecondIdType().toInt() - 1].getCardName())
                binding.itemIdNo2.setTitle(userinfo.getSecondNoType())
                binding.tvUpload2.setVisibility(View.GONE)
                binding.rlUpdateId2.setVisibility(View.VISIBLE)
                binding.tvDelete2.setVisibility(View.GONE)
                ImgLoadUtil.loadUrlResolved(
                    this@PersonalInfomationActivity, binding.ivId2, R.mipmap.bgo_deposit_bdo,
                    CustomManager.userInfo!!.getSecondIdScan()
                )
            }
        }
        // Gender is stored as a code: "M" shows Male, and any other non-empty value shows Female.
        // When it is empty, the select text is made visible and a two-item picker is offered.
        if (StringUtils.isEmpty(userinfo.getGender())) {
            binding.itemGender.getTvSelct()!!.setVisibility(View.VISIBLE)
            binding.itemGender.getTvSelct().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // Rebuilt on each tap, and the picked index reads the name back.
                    // submitUserInfo turns "Male" into "M" and anything else into "F".
                    val items: MutableList<CardBean> = ArrayList()
                    items.add(CardBean(0, "Male"))
                    items.add(CardBean(1, "Female"))

                    val customPickDialog: CustomPickDialog = CustomPickDialog(
                        this@PersonalInfomationActivity, items as MutableList<CardBean>, 2,
                        object : OnOptionsSelectListener {
                            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                binding.itemGender.setItemContent(
                                    true, items[options1].getCardName()
                                )
                            }
                        }
                    )
                    customPickDialog.showPicker();
                }
            })
        } else {
            if (userinfo.getGender().equals("M")) {
                binding.itemGender.setItemContent(false, "Male")
            } else {
                binding.itemGender.setItemContent(false, "Female")
            }
        }
        // An empty birthday gets a date picker whose choice is written as yyyy-MM-dd: the year,
        // two-digit month and two-digit day joined by dashes. That is the text submitUserInfo
        // sends.
        if (StringUtils.isEmpty(userinfo.getBirthday())) {
            binding.itemBirthday.getTvSelct().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    val dataPickDialog: DataPickDialog = DataPickDialog(
                        this@PersonalInfomationActivity,
                        5,
                        object : OnTimeSelectListener {
                            override fun onTimeSelect(date: Date?, v: View?) {
                                binding.itemBirthday.setItemContent(
                                    true, DateTimeUtil.formatDateTime(date, "yyyy-MM-dd")
                                )
                            }
                        })
                    dataPickDialog.showPicker()
                }
            })
        } else {
            binding.itemBirthday.setItemContent(false, userinfo.getBirthday())
        }

        // The listener sits on the whole province row, while most other rows listen on getTvSelct.
        if (StringUtils.isEmpty(userinfo.getProvince())) {
            binding.itemProvince.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // Province list is loaded lazily on first open
                    if (provinceCards.isEmpty()) {
                        // The order of provinceCards follows the key order of the map that convert
                        // returns.
                        provinceCities = CountryUtils.convert(this@PersonalInfomationActivity)
                        for (key in provinceCities.keys) {
                            provinceCards.add(CardBean(0, key))
                        }
                    }

                    val customPickDialog: CustomPickDialog =
                        CustomPickDialog(this@PersonalInfomationActivity, provinceCards, 4,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    // Remembered so the city row can look up this province's
                                    // cities.
                                    selectedProvince = provinceCards[options1].getCardName()
                                    binding.itemProvince.setItemContent(
                                        true, selectedProvince
                                    )
                                }
                            }
                        )
                    customPickDialog.showPicker();
                }
            })
        } else {
            binding.itemProvince.setTitle(userinfo.getProvince())
        }

        if (StringUtils.isEmpty(userinfo.getCity())) {
            binding.itemCity.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // Without a province picked in this session there is no city list to show, so
                    // the tap is ignored.
                    if (StringUtils.isEmpty(selectedProvince)) {
                        return
                    }
                    val items: MutableList<CardBean> = ArrayList()
                    // A province missing from the map, or with no cities, yields an empty list,
                    // and that list is still passed to the picker.
                    var cities = provinceCities[selectedProvince]
                    if (cities != null && cities.size > 0) {
                        for (str in cities) {
                            items.add(CardBean(0, str))
                        }
                    }
                    val customPickDialog: CustomPickDialog =
                        CustomPickDialog(this@PersonalInfomationActivity, items, 4,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    binding.itemCity.setItemContent(
                                        true, items[options1].getCardName()
                                    )
                                }
                            })
                    customPickDialog.showPicker()
                }
            })
        } else {
            binding.itemCity.setTitle(userinfo.getCity())
        }

        // Occupation and income source offer fixed lists built on each tap. The chosen name is
        // what gets sent, not the CardBean id.
        if (StringUtils.isEmpty(userinfo.getOccupation())) {
            binding.itemPfrofession.getTvSelct().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    val items: MutableList<CardBean> = ArrayList()
                    items.add(CardBean(0, "Accounting/Finance"))
                    items.add(CardBean(1, "Admin/Human Resources"))
                    items.add(CardBean(2, "Arts/Media/Communications"))
                    items.add(CardBean(3, "Building/Construction"))
                    items.add(CardBean(4, "Computer/Information Technology"))
                    items.add(CardBean(5, "Engineering"))
                    items.add(CardBean(6, "Education/Training"))
                    items.add(CardBean(7, "Healthcare"))
                    items.add(CardBean(8, "Hotel/Restaurant"))
                    items.add(CardBean(9, "Sales/Marketing"))
                    items.add(CardBean(10, "Services"))
                    items.add(CardBean(11, "Sciences"))
                    items.add(CardBean(12, "Others"))

                    val customPickDialog: CustomPickDialog =
                        CustomPickDialog(this@PersonalInfomationActivity, items, 4,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    binding.itemPfrofession.setItemContent(true, items[options1].getCardName())
                                }
                            }
                        )
                    customPickDialog.showPicker()
                }
            })
        } else {
            binding.itemPfrofession.setTitle(CustomManager.userInfo!!.getOccupation())
        }

        if (StringUtils.isEmpty(userinfo.getSourceOfIncome())) {
            binding.itemSource.getTvSelct().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    val items: MutableList<CardBean> = ArrayList()
                    items.add(CardBean(0, "Business"))
                    items.add(CardBean(1, "Capital Gain"))
                    items.add(CardBean(2, "Interest/Dividend"))
                    items.add(CardBean(3, "Non-Capital Asset"))
                    items.add(CardBean(4, "Retirement"))
                    items.add(CardBean(5, "Rent/Royalty/Licensing"))
                    items.add(CardBean(6, "Salary/Wages"))
                    items.add(CardBean(7, "Others"))

                    val customPickDialog: CustomPickDialog =
                        CustomPickDialog(this@PersonalInfomationActivity, items, 4,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    binding.itemSource.setItemContent(true, items[options1].getCardName())
                                }
                            }
                        )
                    customPickDialog.showPicker()
                }
            })
        } else {
            binding.itemSource.setTitle(userinfo.getSourceOfIncome())
        }

        // Each tap on the header switches the ID section between shown and gone.
        binding.llIdentifyTitle.setOnClickListener {
            if (binding.llIdentifyInfo.getVisibility() == View.VISIBLE) {
                binding.llIdentifyInfo.setVisibility(View.GONE)
            } else {
                binding.llIdentifyInfo.setVisibility(View.VISIBLE)
            }
        }

        // The ID type picker is attached only when no type is stored. A pick stores the card id as
        // text while the row shows the name, so choosing Passport sets firstIdType to "5".
        if (StringUtils.isEmpty(CustomManager.userInfo!!.getFirstIdType())) {
            binding.itemIdType1.getTvSelct().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    val customPickDialog: CustomPickDialog =
                        CustomPickDialog(this@PersonalInfomationActivity, idCards, 4,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    firstIdType = idCards[options1].getCardId().toString()
                                    binding.itemIdType1.setItemContent(
                                        true, idCards[options1].getCardName()
                                    )
                                }
                            })
                    customPickDialog.showPicker()
                }
            })
        }

        // Same as slot 1, but it fills secondIdType and the second row.
        if (StringUtils.isEmpty(CustomManager.userInfo!!.getSecondIdType())) {
            binding.itemIdType2.getTvSelct().setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    val customPickDialog: CustomPickDialog =
                        CustomPickDialog(this@PersonalInfomationActivity, idCards, 4,
                            object : OnOptionsSelectListener {
                                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                                    secondIdType = idCards[options1].getCardId().toString()
                                    binding.itemIdType2.setItemContent(
                                        true, idCards[options1].getCardName()
                                    )
                                }
                            })
                    customPickDialog.showPicker();
                }
            })
        }

        // Upload buttons get a listener only when no scan is stored. The last argument is the slot
        // number that returns on the upload result and selects which image key field is filled.
        if (StringUtils.isEmpty(CustomManager.userInfo!!.getFirstIdScan())) {
            binding.tvUpload1.setOnClickListener {
                pickAndUploadImage(
                    binding.rlUpdateId1,
                    binding.tvUpload1,
                    binding.ivId1,
                    binding.tvDelete1,
                    1
                )
            }
        }

        if (StringUtils.isEmpty(CustomManager.userInfo!!.getSecondIdScan())) {
            binding.tvUpload2.setOnClickListener {
                pickAndUploadImage(
                    binding.rlUpdateId2,
                    binding.tvUpload2,
                    binding.ivId2,
                    binding.tvDelete2,
                    2
                )
            }
        }

    }

    /**
     * Opens the gallery for one image, shows a scaled preview in img and starts an upload tagged
     * with position. The upload result arrives later through OkHttpUploadImgHelper.uploadResult in
     * bindObservers, which stores the key and dismisses the loader shown here.
     */
    fun pickAndUploadImage(
        imgInfoRl: RelativeLayout, tvUpload: TextView,
        img: ImageView, delete: TextView, position: Int
    ) {
        val picturePath = FileStorageUtil.getPictureDirPath()
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.getInstance())
            .selectionMode(PictureConfig.SINGLE) // Single selection
            .isSingleDirectReturn(true) // The radio mode does not need to click the finish button to return directly
            .isCamera(false) // Whether to display the camera in the list
            .setLanguage(LanguageConfig.ENGLISH)
            .compress(true) // Whether to enable compression
            .minimumCompressSize(1024) // Compress pictures with a size larger than kb
            .compressSavePath(picturePath) // Compress the picture save path
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    if (result.size > 0) {
                        // Result callback
                        val imgPath: String? = result[0]!!.getCompressPath()
                        imgInfoRl.setVisibility(View.VISIBLE)
                        tvUpload.setVisibility(View.GONE)
                        // The preview is decoded to a 130 by 100 dp box, converted to pixels for
                        // this screen.
                        val widthPx: Int = Dip2PixleUtil.dp2px(this@PersonalInfomationActivity, 130f)
                        val heightPx: Int = Dip2PixleUtil.dp2px(this@PersonalInfomationActivity, 100f)
                        img.setImageBitmap(
                            BitmapImgUtils.getBitmapFromFile(
                                imgPath,
                                widthPx, heightPx
                            )
                        )
                        // The loader stays up until the upload observer receives any result.
                        LoadingManage.show(this@PersonalInfomationActivity)
                        OkHttpUploadImgHelper.uploadImage(imgPath!!, position)
                        // Delete only swaps the preview back to the upload button. Tapping upload
                        // again repeats the pick and upload for the same position.
                        delete.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                imgInfoRl.setVisibility(View.GONE)
                                tvUpload.setVisibility(View.VISIBLE)
                            }
                        })
                    }
                }

                override fun onCancel() {
                    // Cancel
                }
            })
    }

    /**
     * Both the first and last name rows must hold text; if not, it shows an error toast and
     * returns false. Otherwise it shows a Yes/No dialog and returns true at once, before the user
     * answers. Only Yes calls submitUserInfo.
     */
    fun confirmSubmit() : Boolean {
        if (StringUtils.isEmpty(binding.itemFirtName.getItemContent()) || StringUtils.isEmpty(
                binding.itemLastName.getItemContent()
            )
        ) {
            TopToast(this@PersonalInfomationActivity).showError(submitFailedMessage)
            return false
        }
        MessageDialog.Builder(this@PersonalInfomationActivity)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    submitUserInfo()
                }
            }).setCancel("No")
            .setConfirm("Yes").setTitle("Reminder")
            .setMessage("The information can no longer be modified after submission, are you sure to submit？")
            .show()

        return true
    }

    /**
     * Builds a partial update: a field is set only when its row reports isContentChanged, so
     * unchanged values are not resent. Gender text is turned back into "M" or "F". The result
     * comes back through improveUserInfoResult in bindObservers.
     */
    fun submitUserInfo() {
        val updateUserInfoModel: UpdateUserInfoModel = UpdateUserInfoModel()
        if (binding.itemFirtName.isContentChanged()) {
            updateUserInfoModel.setFirstName(binding.itemFirtName.getItemContent())
        }
        if (binding.itemMiddleName.isContentChanged()) {
            updateUserInfoModel.setMiddleName(binding.itemMiddleName.getItemContent())
        }
        if (binding.itemLastName.isContentChanged()) {
            updateUserInfoModel.setLastName(binding.itemLastName.getItemContent())
        }
        if (binding.itemEmail.isContentChanged()) {
            updateUserInfoModel.setEmail(binding.itemEmail.getItemContent())
        }
        if (binding.itemGender.isContentChanged()) {
            if (binding.itemGender.getItemContent().equals("Male")) {
                updateUserInfoModel.setGender("M")
            } else {
                updateUserInfoModel.setGender("F")
            }
        }
        if (binding.itemBirthday.isContentChanged()) {
            updateUserInfoModel.setBirthDay(binding.itemBirthday.getItemContent())
        }
        if (binding.itemProvince.isContentChanged()) {
            updateUserInfoModel.setProvince(binding.itemProvince.getItemContent())
        }
        if (binding.itemCity.isContentChanged()) {
            updateUserInfoModel.setCity(binding.itemCity.getItemContent())
        }
        if (binding.itemZipcode.isContentChanged()) {
            updateUserInfoModel.setPostalCode(binding.itemZipcode.getItemContent())
        }
        if (binding.itemStreet.isContentChanged()) {
            updateUserInfoModel.setAddress(binding.itemStreet.getItemContent())
        }
        if (binding.itemPfrofession.isContentChanged()) {
            updateUserInfoModel.setOccupation(binding.itemPfrofession.getItemContent())
        }
        if (binding.itemSource.isContentChanged()) {
            updateUserInfoModel.setSourceOfIncome(binding.itemSource.getItemContent())
        }
        // Each ID slot is sent as a group of type, number and scan, taken from firstIdType or
        // secondIdType, the number row and the stored image key. The group is sent only when that
        // slot's type row changed.
        if (binding.itemIdType1.isContentChanged()) {
            updateUserInfoModel.setFirstIdType(firstIdType)

            updateUserInfoModel.setFirstIdNo(binding.itemIdNo1.getItemContent())

            updateUserInfoModel.setFirstIdScan(firstIdImage)
        }
        if (binding.itemIdType2.isContentChanged()) {
            updateUserInfoModel.setSecondIdType(secondIdType)

            updateUserInfoModel.setSecondIdNo(binding.itemIdNo2.getItemContent())

            updateUserInfoModel.setSecondIdScan(secondIdImage)
        }
        viewModel.updateUserProfile(updateUserInfoModel)

    }


    /**
     * Order matters: setContentView triggers the lazy inflation, idCards must exist before
     * initView indexes it, and initView needs CustomManager.userInfo to be set already. Observers
     * are bound last, and the userInfoLive observer may run initView again once it receives a
     * value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initIdCardList()
        initView()
        bindObservers()
    }

}
