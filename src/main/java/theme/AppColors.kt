package theme

import androidx.compose.ui.graphics.Color
import app.theme.AccentColor
import app.theme.AccentWarmColor
import app.theme.BackgroundColor
import app.theme.GlowColor
import app.theme.FocusBorderColor
import app.theme.SurfaceColor
import app.theme.SurfaceVariantColor
import app.theme.TextPrimary as ThemeTextPrimary

/** Colours of the welcome scene's painter (app/draw/IconDrawer.kt) and of the home screen (app/dashboard/HomeScreen.kt). */
object AppColors {
    val BaseDark = BackgroundColor
    val Light = GlowColor
    val Frame = Color(0xFF3B2F2A)
    val FrameLight = Color(0xFF6D5646)
    val Counter = Color(0xFF2A211D)
    val Glow = AccentWarmColor
    val Outline = app.theme.TextSecondary
    val Detail = Color(0xFFD7B56D)
    val Indicator = SurfaceVariantColor

    // The home screen: cards, their focus ring, and the accents of its movie, series and live tiles.
    val Accent = AccentColor
    val TextPrimary = ThemeTextPrimary
    val TextSecondary = app.theme.TextSecondary
    val Card = SurfaceColor
    val CardFocused = SurfaceVariantColor
    val FocusRing = FocusBorderColor
    val Series = Color(0xFFB39DDB)
    val Live = Color(0xFF81C784)
}
