/*
 * Runs a game lobby screen with a banner carousel, category chips, a paged three-column game grid,
 * keyword search with saved history, and a platform filter popup. Every list reload goes through
 * resetGameList, which scrolls to the top and triggers the refresh layout's auto refresh. The
 * refresh listener then queries page 1 through the view model, and load-more queries the next
 * page. Results arrive on two LiveData streams: gameList replaces the grid and pagedGameList
 * appends to it. The condition object, the filters list and searchText are shared state, and
 * refreshFilterTags turns them into tags and decides whether the query changed enough to reload.
 */
package com.tortador.c66app.main.game.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.hl.ui.dialog.TopToast
import com.hl.ui.popu.PopuWindowUtils
import com.`in`.cache.CacheManager
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment
import com.tortador.c66app.databinding.FragmentLiveChatBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.extension.setGone
import com.tortador.c66app.extension.viewBinding
import com.tortador.c66app.main.game.model.GameCondition
import com.tortador.c66app.main.game.model.GameTip
import com.tortador.c66app.main.game.view.adapter.GameBannerAdapter
import com.tortador.c66app.main.game.view.adapter.GameListAdapter
import com.tortador.c66app.main.game.view.adapter.GameTipListAdapter
import com.tortador.c66app.main.game.view.adapter.SearchHistoryAdapter
import com.tortador.c66app.main.game.view.adapter.SearchHistoryAdapter2
import com.tortador.c66app.main.game.viewmodel.GamesViewModel
import com.tortador.c66app.main.user.model.GameFiter
import com.tortador.c66app.main.user.view.table.GameFilterAdapter
import com.tortador.c66app.repository.Status
import com.tortador.c66app.utils.inGame
import com.tortador.c66app.utils.setDataOrEmpty
import com.tortador.c66app.widget.TagView
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.FilterRsp
import com.tortador.sdklib.utils.getColor
import org.hl.libary.log.util.Dip2PixleUtil
import org.hl.libary.utils.SelectorFactory
import org.hl.libary.utils.SoftKeyboardUtils
import org.hl.libary.utils.ext.Active
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.or
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.visibleOrGone

class GamesFragment : BaseVisibilityFragment(R.layout.fragment_live_chat) {
    private val binding: FragmentLiveChatBinding by viewBinding(FragmentLiveChatBinding::bind)

    /**
     * Built lazily through a factory that asks Injection for the view model; the provider is
     * scoped to this fragment, so repeated reads return the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getGamesViewModel() }).get(GamesViewModel::class.java)
    }
    /**
     * A getter with no backing field, so each read creates a new three-column GridLayoutManager;
     * setupViews reads it once.
     */
    private val gridLayoutManager get() = GridLayoutManager(getHostActivity(), 3)
    private var bannerAdapter = GameBannerAdapter()
    private val groupAdapter by lazy { GameTipListAdapter() }
    private val gameAdapter: GameListAdapter by lazy { GameListAdapter() }
    var historyAdapter: SearchHistoryAdapter? = null
    var suggestAdapter: SearchHistoryAdapter2? = null
    /**
     * Query state passed to queryGames, holding page, category, keyword, platformIds and pageSize;
     * listeners and observers mutate it in place rather than replacing it.
     */
    private var condition = GameCondition()
    /**
     * Clicking a chip copies its category into condition.category, so Slot queries with 5 and
     * Sports with 1; the All chip passes no category argument and starts selected.
     */
    private val groupData by lazy {
        val data = mutableListOf<GameTip>()
        data.add(GameTip(R.mipmap.game_all, "All", true))
        data.add(GameTip(R.mipmap.game_slot, "Slot", false, 5))
        data.add(GameTip(R.mipmap.game_sport, "Sports", false, 1))
        data
    }
    /**
     * Only a non-empty value rebuilds the tags here, so code that clears the keyword (onTagClick)
     * must call refreshFilterTags itself.
     */
    var searchText: String = ""
        set(value) {
            field = value
            if (value.isNotNullOrEmpty()) {
                refreshFilterTags()
            }
        }
    var filterAdapter: GameFilterAdapter? = null
    /**
     * Replaced whenever platformsLive emits. Index 0 is always the added "All Game" entry, which
     * refreshFilterTags never turns into a tag.
     */
    var filters = mutableListOf<GameFiter>()
    private var searchHistory: ArrayList<String> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeData()
    }


    private fun setupViews() {
        //banner
        val with = Dip2PixleUtil.dp2px(getHostActivity(), 7f)
        binding.banner.addBannerLifecycleObserver(this)  //添加生命周期观察者
            .setAdapter(bannerAdapter)
            .setIndicator(binding.indicator, false)
            .setIndicatorNormalColorRes(R.color.gray_cccccc)
            .setIndicatorSelectedColorRes(R.color.yellow_ff6533)
            .setIndicatorWidth(with, with)

        binding.rvTipList.apply {
            layoutManager = LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false)
            adapter = groupAdapter
        }
        // Hands the adapter a copy, so the adapter can change its list without touching groupData.
        groupAdapter.setNewInstance(groupData.toMutableList())
        groupAdapter.setOnItemClickListener { _, _, position ->
            if (!binding.refreshLayout.isRefreshing && groupAdapter.selectedPosition != position) {
                groupAdapter.selectedPosition = position
                condition.category = groupAdapter.getItem(position).category
                resetGameList()
            }
        }

        binding.rvGameList.apply {
            layoutManager = gridLayoutManager
            adapter = gameAdapter
        }
        gameAdapter.setOnItemClickListener { _, _, position ->
            gameAdapter.getItem(position).inGame()
        }

        // Pull-to-refresh and resetGameList both land here and always restart at page 1. With no
        // category selected, it also asks CustomManager to refresh platforms and custom info;
        // platform updates reach the platformsLive observer below.
        binding.refreshLayout.setOnRefreshListener {
            //第一页
            condition.page = 1
            viewModel.queryGames(condition)
            val active = condition.category
            if (active == null) {
                CustomManager.apply {
                    refreshGamePlatform()
                    refreshCustomInfo()
                }
            }
            Active(active)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            //加载下一页
            condition.page = condition.page + 1
            viewModel.queryGames(condition)
        }

        binding.ivSearch.onSafeClick {
            // The text is trimmed and a blank query is ignored, matching the icon state set in
            // afterTextChanged.
            val query = binding.etSearch.text?.toString()?.trim() ?: ""
            if (query.isNotNullOrEmpty()) {
                startSearch(query)
            }
        }

        binding.rlFilter.onSafeClick {
            showFilterPopup()
        }

        // 搜索变化验证
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val input = s?.toString() ?: ""
                // The icon becomes clickable only when the trimmed input is non-blank; whitespace
                // alone leaves it disabled.
                val hasText = input.trim().isNotBlank()
                binding.ivSearch.setBackgroundResource(if (hasText) R.drawable.icon_search_enable else R.drawable.icon_search_unable)
                binding.ivSearch.setClickable(hasText)
            }
        })

        // 焦点变化处理
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            binding.llSearch.delegate.z(if (hasFocus) { getColor(R.color.yellow_ff6533) } else { getColor(R.color.gray_cccccc) })

            // Focusing an empty field opens the history dropdown, unless it is already showing.
            if (hasFocus && binding.etSearch.text?.toString()?.trim().isNullOrEmpty()) {
                if (!binding.etSearch.isPopupShowing) {
                    showSuggestions()
                }
            }
        }

        binding.etSearch.apply {
            suggestAdapter = SearchHistoryAdapter2()
            setAdapter(suggestAdapter)
            threshold = 1000 // 设置阈值较大，防止自动过滤
            setDropDownBackgroundDrawable(
                SelectorFactory.BuilderGradient().color(getColor(R.color.white))
                    .radius(Dip2PixleUtil.dp2px(getHostActivity(), 12f))
                    .stroke(getColor(R.color.gray_dfdfdf), Dip2PixleUtil.dp2px(getHostActivity(), 1f))
                    .build()
            )
            setDropDownVerticalOffset(Dip2PixleUtil.dp2px(getHostActivity(), 10f)) // 下拉框顶部偏移
            // The position indexes suggestAdapter.items, which showSuggestions has just reloaded
            // from the cache, and a chosen entry is searched immediately.
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val selected = suggestAdapter?.items?.get(position)
                if (selected != null) {
                    startSearch(selected)
                }
            }

        }

        // Tapping a field that already has focus fires no focus change, so this click handler
        // reopens the suggestions for an empty field.
        binding.etSearch.onSafeClick {
            if (binding.etSearch.text?.toString()?.trim()?.isEmpty() == true) {
                showSuggestions()
            }
        }

        // Initial load; autoRefresh fires the refresh listener, which queries page 1.
        resetGameList()
    }

    /**
     * type is stored as isPlatform. A value of true marks a platform tag and false marks the
     * keyword tag, and onTagClick reads it to decide what to clear.
     */
    private fun addTag(tagName: String, type: Boolean = true) {
        val tag = TagView(requireContext()).apply {
            delegate.q(getColor(R.color.white))
            delegate.z(getColor(R.color.gray_cccccc))
            delegate.C(1)
            delegate.y(100)
            gravity = Gravity.CENTER_VERTICAL
            leftText.text = tagName
            isPlatform = type
            // The delete icon's click reaches onTagClick, which finds the tag through the icon's
            // parent view.
            deleteIcon.onSafeClick(this@GamesFragment::onTagClick)
        }
        val layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Dip2PixleUtil.dp2px(getHostActivity(), 27f)
        ).apply {
            leftMargin = Dip2PixleUtil.dp2px(getHostActivity(), 4f)
            topMargin = Dip2PixleUtil.dp2px(getHostActivity(), 5f)
            bottomMargin = Dip2PixleUtil.dp2px(getHostActivity(), 5f)
        }
        binding.flSearch.addView(tag, layoutParams)
    }

    // 显示 Popup
    fun showHistoryPopup() {
        // Fills the filter popup layout with search history. Choosing an entry only puts its text
        // in the field and closes the popup; the search itself still needs the search icon.
        val layoutView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.pop_game_filter, null)

        val popup = PopuWindowUtils.showPopup(layoutView, binding.llSearch)
        val rv = layoutView.findViewById<RecyclerView>(R.id.rcyc)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        historyAdapter = SearchHistoryAdapter(loadSearchHistory())
        rv.adapter = historyAdapter
        historyAdapter?.setOnItemClickListener { _, _, position ->
            binding.etSearch.setText(historyAdapter?.getItem(position) ?: "")
            popup.dismiss()
        }
    }

    private fun onTagClick(view: View?) {
        (view?.parent as? TagView)?.let { tagView ->
            val filterName = tagView.leftText.text.toString()
            // Platform tags are matched by display name, so every filter whose name equals the tag
            // text is deselected.
            if (tagView.isPlatform) {
                filters.forEach { it ->
                    if (it.platformName == filterName) {
                        it.selected = false
                    }
                }
            } else {
                searchText = ""
                binding.etSearch.text?.clear()
            }
            // The tags are rebuilt and, because the keyword or platform ids now differ, the list
            // reloads.
            refreshFilterTags()
        }
    }

    private fun resetGameList() {
        // Scrolling first means the refreshed first page is shown from the top rather than at the
        // old offset.
        binding.rvGameList.layoutManager?.scrollToPosition(0)
        binding.refreshLayout.autoRefresh()
    }

    //保存并刷新历史记录
    private fun saveSearchHistory(keyword: String) {
        // The new keyword goes to the front, blanks are dropped, distinct keeps the first
        // occurrence, and take(5) caps the list. For example, [a,b,c,d,e] plus c becomes
        // [c,a,b,d,e], so a repeated search moves up instead of being duplicated.
        val currentList = loadSearchHistory()
        currentList.add(0, keyword)
        val validList = currentList.filter { it.isNotNullOrEmpty() }
            .distinct()
            .take(5)
        // The history popup, if it has been opened, shows the new list at once.
        historyAdapter?.setNewInstance(validList.toMutableList())
        // The list is stored as one joined string under a key that includes the customer id, so
        // each customer has separate history.
        val application = CacheManager.getApplication()
        CacheManager.get(application.cacheDir)
            .put("cache_search_history_${CustomManager.customerId}", validList.joinToString("||||||"))
    }

    //读取历史记录
    private fun loadSearchHistory(): MutableList<String> {
        val application = CacheManager.getApplication()
        val cacheStr = CacheManager.get(application.cacheDir)
            .getAsString("cache_search_history_${CustomManager.customerId}")
        // A missing or empty cache entry gives an empty list. Otherwise the string is split on the
        // same separator used when saving, and a fresh mutable list is returned that callers may
        // modify.
        return if (cacheStr.isNotNullOrEmpty()) {
            cacheStr.split("||||||").toMutableList()
        } else {
            arrayListOf()
        }
    }

    private fun startSearch(query: String) {
        // Setting searchText runs refreshFilterTags, which reloads the list only if the keyword
        // differs from condition.keyword. The search is then saved to history and the keyboard is
        // hidden.
        searchText = query
        saveSearchHistory(query)
        SoftKeyboardUtils.hideSoftKeyboard(getHostActivity())
    }

    fun showSuggestions() {
        // The list is reloaded from the cache on every call, so searches saved since the last
        // showing appear.
        suggestAdapter?.items = loadSearchHistory()
        suggestAdapter?.notifyDataSetChanged()
        binding.etSearch.showDropDown()
    }

    private fun observeData() {
        CustomManager.bannersLive.observe(viewLifecycleOwner) { datas ->
            val banners = datas?.filter {
                it.category == "2"
            }

            binding.banner.visibleOrGone(!banners.isNullOrEmpty())

            if (banners != null) {
                bannerAdapter.setDatas(banners.toList())
            }
        }

        // The first-page stream replaces the grid's contents; setDataOrEmpty shows the game_empty
        // layout when there are no results.
        viewModel.gameList.observe(viewLifecycleOwner) {
            when (it.statusValue) {
                Status.SUCCESS -> {
                    binding.refreshLayout.finishRefresh()
                    showLoading(false)
                    it.data?.let { data ->
                        gameAdapter.setDataOrEmpty(data.data, R.layout.game_empty)
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    binding.refreshLayout.finishRefresh()
                    gameAdapter.apply {
                        // On failure the grid shows a retry layout whose reload text restarts from
                        // page 1 through resetGameList.
                        setDataOrEmpty(data, R.layout.base_retry)
                        emptyLayout?.apply {
                            findViewById<TextView>(R.id.tv_reload)?.apply {
                                onSafeClick { resetGameList() }
                            }
                        }
                    }
                    TopToast(context).show(it.errMsg)
                }

                else -> {}
            }
        }

        // 分页游戏列表加载完成
        viewModel.pagedGameList.observe(viewLifecycleOwner) {
            when (it.statusValue) {
                Status.SUCCESS -> {
                    binding.refreshLayout.finishLoadMore()
                    showLoading(false)
                    it.data?.let { data ->
                        val length = condition.pageSize  // 每页数量

                        // The check decides whether more pages exist. With pageSize 20, a reply of
                        // 12 games marks the end. A full page of 20 allows another load-more,
                        // which may then return nothing and end paging.
                        val noMoreData =
                            data.data.isNullOrEmpty() || data.data.size < length
                        binding.refreshLayout.setNoMoreData(noMoreData)
                        gameAdapter.addData(data.data)
                    }
                }

                Status.ERROR -> {
                    showLoading(false)
                    // The step back undoes the increment from the load-more listener, and
                    // coerceAtLeast(1) keeps the page from dropping below 1.
                    condition.page = (condition.page - 1).coerceAtLeast(1)
                    binding.refreshLayout.finishLoadMore()
                    TopToast(context).show(it.errMsg)
                }

                else -> {}
            }
        }

        // 平台筛选变更
        CustomManager.platformsLive.observe(viewLifecycleOwner) {
            it?.toMutableList()?.apply {
                // An "All Game" entry with an empty id is put at index 0, ahead of the platforms.
                add(0, FilterRsp("", "All Game"))
                //初始化
                val filterList = mapIndexed { index, rsp ->
                    val selected = if (filters.isNotEmpty()) filters.find { f -> f.platformName == rsp.platformName }?.selected.or(false) else index == 0
                    GameFiter(index, rsp.platformId, rsp.platformName, selected)
                }
                filters = filterList.toMutableList()
            }
        }
    }

    private fun refreshFilterTags() {
        // The selected platforms, leaving out the "All Game" entry at index 0.
        val selectedFilters = filters.mapIndexedNotNull { index, item ->
            if (index != 0 && item.selected) item else null
        }

        // The tag row is rebuilt from scratch on every call, so there are no stale tags after a
        // removal.
        binding.flSearch.removeAllViews()

        // When there is a keyword or a platform filter, the row shows a label, then the keyword
        // tag, then one tag per platform; otherwise the row is hidden.
        if (selectedFilters.isNotEmpty() || searchText.isNotNullOrEmpty()) {
            val tipTextView = AppCompatTextView(requireContext()).apply {
                text = "Search："
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(getColor(R.color.gray_666666))
            }

            val tipLayoutParams = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            binding.flSearch.addView(tipTextView, tipLayoutParams)

            if (searchText.isNotNullOrEmpty()) {
                addTag(searchText, false)
            }

            selectedFilters.forEach {
                addTag(it.platformName)
            }
            binding.flSearch.show()
        } else {
            binding.flSearch.setGone()
        }

        // Page returns to 1 and the list reloads only when the keyword or the platform ids
        // actually change. The ids are compared as ordered lists; filters keeps a stable order, so
        // the same selection gives an equal list.
        val oldKeyword = condition.keyword
        val oldPlatformIds = condition.platformIds
        condition.keyword = searchText
        condition.platformIds = selectedFilters.map { it.platformId }
        if (oldKeyword != condition.keyword || oldPlatformIds != condition.platformIds) {
            condition.page = 1
            resetGameList()
        }
    }

    /**
     * Filter choices change filters right away, but they only reach the query when the popup is
     * dismissed, where refreshFilterTags compares them with condition.
     */
    fun showFilterPopup() {
        binding.rlFilter.delegate.apply {
            z(getColor(R.color.yellow_ff6533))
            q(getColor(R.color.yellow_ff6533))

        }

        binding.ivFilter.setBackgroundResource(R.mipmap.icon_record_filter_white)
        val layoutView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.pop_game_filter, null)
        val popup = PopuWindowUtils.showPopup(layoutView, binding.rlFilter)
        // Dismissing the popup restores the idle icon and applies the selection.
        popup.setOnDismissListener {
            binding.rlFilter.delegate.apply {
                z(getColor(R.color.gray_cccccc))
                q(getColor(R.color.white))

            }

            binding.ivFilter.setBackgroundResource(R.mipmap.icon_record_filter)
            refreshFilterTags()
        }

        val rv = layoutView.findViewById<RecyclerView>(R.id.rcyc)
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Opening the popup with nothing selected selects the "All Game" entry, so the list never
        // appears empty of choices.
        val haveSelect = filters.any { it.selected }
        if (!haveSelect) {
            //默认第一项
            filters.getOrNull(0)?.apply {
                selected = true
            }
        }
        filterAdapter = GameFilterAdapter(filters)
        rv.adapter = filterAdapter
        // Choosing "All Game" clears every other choice. Choosing a platform deselects "All Game"
        // and toggles that platform. If that leaves nothing selected, "All Game" is selected
        // again; for example, tapping the only selected platform brings back "All Game".
        filterAdapter?.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                //全选时,清空其他
                filters.forEach { fiter ->
                    fiter.selected = false
                }
                filters[position].selected = true
            } else {
                filters[0].selected = false
                filters[position].selected = !filters[position].selected
                val haveSelect = filters.any { it.selected }
                if (!haveSelect) {
                    //默认第一项
                    filters.getOrNull(0)?.apply {
                        selected = true
                    }
                }
            }
            filterAdapter?.notifyDataSetChanged()
        }
    }
}
