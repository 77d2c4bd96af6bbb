package com.jalmeTra.network.request.userinfo

/**
 * desc: 用户信息搜索参数
 */
data class RequestUserInfo(
    var userName: String?,
    var userLevel: Int?,
    var pageIndex: Int?,
    var pageSize: Int?,
    var orderField: String?
) {
}
