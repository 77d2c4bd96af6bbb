package com.jalmeTra.network.response.userinfo

import java.io.Serializable

/**
 * 用户资料: the reply of userCurrent (ResponseUserData) and userData of ResponseUserInfoDetail.
 * userLevel 100 marks a teacher.
 */
data class UserData(
    val userName: String?,
    val imagePath: String?, //头像url,可能为空null
    val phone: String?,
    val userLevel: Int,
    val id: Int
) : Serializable
