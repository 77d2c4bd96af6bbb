/*
 * Renders a student's id as text for joining; for example, id 42 becomes "42".
 */
package com.teltadex.model.userinfo.activity

import com.teltadex.model.userinfo.bean.StudentInfoBean

object StudentIdJoiner : (StudentInfoBean) -> CharSequence {
    override fun invoke(it: StudentInfoBean) = it.id.toString()
}
