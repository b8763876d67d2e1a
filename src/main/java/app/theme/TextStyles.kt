package app.theme

import androidx.compose.ui.graphics.Color

/** Colours of the guide's date header (app/guide/DateHeaderContent.kt). */
object TextStyles {
    val secondaryText: Color = TextSecondary
}
