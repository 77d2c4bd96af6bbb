/*
 * Immutable student record in which only remark and deleted may be null.
 */
package com.teltadex.model.userinfo.bean

data class StudentInfoBean(
    val id: Int,
    val remark: String?,
    val userName: String,
    val gid: Int,
    val deleted: String?,
    val uid: Int
)
