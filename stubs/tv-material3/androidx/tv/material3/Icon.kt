// Stand-in for androidx.tv:tv-material (package androidx.tv.material3), which the registry does
// not serve: only what the app's files call, handing on to Compose material3 (GUIDE decision 8).
package androidx.tv.material3

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon tinted with the content colour; drawn by material3's Icon. */
@JvmName("Icon") // Java callers cannot name the value-class-mangled form.
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint)
}
