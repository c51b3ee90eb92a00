/*
 * Fetches the live chat address as a Single<String> from LiveChatBusiness.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.businese.LiveChatBusiness

import io.reactivex.rxjava3.core.Single

class LiveChatRepository {
    fun getLiveChatAddress(): Single<String> {
        return LiveChatBusiness.getLiveChatAddress()
    }
}
