package com.tortador.c66app.main.user.model

/**
 * One entry of a single-choice filter list (record status, ID type): index is its row position,
 * type the value it stands for, content the text shown.
 */
data class RecordFiter(
    var index: Int,
    var type: Int,
    var content: String,
    var selected: Boolean = false
) {
    /**
     * The record filters read type under this name.
     */
    val status: Int
        get() = type

    var isSelected: Boolean
        get() = selected
        @JvmName("setSelectedAlias") set(value) {
            selected = value
        }
}
