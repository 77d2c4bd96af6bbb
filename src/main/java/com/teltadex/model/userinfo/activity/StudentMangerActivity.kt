package com.teltadex.model.userinfo.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.Surface
import com.common.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.R
import com.teltadex.ui.ui.theme.TeltaDexTheme

class StudentMangerActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the same view model survives configuration changes such as
     * rotation.
     */
    private val viewModel: UserInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is transparent with dark icons, so the content behind it needs to be
        // light for the icons to stay visible.
        ImmersionBar.with(this).transparentStatusBar()
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fullScreen(false)
            .init()

        setContent {
            TeltaDexTheme {
                Surface {
                    StudentManagerScreen(viewModel)
                }
            }
        }
    }
}
