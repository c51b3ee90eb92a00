/*
 * Builds the home screen by stacking one view per section into a single container, binding every
 * section controller to one shared view model, and keeping the data fresh. Loads start in
 * onViewCreated, a pull-to-refresh reloads most sections, and a timer reloads bingo info every
 * minute, but only while the fragment is visible. All timer ticks and refresh endings pass through
 * one main-thread Handler, keyed by message code. A one-time notice dialog, remembered through a
 * stored flag, comes before the advertising popup.
 */
package com.tortador.c66app.main.home.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.aries.ui.view.radius.RadiusTextView
import com.hl.manager.LoadingManage
import com.hl.ui.popu.PopuWindowUtils
import com.hl.utils.TypefaceUtil
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.base.OnFragmentVisibilityChangedListener
import com.tortador.c66app.databinding.FragmentBgoHomeV3Binding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.home.controller.HomeFooterViewController
import com.tortador.c66app.main.home.controller.HomeGameTypeViewController
import com.tortador.c66app.main.home.controller.HomeHeadViewController
import com.tortador.c66app.main.home.controller.HomeNewsViewController
import com.tortador.c66app.main.home.controller.HomePromoViewController
import com.tortador.c66app.main.home.controller.HomeRunNotceViewController
import com.tortador.c66app.main.home.controller.HomeVideoViewControllerV2
import com.tortador.c66app.main.home.controller.HomeWinnerRankViewController
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.net.bgresponse.AdvPopuDataRsponse
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.util.Timer
import java.util.TimerTask
import org.hl.libary.utils.SPUtils

/**
 * Registers itself as its own visibility listener in onViewCreated, so the visible flag and
 * controller loading states follow what the base class reports.
 */
class BgoHomeFragmentV3 : BaseVisibilityFragment(R.layout.fragment_bgo_home_v3),
    OnFragmentVisibilityChangedListener {

    /**
     * Assigned only in initControllers, so bindData and onFragmentVisibilityChanged must run after
     * it; earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var homeHeadViewController: HomeHeadViewController
    lateinit var homeVideoViewController: HomeVideoViewControllerV2
    lateinit var homeRunNotceViewController: HomeRunNotceViewController
    lateinit var homeWinnerRankViewController: HomeWinnerRankViewController
    lateinit var homeGameTypeViewController: HomeGameTypeViewController
    lateinit var homePromoViewController: HomePromoViewController
    lateinit var homeNewsViewController: HomeNewsViewController

    /**
     * Set only when the popup request succeeds with non-null data.
     */
    private var advPopuData: AdvPopuDataRsponse? = null
    /**
     * Created in startTimer and cancelled and cleared in onDestroyView.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * The binding is tied to the fragment view, so handler messages that use it must not arrive
     * after onDestroyView.
     */
    private val binding: FragmentBgoHomeV3Binding by viewBinding {
        FragmentBgoHomeV3Binding.bind(it)
    }

    /**
     * The first tick comes after 100 ms, then one every 60000 ms; ticks run on the timer thread,
     * so they only post code 1 to the main-looper handler.
     */
    fun startTimer() {
        timerTask = object : TimerTask() {
            override fun run() {
                // 定时向 Handler 发送一条空消息，刷新首页数据
                handler.sendEmptyMessage(1)

            }
        }

        timer = Timer(true)   //设置为守护线程
        timer?.schedule(timerTask, 100, 60000)
    }

    /**
     * Starts false and is updated by onFragmentVisibilityChanged; while false, timer ticks do
     * nothing.
     */
    private var visible: Boolean? = false
    /**
     * Code 2 ends the pull-to-refresh spinner. Any other code (the timer sends 1) reloads bingo
     * info with false, but only when visible. Exceptions are printed rather than thrown.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                if (msg.what == 2) {
                    binding.refreshLayout.finishRefresh()
                } else {
                    if (visible!!) {
                        viewModel.loadBingoInfo(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Scoped to this fragment, so every controller bound in bindData observes the same instance.
     */
    private val viewModel: BgoHomeViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getHomeViewModel() })
            .get(BgoHomeViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun create(): BgoHomeFragmentV3 = BgoHomeFragmentV3()
    }

    /**
     * Must run after initControllers. The popup observer uses viewLifecycleOwner, so it is removed
     * with the view.
     */
    fun bindData() {
        homeHeadViewController.bindViewModel(viewModel)
        homeRunNotceViewController.bindViewModel(viewModel)
        homeWinnerRankViewController.bindViewModel(viewModel)
        homeGameTypeViewController.bindViewModel(viewModel)
        homePromoViewController.bindViewModel(viewModel)
        homeNewsViewController.bindViewModel(viewModel)
        homeVideoViewController.bindViewModel(viewModel)


        // Every emission ends the refresh spinner, whatever its status; a successful emission with
        // null data only hides loading, and statuses other than SUCCESS and ERROR change nothing
        // else.
        viewModel.getAdvPopuData().observe(viewLifecycleOwner, {
            binding.refreshLayout.finishRefresh()
            when (it.status) {
                Status.SUCCESS -> {
                    showLoading(false)
                    val data = it.data
                    if (data != null) {
                        advPopuData = data
                        // Requires the host activity to be an AppCompatActivity, or the cast
                        // throws ClassCastException.
                        AdvertisingDialog(
                            requireActivity(),
                            requireActivity() as AppCompatActivity,
                            advPopuData,
                            false
                        )
                    }

                }
                Status.ERROR -> {
                    showLoading(false)
                }
                else -> {
                }
            }
        })

    }

    /**
     * A pull reloads with type 1, which skips bingo info, and code 2 ends the spinner 3 seconds
     * later whether or not the loads have finished.
     */
    fun initRefresh() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(1)
                if (handler != null) {
                    handler.postDelayed(Runnable { handler.sendEmptyMessage(2) }, 3000)
                } else {
                    binding.refreshLayout.finishRefresh()
                }
            }
        })
    }

    fun initControllers() {
        initRefresh()
        // Clearing first keeps sections from being added twice when the view is created again; the
        // order of addView calls is the top-to-bottom order on screen.
        binding.content.removeAllViews()
        //头部
        homeHeadViewController = HomeHeadViewController(viewLifecycleOwner)
        binding.content.addView(homeHeadViewController.createView(requireContext()))
        //公告
        homeRunNotceViewController = HomeRunNotceViewController(viewLifecycleOwner)
        binding.content.addView(homeRunNotceViewController.createView(requireContext()))
        //视屏
        homeVideoViewController = HomeVideoViewControllerV2(viewLifecycleOwner)
        binding.content.addView(homeVideoViewController.createView(requireContext()))

        //获胜榜
        homeWinnerRankViewController = HomeWinnerRankViewController(viewLifecycleOwner)
        binding.content.addView(homeWinnerRankViewController.createView(requireContext()))

        //游戏
        homeGameTypeViewController = HomeGameTypeViewController(viewLifecycleOwner)
        binding.content.addView(homeGameTypeViewController.createView(requireContext()))

        //优惠
        homePromoViewController = HomePromoViewController(viewLifecycleOwner)
        binding.content.addView(homePromoViewController.createView(requireContext()))

        //新闻
        homeNewsViewController = HomeNewsViewController(viewLifecycleOwner)
        binding.content.addView(homeNewsViewController.createView(requireContext()))

        //底部
        binding.content.addView(HomeFooterViewController().createView(requireContext()))

    }

    /**
     * With the default 0, bingo info also loads with true; 1 (from pull-to-refresh) or null skips
     * it. News, promo, game kinds and run light always load.
     */
    fun loadData(type: Int? = 0) {
        viewModel.loadNews()
        if (type == 0)
            viewModel.loadBingoInfo(true)
        viewModel.loadPromo()
        viewModel.loadGameKinds()
        viewModel.loadRunLightV2()
    }

    /**
     * Any stored value other than "0" means the notice was already shown, so the advertising popup
     * loads directly; otherwise it loads only after the notice is answered.
     */
    fun checkPagoNotice() {
        if (SPUtils.getString("alreadyShowPago", "0", requireActivity()) != "0")
                viewModel.loadAdvPopu()
        else
            showPagoDialog()

    }

    /**
     * Both buttons do the same thing: dismiss, show loading, and request the popup, whose observer
     * later calls showLoading(false). The flag is written right after the popup window is shown,
     * not on click, so leaving without tapping still counts as shown.
     */
    fun showPagoDialog() {
        if (SPUtils.getString("alreadyShowPago", "0", requireActivity()) == "0") {
            val pagoNoticeDialog =
                LayoutInflater.from(requireActivity())
                    .inflate(R.layout.dialog_pago_notice, null)
            val popuAgree: RadiusTextView = pagoNoticeDialog.findViewById(R.id.rv_agree)
            val popuDown: RadiusTextView = pagoNoticeDialog.findViewById(R.id.rv_exit)
            TypefaceUtil.setTypeface(requireActivity(), popuAgree)
            TypefaceUtil.setTypeface(requireActivity(), popuDown)
            var popupWindow: PopupWindow? =
                PopuWindowUtils.showPopupWindow(
                    requireActivity(),
                    pagoNoticeDialog,
                    binding.content
                )
            popuAgree.setOnClickListener {
                popupWindow!!.dismiss()
                LoadingManage.show(requireActivity())
                viewModel.loadAdvPopu()
            }
            popuDown.setOnClickListener {
                popupWindow!!.dismiss()
                LoadingManage.show(requireActivity())
                viewModel.loadAdvPopu()
            }
            SPUtils.putString("alreadyShowPago", "1", requireActivity())

        }
    }

    /**
     * Order matters: controllers exist before bindData, and observers are attached before
     * checkPagoNotice and loadData start requests, so no result is missed; the timer starts last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addOnVisibilityChangedListener(this)
        initControllers()
        bindData()
        checkPagoNotice()
        loadData()
        startTimer()
    }

    /**
     * Cancels the timer and drops pending messages, including a delayed code 2, so nothing touches
     * the binding once the view is gone.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        timerTask = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * The flag is stored first, so even if the lateinit controllers are not ready yet and their
     * access throws (caught and printed), the timer still sees the current visibility.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
        try {
            this@BgoHomeFragmentV3.visible = visible
            this@BgoHomeFragmentV3.homeVideoViewController.setLoading(visible)
            this@BgoHomeFragmentV3.homeHeadViewController.setLoading(visible)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
