/*
 * Adds the student when it is checked and removes it when it is unchecked. Adding does not check
 * for duplicates, and remove drops only the first equal entry.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teltadex.model.userinfo.bean.StudentInfoBean

class SelectionToggle(
    private val selectedStudents: SnapshotStateList<StudentInfoBean>,
    private val student: StudentInfoBean,
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        if (isSelected) selectedStudents.add(student)
        else selectedStudents.remove(student)
    }
}
