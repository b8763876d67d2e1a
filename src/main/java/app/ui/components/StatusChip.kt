/*
 * Renders a short one-line white label on a rounded, slightly see-through background in the
 * caller's colour.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A small rounded label on [color] (the player overlay's channel number, LIVE, recording, variant chips). */
@Composable
fun StatusChip(text: String, color: Color, modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the tinted pill also covers the padding;
    // alpha 0.85 lets a little of what lies beneath show through.
    Text(
        text,
        modifier = modifier.background(color.copy(alpha = 0.85f), RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color.White,
        style = MaterialTheme.typography.labelSmall,
        maxLines = 1,
    )
}
