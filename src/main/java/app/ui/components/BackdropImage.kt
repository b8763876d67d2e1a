/*
 * Draws a backdrop picture whose size comes only from the caller's modifier.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** A detail page's backdrop picture, filling [modifier]'s bounds. */
@Composable
fun BackdropImage(painter: Painter, contentDescription: String?, modifier: Modifier) {
    // Crop scales the picture to cover the whole box, cutting off what overflows instead of
    // leaving empty bars.
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier, contentScale = ContentScale.Crop)
}
