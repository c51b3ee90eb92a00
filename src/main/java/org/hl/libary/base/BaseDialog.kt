/*
 * Configures a dialog through a builder that stores the content view, window animation, gravity
 * and cancel flag. Each setter records its value and, once the dialog exists, applies it to that
 * dialog too. That is why setters may be called before or after create. create needs
 * setContentView to have been called first. It builds one dialog from the stored values, and later
 * calls return that same dialog. show goes through create, so a builder never makes a second
 * dialog.
 */
package org.hl.libary.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import org.hl.libary.action.AnimAction

/**
 * Dialog whose content, animation and cancel behaviour are set up through [Builder].
 */
open class BaseDialog(context: Context, @StyleRes themeResId: Int = 0) : AppCompatDialog(context, themeResId) {

    /**
     * Collects the dialog's settings; the dialog itself is made on the first [create] or [show].
     * Subclasses pass themselves as [B] so the setters chain with their own type.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(val context: Context) : View.OnClickListener {

        /**
         * Made by the first create and reused from then on, so setters can update it live.
         */
        private var dialog: BaseDialog? = null
        private var contentView: View? = null

        @StyleRes
        private var animStyle: Int = AnimAction.ANIM_DEFAULT
        private var gravity: Int = Gravity.CENTER
        private var cancelable: Boolean = true

        val resources: Resources
            get() = context.resources

        fun setContentView(@LayoutRes layoutId: Int): B {
            // The throwaway FrameLayout parent lets the layout root's layout attributes be read,
            // and false leaves the view unattached so the dialog can take it.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false))
        }

        fun setContentView(view: View): B {
            contentView = view
            dialog?.setContentView(view)
            return this as B
        }

        fun getContentView(): View? = contentView

        fun setAnimStyle(@StyleRes style: Int): B {
            animStyle = style
            // The bottom animation belongs to a sheet docked at the bottom edge.
            if (style == AnimAction.ANIM_BOTTOM) gravity = Gravity.BOTTOM
            dialog?.window?.setWindowAnimations(style)
            // Gravity is re-applied because ANIM_BOTTOM may just have switched it to BOTTOM;
            // choosing another style later does not reset it.
            dialog?.window?.setGravity(gravity)
            return this as B
        }

        fun setGravity(gravity: Int): B {
            this.gravity = gravity
            // Only create picks the window width from gravity, so changing gravity after create
            // moves the window but keeps its width.
            dialog?.window?.setGravity(gravity)
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            // One flag drives both back-key cancelling and tapping outside.
            dialog?.setCancelable(cancelable)
            dialog?.setCanceledOnTouchOutside(cancelable)
            return this as B
        }

        fun <V : View> findViewById(@IdRes id: Int): V {
            // Throws IllegalStateException until a content view has been set.
            val view = checkNotNull(contentView) { "setContentView must be called first" }
            return view.findViewById(id)
        }

        /** Routes clicks on each of [views] to [onClick]. */
        fun setOnClickListener(vararg views: View?) {
            // Null entries are skipped, so optional views can be passed directly.
            views.forEach { it?.setOnClickListener(this) }
        }

        /**
         * Empty here; subclasses override it to handle the views registered through
         * setOnClickListener.
         */
        override fun onClick(view: View) {
        }

        fun getString(@StringRes id: Int): String = context.getString(id)

        fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)

        fun <S : Any> getSystemService(serviceClass: Class<S>): S =
            checkNotNull(ContextCompat.getSystemService(context, serviceClass))

        fun getDialog(): BaseDialog? = dialog

        fun isShowing(): Boolean = dialog?.isShowing == true

        open fun create(): BaseDialog {
            // Returns the existing dialog without re-applying settings, since the setters have
            // already pushed each change to it.
            dialog?.let { return it }
            val view = checkNotNull(contentView) { "setContentView must be called first" }
            val created = BaseDialog(context)
            created.setContentView(view)
            created.setCancelable(cancelable)
            created.setCanceledOnTouchOutside(cancelable)
            created.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setWindowAnimations(animStyle)
                window.setGravity(gravity)
                // Full width only for bottom gravity: after setAnimStyle(ANIM_BOTTOM) the sheet
                // spans the screen, while a centered dialog wraps its content.
                window.setLayout(
                    if (gravity == Gravity.BOTTOM) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            dialog = created
            return created
        }

        fun show(): BaseDialog {
            val shown = create()
            // Calling show on a visible dialog would be redundant, so an already-showing dialog is
            // returned as is.
            if (!shown.isShowing) shown.show()
            return shown
        }

        fun dismiss() {
            // Before create this does nothing; afterwards the dialog is kept, so a later show
            // reuses it.
            dialog?.dismiss()
        }
    }
}
