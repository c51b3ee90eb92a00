/*
 * Shows three password-rule indicators whose enabled state reflects whether the typed text meets
 * each rule. The layout is inflated and bound in init, so resetRules and updateRules can be called
 * any time after construction. findCachedView keeps an id-to-view cache.
 */
package com.hl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.hl_ui.R
import com.example.hl_ui.databinding.LayoutPwdRuleBinding
import org.hl.libary.utils.RegexUtils

class PasswordRuleView @JvmOverloads constructor( context: Context,  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LayoutPwdRuleBinding

    fun resetRules() {
        binding.it1.isEnabled=false
        binding.it2.isEnabled=false
        binding.it3.isEnabled=false
    }

    /**
     * Each indicator is recomputed on its own: it1 from RegexUtils.hasCharacter, it2 from
     * RegexUtils.hasNumber and it3 from the trimmed length. For example, " ab1 " trims to 3
     * characters, so it3 is off, while "abcd1234" reaches 8.
     */
    fun updateRules(inputContent: String) {

        binding.it1.isEnabled=RegexUtils.hasCharacter(inputContent)
        binding.it2.isEnabled=RegexUtils.hasNumber(inputContent)
        binding.it3.isEnabled=inputContent.trim().length>=8
    }
    /**
     * This runs during construction, after binding is declared, so binding is set before any
     * public method can touch it.
     */
    init {
        val view = View.inflate(context, R.layout.layout_pwd_rule, this)
        binding =  LayoutPwdRuleBinding.bind(view)
    }
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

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
