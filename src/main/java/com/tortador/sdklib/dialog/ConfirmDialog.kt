/*
 * A white, rounded confirm dialog with a title, scrolling main text, optional sub text, confirm
 * and cancel buttons and a close icon, set up through chained setters that each return the same
 * instance. The constructor inflates the binding, styles the root and buttons, inflates any layout
 * a subclass supplies into the content container, and wires the three buttons. All three report
 * through one stored listener and then dismiss: confirm passes true, cancel passes false, and
 * close passes false unless closeCallCancel was cleared.
 */
package com.tortador.sdklib.dialog

import android.content.Context
import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.StringRes

import com.tortador.sdklib.R
import com.tortador.sdklib.databinding.DialogConfirmBinding
import com.tortador.sdklib.utils.BaseDialog
import com.tortador.sdklib.utils.getString

import kotlin.jvm.JvmOverloads

import org.hl.libary.utils.SelectorFactory
import org.hl.libary.utils.ext.getActivity
import org.hl.libary.utils.ext.gone
import org.hl.libary.utils.ext.onSafeClick
import org.hl.libary.utils.ext.show
import org.jetbrains.anko.dimen

@Suppress("UNUSED")
open class ConfirmDialog(context: Context) :
    BaseDialog(context) {

    /**
     * The corner radius of the white background drawable set in init.
     */
    private val radius = context.dimen(R.dimen.m_10).toFloat()
    private var context: Context = context
    // Whether the close button also reports a cancel to the dismiss listener
    private var closeCallCancel = true
    /**
     * Called with true on confirm and false on cancel or close; while null, the buttons only
     * dismiss.
     */
    private var onDismissListener: ((Boolean) -> Unit)? = null
    private val binding: DialogConfirmBinding = DialogConfirmBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.root.background =
            SelectorFactory.BuilderGradient().color(Color.parseColor("#ffffffff")).radius(radius).build()
        // This open method runs during base construction, before a subclass's own property
        // initializers, so an override must return a constant rather than read subclass fields.
        if (getLayoutId() != -1) {
            View.inflate(context, getLayoutId(), binding.contentContainer)
        }

        binding.tvConfirm.setTextColor(
            SelectorFactory.BuilderColorStateList().colorList(Color.parseColor("#ff222222"))
                .build()
        )

        binding.tvCancel.setTextColor(
            SelectorFactory.BuilderColorStateList().colorList(Color.parseColor("#ff222222"))
                .build()
        )
        // Touches outside do nothing, so the dialog closes only through its buttons, the key
        // handling below, or a direct dismiss call.
        setCanceledOnTouchOutside(false)

        // Lets long main content scroll inside its text view instead of growing the dialog.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()

        binding.tvConfirm.onSafeClick {
            // The listener runs before dismiss, while the dialog is still showing.
            onDismissListener?.invoke(true)
            dismiss()
        }

        binding.tvCancel.onSafeClick {
            onDismissListener?.invoke(false)
            dismiss()
        }

        binding.ivClose.onSafeClick {
            // With closeCallCancel false, the close icon dismisses without notifying the listener.
            if (closeCallCancel) {
                onDismissListener?.invoke(false)
            }
            dismiss()
        }
    }

    // Extra layout inflated into the content container; -1 for none
    open fun getLayoutId(): Int {
        return -1
    }

    fun hideHeader(): ConfirmDialog {
        binding.tvTitle.gone()
        binding.ivClose.gone()
        return this
    }

    fun onBackCancelable(backPressCancelable: Boolean = true): ConfirmDialog {
        // Passing true changes nothing; false blocks cancel and returns true for back so the key
        // is consumed.
        if (!backPressCancelable) {
            setCancelable(false)
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return this
    }

    fun setBackKeyExit(): ConfirmDialog {
        // This replaces any key listener set by onBackCancelable, so whichever is called last
        // wins; every key returns true and is consumed.
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Dismissing here skips onDismissListener, then the host activity is finished if
                // one is found.
                dismiss()
                context.getActivity()?.finish()
            }
            true
        }
        return this
    }

    fun setDismissCallback(onDismissListener: ((Boolean) -> Unit)?): ConfirmDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    fun showCloseButton(): ConfirmDialog {
        binding.ivClose.show()
        return this
    }

    fun subContent(
        content: CharSequence?,
        textSize: Float = 14f,
        textColor: Int = Color.parseColor("#ff222222"),
        gravity: Int = Gravity.CENTER_VERTICAL
    ): ConfirmDialog {
        binding.tvSubContent.text = content
        binding.tvSubContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.tvSubContent.setTextColor(textColor)
        binding.tvSubContent.gravity = gravity
        binding.tvSubContent.show()
        return this
    }

    fun setTitleRes(@StringRes title: Int): ConfirmDialog {
        return setTitleText(getString(title))
    }

    fun setTitleText(title: CharSequence?): ConfirmDialog {
        binding.tvTitle.text = title
        return this
    }

    override fun dismiss() {
        // Any failure from super.dismiss is swallowed silently, while show prints its trace.
        try {
            super.dismiss()
        } catch (e: Throwable) {
        }
    }

    fun setCancelRes(@StringRes cancel: Int): ConfirmDialog {
        return setCancelText(getString(cancel))
    }

    fun setCancelText(cancel: CharSequence?): ConfirmDialog {
        // Null leaves the cancel button and divider as they were; any non-null text, even empty,
        // shows both.
        if (cancel != null) {
            binding.tvCancel.text = cancel
            binding.tvCancel.show()
            binding.verticalLine.show()
        }
        return this
    }

    fun setCloseCallCancel(closeCallCancel: Boolean): ConfirmDialog {
        this.closeCallCancel = closeCallCancel
        return this
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setConfirmRes(@StringRes confirm: Int): ConfirmDialog {
        return setConfirmText(getString(confirm))
    }

    fun setConfirmText(confirm: CharSequence?): ConfirmDialog {
        // Unlike setCancelText, null here clears the confirm label.
        binding.tvConfirm.text = confirm
        return this
    }

    fun setContentRes(@StringRes title: Int): ConfirmDialog {
        return content(getString(title))
    }


    /**
     * Java callers get overloads for the trailing defaults, so content(text) alone means 14sp,
     * color #ff222222 and vertical centering.
     */
    @JvmOverloads
    fun content(
        content: CharSequence?,
        textSize: Float = 14f,
        textColor: Int = Color.parseColor("#ff222222"),
        gravity: Int = Gravity.CENTER_VERTICAL
    ): ConfirmDialog {
        binding.tvContent.text = content
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        binding.tvContent.setTextColor(textColor)
        binding.tvContent.gravity = gravity
        binding.tvContent.show()
        return this
    }

    fun self() = this

}
