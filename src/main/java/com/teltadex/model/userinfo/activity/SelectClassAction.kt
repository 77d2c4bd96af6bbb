/*
 * Records a picked class by storing its name and its id parsed as an Int, then collapses the menu.
 * An id such as "12" stores 12, and one that is not a whole number stores null.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.runtime.MutableState
import com.teltadex.ui.bean.GroupBean

class SelectClassAction(
    private val classItem: GroupBean,
    private val selectedClass: MutableState<String?>,
    private val selectedClassId: MutableState<Int?>,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedClass.updateSelectedClass(classItem.name)
        selectedClassId.updateSelectedClassId(classItem.id.toIntOrNull())
        expanded.updateExpanded(false)
    }
}
