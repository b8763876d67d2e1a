package com.evvonia.app.ui.theme

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.theme.BackgroundColor

/** The app theme under the name the TV-input setup activity uses. */
@Composable
fun EvvoNiaTvTheme(content: @Composable () -> Unit) = AppTheme(content)

/** The app's background colour. */
val EvvoNiaBackground = BackgroundColor
