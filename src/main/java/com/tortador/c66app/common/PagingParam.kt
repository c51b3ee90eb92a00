/*
 * Tracks paging in two steps: getPageToLoad picks the page to request, and confirmPage makes it
 * current only when the caller accepts the result, so a failed load leaves currentPage alone.
 * hasNextPage compares that page with totalPages.
 */
package com.tortador.c66app.common

class PagingParam {
    private var totalPages: Int = 1
    private var totalItems: Int = 0
    private var currentPage = 1
    private var requestPage = 1

    fun getTotalPages(): Int {
        return totalPages
    }

    fun getCurrentPage(): Int  {
        return currentPage
    }

    fun getTotalItems(): Int {
        return totalItems
    }

    fun getRequestPage(): Int {
        return requestPage
    }

    fun setTotalPages(totalPages: Int) {
        this.totalPages = totalPages
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun setTotalItems(totalItems: Int) {
        this.totalItems = totalItems
    }

    fun setRequestPage(requestPage: Int) {
        this.requestPage = requestPage
    }

    fun setTotalPageCount(totalPage: Int) {
        this.totalPages = totalPage
    }

    fun setTotalItemCount(totalItems: Int) {
        this.totalItems = totalItems
    }

    fun reset() {
        requestPage = 1
        currentPage = 1
        totalPages = 1
    }

    fun hasNextPage(): Boolean {
        return currentPage < totalPages
    }

    /**
     * Example: with currentPage 2, load more requests page 3 and refresh requests page 2, not page
     * 1; call reset first to reload from the start.
     */
    fun getPageToLoad(isLoadMore: Boolean): Int {
        requestPage = if (isLoadMore) currentPage + 1 else currentPage
        return requestPage
    }

    fun confirmPage() {
        currentPage = requestPage
    }

}
