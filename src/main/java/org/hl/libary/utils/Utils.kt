/*
 * Formats a count of seconds as HH:mm:ss, zero-padding each part and capping at 99:59:59; input of
 * zero or less yields 00:00:00.
 */
package org.hl.libary.utils

/**
 *
 * 描述： 自定义Util
 *
 */
object Utils {

    /**
     * 将秒转为 HH:mm:ss的形式
     */
    @JvmStatic
    fun secToTime(time: Long): String {

        if (time <= 0L)
            return "00:00:00"
        // 单位个位秒数
        val unit = 60L
        var res: String
        val minTime = time / unit
        // 分钟不满60，表示为00:mm:ss格式
        if (minTime < unit) {
            val sec = time % unit
            res = "00:" + unitFormat(minTime) + ":" + unitFormat(sec)
        } else {
            val hour = minTime / unit
            // 小时数超过99，直接显示99:59:59
            if (hour > 99)
                return "99:59:59"
            val min = minTime % unit
            // Example: 3725 gives minTime 62, hour 1, min 2, sec 3725-3600-120=5, so "01:02:05".
            val sec = time - hour * 3600 - min * unit
            res = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec)
        }
        return res
    }

    /**
     * 将单个时间转换为<10 以0开始，大于9的直接转换成字符串
     */
    private fun unitFormat(value: Long): String {
        val retStr: String
        // Values 0 to 9 get a leading zero; larger values are printed unchanged.
        retStr = if (value in 0L..9L) {
            0L.toString() + "" + value
        } else {
            "" + value
        }
        return retStr
    }
}
