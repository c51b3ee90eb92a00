/*
 * Text view that counts down totalTime seconds while disabled, ticking by posting itself as a
 * Runnable every second. start saves the text and queues the first tick. Each run decrements and
 * shows the seconds left, and reaching zero calls finish, which re-enables the view and notifies
 * stopListener. Detaching drops the queued tick, and reattaching resumes it if still counting.
 */
package com.hl.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 描述：倒计时控件
 */
class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), Runnable {

    /** 总时间  */
    private var totalTime = 60

    /** 文本的原始内容  */
    private var originalText: CharSequence? = null

    /** 剩余多少秒  */
    private var remainingSeconds = 0

    /** 是否正在倒计时  */
    var isRunning = false
        /**
         * Only start and finish change this.
         */
        private set
    var stopListener: (() -> Unit)? = null

    /** Same as [isRunning]. */
    fun isCounting(): Boolean = isRunning

    fun setTotalTime(totalTime: Int) {
        // Read only by start, so a running countdown keeps its remaining seconds.
        this.totalTime = totalTime
    }

    /**
     * 发车时需要调用
     */
    fun start() {
        originalText = text
        isEnabled = false
        remainingSeconds = totalTime
        post(this)
        // post only queues the tick, so when start is called on the UI thread the first run
        // already sees isRunning true.
        isRunning = true
    }

    /**
     * 发车时需要调用
     */
    fun startWithText(recordText: String?) {
        text = recordText
        start()
    }

    /**
     * 到站
     */
    fun finish() {
        text = originalText
        isEnabled = true
        isRunning = false
        // stopListener runs after the view is re-enabled and isRunning is cleared.
        stopListener?.invoke()
        text = "Resend"
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the tick chain dropped when detaching.
        if (isRunning) {
            // Clearing first prevents a duplicate chain. remainingSeconds is kept, so the count
            // resumes one second later from where it stopped.
            removeCallbacks(this)
            postDelayed(this, 1000)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // isRunning stays true, which lets onAttachedToWindow restart the ticks.
        removeCallbacks(this)
    }

    @SuppressLint("SetTextI18n")
    override fun run() {
        if (!isRunning) {
            // Drops a tick that arrives after counting has stopped.
            return
        }
        // 如果剩余0，那么执行结束
        if (remainingSeconds == 0) {
            finish()
            return
        }
        // With totalTime 60, the first tick shows "59 s" and the last shows "0 s". The tick after
        // that finds zero and finishes, about 60 seconds after start.
        remainingSeconds--
        this.text = remainingSeconds.toString() + " " + unit
        postDelayed(this, 1000)
    }

    companion object {
        private val unit = "s"
    }
}
