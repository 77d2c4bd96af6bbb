/*
 * Lists teachers under a search box by name and pages more results in as the footer row scrolls
 * into view. TeacherListFragment keeps the text being typed in a snapshot-state property and
 * passes it down with a setter to SearchableTeacherList. SearchableTeacherList reads the view
 * model's flows and calls searchByUserName when it first appears and on each submit. Later pages
 * come from loadNextPageByName with the last submitted name. Each found teacher is drawn by
 * TeacherItem, and a click on one starts TeacherDetailPageActivity.
 */
package com.teltadex.model.userinfo.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import coil.compose.rememberAsyncImagePainter
import com.teltadex.model.userinfo.activity.TeacherDetailPageActivity
import com.teltadex.model.userinfo.bean.MyUserInfoBean
import com.teltadex.model.userinfo.view.LoadingMoreItem
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.R
import com.teltadex.ui.ui.theme.AppTheme
import display.BaseFragment

class TeacherListFragment : BaseFragment() {
    /**
     * Fetched again on each recomposition of setContent, but the provider returns the instance
     * stored for this fragment, so the list and paging state survive recomposition.
     */
    lateinit var viewModel: UserInfoViewModel
    /**
     * Kept on the fragment instance, so the typed text outlives recompositions but starts empty
     * whenever a new fragment instance is created. Because it is snapshot state, each write
     * recomposes the screen.
     */
    var userName by mutableStateOf("")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(darkTheme = false) {
                    viewModel = ViewModelProvider(
                        this@TeacherListFragment,
                        ViewModelProvider.NewInstanceFactory()
                    )
                        .get(
                            UserInfoViewModel::class.java
                        )

                    // The field is controlled: each keystroke calls this lambda, which stores the
                    // text here, and the new text appears in the field only after the
                    // recomposition that follows.
                    SearchableTeacherList(viewModel, userName) {
                        userName = it
                    }
                }

            }
        }
    }

}

/**
 * The teacher tab: a search field over the teachers (user level 100) and the list of those found,
 * paged like FlowerList: the next page loads when the footer comes into view. A row opens the
 * teacher's detail page.
 */
@Composable
fun SearchableTeacherList(
    viewModel: UserInfoViewModel,
    userName: String,
    onUserNameChange: (String) -> Unit
) {
    // This screen has no pull-to-refresh, so only the footer's two flags and the list are read;
    // the footer spinner follows refreshingFlow.
    val isLoadingMore by viewModel.refreshingFlow.collectAsState()
    val hasMoreData by viewModel._hasMoreState.collectAsState()
    val userInfoList by viewModel.userInfoListFlow.collectAsState()
    // The name of the last search: next pages continue that query, not what is being typed.
    var searchedName by remember { mutableStateOf(userName) }
    // The keyboard's Search action, the 搜索 button and the first launch all go through this lambda,
    // so searchedName is updated on every submit. For example, search for A and then type B
    // without submitting: scrolling to the end still loads the next page of A.
    val search = {
        searchedName = userName
        viewModel.searchByUserName(userName)
    }
    // Created outside the Column so that the scroll watcher launched after the Column can observe
    // the same state the list uses.
    val lazyListState = rememberLazyListState()

    Column {
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "机构老师",
                fontSize = 14.sp,
                color = Color(0xFF333333),
            )
        }
        Divider(
            color = Color(0xFFD5D5D5),
            thickness = 0.5.dp
        )
        Row(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = userName,
                onValueChange = onUserNameChange,
                modifier = Modifier.weight(1f),
                placeholder = { Text("请输入老师名称") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search() })
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The text serves as the button. clickable comes after the background and the top
            // padding, so the 3dp strip at the top of the pill does not take taps.
            Text(
                text = "搜索",
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .size(width = 70.dp, height = 30.dp)
                    .background(color = Color(0xFFF9A956), shape = RoundedCornerShape(15.dp))
                    .padding(top = 3.dp)
                    .clickable { search() }
            )
        }
        // Not wrapped in SwipeRefresh; the list is refreshed only by a new search.
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(8.dp),
        ) {
            // A null list draws no teacher rows, leaving only the footer.
            userInfoList?.let { list ->
                items(list) { teacher ->
                    TeacherItem(teacher)
                }
            }
            // The footer is always the last item, at index totalItemsCount - 1, and the watcher
            // below uses it as the end marker.
            item {
                LoadingMoreItem(
                    isLoadingMore = isLoadingMore,
                    hasMoreData = hasMoreData
                )
            }
        }
    }

    // The first search (all teachers while the field is empty) starts before the scroll watcher,
    // so the watcher's first look at the empty list finds a load in progress and asks for nothing.
    LaunchedEffect(Unit) {
        search()
    }
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { lastIndex ->
                if (lastIndex != null && lastIndex >= lazyListState.layoutInfo.totalItemsCount - 1) {
                    viewModel.loadNextPageByName(searchedName)
                }
            }
    }
}

/**
 * One teacher: avatar, name and exam area. A click opens TeacherDetailPageActivity for the teacher.
 */
@Composable
fun TeacherItem(teacher: MyUserInfoBean) {
    val context = LocalContext.current
    Column {
        // clickable comes before padding, so the whole row, including its 8dp margin, takes taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    val intent = Intent(context, TeacherDetailPageActivity::class.java)
                    // The same TEACHER_ID key as the flower list is used here, but it opens
                    // TeacherDetailPageActivity.
                    intent.putExtra("TEACHER_ID", teacher.id)
                    context.startActivity(intent)
                }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null imagePath falls back to the head_icon drawable; Coil accepts either a path or
            // a resource id as its model.
            Image(
                painter = rememberAsyncImagePainter(model = teacher.imagePath ?: R.drawable.head_icon),
                contentDescription = "老师头像",
                modifier = Modifier
                    .size(55.dp)
                    .clip(CircleShape),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(
                    text = teacher.userName ?: "",
                    fontSize = 14.sp,
                    color = Color(0xFF333333),
                    fontWeight = FontWeight.Bold,
                )
                // A null province leaves the label followed by nothing.
                Text(
                    text = "考区: ${teacher.province ?: ""}",
                    fontSize = 12.sp,
                    color = Color(0xFF666666),
                )
            }
        }
        Divider(
            color = Color(0xFFD5D5D5),
            thickness = 0.5.dp
        )
    }
}
