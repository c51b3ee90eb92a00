/*
 * Wraps an EditText in a bordered, labelled box whose look follows three states: not focused,
 * focused and error. Styled attributes are read once at construction, and initView applies them to
 * the inflated binding: input type and filters, the optional prefix, select, all and send-code
 * views, the listeners, and then the first style pass. Text and focus changes pass the current
 * text through the validator into notifyError, which stores the message and calls updateStyle.
 * updateStyle recolors the border, toggles the helper views and moves the edit field within its
 * ConstraintLayout. A countdown button for sending codes is started and reset separately, and the
 * accessors at the end give Java callers other names for the same views and actions.
 */
package com.hl.ui.widget.input

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet

import com.example.hl_ui.R
import com.example.hl_ui.databinding.ViewInputCountEdit2Binding
import com.hl.ui.widget.CountdownView

import kotlin.jvm.JvmOverloads

import org.hl.libary.utils.SelectorFactory
import org.hl.libary.utils.ext.getColorIgnoreVersion
import org.hl.libary.utils.ext.getString
import org.hl.libary.utils.ext.gone
import org.hl.libary.utils.ext.hide
import org.hl.libary.utils.ext.isNotNullOrEmpty
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.hl.libary.utils.ext.visibleOrGone
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * inflated from XML with a context and an attribute set.
 */
class CustomCountEditText2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Current validation message. Any non-empty value puts the view in the error state whatever
     * the focus, and an empty string clears it.
     */
    private var errorText = ""
    /**
     * State derived from focus and changed only by the focus listener; updateStyle uses it
     * whenever errorText is empty.
     */
    private var inputState = InputState.NOT_FOCUSED
    /**
     * Passed to MoneyValueFilter for the MONEY and DECIMAL input types; read from
     * cct_ed_digit_length.
     */
    var digitLength = 2
    var showPrefix = false
    var showClear = false
    private var showAll = false
    var showHideBtn = false
    private var showOperateText = true
    var showSendCode = false
    /**
     * Default label for the countdown button, replaced by cct_send_code_txt when that attribute is
     * given.
     */
    var sendCodeTxt = R.string.str_send.getString()
    private var canSelect = false
    /**
     * Label text. The init block replaces this default with what cct_operatePromptDefault yields,
     * which is null when the attribute is absent.
     */
    var fieldName: String? = "请设置提示语"
    var hintText: String? = null
    /**
     * Set by applyInputType for PWD and PWD_NUMBER; decides whether the show-or-hide toggle
     * appears while focused.
     */
    private var passwordMode = false
    /**
     * Mirrors the EditText focus reported by the focus listener; used for caret placement, the
     * layout choice and forcing the keyboard.
     */
    private var focused = false
    private var enabled = true
    private var sendCodeListener: OnSendCodeCountListener? = null
    private var textWatcher: TextWatcher? = null
    /**
     * Maps the text to an error message, where an empty string means valid; the default accepts
     * everything.
     */
    var validator: (String) -> String = { "" }
    var getFocusChangeListener: (() -> Unit)? = null
    var loseFocusChangeListener: (() -> Unit)? = null
    var inputContentType = InputContentType.NONE
    /**
     * Applied as a LengthFilter in initView; the default Int.MAX_VALUE sets no practical limit.
     */
    var inputMaxLength = Int.MAX_VALUE
    /**
     * Property initializers run in declaration order before the init block, so binding is ready
     * when initView uses it.
     */
    val binding = ViewInputCountEdit2Binding.bind(inflate(context, R.layout.view_input_count_edit2, this))

    /**
     * fieldNameColor defaults to borderColor, so only NOT_FOCUSED gives the label a color
     * different from the border.
     */
    enum class InputState(val borderColor: Int, val fieldNameColor: Int = borderColor) {
        NOT_FOCUSED(R.color.gray_cccccc, R.color.gray_999999),
        FOCUSED(R.color.yellow_ff6533),
        ERROR(R.color.yellow_ff6533)
    }

    val allView: TextView
        get() = binding.tvAll

    val fieldNameView: TextView
        get() = binding.tvFieldName

    private val clearView: FrameLayout
        get() = binding.ivClear

    private val encryptView: AppCompatImageView
        get() = binding.ivEncrypt

    val selectView: FrameLayout
        get() = binding.ivSelect

    private val msgView: TextView
        get() = binding.tvMsg

    private val statusView: FrameLayout
        get() = binding.ivStatus

    private val prefixView: TextView
        get() = binding.tvPrefix

    private val extraView: View
        get() = binding.viewExtra

    /**
     * Skips the validator for empty text, so an empty field gets no error from this path.
     */
    private val validatedText: String
        get() = if (text.isEmpty()) "" else validator(text)

    val etEdit: EditText
        get() = getEditText()

    val ivClear: FrameLayout
        get() = clearView

    val ivStatus: FrameLayout
        get() = statusView

    private fun getEditText() = binding.etEdit

    private val encryptContainer: FrameLayout
        get() = binding.flEncrypt

    /**
     * Reading returns an empty string instead of null; the setter moves the caret to the end only
     * while focused.
     */
    var text: String
        get() = getEditText().text?.toString() ?: ""
        set(inputContent) {
            getEditText().setText(inputContent)
            if (focused) {
                getEditText().setSelection(text.length)
            }
        }

    val isCountdownRunning: Boolean
        get() = countdownView.isRunning

    private fun hasError() = errorText.isNotNullOrEmpty()

    init {
        // initView runs here only when attributes are present, so the owner of a view built in
        // code with null attrs must call initView itself.
        if (null != attrs) {
            val typedArray: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.CustomCountEditText2)
            inputContentType = InputContentType.fromType(
                typedArray?.getInt(R.styleable.CustomCountEditText2_cct_openInputType, InputContentType.NONE.type)
                    ?: InputContentType.NONE.type
            )
            showOperateText = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_operateTxt, showOperateText)
                ?: showOperateText
            showClear = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_operateClear, showClear)
                ?: showClear
            canSelect = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_can_select, canSelect)
                ?: canSelect
            showAll = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_show_all, showAll) ?: showAll
            showHideBtn = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_operatePWD, showHideBtn)
                ?: showHideBtn
            hintText = typedArray?.getString(R.styleable.CustomCountEditText2_cct_ed_hintText)
            sendCodeTxt = typedArray?.getString(R.styleable.CustomCountEditText2_cct_send_code_txt) ?: sendCodeTxt
            showPrefix = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_operateAreaCode, showPrefix)
                ?: showPrefix
            showSendCode = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_operateCaptcha, showSendCode)
                ?: showSendCode
            inputMaxLength = typedArray?.getInt(R.styleable.CustomCountEditText2_cct_ed_inputMax, inputMaxLength)
                ?: inputMaxLength
            digitLength = typedArray?.getInt(R.styleable.CustomCountEditText2_cct_ed_digit_length, digitLength)
                ?: digitLength
            fieldName = typedArray?.getString(R.styleable.CustomCountEditText2_cct_operatePromptDefault)
            // Comparing with false turns a missing TypedArray, which yields null, into true.
            enabled = typedArray?.getBoolean(R.styleable.CustomCountEditText2_cct_enable, true) != false
            typedArray?.recycle()
            initView()
        }
    }

    private fun logMessage(msg: String) {
        // Intentionally a no-op.
    }

    /**
     * Returns this so calls can be chained; an empty message clears the error state.
     */
    fun notifyError(operatePromptError: String): CustomCountEditText2 {
        logMessage("notifyError $operatePromptError")
        this.errorText = operatePromptError
        updateStyle()
        return this
    }

    private fun updateStyle() {
        logMessage("update style $hintText")
        // An error overrides focus. For example, a focused field with errorText "too short" gets
        // ERROR colors and shows that message.
        val state = if (hasError()) InputState.ERROR else inputState

        fieldNameView.apply {
            setTextColor(getColorIgnoreVersion(state.fieldNameColor))
        }
        // The border is rebuilt on every call: a white fill with rounded corners and a stroke in
        // the state's color.
        binding.layerBox.background = SelectorFactory.BuilderGradient()
            .color(getColorIgnoreVersion(R.color.white))
            .radius(dimen(R.dimen.m_8))
            .stroke(
                getColorIgnoreVersion(state.borderColor), dimen(R.dimen.m_1)
            )
            .build()
        when (state) {
            InputState.NOT_FOCUSED -> {
                if (text.isNotEmpty()) {
                    fieldNameView.show()
                } else {
                    fieldNameView.gone()
                }
                clearView.gone()
                encryptContainer.gone()
                with(statusView) { gone() }

                msgView.gone()
            }
            InputState.FOCUSED -> {
                msgView.text = null
                msgView.gone()
                statusView.gone()
                fieldNameView.show()
                if (text.isNotEmpty()) {
                    clearView.show()
                } else {
                    clearView.gone()
                }
                encryptContainer.visibleOrGone(passwordMode)
            }
            InputState.ERROR -> {
                statusView.show()
                msgView.text = errorText
                msgView.show()
                clearView.hide()
            }
        }

        // The constraints depend on text and focus. When the field is empty and unfocused, the
        // edit field is centered in the box and the prefix aligns to its bottom like a
        // placeholder. Otherwise it sits under the field name with 27dp of bottom padding.
        val set = ConstraintSet()
        set.clone(binding.clInput)
        if (text.isEmpty() && !focused) {
            // 当输入框为空字符时
            binding.etEdit.bottomPadding = context.dip(0)
            val etEditId = R.id.et_edit
            set.clear(etEditId, ConstraintSet.TOP)

            set.connect(etEditId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(etEditId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(R.id.tv_prefix, ConstraintSet.BOTTOM, etEditId, ConstraintSet.BOTTOM)
        } else {
            // 当输入框不为空字符时
            binding.etEdit.bottomPadding = context.dip(27)
            val etEditId = R.id.et_edit
            set.clear(etEditId, ConstraintSet.TOP)
            set.clear(etEditId, ConstraintSet.BOTTOM)
            set.clear(R.id.tv_prefix, ConstraintSet.BOTTOM)
            set.connect(etEditId, ConstraintSet.TOP, R.id.tv_field_name, ConstraintSet.BOTTOM)
        }
        set.applyTo(binding.clInput)

        // Asks for the soft keyboard on every style pass while focused, including passes triggered
        // by typing.
        if(focused){
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
               .showSoftInput(etEdit,InputMethodManager.SHOW_FORCED)
        }
    }

    fun updateFieldName(operatePromptDefault: String?): CustomCountEditText2 {
        this.fieldName = operatePromptDefault
        fieldNameView.text = operatePromptDefault
        return this
    }


    /**
     * Can be called again after inputContentType or inputMaxLength changes. The filters are reset
     * before applyInputType appends to them, and initListeners replaces the earlier text watcher.
     */
    fun initView() {
        etEdit.hint = hintText
        etEdit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(inputMaxLength))
        prefixView.visibility = if (showPrefix) View.VISIBLE else View.GONE
        selectView.visibility = if (canSelect) View.VISIBLE else View.GONE
        allView.visibility = if (showAll) View.VISIBLE else View.GONE
        prefixView.text = "09"
        countdownView.visibleOrGone(showSendCode)
        updateFieldName(fieldName)
        applyInputType()
        initListeners()
        updateStyle()
        // Stops any countdown and leaves the send button disabled, showing its label, until
        // resetCountdown enables it.
        countdownView.finish()
        countdownView.isEnabled = false
        countdownView.setText(sendCodeTxt)
        // Clearing the text fires the text watcher, which refreshes the clear button and the error
        // state.
        etEdit.editableText?.clear()
        // Applied last, so the enabled flag read from attributes decides the final focusability
        // and style.
        updateEnabled(enabled)
    }

    private fun applyInputType() {
        // Only the two password types turn on passwordMode; the numeric PWD_NUMBER still gets the
        // masking transformation below.
        passwordMode = inputContentType == InputContentType.PWD || inputContentType == InputContentType.PWD_NUMBER
        when (inputContentType) {
            InputContentType.INTEGER -> etEdit.inputType = InputType.TYPE_CLASS_NUMBER
            InputContentType.MONEY -> {
                etEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                // Appended after the LengthFilter set in initView, so both limits apply to each
                // edit.
                etEdit.filters += MoneyValueFilter(digitLength)
            }
            InputContentType.DECIMAL ->
                {
                    etEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    etEdit.filters += MoneyValueFilter(digitLength)
                }
            InputContentType.PWD -> etEdit.inputType = InputType.TYPE_CLASS_TEXT
            InputContentType.PWD_NUMBER -> etEdit.inputType = InputType.TYPE_CLASS_NUMBER
            InputContentType.NONE -> etEdit.inputType = InputType.TYPE_CLASS_TEXT
        }


        // Non-password types get HideReturnsTransformationMethod, which replaces any masking left
        // by an earlier password setup.
        if (passwordMode) {
            etEdit.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            etEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
    }

    private fun initListeners() {
        extraView.onSafeClick {
            if (enabled) {
                focusAndSelectEnd()
            }
        }
        // Removes the watcher added by an earlier initView so that each change is handled once.
        textWatcher?.let { etEdit.removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val sequence = s?.toString() ?: ""
                // Input made only of whitespace is discarded. Clearing the Editable fires
                // afterTextChanged again with an empty string.
                if (sequence.isNotEmpty() && sequence.isBlank()) {
                    etEdit.text.clear()
                }
                clearView.visibleOrGone(enabled && sequence.isNotEmpty())
                // A stale error is cleared once the text passes, even while the view is disabled;
                // when enabled, validation is then applied again.
                if (hasError() && validatedText.isEmpty()) {
                    notifyError("")
                }
                if (enabled) {
                    notifyError(validatedText)
                }
            }

        }
        etEdit.addTextChangedListener(textWatcher)
        // Each focus change updates focused and inputState, recomputes the error for the current
        // text, runs the matching callback and then restyles.
        etEdit.setOnFocusChangeListener { v, hasFocus ->
            focused = hasFocus
            if (hasFocus) {
                inputState = InputState.FOCUSED
                notifyError(validatedText)
                getFocusChangeListener?.invoke()
            } else {
                inputState = InputState.NOT_FOCUSED
                notifyError(validatedText)
                loseFocusChangeListener?.invoke()
                logMessage("失去焦点校验 $validatedText")
            }
            updateStyle()
        }
        clearView.onSafeClick { etEdit.editableText.clear() }
        encryptView.isSelected = false
        encryptContainer.onSafeClick {
            // Selected means the password is shown as plain text; afterwards the caret goes back
            // to the end of the text.
            encryptView.isSelected = !encryptView.isSelected
            when {
                encryptView.isSelected -> etEdit.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                else -> etEdit.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            etEdit.setSelection(text.length)
        }
    }

    /**
     * Used by the extra view's click to focus the field with the caret after the last character.
     */
    private fun focusAndSelectEnd() {
        etEdit.requestFocus()
        etEdit.setSelection(text.length)
    }

    /**
     * 是否可以使用
     */
    fun updateEnabled(enable: Boolean = false, useDisableStyle: Boolean? = null) {
        // Called with no arguments this disables the field, because enable defaults to false.
        enabled = enable
        if (!enable) {
            fieldNameView.visibility = View.VISIBLE
            clearView.visibility = View.GONE
            etEdit.isEnabled = false
            etEdit.isFocusable = enable
        } else {
            etEdit.isEnabled = true
            etEdit.isFocusable = true
            etEdit.isFocusableInTouchMode = true
        }
        // updateStyle runs before the disabled styling so that its border does not overwrite the
        // gray background, which appears only when useDisableStyle is true.
        updateStyle()
        if (!enabled) {
            if (true == useDisableStyle) {
                etEdit.setTextColor(getColorIgnoreVersion(R.color.gray_666666))
                binding.layerBox.background = SelectorFactory.BuilderGradient()
                    .color(getColorIgnoreVersion(R.color.gray_e4e4e4))
                    .radius(dimen(R.dimen.m_8))
                    .stroke(
                        getColorIgnoreVersion(R.color.gray_cccccc), dimen(R.dimen.m_1)
                    )
                    .build()
            }
        }
    }

    /**
     * 获取倒计时按钮
     */
    val countdownView: CountdownView
        get() = binding.cdCode

    /**
     * The isRunning guard means repeated taps during a countdown neither restart it nor call
     * onSendCode again.
     */
    fun startCountdown() {
        if (!countdownView.isRunning) {
            countdownView.start()
            sendCodeListener?.onSendCode()
        }
    }

    fun resetCountdown() {
        countdownView.finish()
        // The button is enabled again only when the validator returns an empty message for the
        // current text.
        countdownView.isEnabled = validator(text).isEmpty()
    }

    /**
     * Blocks typing but keeps the clear button visible when there is text, so the content can only
     * be removed.
     */
    fun setOnlyCanClear(enable: Boolean) {
        etEdit.isEnabled = !enable
        if (!etEdit.text.isNullOrEmpty()) {
            clearView.visibility = View.VISIBLE
        }
    }

    /** Java-style accessors the screens call; they read and write the properties above. */
    @JvmName("textOf")
    fun getText(): String = text

    /**
     * The etEdit property already generates a JVM method named getEtEdit, so this function needs a
     * different JVM name to avoid a clashing signature.
     */
    @JvmName("etEditOf")
    fun getEtEdit(): EditText = etEdit

    @JvmName("fieldNameViewOf")
    fun getFieldNameView(): TextView = fieldNameView

    @JvmName("countdownViewOf")
    fun getCountdownView(): CountdownView = countdownView

    /**
     * The validator var already generates setValidator on the JVM, hence the other name here.
     */
    @JvmName("validatorOf")
    fun setValidator(validator: (String) -> String) {
        this.validator = validator
    }

    @JvmName("getFocusChangeListenerOf")
    fun setGetFocusChangeListener(listener: (() -> Unit)?) {
        getFocusChangeListener = listener
    }

    @JvmName("loseFocusChangeListenerOf")
    fun setLoseFocusChangeListener(listener: (() -> Unit)?) {
        loseFocusChangeListener = listener
    }

    /** Takes effect on the next [initView]. */
    @JvmName("inputContentTypeOf")
    fun setInputContentType(type: InputContentType) {
        inputContentType = type
    }

    /** Takes effect on the next [initView]. */
    @JvmName("inputMaxLengthOf")
    fun setInputMaxLength(max: Int) {
        inputMaxLength = max
    }

    /** The send-code button. */
    val sendCodeButton: CountdownView
        get() = countdownView

    val countView: CountdownView
        get() = countdownView

    @JvmName("countViewOf")
    fun getCountView(): CountdownView = countdownView

    /** The field name above the input. */
    val labelView: TextView
        get() = fieldNameView

    val editText: EditText
        @JvmName("editTextOf") get() = etEdit

    /** Whether the send-code countdown is running. */
    fun isCountingDown(): Boolean = isCountdownRunning

    /**
     * Gives the same result as isCountingDown and isCountdownRunning.
     */
    fun isCounting(): Boolean = isCountdownRunning

    /** Ends the countdown; the send button is enabled again when the text is valid. */
    fun stopCountdown() = resetCountdown()

    /** Same as [notifyError]: an empty message clears the error. */
    fun showError(message: String) {
        notifyError(message)
    }

    /** Shows the validator's message for the current text, or clears the error when it passes. */
    fun setError() {
        notifyError(validatedText)
    }

    /** Empties the field and clears its error. */
    fun resetState() {
        text = ""
        notifyError("")
    }

    /** Property form of [setOnlyCanClear]. */
    var onlyCanClear: Boolean = false
        /**
         * Stores the flag and then applies it through setOnlyCanClear; the getter returns the
         * stored flag.
         */
        @JvmName("onlyCanClearOf")
        set(value) {
            field = value
            setOnlyCanClear(value)
        }

    /**
     * 发送验证码计数监听
     */
    interface OnSendCodeCountListener {
        fun onSendCode()
    }

    /**
     * type is the integer supplied by the cct_openInputType attribute.
     */
    enum class InputContentType(val type: Int) {
        NONE(1),
        DECIMAL(2),
        INTEGER(3),
        PWD(4),
        MONEY(5),
        PWD_NUMBER(6);

        companion object {
            /**
             * Unknown values fall back to NONE; for example, 5 gives MONEY and 9 gives NONE.
             */
            fun fromType(type: Int) = values().find { it.type == type } ?: NONE
        }
    }
}
