package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teltadex.model.userinfo.bean.StudentInfoBean
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.MainApplication
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import okhttp3.RequestBody
import api.SharedPrefsUtil

/**
 * Sends the allocation, closes the dialog, then reacts to this allocation's tertiary response.
 */
suspend fun AllocateStudentsSuspend(
    viewModel: UserInfoViewModel,
    requestBody: RequestBody,
    showDialog: MutableState<Boolean>,
    selectedStudents: SnapshotStateList<StudentInfoBean>,
) {
    viewModel.allocationApplyStudent(
        SharedPrefsUtil.getString(MainApplication.instance, "login", "token"),
        requestBody,
    )
    // The dialog closes once allocationApplyStudent returns, before any tertiary result is
    // handled.
    showDialog.updateShowDialog(false)
    // allocationApplyStudent cleared the state first, so the first non-null value is this
    // request's result; the collection ends there, and each confirm has its one collector.
    viewModel._tertiaryResponseState.filterNotNull().take(1).collect(
        AllocationResultCollector(selectedStudents, viewModel),
    )
}
