package app.dialog

import androidx.compose.ui.graphics.Color
import app.theme.AccentColor
import app.theme.TextPrimary as ThemeTextPrimary
import app.theme.TextSecondary as ThemeTextSecondary
import app.theme.TextTertiary
import app.theme.TrackColor

/** The colours of the app's dialogs and their fields. */
object DialogColors {
    val TextPrimary: Color = ThemeTextPrimary
    val TextSecondary: Color = ThemeTextSecondary
    val TextDisabled: Color = TextTertiary
    val Accent: Color = AccentColor
    val Border: Color = TrackColor
}
