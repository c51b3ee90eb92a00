/*
 * Callback fired by the scroll listeners when a list nears its last item.
 */
package com.tortador.c66app.common

interface OnLoadMoreListener {
    fun onLoadMore()
}
