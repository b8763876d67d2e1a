package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.theme.AccentColor
import app.theme.OnAccentColor

// The guide's programme colours (app/guide/ProgramCardContent.kt): the programme on air in the
// accent, and dark text on a focused (accent) programme.
val AccentPrimary: Color = AccentColor
val TextOnFocus: Color = OnAccentColor
val TextOnFocusSecondary: Color = OnAccentColor.copy(alpha = 0.75f)
val TextPrimary: Color = app.theme.TextPrimary
val TextSecondary: Color = app.theme.TextSecondary
