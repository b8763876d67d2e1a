package app.theme

import androidx.compose.ui.graphics.Color

/** The settings cards' text and colour-key colours (ShortcutScreens) and the guide's date header (app/guide/DateHeaderContent.kt). */
object TextStyles {
    val title: Color = TextPrimary
    val subtitle: Color = TextSecondary
    val secondaryText: Color = TextSecondary
    val selected: Color = AccentColor
    val red: Color = Color(0xFFE57373)
    val green: Color = Color(0xFF81C784)
    val yellow: Color = Color(0xFFFFD54F)
    val blue: Color = Color(0xFF64B5F6)
}
