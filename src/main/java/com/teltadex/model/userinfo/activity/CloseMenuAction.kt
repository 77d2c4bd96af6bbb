/*
 * Collapses the dropdown by writing false to the shared expanded state when invoked.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState

class CloseMenuAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.updateExpanded(false)
    }
}
