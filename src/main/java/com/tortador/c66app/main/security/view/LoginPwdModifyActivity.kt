/*
 * Shows the login password change screen by inflating its layout, with no other behaviour set up.
 */
package com.tortador.c66app.main.security.view

import android.os.Bundle
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity

class LoginPwdModifyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_pwd_modify)
    }
}
