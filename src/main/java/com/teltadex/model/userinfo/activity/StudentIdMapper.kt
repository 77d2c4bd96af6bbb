/*
 * Maps a student to its id, in the shape ItemsKeyMapper takes as a key function.
 */
package com.teltadex.model.userinfo.activity

import com.teltadex.model.userinfo.bean.StudentInfoBean

object StudentIdMapper : (StudentInfoBean) -> Any {
    override fun invoke(it: StudentInfoBean) = it.id
}
