package com.zoho.livechat.android.modules.jwt.ui.models

import Z5.b_2

import androidx.annotation.Keep

/**
 * @property token JWT token for authentication
 */
@Keep
class SalesIQJWTAuth(override var token: String) : b_2()
