/*
 * Wraps the captcha endpoints as request calls: each method starts from createBaseParams, adds its
 * own fields, and passes the path, the map and the response class to requestData, which returns a
 * Single of that class. The two hCaptcha methods send captchaType blockPuzzle; generateCaptcha and
 * validateCaptcha do not.
 */
package com.tortador.sdklib.net.businese

import com.tortador.sdklib.net.bgresponse.CaptchaCheckItRsp
import com.tortador.sdklib.net.bgresponse.CaptchaDataResp
import com.tortador.sdklib.net.bgresponse.CaptchaGetItRsp
import com.tortador.sdklib.net.bgresponse.ValidateCaptchaResp

import io.reactivex.rxjava3.core.Single

import org.hl.libary.utils.AESUtil
import org.hl.libary.utils.DateTimeUtil

class CaptchaBusiness : BaseBusiness() {

    /**
     * Sends a puzzle answer for checking; pointStr is AES-encoded with key before it goes out,
     * while token is sent unchanged as hToken.
     */
    fun validateHCaptcha(pointStr: String, token: String, key: String): Single<CaptchaCheckItRsp> {
        val requestParam = createBaseParams()

        requestParam["captchaType"] = "blockPuzzle"
        requestParam["pointJson"] = AESUtil.encode(pointStr, key)
        requestParam["hToken"] = token

        return requestData(
            "hCaptcha/validateHCaptcha",
            requestParam,
            CaptchaCheckItRsp::class.java
        )
    }

    /**
     * 请求验证码
     * /captcha/generateCaptcha
     *
     */
    fun generateCaptcha(): Single<CaptchaDataResp> {
        // Only the base params are sent; no captcha-specific field is added.
        return requestData(
            "captcha/generateCaptcha",
            createBaseParams(),
            CaptchaDataResp::class.java
        )
    }

    fun generateHCaptcha(): Single<CaptchaGetItRsp> {
        val params = createBaseParams()
        params["captchaType"] = "blockPuzzle"
        // ts is the current time in milliseconds, read on each call, so every request carries a
        // fresh value.
        params["ts"] = DateTimeUtil.getCurrentDateTimeMills()
        params["clientUid"] = "slider-7d992468-24f6-448c-8aa7-29af3b1bc42f"

        return requestData(
            "hCaptcha/hGenerateCaptcha",
            params,
            CaptchaGetItRsp::class.java
        )
    }

    /**
     * Checks a typed answer against captchaId; both strings are passed through unchanged.
     */
    fun validateCaptcha(captcha: String, captchaId: String): Single<ValidateCaptchaResp> {
        val params = createBaseParams()
        params["captcha"] = captcha
        params["captchaId"] = captchaId

        return requestData(
            "captcha/validateCaptcha",
            params,
            ValidateCaptchaResp::class.java
        )
    }
}
