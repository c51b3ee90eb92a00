/*
 * Slider item: imageURL holds a drawable resource id, not a URL string.
 */
package com.tortador.c66app.main.home.model

import androidx.annotation.DrawableRes

data class GameSlider(
    @DrawableRes val imageURL: Int = 0,
    val title: String = "",
    val description: String = ""
)
