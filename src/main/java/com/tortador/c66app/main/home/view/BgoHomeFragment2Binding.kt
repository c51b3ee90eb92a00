/*
 * Singleton (View) -> FragmentBgoHome2Binding factory that wraps an already inflated view by
 * delegating to the generated bind.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.databinding.FragmentBgoHome2Binding

object BgoHomeFragment2Binding : (View) -> FragmentBgoHome2Binding {

    override fun invoke(view: View): FragmentBgoHome2Binding {
        return FragmentBgoHome2Binding.bind(view)
    }
}
