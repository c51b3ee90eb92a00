/*
 * Builds a rounded, bordered field made of a title label, a value text and an optional select
 * icon, configured from the CustomCountEditText2 XML attributes. Construction reads the attributes
 * first and then inflates the layout and applies them, so every value initView uses must be set
 * before it runs. Callers then use setTvValue to write the value and getValue or value to read it.
 * setDisable swaps the text colour, fill colour and icon visibility while keeping the same radius
 * and border. A lazily created id-to-view map lets findCachedView reuse earlier lookups.
 */
package com.hl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.hl_ui.R
import com.example.hl_ui.databinding.ViewCustomerFieldTextBinding
import org.hl.libary.utils.SelectorFactory
import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.visibleOrGone
import org.jetbrains.anko.dimen

class CustomFieldText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var tvFieldName: TextView
    var hintText: String? = null
    /**
     * Only initView reads this value, so changing it after construction does not change the icon.
     */
    var selectIconRes: Int? = null
    //一些属性，也可以通过xml配置
    private var showOperateText: Boolean = true  //是否显示运算提示来
    /**
     * This default survives only when no AttributeSet is given; with one, getString returns null
     * for an absent attribute and replaces it, and hintText behaves the same way.
     */
    var fieldName: String? = "请设置提示语" //输入框标题
    private var errorText: String = ""
    private var errorEnabled: Boolean = true
    private var showError: Boolean = false
    private var hasValue: Boolean = false
    private var canSelect: Boolean = false

    private lateinit var binding: ViewCustomerFieldTextBinding

    init {
        //获取xml中配置的属性
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // With a null AttributeSet, as when the view is built in code, the defaults above are kept
        // and initView still runs.
        attrs?.apply {
            val a = context.obtainStyledAttributes(this, R.styleable.CustomCountEditText2);
            showOperateText = a.getBoolean(R.styleable.CustomCountEditText2_cct_operateTxt, showOperateText)
            canSelect = a.getBoolean(R.styleable.CustomCountEditText2_cct_can_select, canSelect)
            fieldName = a.getString(R.styleable.CustomCountEditText2_cct_operatePromptDefault)
            hintText = a.getString(R.styleable.CustomCountEditText2_cct_ed_hintText)
            selectIconRes = a.getResourceId(R.styleable.CustomCountEditText2_cct_select_icon, 0)

            //回收属性集
            a.recycle()
        }
        //初始化视图
        initView()
    }


    /**
     * 初始化自定义view
     */
    private fun initView() {
        //加载布局
        val view = inflate(context, R.layout.view_customer_field_text, this)
        binding =  ViewCustomerFieldTextBinding.bind(view)
        //提示语
        binding.tvFieldName.text = fieldName
        //输入框默认显示提示语
        binding.tvValue.hint = hintText
        //设置输入框背景框样式
        getColorIgnoreVersion(R.color.white).run {
            binding.root.background = SelectorFactory.BuilderGradient().color(this).radius(context.dimen(R.dimen.m_8)).stroke(
                getColorIgnoreVersion(R.color.gray_cccccc), context.dimen(R.dimen.m_1)).build()
        }
        //设置输入框点击图标
        if(selectIconRes!=null&&selectIconRes!=0){
            binding.ivSelect.setBackgroundResource(selectIconRes!!)
        }
        binding.ivSelect.visibleOrGone(canSelect)
    }

    /**
     * 获取编辑框内value
     */
    fun getValue():String{
        return binding.tvValue.text.toString()
    }

    /**
     * A true argument shows the icon, dark text and a white fill; false, the default, hides the
     * icon and uses grey text on a grey fill. Here the icon follows the argument, not canSelect.
     */
    fun setDisable(enable:Boolean= false){
        binding.ivSelect.visibleOrGone(enable)
        if (enable){
            binding.tvValue.setTextColor(getColorIgnoreVersion(R.color.black_222222))
            //设置输入框背景框样式
            getColorIgnoreVersion(R.color.white).run {
                binding.root.background = SelectorFactory.BuilderGradient().color(this).radius(context.dimen(R.dimen.m_8)).stroke(
                    getColorIgnoreVersion(R.color.gray_cccccc), context.dimen(R.dimen.m_1)).build()
            }
        }else {
            binding.tvValue.setTextColor(getColorIgnoreVersion(R.color.gray_666666))
            getColorIgnoreVersion(R.color.gray_e4e4e4).run {
                binding.root.background = SelectorFactory.BuilderGradient().color(this).radius(context.dimen(R.dimen.m_8)).stroke(
                    getColorIgnoreVersion(R.color.gray_cccccc), context.dimen(R.dimen.m_1)).build()
            }
        }
    }

    /** Read-only look: grey text and fill, no select icon. Same as setDisable(false). */
    fun setDisable2() = setDisable(false)

    /** Property form of [getValue]. */
    val value: String
        @JvmName("valueOf") get() = getValue()

    fun setTvValue(inputValue:String=""){
        // The title label is shown only for a non-empty value, so the default empty string both
        // clears the text and hides the label.
        binding.tvFieldName.visibleOrGone(inputValue.isNotEmpty())
        binding.tvValue.setText(inputValue)
    }


    /**
     * 更新状体
     */
    private fun updateState() {
        if (hasValue&& showOperateText) {
            tvFieldName.visibility = View.VISIBLE
        } else {
            tvFieldName.visibility = View.GONE
        }
        if (showError && errorEnabled && !hasValue) {
            tvFieldName.setTextColor(context.resources.getColor(R.color.common_prompt_error))
            tvFieldName.text = errorText
            if (showOperateText) {
                tvFieldName.visibility = View.VISIBLE
            }
        } else {
            tvFieldName.setTextColor(context.resources.getColor(R.color.common_prompt_default))
            tvFieldName.text = fieldName
        }
    }
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A lookup that finds null is stored as null, so it calls findViewById again next time. Found
     * views stay cached until clearViewCache runs, so call it if children are replaced.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }
}
