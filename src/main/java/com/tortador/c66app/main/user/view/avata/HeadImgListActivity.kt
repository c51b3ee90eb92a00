/*
 * Lets the user pick a new avatar from three fixed grids of bundled images and submit that choice.
 * onCreate reads the current head shot into selectedHead, fills the three lists, builds the
 * adapters, marks the current image, wires the tab indicator, and then starts observing submit
 * results. All three grids share selectedHead and the selected flags on their HeadModel items.
 * clearSelections resets those flags across every list before a tap marks one item, so a pick in
 * one grid clears the checks in the other two.
 */
package com.tortador.c66app.main.user.view.avata

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.databinding.ActivityHeadImgListBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.user.view.table.HeadListAdapter
import com.tortador.c66app.main.user.view.table.HeadModel
import com.tortador.c66app.main.user.view.table.RecordNavAdapter
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.repository.ResponseData
import com.tortador.c66app.repository.Status
import com.tortador.sdklib.CustomManager
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.hl.libary.callback.INavigarorCallBack
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.ToastUtils
import org.hl.libary.utils.ext.or

class HeadImgListActivity : BaseActivity() {
    /**
     * These stay null until initView assigns them, and clearSelections and markSelectedHead
     * dereference them with !!, so neither may run before initView.
     */
    private var beautyAdapter: HeadListAdapter? = null
    private var animeAdapter: HeadListAdapter? = null
    private var movieAdapter: HeadListAdapter? = null
    /**
     * These are filled once by populateHeadLists; each item's selected flag is changed here and
     * the matching adapter is then notified.
     */
    var beautyList: MutableList<HeadModel> = ArrayList<HeadModel>()
    var movieList: MutableList<HeadModel> = ArrayList<HeadModel>()
    var animeList: MutableList<HeadModel> = ArrayList<HeadModel>()
    /**
     * This holds the imgName of the chosen image, such as "movie3.png". It starts as the user's
     * current head shot, is replaced by the name each grid listener receives, and is the value
     * sent on submit and stored on success.
     */
    var selectedHead: String? = ""

    /**
     * The binding is created without synchronization on its first access, which is setContentView
     * in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHeadImgListBinding.inflate(layoutInflater)
    }
    /**
     * The provider is scoped to this activity, so the factory lambda only runs when no
     * CutomerViewModel exists yet for it.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            Injection.getCustomerViewModel()
        }).get(CutomerViewModel::class.java)
    }

    /**
     * Every grid listener calls this before marking its tapped item, which is what keeps the other
     * two grids from still showing a check.
     */
    fun clearSelections() {
        for (model in animeList) model.selected = false
        for (model in movieList) model.selected = false
        for (model in beautyList) model.selected = false
        beautyAdapter!!.notifyDataSetChanged()
        animeAdapter!!.notifyDataSetChanged()
        movieAdapter!!.notifyDataSetChanged()
    }

    /**
     * These only append and nothing clears the lists, so a second call would duplicate every
     * entry. The names are what markSelectedHead compares against selectedHead and what gets
     * submitted. With four columns, the 8 anime items fill 2 rows, the 10 beauty items fill 3 rows
     * (the last holds 2), and the 16 movie items fill 4 rows.
     */
    fun populateHeadLists() {
        // Anime list
        animeList.run {
            add(HeadModel("anime4.png", R.mipmap.anime4))
            add(HeadModel("anime8.png", R.mipmap.anime8))
            add(HeadModel("anime10.png", R.mipmap.anime10))
            add(HeadModel("anime11.png", R.mipmap.anime11))
            add(HeadModel("anime12.png", R.mipmap.anime12))
            add(HeadModel("anime16.png", R.mipmap.anime16))
            add(HeadModel("anime20.png", R.mipmap.anime20))
            add(HeadModel("anime27.png", R.mipmap.anime27))
        }

        // Beauty list
        beautyList.run {
            add(HeadModel("beauty1.png", R.mipmap.beauty1))
            add(HeadModel("beauty4.png", R.mipmap.beauty4))
            add(HeadModel("beauty5.png", R.mipmap.beauty5))
            add(HeadModel("beauty6.png", R.mipmap.beauty6))
            add(HeadModel("beauty17.png", R.mipmap.beauty17))
            add(HeadModel("beauty18.png", R.mipmap.beauty18))
            add(HeadModel("beauty20.png", R.mipmap.beauty20))
            add(HeadModel("beauty21.png", R.mipmap.beauty21))
            add(HeadModel("beauty26.png", R.mipmap.beauty26))
            add(HeadModel("beauty27.png", R.mipmap.beauty27))
        }

        // Movie list
        movieList.run {
            add(HeadModel("movie1.png", R.mipmap.movie1))
            add(HeadModel("movie3.png", R.mipmap.movie3))
            add(HeadModel("movie4.png", R.mipmap.movie4))
            add(HeadModel("movie12.png", R.mipmap.movie12))
            add(HeadModel("movie13.png", R.mipmap.movie13))
            add(HeadModel("movie14.png", R.mipmap.movie14))
            add(HeadModel("movie15.png", R.mipmap.movie15))
            add(HeadModel("movie17.png", R.mipmap.movie17))
            add(HeadModel("movie20.png", R.mipmap.movie20))
            add(HeadModel("movie21.png", R.mipmap.movie21))
            add(HeadModel("movie22.png", R.mipmap.movie22))
            add(HeadModel("movie23.png", R.mipmap.movie23))
            add(HeadModel("movie24.png", R.mipmap.movie24))
            add(HeadModel("movie25.png", R.mipmap.movie25))
            add(HeadModel("movie26.png", R.mipmap.movie26))
            add(HeadModel("movie27.png", R.mipmap.movie27))
        }
    }

    /**
     * The observer is tied to this activity's lifecycle, so callbacks arrive only while it is
     * active and stop once it is destroyed.
     */
    fun observeSubmitResult() {

        viewModel.avatarResult
            .observe(this@HeadImgListActivity, Observer<ResponseData<String>> { response ->
                when (response.statusValue) {
                    Status.LOADING -> showLoading(true)
                    Status.SUCCESS -> {
                        showLoading(false)
                        // The success toast and the local CustomManager update only happen when
                        // data is non-null; otherwise only the loading state is cleared.
                        // selectedHead is read when the response arrives, not when Submit was
                        // pressed.
                        if (response.data != null) {
                            TopToast(this).showSuccess("Modify Success")
                            val manager = CustomManager
                            manager.updateAvatar(selectedHead!!)
                        }
                    }

                    // Errors clear the loading state and show the response's error message through
                    // TopToast.
                    Status.ERROR -> {
                        showLoading(false)
                        TopToast(this)
                            .showError(response.errMsg.or("Unexpected error"))
                    }

                    else -> {}
                }
            })
    }

    /**
     * The three titles become tabs in a CommonNavigator attached to magicIndicator.
     */
    fun setupIndicator() {
        val navigator = CommonNavigator(this)
        val titles: MutableList<String> = ArrayList()
        titles.add("animal")
        titles.add("beatual")
        titles.add("movie")

        val titleAdapter =
            RecordNavAdapter(this, titles, object : INavigarorCallBack {
                // A tap moves the indicator highlight and then jumps the outer scroll view.
                // Position 0 goes to the top, 1 goes to 200dp, and anything else goes to 370dp.
                // These offsets are fixed values, not measured from the grids, so they only line
                // up while the grids keep their current heights.
                override fun onNavTabClick(position: Int) {
                    binding.magicIndicator.onPageSelected(position)
                    if (position == 0) {
                        binding.scrollView.scrollTo(0, 0)
                    } else if (position == 1) {
                        binding.scrollView.scrollTo(0, Dip2PixleUtil.dp2px(this@HeadImgListActivity, 200f))
                    } else {
                        binding.scrollView.scrollTo(0, Dip2PixleUtil.dp2px(this@HeadImgListActivity, 370f))
                    }
                }
            })
        navigator.setAdapter(titleAdapter)
        val indicator = binding.magicIndicator
        indicator.setNavigator(navigator)
    }

    /**
     * Every item whose imgName equals selectedHead is flagged, and its adapter is refreshed for
     * each match. If the head shot matches none of the bundled names, or is null, nothing is
     * marked.
     */
    fun markSelectedHead() {
        for (model in animeList) {
            if (model.imgName == selectedHead) {
                model.selected = true
                animeAdapter!!.notifyDataSetChanged()
            }
        }
        for (model in beautyList) {
            if (model.imgName == selectedHead) {
                model.selected = true
                beautyAdapter!!.notifyDataSetChanged()
            }
        }
        for (model in movieList) {
            if (model.imgName == selectedHead) {
                model.selected = true
                movieAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Tapping the right title-bar view sends selectedHead to viewModel.updateAvatar, and the
     * outcome comes back through the avatarResult observer registered in observeSubmitResult.
     */
    fun initView() {

        binding.titleBar.z("Submit")
        binding.titleBar.rightView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.updateAvatar(selectedHead!!)
            }
        })
        binding.titleBar.leftView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }

        })

        // Setup RecyclerViews
// Beauty
        binding.rvBeatual.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        beautyAdapter = HeadListAdapter(
            beautyList,
            object : HeadListAdapter.CheckStatusChangeListener {
                // Position indexes into beautyList, and the name is stored as the new
                // selectedHead. After clearSelections has refreshed all three adapters, this
                // adapter is notified again to show the new check.
                override fun onStatusChange(
                    position: Int,
                    name: String?
                ) {
                    clearSelections()
                    beautyList[position].selected = true
                    beautyAdapter!!.notifyDataSetChanged()
                    selectedHead = name
                }
            }
        )
        binding.rvBeatual.adapter = beautyAdapter

// Animal
        binding.rvAnimal.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        animeAdapter = HeadListAdapter(
            animeList,
            object : HeadListAdapter.CheckStatusChangeListener {
                // This follows the same clear, mark, notify and store order as the beauty grid,
                // but indexes animeList.
                override fun onStatusChange(
                    position: Int,
                    name: String?
                ) {
                    clearSelections()
                    animeList[position].selected = true
                    animeAdapter!!.notifyDataSetChanged()
                    selectedHead = name
                }
            }
        )
        binding.rvAnimal.adapter = animeAdapter

// Movie
        binding.rvMovie.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean = false
        }
        movieAdapter = HeadListAdapter(
            movieList,
            object : HeadListAdapter.CheckStatusChangeListener {
                // This follows the same clear, mark, notify and store order as the beauty grid,
                // but indexes movieList.
                override fun onStatusChange(
                    position: Int,
                    name: String?
                ) {
                    clearSelections()
                    movieList[position].selected = true
                    movieAdapter!!.notifyDataSetChanged()
                    selectedHead = name
                }
            }
        )
        binding.rvMovie.adapter = movieAdapter
        // This must come after all three adapters are assigned, because it dereferences them, and
        // after populateHeadLists, so there are items to match.
        markSelectedHead()
    }

    /**
     * The call order matters. The lists must be populated before initView builds adapters over
     * them and marks the current head, and the binding must be set as the content view before any
     * of its views are used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // CustomManager.userInfo must already be non-null when this screen opens.
        selectedHead = CustomManager
            .userInfo!!.headShot
        ToastUtils.showToast(this, selectedHead)
        populateHeadLists()
        initView()
        setupIndicator()
        observeSubmitResult()
    }
}
