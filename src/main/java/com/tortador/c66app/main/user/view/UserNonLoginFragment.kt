/*
 * Fragment for the signed-out user screen, inflated from fragment_user_non_login. Its click
 * handler matches no view id, and onViewCreated only calls the base implementation.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentUserNonLoginBinding
import com.tortador.c66app.extension.viewBinding

class UserNonLoginFragment : BaseFragment(R.layout.fragment_user_non_login),View.OnClickListener {
    override fun onClick(v: View?){
        // A null view and every id fall through the empty when, so a click does nothing.
        when(v?.id){

        }
    }
    /**
     * Built from the fragment's view with the generated bind function.
     */
    private val binding: FragmentUserNonLoginBinding by viewBinding(FragmentUserNonLoginBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       super.onViewCreated(view, savedInstanceState)
    }

    private  fun doNothing(){
    }

    companion object{

        /**
         * Both factories return a new fragment with no arguments; newInstance just delegates to
         * create.
         */
        @JvmStatic
        fun newInstance():UserNonLoginFragment{
          return create()
        }

        @JvmStatic
        fun create(): UserNonLoginFragment {
            return UserNonLoginFragment()
        }
    }
}
