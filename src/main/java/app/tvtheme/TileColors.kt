package app.tvtheme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AccentColor
import app.theme.FocusBorderColor
import app.theme.SurfaceColor
import app.theme.SurfaceVariantColor
import app.theme.TextTertiary

// Multi-view's channel tiles (the values are not in the first commit; picked from the app's palette).
val TileContainer = SurfaceColor
val TileFocusedContainer = SurfaceVariantColor
val TileBorder = TextTertiary
val EmptyTileBorder = Color(0xFF5A6782)
val FocusedTileBorder = AccentColor
val FocusedEmptyTileBorder = Color(0xFFFFB74D)
val FocusRing = FocusBorderColor
val FocusRingWidth = 3.dp
