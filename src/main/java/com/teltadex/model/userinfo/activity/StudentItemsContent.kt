/*
 * Composes one row of a lazy student list. It records whether the scope and index changed and
 * skips the row when neither did. Otherwise it draws StudentItem with the student's current
 * selection and a remembered SelectionToggle. Because selectedStudents is read here, any change to
 * it recomposes the row.
 */
package com.teltadex.model.userinfo.activity

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.teltadex.model.userinfo.bean.StudentInfoBean

class StudentItemsContent(
    private val items: List<StudentInfoBean>,
    private val selectedStudents: SnapshotStateList<StudentInfoBean>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Fold the change state of the scope and index arguments into the changed bits
        val currentChanged =
            if ((changed and 14) == 0) {
                // The scope is compared only when the caller left its bits at 0: 4 marks it as
                // changed and 2 as unchanged.
                changed or if (composer.changed(scope)) 4 else 2
            } else {
                changed
            }
        val finalChanged =
            if ((currentChanged and 112) == 0) {
                // The index uses the next bits in the same way, with 32 for changed and 16 for
                // unchanged.
                currentChanged or if (composer.changed(index)) 32 else 16
            } else {
                currentChanged
            }

        // The row is skipped only when the masked bits equal 146, which holds the unchanged marks
        // 2 and 16, and the composer allows skipping.
        if ((finalChanged and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    finalChanged,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)",
                )
            }
            val student = items[index]
            // contains compares by equality, so a student equal to a selected entry shows as
            // checked.
            val isSelected = selectedStudents.contains(student)

            // Remembered toggle, recreated when the list or the student changes
            composer.startReplaceableGroup(-1212961461)
            // The non-short-circuit or makes both changed calls run every time, which keeps the
            // composer's slot reads in step across recompositions.
            val invalid = composer.changed(selectedStudents) or composer.changed(student)
            var onSelectionChange = composer.rememberedValue()
            if (invalid || onSelectionChange == Composer.Empty) {
                onSelectionChange = SelectionToggle(selectedStudents, student)
                composer.updateRememberedValue(onSelectionChange)
            }
            composer.endReplaceableGroup()

            StudentItem(
                student = student,
                isSelected = isSelected,
                onSelectionChange = onSelectionChange as (Boolean) -> Unit,
                composer = composer,
                changed = 0,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
