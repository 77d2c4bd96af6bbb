/*
 * Hides the dialog by writing false to its show state; no other state is reset.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState

class DismissDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.updateShowDialog(false)
    }
}
