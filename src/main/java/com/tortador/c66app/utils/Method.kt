/*
 * Shared top-level helpers. Several of them check session state read from CustomManager at call
 * time, such as phone, profile and login, and then hand off to EntryUtil or start an Activity. The
 * others reshape input: phone strings, image files into Base64 JPEG, and avatar names into mipmap
 * ids. They also fill maps and list adapters. Banner clicks pass through jump into inGame, so the
 * same login check covers banners. None of the functions keeps state of its own.
 */
package com.tortador.c66app.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.annotation.LayoutRes
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.common.SecurityFlowEnum
import com.tortador.c66app.main.withdrawal.view.WithDrawalActivity
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.GameBannerData
import com.tortador.sdklib.net.response.GameDataItem
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.hl.libary.utils.RegexUtils
import org.hl.libary.utils.ext.or

/**
 * Prefixes "0" and widens a three-star mask to four, so "912***4567" becomes "0912****4567". A
 * null receiver becomes "0null" through the string template.
 */
internal fun String?.maskPhoneNumber(): String {
    return "0$this".replace("***", "****")
}


/**
 * Returns an empty string when the path does not exist. Otherwise it returns the JPEG bytes as
 * Base64.
 */
@Throws(IOException::class)
fun encodeImageToBase64(filePath: String): String {
    if (!File(filePath).exists())return ""
    val bitmap = BitmapFactory.decodeFile(filePath)
    val byteArrayOutputStream = ByteArrayOutputStream()
    // A first pass at quality 100 means an image already at 150 KB or less skips the loop below.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
    var quality = 90
    // Recompresses at quality 90, 80, 70 and so on until the output is at most 150 KB or quality 0
    // has been tried; integer division lets up to 153,599 bytes through.
    while (byteArrayOutputStream.toByteArray().size / 1024 > 150 && quality >= 0) {
        byteArrayOutputStream.reset()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        quality -= 10
    }

    val inputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
    val bytes = inputStream.readBytes()
    // NO_WRAP keeps the encoded text on a single line with no line breaks.
    return Base64.encodeToString(bytes, Base64.NO_WRAP)
}

/**
 * The phone check runs before the profile check. A user missing both is sent to phone setup first,
 * and each failed check shows a toast and returns without opening the withdrawal screen.
 */
fun goToWithdrawal(activity: Activity){
    if (CustomManager.mobileNo.isEmpty()){
        TopToast(activity).show("Please Add a security recovery phone First ")
        EntryUtil.openVerifyPhone("type" to SecurityFlowEnum.PHONE_SET)
        return
    }

    if (!CustomManager.hasCompleteProfile){
        TopToast(activity).show("Please Complete your profile information First")
        EntryUtil.openKycSetting()
        return
    }

    activity.startActivity(Intent(activity, WithDrawalActivity::class.java))
}

/**
 * When logged out, this opens the login page instead of the game. Nothing here reopens the game
 * after login.
 */
fun GameDataItem.inGame() {
    if (!CustomManager.loggedIn){
        EntryUtil.openLoginPage()
        return
    }
    EntryUtil.openGame(this)
}

fun GameBannerData.jump() {
    // Only subCategory "2" launches a game. "1" and any other value do nothing.
    when (subCategory) {
        "1" -> {}
        "2" -> {
            val gameDataItem = GameDataItem(
                platformCode = platformCode,
                gameId = gameId,
                gameName = gameName,
                gameType = gameType.or("0")
            )
            gameDataItem.inGame()
        }
    }
}



/**
 * Accepts digit strings of 10 or 11 characters, as judged by RegexUtils.isNumber. An 11-character
 * input drops its first character, so "09171234567" gives (true, "9171234567"). Any other input
 * comes back unchanged with false.
 */
fun checkPhoneNumber(loginName: String): Pair<Boolean, String> {
    var isPhone = false
    var phoneNumber = loginName
    if (RegexUtils.isNumber(phoneNumber)) {
        if (phoneNumber.length == 11) {
            phoneNumber = phoneNumber.substring(1)
            isPhone = true
        } else if (phoneNumber.length == 10) {
            isPhone = true
        }
    }
    return Pair(isPhone, phoneNumber)
}

fun MutableMap<String, Any?>.putIfNotEmpty(key: String, value: Any?) {
    // For null, toString() gives "null", which is not blank, so the null check is what skips it.
    // Empty and whitespace-only values are also skipped.
    if (!value.toString().isBlank() && value != null)
        this[key] = value
}

/**
 * 设置资源文件到 View 背景
 * @param avatarName 原始图标路径/文件名
 * @param avatarView 目标 View（ImageView 或普通 View）
 * @param defaultIconRes 默认背景（资源找不到时使用）
 */
fun setAvatarBackground(avatarName: String?, avatarView: View, defaultIconRes: Int = R.drawable.icon_default_avatar) {
    // Only the text before the first dot is used as the mipmap name, so "avatar_3.png" looks up
    // "avatar_3". A name with no dot, or a lookup returning 0, keeps the default.
    var iconRes = defaultIconRes
    val rawIcon = avatarName ?: ""
    try {
        if (rawIcon.contains(".")) {
            val iconName = rawIcon.split(".")[0]
            val resId = ResourceUtils.getMipmapIdByName(iconName)
            if (resId != 0) {
                iconRes = resId
            }
        }
    } catch (e: Exception) {
        // 异常时使用默认背景
    }
    avatarView.setBackgroundResource(iconRes)
}

fun <T> BaseQuickAdapter<T, *>.setDataOrEmpty(
    data: List<T>?,
    @LayoutRes layoutResId: Int = R.layout.base_empty
) {
    // A list that is already a MutableList is handed to the adapter as the same instance. Other
    // lists are copied, and null stays null. The empty view is set only for null or empty data.
    this.setNewInstance((data as? MutableList<T>) ?: data?.toMutableList())
    if (data.isNullOrEmpty()) {
        this.setEmptyView(layoutResId)
    }
}
