package com.teltadex.model.userinfo.activity

import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.jalmeTra.network.response.ResponseWrapper
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.MainApplication
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import com.teltadex.model.userinfo.bean.StudentInfoBean
import api.SharedPrefsUtil

class AllocationResultCollector(
    private val selectedStudents: SnapshotStateList<StudentInfoBean>,
    private val viewModel: UserInfoViewModel,
) : FlowCollector<ResponseWrapper?> {
    /**
     * Null emissions are ignored. Code 1 counts as success; any other code shows the server's
     * message.
     */
    override suspend fun emit(value: ResponseWrapper?) {
        value?.let {
            if (it.code == 1) {
                Toast.makeText(MainApplication.instance, "分配成功", Toast.LENGTH_SHORT).show()
                // Clearing the selection unticks every row after a successful allocation.
                selectedStudents.clear()
                val requestBodyForThird =
                    RequestBody.create(
                        "application/json; charset=utf-8".toMediaTypeOrNull(),
                        "{}",
                    )
                // Refetch with an empty JSON object body and the token stored under "login".
                viewModel.fetchTertiaryResponse(
                    SharedPrefsUtil.getString(
                        MainApplication.instance,
                        "login",
                        "token",
                    ),
                    requestBodyForThird,
                )
            } else {
                Toast.makeText(MainApplication.instance, it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
