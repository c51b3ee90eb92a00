/*
 * Wraps a creator lambda as a ViewModelProvider.Factory; create ignores modelClass and casts the
 * result unchecked.
 */
package com.tortador.c66app.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<T>(val creator: () -> T) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return creator() as T
    }

}
