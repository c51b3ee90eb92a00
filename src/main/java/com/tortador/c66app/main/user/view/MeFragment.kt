/*
 * Puts either the logged-in user page or the non-login page into R.id.fragment_container. The
 * first choice reads CustomManager.loggedIn once in onCreate. From then on, each value from
 * loginStatusLive swaps the child. The observer can only start in onViewCreated, because it relies
 * on viewLifecycleOwner.
 */
package com.tortador.c66app.main.user.view

import android.os.Bundle
import android.view.View
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseFragment
import com.tortador.c66app.databinding.FragmentMeBinding
import com.tortador.c66app.extension.addChildFragment
import com.tortador.c66app.extension.replaceChildFragment
import com.tortador.c66app.extension.viewBinding
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.UserManage

class MeFragment : BaseFragment(R.layout.fragment_me) {

    private val binding by viewBinding { FragmentMeBinding.bind(it) }

    /**
     * Both instances are built in onCreate and used only for that first add; later swaps create
     * new fragments.
     */
    private lateinit var userFragment: UserFragment
    private lateinit var nonLoginFragment: UserNonLoginFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userFragment = UserFragment()
        nonLoginFragment = UserNonLoginFragment()
        // This decision is made only when the fragment is created; later login changes reach the
        // container only through the observer.
        if (CustomManager.loggedIn) {
            addChildFragment(userFragment, R.id.fragment_container)
        } else {
            addChildFragment(nonLoginFragment, R.id.fragment_container)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starting in onViewCreated ties the observer to the view, so recreating the view
        // re-registers it without stacking duplicates.
        observeLoginState()
    }

    private fun observeLoginState() {
        // Observed with the view lifecycle. Each emission replaces whatever child is in the
        // container with a newly created one rather than the instances built in onCreate.
        CustomManager.loginStatusLive.observe(viewLifecycleOwner) { isLogin ->
            if (isLogin) {
                // 已登录 -> 显示 UserFragment
                replaceChildFragment(UserFragment(), R.id.fragment_container)
                UserManage.getCustomerId()
                context
            } else {
                // 未登录 -> 显示 UserNonLoginFragment
                context
                replaceChildFragment(UserNonLoginFragment(), R.id.fragment_container)
            }
        }
    }
}
