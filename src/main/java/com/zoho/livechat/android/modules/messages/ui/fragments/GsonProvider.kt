/*
 * Function object returning whatever Gson instance JsonUtils.getGson gives on each call.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.google.gson.Gson
import json.JsonUtils

internal object GsonProvider : () -> Gson {

    override fun invoke(): Gson {
        return JsonUtils.getGson()
    }
}
