package com.jalmeTra.network.response.userinfo

import java.io.Serializable

/**
 * 个人信息详情
 */
data class ResponseUserInfoDetail(
    val id: Int,
    val userUuid: String,
    val userName: String,
    val realName: String,
    val age: Int?,
    val role: Int,
    val sex: Int?,
    val birthDay: String,
    val phone: String,
    val lastActiveTime: String, //最后在线时间
    val createTime: String,
    val modifyTime: String,
    val status: Int,
    val userLevel: Int, //该用户等级
    val imagePath: String?, //该用户头像url,可能为空null
    val snum: Int? = 0, //该用户关注数，可能为0
    val province: String, //该用户所处省市
    val information: String, //该用户所填写的基本信息
    val content: String?,
    val contentExt: String?,
    val userData: UserData
) : Serializable
