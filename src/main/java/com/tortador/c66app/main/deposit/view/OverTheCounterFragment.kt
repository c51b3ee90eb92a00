/*
 * Displays the over-the-counter deposit page; the layout comes from the constructor's layout id,
 * and onViewCreated adds nothing beyond the base class.
 */
package com.tortador.c66app.main.deposit.view

import android.os.Bundle
import android.view.View
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseVisibilityFragment

class OverTheCounterFragment : BaseVisibilityFragment(R.layout.fragment_over_the_counter) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        @JvmStatic
        fun newInstance() = OverTheCounterFragment()
    }
}
