package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the setup cards (app/sync4/ProviderFormContent.kt). */
object AppColors {
    val Accent: Color = AccentColor
    val Surface: Color = SurfaceColor
    val Outline: Color = TrackColor
    val FocusBorder: Color = FocusBorderColor
    val TextPrimary: Color = app.theme.TextPrimary
    val TextSecondary: Color = app.theme.TextSecondary
}
