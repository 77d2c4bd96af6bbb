/*
 * Shows a short success toast from the application context whenever a non-null response with code
 * 1 is emitted to it; every other value is ignored.
 */
package com.teltadex.model.userinfo.activity

import android.widget.Toast
import com.jalmeTra.network.response.ResponseWrapper
import com.teltadex.ui.MainApplication
import kotlinx.coroutines.flow.FlowCollector

object BindToastCollector : FlowCollector<ResponseWrapper<*>?> {
    override suspend fun emit(value: ResponseWrapper<*>?) {
        collectResult(value)
    }
    suspend fun collectResult(value: ResponseWrapper<*>?) {
        value?.also {
            if (it.code == 1) {
                Toast.makeText(MainApplication.instance, "关联成功", Toast.LENGTH_SHORT).show()
            }
        }

    }
}
