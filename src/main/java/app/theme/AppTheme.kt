package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Typography

/** The colour scheme every screen draws with (also read by app/livetv/ScreenSlotLambda.kt). */
val defaultThemeScheme: ColorScheme = darkColorScheme(
    primary = AccentColor,
    onPrimary = OnAccentColor,
    secondary = AccentWarmColor,
    onSecondary = OnAccentColor,
    background = BackgroundColor,
    onBackground = TextPrimary,
    surface = SurfaceColor,
    onSurface = TextPrimary,
    surfaceVariant = SurfaceVariantColor,
    onSurfaceVariant = TextSecondary,
    error = ErrorColor,
)

/** The tv type scale (its default styles). */
val AppTypography = Typography()

/**
 * The app's theme: tv MaterialTheme with the default scheme and type scale; content that sets no
 * colour draws in the scheme's onBackground. (theme.AppTheme.Themed is its lowered entry.)
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = defaultThemeScheme, typography = AppTypography) {
        CompositionLocalProvider(LocalContentColor provides defaultThemeScheme.onBackground, content = content)
    }
}
