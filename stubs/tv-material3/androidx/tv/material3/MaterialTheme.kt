// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which the registry does
// not serve: only what the app's files call, handing on to Compose material3 (GUIDE decision 8).
package androidx.tv.material3

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember

/**
 * Provides the theme: the colour scheme and shapes are material3's (so material3 components
 * inside take the same theme) and the tv typography is handed on to material3 as well.
 */
@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) {
    val material3Typography = remember(typography) { typography.toMaterial3() }
    androidx.compose.material3.MaterialTheme(colorScheme = colorScheme, shapes = shapes, typography = material3Typography) {
        CompositionLocalProvider(LocalTypography provides typography, content = content)
    }
}

object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.colorScheme

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.shapes
}
