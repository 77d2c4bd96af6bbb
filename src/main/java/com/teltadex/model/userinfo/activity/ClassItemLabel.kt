/*
 * Draws one class entry's name as a text label inside a row, in the shape Compose generates for a
 * lambda. The changed bits in i decide whether the body can be skipped, and trace events bracket
 * the body while tracing is running.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.teltadex.ui.bean.GroupBean

class ClassItemLabel(
    private val classItem: GroupBean,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        i: Int,
    ) {
        // The label is composed unless the masked bits equal 16 and the composer allows skipping;
        // in that case the group is skipped and the earlier output is kept.
        if ((i and 81) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1721977981,
                    i,
                    -1,
                    "com.teltadex.model.userinfo.activity.StudentManagerScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudentMangerActivity.kt:332)",
                )
            }
            Text(
                text = classItem.name,
                composer = composer,
                changed = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
