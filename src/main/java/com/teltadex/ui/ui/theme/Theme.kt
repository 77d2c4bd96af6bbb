/*
 * Compose theming: AppTheme wraps content in MaterialTheme with the default light or dark Material
 * colour set, and TeltaDexTheme always passes false, so anything drawn under it uses the light
 * colours.
 */
package com.teltadex.ui.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme: Material's light or dark colours around the content.
 */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) darkColors() else lightColors(), content = content)
}

/**
 * The same theme under the name the activities use; their screens are drawn light.
 */
@Composable
fun TeltaDexTheme(content: @Composable () -> Unit) {
    AppTheme(darkTheme = false, content = content)
}
