/*
 * Adapts a view to its phone-login binding by binding the layout already present in it.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.view.View
import com.tortador.c66app.databinding.FragmentLoginByPhoneBinding

class LoginFragmentBinding2 : (View) -> FragmentLoginByPhoneBinding {
    override fun invoke(p1: View): FragmentLoginByPhoneBinding {return FragmentLoginByPhoneBinding.bind(p1)}
}
