/*
 * Hosts a deposit screen that asks the view model which payment channels are switched on, then
 * builds one ViewPager2 page and one horizontal tab for each enabled channel, in the same order.
 * onCreate wires the views and observers before requesting the switch data, so the result reaches
 * an active observer. The success callback copies the switch flags into the *Enabled fields and
 * calls setupDepositTypes, which builds the pages and the tabs from those same flags. A tab click
 * reads the input of the fragment being left, posts it to CustomManager.noticeLive and moves the
 * pager. A separate check result can open a popup that leads to DepositDetailActivity when a
 * pending order exists.
 */
package com.tortador.c66app.main.deposit.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.nukc.stateview.StateView
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityStorDepositBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.Pager2Adapter
import com.tortador.c66app.main.deposit.adapter.DepositTypeAdapter
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.bgresponse.DepositCheckRsp
import com.tortador.sdklib.net.bgresponse.PayKindRsp
import com.tortador.sdklib.net.businese.BaseBusiness
import org.hl.libary.log.HlLog
import org.hl.libary.utils.ext.or

class DepositActivity: BaseActivity() {

    /**
     * Held so a tab click can call getInputText on the page being left; these are set only in
     * initFragments and nulled in onDestroy.
     */
    var gcashFragment: DepositGcashFragment? = null
    var epayFragment: DepositEpayFragment? = null
    var paynamicsFragment: DepositPaynamicsFragment? = null
    var bankFragment: DepositBankFragment? = null
    var storeFragment: DepositStoreFragment? = null

    private var typeAdapter: DepositTypeAdapter? = null
    /**
     * Position of the checked tab, which is also the pager page index because tabs and pages are
     * built from the same flags in the same order.
     */
    private var selectedIndex: Int = 0
    private var selectedType: String? = null
    private var payKindRsp: PayKindRsp? = null
    /**
     * Tab models backing typeAdapter; getSelectedModel finds the selection through their isCheck
     * flags.
     */
    private var ctModels: MutableList<CtModel> = arrayListOf()
    private val binding by lazy(LazyThreadSafetyMode.NONE){
        ActivityStorDepositBinding.inflate(layoutInflater)
    }
    private val viewModel:DepositViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getDepositViewModel()
        }).get(DepositViewModel::class.java)
    }

    //0 is close
    private var gcashEnabled : Int? = 0
    /**
     * Only the value 1 enables a channel; null or any other value leaves its page and tab out.
     */
    private var epayEnabled : Int? = 0
    private var bankEnabled : Int? = 0
    /**
     * Starts at 1 and the switch result never overwrites it, so the tab list always holds at least
     * the In Store entry.
     */
    private var storeEnabled : Int? = 1
    private var paynamicsEnabled : Int? = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeData()

        // Uses the cached pay kinds when CustomManager already has them, and otherwise asks it to
        // refresh.
        if (CustomManager.payKind == null){
            CustomManager.refreshPayWay()
        }else{
            payKindRsp = CustomManager.payKind
        }

        // The loading state stays until the switch result arrives, which shows the content or a
        // retry view.
        binding.stateView.showLoading()
        viewModel.loadDepositTypeSwitch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared notice and grid values so later screens do not receive this screen's
        // last posted values.
        CustomManager.noticeLive.postValue("")
        CustomManager.gridLive.postValue(null)
        if (gcashFragment != null){
            gcashFragment = null
        }
        if (epayFragment != null){
            epayFragment = null
        }
        if (paynamicsFragment != null){
            paynamicsFragment = null
        }
        if (bankFragment != null){
            bankFragment = null
        }
        if (storeFragment != null){
            storeFragment = null
        }
    }

    override fun onStop() {
        super.onStop()
        // Resets the notice text whenever the screen leaves the foreground.
        CustomManager.noticeLive.postValue("")
    }

    fun initView(){
        binding.titleBar.leftView.setOnClickListener {
            finish()
        }
        binding.rcType.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Swiping is off, so the page changes only through tab clicks and stays in step with
        // selectedIndex and the tab checks.
        binding.vpDeposit.isUserInputEnabled = false
    }

    fun observeData() {
        // Logs the url, params and response of each call published by BaseBusiness while this
        // activity is active.
        BaseBusiness.logLiveData.observe(this) {
            HlLog.i(it.url)
            HlLog.i(it.params)
            HlLog.i(it.rsponse)
        }
        viewModel.getCheckResult().observe(this){
            when(it.statusValue){
                Status.LOADING-> showLoading(true)
                Status.SUCCESS-> {
                    showLoading(false)
                    val res = it.data
                    val bankName = res?.bankName
                    // The dialog opens only for an unfinished order whose bank name is present and
                    // is not GCASH in any letter case; a null result or bank name shows nothing.
                    if(res?.processFlag == false && bankName != null && bankName.uppercase() != "GCASH"){
                        showNoFinishOrderDialog(res)
                    }
                }
                Status.ERROR-> {
                    showLoading(false)
                    TopToast(this).show(it.errMsg or "Unexpected error")
                }
            }
        }

        viewModel.getTypeSwitchResult().observe(this){
            when(it.statusValue){
                Status.LOADING-> showLoading(true)

                Status.SUCCESS-> {
                    showLoading(false)
                    it.data?.let {
                        data->
                        binding.tvDepositTitle.visibility = View.VISIBLE
                        binding.stateView.showContent()
                        // Gcash is always forced off here, whatever the server sends; the other
                        // three flags come from the response.
                        gcashEnabled = 0
                        bankEnabled = data.bankaccount
                        paynamicsEnabled = data.paynamics
                        epayEnabled = data.deskepayg
                        setupDepositTypes()
                    }
                }
                Status.ERROR-> {
                    // On failure the retry view repeats the same request, and its result comes
                    // back through this same observer.
                    binding.stateView.showRetry()
                    binding.stateView.setOnRetryClickListener(StateView.OnRetryClickListener {
                        viewModel.loadDepositTypeSwitch()
                    })

                    showLoading(false)
                    TopToast(this).show(it.errMsg or "Unexpected error")
                }
            }
        }
    }

    /**
     * Example: bankaccount=1, paynamics=0, deskepayg=1 gives pages and tabs Epayment, Bank Card,
     * In Store, and the first one, Epayment, is checked. Checking index 0 sets up the precondition
     * that getSelectedModel relies on.
     */
    fun setupDepositTypes(){
        initFragments()
        setupTypeList()
        ctModels[0].isCheck = true
        typeAdapter!!.notifyDataSetChanged()
    }

    fun initFragments(){
        val fragList = arrayListOf<Fragment>()
        if (gcashEnabled == 1){
            val gcashFragment = DepositGcashFragment()
            this.gcashFragment = gcashFragment
            fragList.add(gcashFragment)
        }

        if (epayEnabled == 1){
            val epayFragment = DepositEpayFragment()
            this.epayFragment = epayFragment
            fragList.add(epayFragment)
        }

        if (paynamicsEnabled == 1){
            val paynamicsFragment = DepositPaynamicsFragment()
            this.paynamicsFragment = paynamicsFragment
            fragList.add(paynamicsFragment)
        }

        if (bankEnabled == 1){
            val bankFragment = DepositBankFragment()
            this.bankFragment = bankFragment
            fragList.add(bankFragment)
        }

        if (storeEnabled == 1){
            val storeFragment = DepositStoreFragment()
            this.storeFragment = storeFragment
            fragList.add(storeFragment)
        }

        // The order of fragList fixes the page index, and setupTypeList must add tabs under the
        // same conditions in the same order.
        val vpAdapter = Pager2Adapter(
            this,fragList)
        binding.vpDeposit.adapter =vpAdapter
        // Asks ViewPager2 to keep every page built off-screen; the size is at least 1 because the
        // In Store page is always added.
        binding.vpDeposit.offscreenPageLimit = fragList.size
    }

    fun setupTypeList() {
        if (gcashEnabled == 1){
            // The first number is a type id; Epayment and Paynamics both use 1, so tab lookups
            // here match on des instead.
            ctModels.add(CtModel(0,"Gcash",R.mipmap.icon_withdraw_gcash_sel,R.mipmap.icon_withdraw_gcash_defa,
                false))
        }
        if (epayEnabled == 1){
            ctModels.add(CtModel(1,"Epayment",R.mipmap.icon_epay_sel,R.mipmap.icon_epay_normal,
                false))
        }
        if (paynamicsEnabled == 1){
            ctModels.add(CtModel(1,"Paynamics",R.mipmap.icon_paynamics_sel,R.mipmap.icon_paynamics_normal,
                false))
        }
        if (bankEnabled == 1){
            ctModels.add(CtModel(2,"Bank Card",R.mipmap.icon_withdraw_bank_sel,R.mipmap.icon_withdraw_bank_defa,
                false))
        }
        if (storeEnabled == 1){
            ctModels.add(CtModel(3,"In Store",R.mipmap.icon_withdraw_store_sel,R.mipmap.icon_withdraw_store_def,
                false))
        }
        typeAdapter = DepositTypeAdapter(ctModels)
        typeAdapter!!.setOnItemClickListener(object :
            OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Scrolls the tab row so the first or last tab is fully shown when it is tapped.
                if(position == 0 ){
                    binding.rcType.scrollToPosition(0)
                }else if(position == ctModels.size - 1){
                    binding.rcType.scrollToPosition(ctModels.size - 1)
                }
                if (selectedIndex != position){
                    // Runs before clearSelection, so it returns the tab being left, and its
                    // fragment's text is what gets posted.
                    val selModel =getSelectedModel()
                    if (selModel.des == "Gcash"){
                        selectedType = gcashFragment!!.getInputText()
                    }else if (selModel.des == "Epayment"){
                        selectedType = epayFragment!!.getInputText()
                    }else if (selModel.des == "Bank Card"){
                        selectedType = bankFragment!!.getInputText()
                    }else if (selModel.des == "Paynamics"){
                        selectedType = paynamicsFragment!!.getInputText()
                    }else if (selModel.des == "In Store"){
                        // In Store has no input to carry over, so an empty string is posted; for
                        // an unknown des, selectedType keeps its earlier value.
                        selectedType = ""
                    }

                    CustomManager.noticeLive.postValue(selectedType!!)

                    clearSelection()
                    ctModels[position].isCheck = true
                    adapter.notifyDataSetChanged()
                    selectedIndex = position

                    // Valid because tab position equals page index, as set by the shared build
                    // order.
                    binding.vpDeposit.currentItem = position
                }
            }
        })

        binding.rcType.adapter = typeAdapter
    }

    fun clearSelection(){
        ctModels.forEach {
            it.isCheck = false
        }

        // Redraws every tab so the old check mark disappears.
        typeAdapter!!.notifyDataSetChanged()
    }

    /**
     * Returns the last model whose isCheck is true; it throws if no model is checked, so it needs
     * one tab already checked.
     */
    fun getSelectedModel(): CtModel{
       var model: CtModel? = null
        ctModels.forEach {
            if (it.isCheck!!){
                model = it
            }
        }
        return model!!
    }

    fun showNoFinishOrderDialog(model: DepositCheckRsp){
        // Reuses the withdraw-verify layout and replaces its title, description and button text
        // for the pending-order message.
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_verify,null)
        val popupWindow: PopupWindow = PopuWindowUtils.showPopupWindow(this,contentView,binding.titleBar)
        contentView.findViewById<TextView>(R.id.verify_your).text = "Oops! Previous bill not finish"
        contentView.findViewById<TextView>(R.id.verify_your_desc).text =  "There is pending order with the same payment, please check your pending bill."
        contentView.findViewById<RadiusTextView>(R.id.rv_get_it).text = "Go to Pending Bill"

        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popupWindow.dismiss()
        }

        contentView.findViewById<RadiusTextView>(R.id.rv_get_it).setOnClickListener {
            popupWindow.dismiss()
            val intent = Intent(this,DepositDetailActivity::class.java)
            // Passes the check response under the key "oderInfo", which DepositDetailActivity must
            // read with that exact spelling; putExtra accepts it only as Parcelable or
            // Serializable.
            intent.putExtra("oderInfo",model)
            startActivity(intent)
        }
    }
}
