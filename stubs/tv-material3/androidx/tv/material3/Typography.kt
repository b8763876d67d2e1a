// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which the registry does
// not serve: only what the app's files call, handing on to Compose material3 (GUIDE decision 8).
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

private val Material3Defaults = androidx.compose.material3.Typography()

/** The tv type scale; the default styles are material3's. */
@Immutable
class Typography(
    val displayLarge: TextStyle = Material3Defaults.displayLarge,
    val displayMedium: TextStyle = Material3Defaults.displayMedium,
    val displaySmall: TextStyle = Material3Defaults.displaySmall,
    val headlineLarge: TextStyle = Material3Defaults.headlineLarge,
    val headlineMedium: TextStyle = Material3Defaults.headlineMedium,
    val headlineSmall: TextStyle = Material3Defaults.headlineSmall,
    val titleLarge: TextStyle = Material3Defaults.titleLarge,
    val titleMedium: TextStyle = Material3Defaults.titleMedium,
    val titleSmall: TextStyle = Material3Defaults.titleSmall,
    val bodyLarge: TextStyle = Material3Defaults.bodyLarge,
    val bodyMedium: TextStyle = Material3Defaults.bodyMedium,
    val bodySmall: TextStyle = Material3Defaults.bodySmall,
    val labelLarge: TextStyle = Material3Defaults.labelLarge,
    val labelMedium: TextStyle = Material3Defaults.labelMedium,
    val labelSmall: TextStyle = Material3Defaults.labelSmall,
)

internal fun Typography.toMaterial3() = androidx.compose.material3.Typography(
    displayLarge = displayLarge, displayMedium = displayMedium, displaySmall = displaySmall,
    headlineLarge = headlineLarge, headlineMedium = headlineMedium, headlineSmall = headlineSmall,
    titleLarge = titleLarge, titleMedium = titleMedium, titleSmall = titleSmall,
    bodyLarge = bodyLarge, bodyMedium = bodyMedium, bodySmall = bodySmall,
    labelLarge = labelLarge, labelMedium = labelMedium, labelSmall = labelSmall,
)

/** What MaterialTheme.typography reads. Internal as in the library; the lowered code reads it. */
internal val LocalTypography = staticCompositionLocalOf { Typography() }
