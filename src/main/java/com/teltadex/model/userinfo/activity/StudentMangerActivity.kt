/*
 * Builds a screen for assigning students to a class. The activity sets up the system bars and
 * hosts a composable that loads the student list and the class list through the view model, shows
 * the students with checkboxes, and opens a dialog where a class is picked before the ticked
 * students are allocated. Both lists arrive as view-model state flows collected into Compose
 * state. Ticked students are kept in a remembered snapshot list. The dialog, menu and class-choice
 * flags are held as MutableState objects, so the handler classes can read and write them through
 * the small functions at the end of the file. The batch button opens the dialog only when at least
 * one student is ticked; otherwise it raises a toast.
 */
package com.teltadex.model.userinfo.activity

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.common.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.teltadex.model.userinfo.bean.StudentInfoBean
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.MainApplication
import com.teltadex.ui.R
import com.teltadex.ui.bean.GroupBean
import com.teltadex.ui.ui.theme.TeltaDexTheme
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import api.SharedPrefsUtil

/**
 * The view model comes from viewModels(), so it is scoped to this activity and the same instance
 * outlives a recreation on configuration change, keeping lists that have already loaded.
 */
class StudentMangerActivity : BaseActivity() {

    private val viewModel: UserInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets up the system bars before any content is set: a transparent status bar with dark
        // icons, a white navigation bar, and no full-screen mode. Because the status bar is
        // transparent, the screen relies on statusBarsPadding to keep its header clear of it.
        ImmersionBar.with(this).transparentStatusBar()
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fullScreen(false)
            .init()

        // The screen is wrapped in the app theme and a Surface, so its children take the theme's
        // background and content colours unless they set their own.
        setContent {
            TeltaDexTheme {
                Surface {
                    StudentManagerScreen(viewModel)
                }
            }
        }
    }
}

/**
 * A stateless row: the caller owns the selection, passes isSelected in and gets the new checked
 * value back through onCheckedChange.
 */
@Composable
fun StudentItem(
    student: StudentInfoBean,
    isSelected: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The box only draws isSelected and does not toggle itself; a tap changes what it
            // shows only after the caller updates its selection list.
            Checkbox(
                checked = isSelected,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.align(Alignment.CenterVertically),
                colors = CheckboxDefaults.colors(
                    checkedColor = Color(0xFFF9A956),
                    uncheckedColor = Color(0xFFCCCCCC)
                )
            )
            // The row shows only the user name; assigning sends the student's id.
            Text(student.userName, modifier = Modifier.align(Alignment.CenterVertically), color = Color(0xFF4E4C4C))
        }
        Divider()
    }
}

/**
 * Composes the whole screen from the view model's two state flows plus the local remembered states
 * declared below.
 */
@Composable
fun StudentManagerScreen(
    viewModel: UserInfoViewModel
) {
    val context = LocalContext.current
    // A null flow value or a null response gives an empty list, so the rows and the select-all box
    // act on nothing until data arrives.
    val response = viewModel._secondaryResponseState.collectAsState()
        .value?.response as List<StudentInfoBean>? ?: emptyList()
    // A snapshot list, so adding or removing a student recomposes every row whose contains check
    // depends on it; contains compares students with equals.
    val selectedStudents = remember { mutableStateListOf<StudentInfoBean>() }
    // Set only by the header checkbox; ticking or unticking single rows does not change it.
    var allSelected by remember { mutableStateOf(false) }
    // The states are held as objects too, for the callback classes beside this screen.
    val showDialogState = remember { mutableStateOf(false) }
    // The delegate reads and writes the same state object that is passed to the handlers, so
    // changes from either side are seen by both.
    var showDialog by showDialogState
    val selectedClassState = remember { mutableStateOf<String?>(null) }
    var selectedClass by selectedClassState
    val selectedClassIdState = remember { mutableStateOf<Int?>(null) }
    var selectedClassId by selectedClassIdState
    val classList = viewModel._teacherGroupState.collectAsState()
    val expandedState = remember { mutableStateOf(false) }
    var expanded by expandedState
    var showToast by remember { mutableStateOf(false) }



    // With Unit as its key this runs once, when the screen enters composition, not on
    // recomposition. Both requests carry the same empty JSON body and the token stored under the
    // login preferences.
    LaunchedEffect(Unit) {
        val requestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), "{}")
        val token = SharedPrefsUtil.getString(MainApplication.instance, "login", "token")
        viewModel.getApplyStudentList(token, requestBody)
        viewModel.getGroupList(SharedPrefsUtil.getString(MainApplication.instance, "login", "token"), requestBody)
    }
    val group = classList.value
    // Preselect the first class once the class list has loaded
    LaunchedEffect(group) {
        val teacherGroup = classList.value
        // Re-runs whenever the collected group value changes, and each run resets the choice to
        // the first class. An empty list leaves the choice unset, and a non-numeric id gives a
        // null class id while the name is still shown.
        teacherGroup?.response?.firstOrNull()?.let {
            selectedClass = it.name
            selectedClassId = it.id.toIntOrNull()
        }
    }
    // The safe cast yields null when the context is not an Activity, and then tapping the back row
    // does nothing.
    val activity = context as? Activity
    Column(modifier = Modifier.statusBarsPadding()
        .fillMaxHeight()) {
        Row(
            modifier = Modifier
                .padding(start = 15.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                .clickable {
                    activity?.finish()     // Handle back action
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.image_left_arrow),
                contentDescription = "Back",
                modifier = Modifier
                    .size(25.dp)
            )
            Spacer(modifier = Modifier.width(8.dp)) // 添加图标和文本之间的间距
            Text(
                text = "学员管理",
                fontSize = 14.sp,
                color = Color(0xFF333333)
            )
        }
        Divider(color = Color(0xFFD5D5D5), thickness = 0.5.dp)
        Spacer(modifier = Modifier.width(15.dp))
        // Body of the screen: the batch button on top, the bordered student list filling the rest,
        // plus the dialog and toast shown on demand.
        Column(modifier = Modifier.padding(16.dp)) {

            Text(
                text = "批量分配",
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .size(width = 105.dp, height = 30.dp)
                    .background(
                        color = Color(0xFFF9A956), shape = RoundedCornerShape(15.dp)
                    )
                    .padding(top = 3.dp)
                    .clickable {
                        // With nothing ticked, the toast flag is raised instead of the dialog, so
                        // the class picker never opens on an empty selection.
                        if (selectedStudents.isEmpty()) {
                            showToast = true
                        } else {
                            showDialog = true
                        }
                    }
            )
            Spacer(modifier = Modifier.height(16.dp))

            // This column fills the remaining height, and the LazyColumn's weight(1f) gives the
            // list whatever is left under the header row.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .border(
                        width = 0.5.dp,
                        color = Color(0xFF8E8A8A),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Checkbox(
                        // Off again once an allocation has cleared the selection.
                        checked = allSelected && selectedStudents.isNotEmpty(),
                        onCheckedChange = {
                            allSelected = it
                            if (it) {
                                // filterNot skips students that are already ticked, so nobody is
                                // added twice: with 2 of 5 ticked, 3 are added and the list ends
                                // with 5.
                                selectedStudents.addAll(response.filterNot(selectedStudents::contains))
                            } else {
                                // Clearing drops every selection, including rows that were ticked
                                // one by one before select-all was used.
                                selectedStudents.clear()
                            }
                        },
                        modifier = Modifier.align(Alignment.CenterVertically),
                        colors = CheckboxDefaults.colors(
                            checkedColor = Color(0xFFF9A956),
                            uncheckedColor = Color(0xFFCCCCCC)
                        )
                    )
                    Text(
                        text = "用户名",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color(0xFF333333)
                    )
                }
                Divider()
                LazyColumn(
                    modifier = Modifier.weight(1f)
                ) {
                    // Each row is keyed by the student's id, so ids must be unique in the list,
                    // because LazyColumn does not accept duplicate keys. Keys also keep a row's
                    // state with its student when the list changes.
                    items(
                        response.size,
                        key = ItemsKeyMapper(StudentIdMapper, response),
                        contentType = ItemsContentTypeMapper(ItemsNullContentType, response)) { index ->
                        val student = response[index]
                        // The handler is remembered per selection list and student, so
                        // recomposition reuses the same instance unless the student at this index
                        // changes.
                        StudentItem(
                            student = student,
                            isSelected = selectedStudents.contains(student),
                            onCheckedChange = remember(selectedStudents, student) {
                                SelectionToggle(selectedStudents, student)
                            }
                        )
                    }
                }
            }

            // The dialog is composed only while the flag is true; both buttons and an outside
            // dismissal act on showDialogState.
            if (showDialog) {
                AlertDialog(
                    onDismissRequest = DismissDialogAction(showDialogState),
                    confirmButton = {
                        Box(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                        ) {
                            // The confirm button gets the selection list, the view model and the
                            // class-id and dialog states, so the allocation uses whichever class
                            // is current at the moment of the tap.
                            Text(
                                text = "确定",
                                modifier = Modifier
                                    .size(width = 80.dp, height = 40.dp)
                                    .background(
                                        color = Color(0xFFF9A956),
                                        shape = RoundedCornerShape(5.dp)
                                    )
                                    // 在这里处理确定按钮的逻辑: sends the ticked students' ids and
                                    // the chosen class id, closes the dialog once the request is
                                    // sent, and toasts the result when it arrives.
                                    .clickable(onClick = AllocateStudentsAction(
                                        selectedStudents, viewModel, selectedClassIdState, showDialogState
                                    ))
                                    .padding(8.dp),
                                color = Color(0xFFFFFFFF),
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    dismissButton = {
                        Box(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                        ) {
                            // Cancel goes through the same dismiss handler as an outside tap, so
                            // both close the dialog in the same way.
                            Text(
                                text = "取消",
                                modifier = Modifier
                                    .size(width = 80.dp, height = 40.dp)
                                    .border(
                                        width = 0.5.dp,  // 边框宽度
                                        color = Color(0xFF8E8A8A),  // 边框颜色
                                        shape = RoundedCornerShape(5.dp)
                                    )
                                    .clickable(onClick = DismissDialogAction(showDialogState))
                                    .padding(8.dp),
                                color = Color(0xFF333333),
                                textAlign = TextAlign.Center
                            )
                        }
                    },
                    text = {
                        Column {
                            Text("选择班级")

                            Spacer(modifier = Modifier.height(8.dp))
                            // 下拉选择控件
                            Box {
                                // Shows the chosen class name, or a placeholder while none is set;
                                // tapping it opens the menu through expandedState.
                                Text(
                                    text = selectedClass ?: "请选择班级",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(onClick = OpenMenuAction(expandedState))
                                        .border(
                                            width = 0.5.dp,  // 边框宽度
                                            color = Color.Gray,  // 边框颜色
                                            shape = RoundedCornerShape(5.dp)
                                        )
                                        .padding(8.dp)
                                )
                                // The menu's visibility follows the expanded delegate, which is
                                // backed by the same state object that the open and close handlers
                                // change.
                                DropdownMenu(
                                    expanded = expanded,
                                    onDismissRequest = CloseMenuAction(expandedState)
                                ) {
                                    // One item per class in the current group response; a null or
                                    // empty response gives a menu with no items.
                                    classList.value?.response?.forEach { classItem: GroupBean ->
                                        DropdownMenuItem(onClick = SelectClassAction(
                                            classItem, selectedClassState, selectedClassIdState, expandedState
                                        ) ) {
                                            Text(classItem.name)
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
            // The toast is shown during composition and the flag is reset at once, so each tap on
            // an empty selection shows it a single time.
            if (showToast) {
                Toast.makeText(context, "请勾选学员", Toast.LENGTH_SHORT).show()
                showToast = false
            }
        }
    }
}

// Setters and getter of the screen's remembered states, as the callback classes beside it call them
fun MutableState<Boolean>.updateShowDialog(value: Boolean) {
    // Each of these setters only assigns value; because the receiver is a snapshot state, every
    // composable that reads it recomposes.
    this.value = value
}

fun MutableState<Boolean>.updateExpanded(value: Boolean) {
    this.value = value
}

fun MutableState<String?>.updateSelectedClass(value: String?) {
    this.value = value
}

fun MutableState<Int?>.updateSelectedClassId(value: Int?) {
    this.value = value
}

/**
 * Returns null when no class has been picked or when the picked class's id was not numeric.
 */
fun getSelectedClassIdValue(selectedClassId: MutableState<Int?>): Int? = selectedClassId.value
