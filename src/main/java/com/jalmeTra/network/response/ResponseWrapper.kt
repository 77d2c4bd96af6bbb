package com.jalmeTra.network.response

import java.io.Serializable

/**
 * desc: 上层响应结构
 */
data class ResponseWrapper<T>(var response: T?, var code: Int, var message: String) : Serializable {
}
