/*
 * Shows users as a numbered list with their flower score, with pull-to-refresh and paging as the
 * list is scrolled to its end. FlowerListFragment hosts a ComposeView that gets a
 * UserInfoViewModel and hands it to FlowerList. FlowerList reads the view model's flows as Compose
 * state and calls refresh on first composition and on a pull, and loadNextPage when the footer row
 * comes into view. Each entry is drawn by FlowerItem, whose medal and number depend on its
 * position, and a click on it starts TeacherDetailActivity.
 */
package com.teltadex.model.userinfo.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.teltadex.model.userinfo.activity.TeacherDetailActivity
import com.teltadex.model.userinfo.bean.MyUserInfoBean
import com.teltadex.model.userinfo.view.LoadingMoreItem
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.R
import com.teltadex.ui.ui.theme.AppTheme
import display.BaseFragment

/**
 * The view model is fetched inside setContent, so the fetch runs again whenever that block
 * recomposes. ViewModelProvider with the fragment as owner returns the instance already stored for
 * it, and NewInstanceFactory builds it through a no-argument constructor only the first time.
 */
class FlowerListFragment : BaseFragment() {
    /**
     * Assigned only when setContent first composes; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel:UserInfoViewModel
    private val query = mutableStateOf("")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(darkTheme = false) {
                    viewModel = ViewModelProvider(
                        this@FlowerListFragment,
                        ViewModelProvider.NewInstanceFactory()
                    ).get(
                        UserInfoViewModel::class.java
                    )
                    FlowerList(viewModel)
                }
            }
        }
    }

}

@Composable
fun FlowerList(
    viewModel: UserInfoViewModel,
) {
    Column {
        // The pull indicator follows loadingFlow, while the footer spinner follows refreshingFlow;
        // each collectAsState recomposes this column when its flow emits.
        val isRefreshing by viewModel.loadingFlow.collectAsState()
        val isLoadingMore by viewModel.refreshingFlow.collectAsState()
        val hasMoreData by viewModel._hasMoreState.collectAsState()
        // The remembered state is given isRefreshing again on each recomposition, so the indicator
        // hides as soon as loadingFlow turns false.
        val swipeRefreshState = rememberSwipeRefreshState(
            isRefreshing = isRefreshing
        )

        val userInfoList by viewModel.userInfoListFlow.collectAsState()

        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "小红花排名",
                fontSize = 14.sp,
                color = Color(0xFF333333),
            )
        }
        Divider(
            color = Color(0xFFD5D5D5),
            thickness = 0.5.dp
        )

        // onRefresh only asks the view model to reload; the indicator stays up for as long as
        // loadingFlow reports true.
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = { viewModel.refresh() }
        ) {
            val lazyListState = rememberLazyListState()
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(8.dp),
            ) {
                // A null list draws no rows and leaves only the footer. itemsIndexed counts from
                // 0, and that index picks each row's medal and number.
                userInfoList?.let { list ->
                    itemsIndexed(list) { index, teacher ->
                        FlowerItem(teacher, index)
                    }
                }

                // The footer is always the last item, so its index is totalItemsCount - 1, which
                // is what the watcher below treats as the end of the list.
                item {
                    LoadingMoreItem(
                        isLoadingMore = isLoadingMore,
                        hasMoreData = hasMoreData
                    )
                }
            }

            LaunchedEffect(lazyListState) {
                // snapshotFlow emits the last visible index only when it changes, so loadNextPage
                // is called once per arrival at the end, not on every frame. For example, 10 rows
                // plus the footer make 11 items; when the footer at index 10 shows, 10 >= 10 and
                // the next page is requested. With a null or empty list the footer is index 0 of
                // 1, so loadNextPage is requested right after the first layout.
                snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                    .collect { lastIndex ->
                        lastIndex?.let {
                            if (it >= lazyListState.layoutInfo.totalItemsCount - 1) {
                                viewModel.loadNextPage()
                            }
                        }
                    }
            }
        }

        // Keyed on Unit, so it runs once when FlowerList enters composition and not on
        // recomposition. It loads the first page through the same refresh that the pull gesture
        // uses.
        LaunchedEffect(Unit) {
            viewModel.refresh()
        }
    }
}


@Composable
fun FlowerItem(teacher: MyUserInfoBean, index: Int) {
    val context: Context = LocalContext.current
    // Index 0, 1 and 2 get their own medal drawables, and every later index shares rank_other. The
    // number drawn over the medal is index + 1 padded to two digits, so index 0 shows 01 and index
    // 11 shows 12.
    val resId: Int = if (index == 0) {
        R.drawable.rank_one
    } else if (index == 1) {
        R.drawable.rank_two
    } else if (index == 2) {
        R.drawable.rank_three
    } else {
        R.drawable.rank_other
    }
    Column {
        // clickable comes after padding, so the 8dp border around the row does not react to taps.
        Row(
            modifier = Modifier
                .padding(8.dp)
                .clickable {
                    // 点击事件 -> 跳转到老师详情界面
                    val intent = Intent(context, TeacherDetailActivity::class.java)
                    // The detail activity has to read the id back under this same key, TEACHER_ID.
                    intent.putExtra("TEACHER_ID", teacher.id) // 传递老师ID
                    context.startActivity(intent)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 图
            Box(
                modifier = Modifier.size(20.dp)
            ) {
                // 排名
                Image(
                    painter = painterResource(id = resId),
                    contentDescription = "排名勋章",
                    modifier = Modifier
                        .size(16.dp, 21.dp)
                )

                // 排名数字
                Text(
                    // 补零
                    text = String.format("%02d", index + 1),
                    modifier = Modifier.align(Alignment.CenterStart)
                        .padding(end = 5.dp),
                    fontSize = 8.sp,
                    color = Color.White,
                )
            }

            // The avatar after this gap falls back to the head_icon drawable when imagePath is
            // null; Coil takes either a path or a resource id as its model.
            Spacer(modifier = Modifier.width(8.dp))

            // 用户头像
            Image(
                painter = coil.compose.rememberAsyncImagePainter(
                    model = teacher.imagePath ?: R.drawable.head_icon,
                ),
                contentDescription = "用户头像",
                modifier = Modifier
                    .size(55.dp)
                    .clip(CircleShape),
            )

            // The name after this gap is blank when userName is null. The weighted spacer after it
            // takes all spare width, pushing the flower icon and score to the row's end.
            Spacer(modifier = Modifier.width(8.dp))

            // 用户信息
            Text(
                text = teacher.userName ?: "",
                fontSize = 14.sp,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold,
            )

            // 剩余空间
            Spacer(modifier = Modifier.weight(1f))


            // 小红花数量 小红花
            Row (
                verticalAlignment = Alignment.CenterVertically // 垂直居中
            ) {
                Image(
                    painter = painterResource(id = R.drawable.flower_icon),
                    contentDescription = "小红花",
                    modifier = Modifier
                        .size(15.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
            }
            // The score sits outside the icon's inner Row but in the same outer Row, right after
            // the 4dp gap; a null score shows as empty text.
            Text(
                text = teacher.score ?: "",
                fontSize = 13.sp,
                color = Color(0xFFB4AEAE),
            )
        }
        // Drawn under every row, the last one included, so a line also separates the final entry
        // from the footer.
        Divider(
            color = Color(0xFFD5D5D5),
            thickness = 0.5.dp
        )
    }
}
