package com.tortador.c66app.extension

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Extension function for easier initialization of [FragmentViewBindingDelegate].
 *
 * Example of usage:
 *```
 * class MyFragment : Fragment(R.layout.my_fragment) {
 *     val binding by viewBinding(MyFragmentBinding::bind)
 * }
 *```
 */
inline fun <reified T : ViewBinding> Fragment.viewBinding(noinline viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> {
    // The delegate receives this fragment and a factory that binds a root View, such as
    // MyFragmentBinding::bind.
    return FragmentViewBindingDelegate(this, viewBindingFactory)
}
