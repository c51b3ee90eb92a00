/*
 * Singleton supplier that hands each call to Injection.getHomeViewModel for the home view model.
 */
package com.tortador.c66app.main.home.view

import com.tortador.c66app.di.Injection
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel

object BgoHomeFragmentViewModelProvider : () -> BgoHomeViewModel {
    override fun invoke(): BgoHomeViewModel = Injection.getHomeViewModel()
}
