package com.teltadex.model.userinfo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.ui.theme.AppTheme
import display.BaseFragment

class TeacherListFragment : BaseFragment() {
    lateinit var viewModel: UserInfoViewModel
    /**
     * Held as Compose state, so each write recomposes the content reading it.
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
                    // Scoped to this fragment, so recompositions reuse one instance. viewModel
                    // stays unassigned until content first composes.
                    viewModel = ViewModelProvider(
                        this@TeacherListFragment,
                        ViewModelProvider.NewInstanceFactory()
                    )
                        .get(
                            UserInfoViewModel::class.java
                        )

                    // The value passed to the callback is written back into userName, and the list
                    // is recomposed with it.
                    SearchableTeacherList(viewModel, userName) {
                        userName = it
                    }
                }

            }
        }
    }

}
