/*
 * Turns a per-student key function into an index lookup; an out-of-range index throws from the
 * list.
 */
package com.teltadex.model.userinfo.activity

import com.teltadex.model.userinfo.bean.StudentInfoBean

class ItemsKeyMapper(
    private val key: (StudentInfoBean) -> Any,
    private val items: List<StudentInfoBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
