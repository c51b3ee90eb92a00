/*
 * Fetches one page of promotions from PromoBussiness by page number and returns its Single.
 */
package com.tortador.c66app.repository

import com.tortador.sdklib.net.businese.PromoBussiness
import com.tortador.sdklib.net.response.PromoRsp

import io.reactivex.rxjava3.core.Single

class PromoRepository {
    fun getPromo(pageNo: Int): Single<PromoRsp> = PromoBussiness.getPromoList(pageNo)
}
