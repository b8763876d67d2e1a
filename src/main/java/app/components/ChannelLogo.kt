package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.theme.SurfaceVariantColor
import app.theme.TextPrimary

/** A channel's logo tile: the first letter of its name on a plain tile (logos are not fetched). */
@Composable
fun ChannelLogo(channelName: String, logoUrl: String?, modifier: Modifier, shape: Shape) {
    Box(modifier = modifier.background(SurfaceVariantColor, shape), contentAlignment = Alignment.Center) {
        Text(channelName.take(1).uppercase(), color = TextPrimary, style = MaterialTheme.typography.labelMedium)
    }
}
