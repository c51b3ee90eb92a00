/*
 * Push service subclass declared with no behaviour of its own.
 */
package com.jalreza.tongits

import com.engagelab.privates.common.component.MTCommonService

class PushService : MTCommonService()
