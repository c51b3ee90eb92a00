/*
 * A no-argument supplier that returns the customer view model obtained from Injection on each
 * call.
 */
package com.tortador.c66app.main.user.view.loginandregister

import com.tortador.c66app.di.Injection
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel

class LoginFragmentViewModel21 : Function0<CutomerViewModel> {
    override fun invoke(): CutomerViewModel {return Injection.getCustomerViewModel()}
}
