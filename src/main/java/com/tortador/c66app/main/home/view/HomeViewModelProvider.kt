/*
 * Stateless () -> BgoHomeViewModel supplier that fetches the home view model from Injection on
 * each call.
 */
package com.tortador.c66app.main.home.view

import com.tortador.c66app.di.Injection
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel

object HomeViewModelProvider : () -> BgoHomeViewModel {

    override fun invoke(): BgoHomeViewModel {
        return Injection.getHomeViewModel()
    }
}
