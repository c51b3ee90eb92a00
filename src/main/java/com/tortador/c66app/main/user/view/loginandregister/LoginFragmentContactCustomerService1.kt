/*
 * A callback that takes no arguments and opens the chat through EntryUtil when invoked.
 */
package com.tortador.c66app.main.user.view.loginandregister

import com.hl.utils.CommonEmptyCallBack
import com.tortador.c66app.utils.EntryUtil

class LoginFragmentContactCustomerService1 : CommonEmptyCallBack {
    override fun onCallback() { EntryUtil.openChat() }
}
