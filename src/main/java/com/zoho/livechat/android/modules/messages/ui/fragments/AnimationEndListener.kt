/*
 * Animator listener that, after an animation ends, lets a chat row wrap its content again, redraws
 * it for the given message and, only when index is 0, resets the fragment's input state.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.animation.Animator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import viewholders.ChatViewHolder

internal class AnimationEndListener(
    private val layout: ConstraintLayout,
    private val index: Int,
    private val fragment: ChatFragment,
    private val message: Message,
    private val viewHolder: ChatViewHolder,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Height goes back to wrap content, and requestLayout is needed for the new params to take
        // effect.
        layout.layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        layout.requestLayout()
        ChatFragment.updateMessageView(message, viewHolder)
        if (index == 0) fragment.resetInputState()
    }
}
