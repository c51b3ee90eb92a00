/*
 * Builds a vertical input widget from view_input_count_edit, made of a ClearEditText, an optional
 * area-code label, a CountdownView and a prompt line that toggles between default and error text.
 * initAttrs reads the XML attributes and then calls initView to inflate and style the children.
 * Focus changes and setError both route through updatePrompt, which picks the prompt's text,
 * colour and visibility. startCountdown starts the timer once per run and notifies the registered
 * OnSendCodeCountListener, while onShow and onHide move focus and the soft keyboard together so
 * that the prompt and clear icon follow.
 */
package com.tortador.c66app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.ui.widget.CheckType;
import com.hl.ui.widget.ClearEditText;
import com.hl.ui.widget.CountdownView;
import com.tortador.c66app.R;

import org.hl.libary.log.util.Dip2PixleUtil;
import org.hl.libary.utils.ColorUtils;

public class CustomCountEditText extends LinearLayout {

    public static final int TYPE_MODE_1 = 1;
    public static final int TYPE_MODE_2 = 2;
    public static final int TYPE_MODE_3 = 3;
    private ClearEditText editText;                                   //最主要的输入框
    /**
     * Initializers run after super(context), so getContext() works here; each value is the
     * fallback initAttrs uses when the matching attribute is missing.
     */
    private int textSize = Dip2PixleUtil.dp2px(getContext(),14);            //输入的文字大小
    private int textColor = ColorUtils.getColor("#999999");                          //输入的文字颜色
    private String hint = null;                                             //提示的文字
    private int hintTextColor = ColorUtils.getColor("#999999");                          //提示的颜色
    private int hintColor = ColorUtils.getColor("#999999");                          //提示的颜色
    /**
     * Integer.MAX_VALUE makes the LengthFilter applied in initView effectively unlimited unless
     * android:maxLength is given.
     */
    private int maxLength = Integer.MAX_VALUE;                              //最大能输入的字数
    private int inputType = TYPE_MODE_1;                                    //输入类型
    private boolean showPrompt = true;                                      //底部提示文字是否出现
    private boolean clearOnFocus = false;
    private boolean numeric = false;                                      //是否可以输入换行
    private String defaultPrompt = "请设置提示语";                              //默认提示的底部文字
    private String errorPrompt = "请设置提示语";                               //错误提示的底部文字
    private boolean focused;                                                //所在控件是否聚焦
    /**
     * Read from the showAreaCode attribute and applied once in initView; with no setter, only XML
     * decides whether the area-code label shows.
     */
    private boolean showAreaCode = false;                                   //是否显示区号框

    private TextView areaCodeView;                             //区号
    private CountdownView countdownView;                          //计时器
    private TextView promptView;                               //底部提示文字的View
    private boolean enabled = true;                                         //为false时不显示错误提示
    private boolean error = false;                                          //正常还是有错误情况
    /**
     * Null until setOnSendCodeListener is called; startCountdown skips the callback while it is
     * null.
     */
    private OnSendCodeCountListener sendCodeListener;                  //发送验证码监听
    //焦点监听
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            focused = hasFocus;
            // The clear icon appears on focus only when there is text and clearOnFocus is set;
            // blur always hides it, and the prompt is then recomputed.
            if (hasFocus) {
                if (editText.getText().toString().length() != 0 && clearOnFocus) {
                    editText.setClearIconVisible(true);
                }
            } else {
                editText.setClearIconVisible(false);
            }
            updatePrompt();
        }
    };

    /**
     * Only the attribute-set constructors reach initAttrs and initView, so after this one
     * editText, promptView and countdownView are null, and the accessors, setters and countdown
     * methods must not be called.
     */
    public CustomCountEditText(Context context) {
        super(context);
    }

    public CustomCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomCountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Drops any children declared inside this tag in XML, so the inflated layout is the only
        // child.
        removeAllViews();
        View view = View.inflate(context, R.layout.view_input_count_edit,null);
        editText = view.findViewById(R.id.iet_ed_content);
        promptView = view.findViewById(R.id.iet_tv_prompt);
        promptView.setVisibility(GONE);
        // The clear icon starts hidden and appears only through the focus listener.
        editText.setClearIconVisible(false);
        editText.setOnFocusChangeListener(focusListener);

        areaCodeView = view.findViewById(R.id.tv_arear_code);
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setHint(hint);
        editText.setHintTextColor(hintTextColor);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        countdownView = view.findViewById(R.id.count_down);
        areaCodeView.setVisibility(showAreaCode ? VISIBLE : GONE);//显示区号框
        // Only stores the prompt. No prompt text is shown, and promptView's colour is not set,
        // until updatePrompt first runs.
        setDefaultPrompt(defaultPrompt);
        addView(view);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without an AttributeSet no views are inflated. getString yields null for an absent hint,
        // defaultPrompt or errorPrompt, overwriting the field defaults; numeric is filled from the
        // multiline attribute.
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.example.hl_ui.R.styleable.InputEditTextNew);
            inputType = ta.getInt(R.styleable.InputEditTextNew_inputType, inputType);
            showPrompt = ta.getBoolean(R.styleable.InputEditTextNew_showPrompt, showPrompt);
            clearOnFocus = ta.getBoolean(R.styleable.InputEditTextNew_clearOnFocus, clearOnFocus);
            numeric = ta.getBoolean(R.styleable.InputEditTextNew_multiline, numeric);
            textSize = ta.getDimensionPixelSize(R.styleable.InputEditTextNew_android_textSize, textSize);
            textColor = ta.getColor(R.styleable.InputEditTextNew_android_textColor, textColor);
            hint = ta.getString(R.styleable.InputEditTextNew_android_hint);
            hintTextColor = ta.getColor(R.styleable.InputEditTextNew_android_textColorHint,hintTextColor);
            showAreaCode = ta.getBoolean(R.styleable.InputEditTextNew_showAreaCode, showAreaCode);//显示区号框
            maxLength = ta.getInt(R.styleable.InputEditTextNew_android_maxLength, maxLength);
            defaultPrompt = ta.getString(R.styleable.InputEditTextNew_defaultPrompt);
            errorPrompt = ta.getString(R.styleable.InputEditTextNew_errorPrompt);
            // Safe to recycle before initView because every value has been copied into fields.
            ta.recycle();
            initView(context, attrs);
        }
    }

    /**
     * The error branch runs only when unfocused, so it can re-show a prompt the first branch just
     * hid. Example: after blur with error and enabled true, the error text shows in the error
     * colour if showPrompt is true. With focus and the same flags, the default text shows instead.
     */
    private void updatePrompt() {
        if (focused && showPrompt) {
            promptView.setVisibility(VISIBLE);
        } else {
            promptView.setVisibility(GONE);
        }
        if (error&&enabled&&!focused) {
            promptView.setTextColor(getContext().getResources().getColor(R.color.common_prompt_error));
            promptView.setText(errorPrompt);
            if (showPrompt) {
                promptView.setVisibility(VISIBLE);
            }
        } else {
            promptView.setTextColor(getContext().getResources().getColor(R.color.common_prompt_default));
            promptView.setText(defaultPrompt);
        }
    }



    /**
     * Valid means non-empty text and no caller-set error flag; the text's format is not checked
     * here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(editText.getText().toString()) && !error;
    }

    /**
     * 获取计时器计时情况
     * @return
     */
    public boolean isCounting() {
        return countdownView.isRunning();
    }

    /**
     * 获取计时器实体
     * @return
     */
    public CountdownView getCountView() {
        return countdownView;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Only stores the flag; like the other plain setters below, it is applied when updatePrompt
     * next runs.
     */
    public CustomCountEditText setErrorEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CustomCountEditText setHint(String hint) {
        this.hint = hint;
        editText.setHint(hint);
        return this;
    }

    /**
     * Refreshes the prompt immediately, so an unfocused field shows its error text at once.
     */
    public CustomCountEditText setError(boolean error) {
        this.error = error;
        updatePrompt();
        return this;
    }

    public CustomCountEditText setClearOnFocus(boolean clearOnFocus) {
        this.clearOnFocus = clearOnFocus;
        return this;
    }

    public CustomCountEditText setMultiline(boolean multiline) {
        return this;
    }

    public CustomCountEditText setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
        return this;
    }

    public CustomCountEditText setDefaultPrompt(String defaultPrompt) {
        this.defaultPrompt = defaultPrompt;
        return this;
    }

    public CustomCountEditText setErrorPrompt(String errorPrompt) {
        this.errorPrompt = errorPrompt;
        return this;
    }

    /**
     * 开始计时
     */
    public void startCountdown() {
        // The running check turns repeated taps during a countdown into a no-op: the timer is not
        // restarted and the listener is not called again.
        if (!countdownView.isRunning()) {
            countdownView.start();
            if (sendCodeListener != null) {
                sendCodeListener.onSendCodeCount();
            }
        }
    }

    /**
     * 结束计时
     */
    public void stopCountdown() {
        // Calls finish whether or not the countdown is running, and does not notify
        // sendCodeListener.
        countdownView.finish();
    }

    /**
     * Focuses the field and opens the soft keyboard, when the screen holding it becomes visible.
     */
    public void onShow() {
        // When focus moves to the field, the focus listener runs, so focused becomes true and the
        // prompt updates before the keyboard is requested.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard and drops the focus, when the screen holding the field is hidden.
     */
    public void onHide() {
        // The keyboard is hidden first, using the field's window token. clearFocus then fires the
        // focus listener with hasFocus false, which hides the clear icon and lets updatePrompt
        // show a pending error.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    public interface OnInputEditTxtListener {

        void onInput(@CheckType String loginText);
    }

    public interface OnSendCodeListener {

        boolean onSendCode();
    }

    public interface OnClickCaptchaListener {

        void onClickCaptcha();
    }

    public interface OnSendCodeCountListener {

        /**
         * 开始计时时回调
         */
        void onSendCodeCount();
    }

    /**
     * 设置发送验证码监听
     * @param sendCodeListener
     */
    public void setOnSendCodeListener(OnSendCodeCountListener sendCodeListener){
        this.sendCodeListener = sendCodeListener;
    }
}
