package com.teltadex.model.userinfo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.teltadex.model.userinfo.viewmodel.UserInfoViewModel
import com.teltadex.ui.ui.theme.AppTheme
import display.BaseFragment

/**
 * A Compose screen showing FlowerList for a UserInfoViewModel scoped to this fragment.
 */
class FlowerListFragment : BaseFragment() {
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
                    // The provider is scoped to this fragment, so recompositions get the same
                    // instance back. viewModel is assigned only once content composes; reading it
                    // earlier throws. NewInstanceFactory needs a no-argument constructor.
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
