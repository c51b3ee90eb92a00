package org.hl.libary.utils.ext

import android.view.View

/**
 * A single timestamp is shared by every view using onSafeClick, so a click on one view blocks
 * clicks on any other view for 600 ms.
 */
private var lastClickStamp = 0L

/**
 * 最小的点击时间间隔
 */
const val MIN_CLICK_GAP = 600

/**
 * 判定连续点击的最大时间间隔
 */
const val MIN_SERIES_CLICK_GAP = 800

private var countTimes = 0
private var lastSeriesClickStamp = 0L

/**
 * 多次点击
 */
fun View.onClickManyTimes(times: Int, onClickListener: (View) -> Unit) {
    // The counter and timestamp are file-level, so all views using this share one series. For
    // example, with times = 3, three clicks each within 800 ms of the last fire the listener on
    // the third click.
    setOnClickListener {
        val gap = System.currentTimeMillis() - lastSeriesClickStamp
        lastSeriesClickStamp = System.currentTimeMillis()
        if (countTimes > 0 && gap > MIN_SERIES_CLICK_GAP) {
            countTimes = 1
        } else {
            countTimes++
            if (countTimes >= times) {
                countTimes = 0
                onClickListener(it)
            }
        }
    }
}

/**
 * 点击监听,可以避免在极短时间内快速点击多次触发,防弹的逻辑
 *
 * 给View设置点击事件
 *
 *  * 1.200毫秒以内(可以一直修改,这里设置的是600毫秒)连续点击只会触发一次 onClickListener
 *  * 2.点击的时间间隔大于200毫秒,才会触发一次 onClickListener
 *
 * 【增强其他组件的点击事件处理】
 * 1.拓展Button场景
 * val getCodeBtn = findViewById<TextView>(R.id.get_auth_code)
 * getCodeBtn.onSafeClick {
 * TimeCount(60*1000, 1000).start()
 * }
 *
 * 2.拓展ImageView场景
 * val arrowImageView = findViewById<ImageView>(R.id.iv_arrow)
 * arrowImageView.onSafeClick {
 * if (splitLine.isVisible){
 * splitLine.gone()
 * arrowImageView.setImageResource(R.drawable.ic_arrow_down)
 * }else{
 * splitLine.visible()
 * arrowImageView.setImageResource(R.drawable.ic_arrow_up)
 * }
 * }
 *
 * 3.自定义控件拓展,如果内部使用了child.onClick() 需要view.setOnClickListener(this)
 * val calendarItemView = findViewById<CustomView>(R.id.calendar_item)
 * calendarItemView.onSafeClick {
 * calendarItemView.text = "修改啦"
 * }
 * @param onClickListener 点击回调
 */
fun View.onSafeClick(onClickListener: (View) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - lastClickStamp) >= MIN_CLICK_GAP) {
            onClickListener(it)
        }
        // This is updated even when the click is dropped, so the window restarts from every tap.
        // Taps every 500 ms fire only the first.
        lastClickStamp = currentTimeMillis
    }
}
