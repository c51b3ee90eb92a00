/*
 * Singleton function that turns an inflated fragment view into its generated binding through bind.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.tortador.c66app.databinding.FragmentBgoHomeBinding

object BgoHomeFragmentBinding : (View) -> FragmentBgoHomeBinding {
    override fun invoke(view: View): FragmentBgoHomeBinding =
            FragmentBgoHomeBinding.bind(view)
}
