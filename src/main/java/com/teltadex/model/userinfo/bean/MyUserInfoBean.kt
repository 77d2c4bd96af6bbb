/*
 * Immutable user profile record; it implements Serializable so instances can go through Java
 * object serialization.
 */
package com.teltadex.model.userinfo.bean

import java.io.Serializable

/**
 * Only id and role must be non-null; snum defaults to 0 when omitted, but an explicit null is
 * still accepted.
 */
data class MyUserInfoBean(
    val id: Int,
    val userUuid: String?,
    val userName: String?,
    val realName: String?,
    val age: Int?,
    val role: Int,
    val sex: Int?,
    val birthDay: String?,
    val phone: String?,
    val lastActiveTime: String?,
    val createTime: String?,
    val modifyTime: String?,
    val status: Int?,
    val userLevel: Int?,
    val imagePath: String?,
    val snum: Int? = 0,
    val information: String?,
    val province: String?,
    val score: String?
) : Serializable
