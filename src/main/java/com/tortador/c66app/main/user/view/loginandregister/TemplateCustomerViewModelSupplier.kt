/*
 * A singleton supplier that returns Injection's customer view model and feeds TemplateFragment's
 * view model factory.
 */
package com.tortador.c66app.main.user.view.loginandregister

import com.tortador.c66app.di.Injection
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel

internal object TemplateCustomerViewModelSupplier : () -> CutomerViewModel {
    override fun invoke(): CutomerViewModel { return Injection.getCustomerViewModel() }
}
