package theme

import androidx.compose.ui.graphics.Color
import app.theme.AccentWarmColor
import app.theme.BackgroundColor
import app.theme.GlowColor
import app.theme.SurfaceVariantColor
import app.theme.TextSecondary

/** Colours of the welcome scene's painter (app/draw/IconDrawer.kt). */
object AppColors {
    val BaseDark = BackgroundColor
    val Light = GlowColor
    val Frame = Color(0xFF3B2F2A)
    val FrameLight = Color(0xFF6D5646)
    val Counter = Color(0xFF2A211D)
    val Glow = AccentWarmColor
    val Outline = TextSecondary
    val Detail = Color(0xFFD7B56D)
    val Indicator = SurfaceVariantColor
}
