/*
 * Wraps a ClearEditText from view_input_edit2 in a vertical layout, with a prompt line beneath it
 * that shows either a default hint or an error text. initAttrs reads the XML attributes and then
 * inflates and styles the children through initView. After that, the focus listener and setError
 * both funnel into updatePrompt, which sets the prompt's text, colour and visibility from the
 * focused, error, enabled and showPrompt flags. Callers set the error flag themselves after
 * checking the text, and isValid combines that flag with a non-empty check.
 */
package com.tortador.c66app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hl.ui.widget.CheckType;
import com.hl.ui.widget.ClearEditText;
import com.tortador.c66app.R;

import org.hl.libary.log.util.Dip2PixleUtil;
import org.hl.libary.utils.ColorUtils;

public class CustomClearEditText extends LinearLayout {

    public static final int TYPE_MODE_1 = 1;
    public static final int TYPE_MODE_2 = 2;
    public static final int TYPE_MODE_3 = 3;
    private ClearEditText editText;                                   //最主要的输入框
    /**
     * Field initializers run after super(context) returns, so getContext() already works here;
     * these defaults are what initAttrs falls back to when an attribute is absent.
     */
    private int textSize = Dip2PixleUtil.dp2px(getContext(),14);            //输入的文字大小
    private int textColor = ColorUtils.getColor("#999999");                          //输入的文字颜色
    private String hint = null;                                             //提示的文字
    private int hintColor = ColorUtils.getColor("#999999");                          //提示的颜色
    private int hintTextColor = ColorUtils.getColor("#999999");
    /**
     * Integer.MAX_VALUE leaves the LengthFilter in initView effectively unlimited unless
     * android:maxLength is set.
     */
    private int maxLength = Integer.MAX_VALUE;                              //最大能输入的字数
    private int inputType = TYPE_MODE_1;                                    //输入类型
    private boolean showPrompt = true;                                      //底部提示文字是否出现
    private boolean clearOnFocus = false;
    private boolean multiline = false;                                      //是否可以输入换行
    private String defaultPrompt = "请设置提示语";                              //默认提示的底部文字
    private String errorPrompt = "请设置提示语";                               //错误提示的底部文字
    /**
     * Written only by the focus listener; updatePrompt reads it to hold the error text back while
     * the field has focus.
     */
    private boolean focused;                                                //所在控件是否聚焦

    private TextView promptView;                               //底部提示文字的View
    private boolean enabled = true;                                         //为false时不显示错误提示
    private boolean error = false;                                          //正常还是有错误情况


    //焦点监听
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            focused = hasFocus;
            // On gaining focus, the clear icon shows only if the field already has text and
            // clearOnFocus is set; losing focus always hides it, and the prompt is then recomputed
            // from the new focused value.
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
     * Only the attribute-set constructors call initAttrs, so with this one editText and promptView
     * stay null, and the accessors and setters below must not be used.
     */
    public CustomClearEditText(Context context) {
        super(context);
    }

    public CustomClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Clears any children declared inside this tag in XML, so the inflated layout ends up as
        // the only child.
        removeAllViews();
        View view = View.inflate(context, R.layout.view_input_edit2,null);
        editText = view.findViewById(R.id.iet_ed_content);
        promptView = view.findViewById(R.id.iet_tv_prompt);
        promptView.setVisibility(GONE);

        editText.setOnFocusChangeListener(focusListener);
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        promptView.setTextColor(hintTextColor);
        // This only reassigns the field. The prompt text is first written by updatePrompt, on the
        // first focus change or setError call, which also overwrites the hintTextColor set just
        // above.
        setDefaultPrompt(defaultPrompt);
        addView(view);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without an AttributeSet nothing is read and no views are inflated. getString returns
        // null for an absent hint, defaultPrompt or errorPrompt, replacing the field defaults with
        // null.
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputEditTextNew);
            inputType = ta.getInt(R.styleable.InputEditTextNew_inputType, inputType);
            showPrompt = ta.getBoolean(R.styleable.InputEditTextNew_showPrompt, showPrompt);
            clearOnFocus = ta.getBoolean(R.styleable.InputEditTextNew_clearOnFocus, clearOnFocus);
            multiline = ta.getBoolean(R.styleable.InputEditTextNew_multiline, multiline);
            textSize = ta.getDimensionPixelSize(R.styleable.InputEditTextNew_android_textSize, textSize);
            textColor = ta.getColor(R.styleable.InputEditTextNew_android_textColor, textColor);
            hint = ta.getString(R.styleable.InputEditTextNew_android_hint);
            hintColor = ta.getColor(R.styleable.InputEditTextNew_android_textColorHint,hintColor);
            maxLength = ta.getInt(R.styleable.InputEditTextNew_android_maxLength, maxLength);
            defaultPrompt = ta.getString(R.styleable.InputEditTextNew_defaultPrompt);
            errorPrompt = ta.getString(R.styleable.InputEditTextNew_errorPrompt);
            // Recycled before initView runs, since every value it holds has already been copied
            // into fields.
            ta.recycle();
            initView(context, attrs);
        }
    }

    /**
     * Visibility first follows focus and showPrompt, and the error branch can then force it
     * visible again. Example: unfocused with error, enabled and showPrompt all true gives the
     * error text in the error colour, visible. Focused with the same flags gives the default text,
     * visible. Unfocused with no error gives the default text, hidden.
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
     * Checks only for non-empty text and the caller-set error flag; the content itself is not
     * inspected.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(editText.getText().toString()) && !error;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Only stores the flag; the change shows on the next focus change or setError call.
     */
    public CustomClearEditText setErrorEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public CustomClearEditText setHint(String hint) {
        this.hint = hint;
        editText.setHint(hint);
        return this;
    }

    /**
     * The one setter that refreshes the prompt right away, so the error text appears at once if
     * the field is unfocused.
     */
    public CustomClearEditText setError(boolean error) {
        this.error = error;
        updatePrompt();
        return this;
    }

    public CustomClearEditText setClearOnFocus(boolean clearOnFocus) {
        this.clearOnFocus = clearOnFocus;
        return this;
    }

    public CustomClearEditText setMultiline(boolean multiline) {
        return this;
    }

    /**
     * Like the other plain setters here, the new value takes effect only when updatePrompt next
     * runs.
     */
    public CustomClearEditText setShowPrompt(boolean showPrompt) {
        this.showPrompt = showPrompt;
        return this;
    }

    public CustomClearEditText setDefaultPrompt(String defaultPrompt) {
        this.defaultPrompt = defaultPrompt;
        return this;
    }

    public CustomClearEditText setErrorPrompt(String errorPrompt) {
        this.errorPrompt = errorPrompt;
        return this;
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
}
