package theme

import androidx.compose.ui.graphics.Color
import app.theme.AccentColor
import app.theme.TextSecondary
import app.theme.TextTertiary
import app.theme.TrackColor
import app.theme.WarningColor

/** The provider setup form's accents: selected and idle actions, placeholders, rules, notices. */
object ActionStyles {
    val active: Color = AccentColor
    val inactive: Color = TextSecondary
    val placeholder: Color = TextTertiary
    val divider: Color = TrackColor
    val notice: Color = WarningColor
}
