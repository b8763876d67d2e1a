package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the setup cards (app/sync4/ProviderFormContent.kt), Live TV's now-playing panel and the guide's preview. */
object AppColors {
    val Accent: Color = AccentColor
    val Surface: Color = SurfaceColor
    val Outline: Color = TrackColor
    val FocusBorder: Color = FocusBorderColor
    val TextPrimary: Color = app.theme.TextPrimary
    val TextSecondary: Color = app.theme.TextSecondary
    val TextTertiary: Color = app.theme.TextTertiary
    val ProgressTrack: Color = TrackColor
    val Progress: Color = AccentColor
    // The player overlay's chips and texts (app/playback/ui/PlayerOverlayContent.kt).
    val Highlight: Color = SelectionColor
    val Alert: Color = ErrorColor
    val Title: Color = Color.White
    val TextMuted: Color = app.theme.TextTertiary
    val TextDisabled: Color = app.theme.TextTertiary.copy(alpha = 0.7f)
}
