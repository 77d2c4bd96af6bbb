package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teltadex.model.userinfo.bean.StudentInfoBean
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.MainApplication
import okhttp3.RequestBody
import api.SharedPrefsUtil

/**
 * Sends the allocation, closes the dialog, then reacts to every tertiary response.
 */
suspend fun AllocateStudentsSuspend(
    viewModel: UserInfoViewModel,
    requestBody: RequestBody,
    showDialog: MutableState<Boolean>,
    selectedStudents: SnapshotStateList<StudentInfoBean>,
) {
    viewModel.fetchSecondaryResponse(
        SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
        requestBody,
    )
    // The dialog closes once fetchSecondaryResponse returns, before any tertiary result is
    // handled.
    showDialog.updateShowDialog(false)
    // Collecting this flow never returns
    viewModel.tertiaryResponseState.collect(
        AllocationResultCollector(selectedStudents, viewModel),
    )
}
