/*
 * Expands the dropdown by writing true to the shared expanded state.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState

class OpenMenuAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.updateExpanded(true)
    }
}
