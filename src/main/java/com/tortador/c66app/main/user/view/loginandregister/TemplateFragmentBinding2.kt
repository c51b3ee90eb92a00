/*
 * Adapts a view to its template-screen binding by binding the layout already present in it.
 */
package com.tortador.c66app.main.user.view.loginandregister

import android.view.View
import com.tortador.c66app.databinding.FragmentTemplateBinding

class TemplateFragmentBinding2 : (View) -> FragmentTemplateBinding {
    override fun invoke(p1: View): FragmentTemplateBinding {return FragmentTemplateBinding.bind(p1)}
}
