package com.jalmeTra.network.request.userinfo

/**
 * desc: 用户信息详情参数
 */
data class RequestUserInfoDetail(
    var id: Int?
) {
}
