/*
 * Draws the footer row shown under the paged lists. While a page loads it shows a spinner with a
 * loading label; otherwise it shows a line saying whether more can be loaded or everything is
 * shown.
 */
package com.teltadex.model.userinfo.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LoadingMoreItem(isLoadingMore:Boolean,hasMoreData:Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment =  Alignment.CenterVertically
    ) {
        // Loading is checked first, so hasMoreData is ignored while a page loads. With both flags
        // false the row reads 已显示全部.
        if (isLoadingMore) {
            CircularProgressIndicator(
                modifier = Modifier.size(25.dp)
            )
            Text(
                text = "加载中...",
                modifier = Modifier.padding(start = 8.dp),
                color = Color(0xFFB5B5B5),
                fontSize = 14.sp
            )
        } else {
            // 非加载状态时显示文本
            Text(
                text = if (hasMoreData) "上拉加载更多" else "已显示全部",
                color = Color(0xFFB5B5B5),
                fontSize = 14.sp
            )
        }
    }
}
