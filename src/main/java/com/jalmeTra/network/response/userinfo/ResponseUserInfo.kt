package com.jalmeTra.network.response.userinfo

import com.teltadex.model.userinfo.bean.MyUserInfoBean
import java.io.Serializable

/**
 * 个人信息
 */
data class ResponseUserInfo(
    val total: Int,
    val list: MutableList<MyUserInfoBean>,
    val pageNum: Int,
    val pageSize: Int,
    val size: Int,
    val startRow: Int,
    val endRow: Int,
    val pages: Int,
    val prePage: Int,
    val nextPage: Int,
    val isFirstPage: Boolean,
    val isLastPage: Boolean,
    val hasPreviousPage: Boolean,
    val hasNextPage: Boolean,
    val navigatePages: Int,
    val navigatepageNums: MutableList<Int>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int
) : Serializable
