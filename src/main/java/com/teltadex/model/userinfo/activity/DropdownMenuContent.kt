/*
 * Fills a dropdown menu with one clickable item per group in a teacher group response. Each item's
 * click handler comes from SelectClassAction, which is given that group together with the shared
 * selection and expansion states.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalmeTra.network.response.ResponseTeacherGroup

// One menu entry per class group of the teacher
@Composable
fun ColumnScope.DropdownMenuContent(
    classList: State<ResponseTeacherGroup?>,
    selectedClass: MutableState<Any>,
    selectedClassId: MutableState<Any>,
    expanded: MutableState<Any>
) {
    // While the response or its group list is null, nothing is emitted, so the menu stays empty
    // until group data arrives.
    val groupBeans2 = classList.value?.response
    if (groupBeans2 != null) {
        for (groupBean in groupBeans2) {
            val groupBean1 = groupBean
            // A fresh handler is built for every group on each recomposition, binding that group
            // to the same three shared states.
            val selectClassActionFn = SelectClassAction(
                groupBean1, selectedClass, selectedClassId, expanded
            )
            DropdownMenuItem(
                onClick = selectClassActionFn
            ) {
                // The label joins the group name and the teacher name in parentheses; for example,
                // group "A" of teacher "B" reads "A(B)".
                Text(
                    text = "${groupBean1.groupName}(${groupBean1.teacherName})",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = Color(-13421773),
                    fontSize = 22.sp
                )
            }
        }
    }
}
