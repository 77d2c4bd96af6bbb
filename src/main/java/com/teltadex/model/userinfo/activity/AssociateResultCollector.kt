/*
 * Shows a short toast for each teacher association result: a fixed success text when code is 1,
 * otherwise the server's message; null results show nothing.
 */
package com.teltadex.model.userinfo.activity

import android.widget.Toast
import com.jalmeTra.network.response.ResponseWrapper
import com.teltadex.ui.MainApplication
import kotlinx.coroutines.flow.FlowCollector

object AssociateResultCollector : FlowCollector<ResponseWrapper<*>?> {
    override suspend fun emit(value: ResponseWrapper<*>?) {
        value?.let {
            if (it.code == 1) {
                Toast.makeText(MainApplication.instance, "关联成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(MainApplication.instance, it.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
