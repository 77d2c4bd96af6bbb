/*
 * Hosts the Compose version of the teacher detail screen. It styles the system bars, reads the
 * teacher id from the launching intent, and passes that id with a UserInfoViewModel into
 * TeacherDetailMainScreen.
 */
package com.teltadex.model.userinfo.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.lifecycle.ViewModelProvider
import com.common.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.R
import com.teltadex.ui.ui.theme.TeltaDexTheme

class TeacherDetailActivity: BaseActivity() {
    lateinit var viewModel: UserInfoViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)   //状态栏字体是深色
            .fullScreen(false)      //非全屏
            .init();
        // A missing TEACHER_ID extra gives -1, which is passed on unchanged.
        val teacherId=intent.getIntExtra("TEACHER_ID",-1)
        setContent {
            TeltaDexTheme {
                // ViewModelProvider returns the same stored instance for this activity on every
                // recomposition, so reassigning the field here does not create a new view model.
                viewModel = ViewModelProvider(this@TeacherDetailActivity, ViewModelProvider.NewInstanceFactory())
                    .get(UserInfoViewModel::class.java)
                Surface(color = MaterialTheme.colors.background) {
                    TeacherDetailMainScreen(
                        viewModel = viewModel,
                        teacherId=teacherId
                    )
                }
            }
        }
    }
}
