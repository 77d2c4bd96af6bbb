/*
 * Runs when the allocation is confirmed. It joins the selected students' ids into one
 * comma-separated string and pairs it with the chosen class id in a request serialized to JSON. It
 * then launches AllocateStudentsSuspend in the view model's scope, which posts the request, closes
 * the dialog and collects the result.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.jalmeTra.network.request.userinfo.RequestAllocationApplyStudent
import com.google.gson.Gson
import com.teltadex.model.userinfo.bean.StudentInfoBean
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class AllocateStudentsAction(
    private val selectedStudents: SnapshotStateList<StudentInfoBean>,
    private val viewModel: UserInfoViewModel,
    private val selectedClassId: MutableState<Int?>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // For students with ids 3 and 7 this gives "3,7", in selection order.
        val studentIds = selectedStudents.joinToString(",", transform = StudentIdJoiner)
        val classId = getSelectedClassIdValue(selectedClassId)
        val allocationRequest = RequestAllocationApplyStudent(studentIds, classId)
        val json = Gson().toJson(allocationRequest)
        val requestBody =
            RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                json,
            )

        // The body is built synchronously when the action is invoked; only the call and result
        // collection run in the coroutine, which is cancelled with the view model's scope.
        viewModel.viewModelScope.launch {
            AllocateStudentsSuspend(viewModel, requestBody, showDialog, selectedStudents)
        }
    }
}
