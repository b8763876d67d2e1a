package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.theme.BackgroundColor

/** The backdrop's fade into the page: half way, then the page's own background. */
val BackdropGradientMid: Color = BackgroundColor.copy(alpha = 0.7f)
val BackdropGradientEnd: Color = BackgroundColor
