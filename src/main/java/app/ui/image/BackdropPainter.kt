package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.rememberAsyncImagePainter

/** The painter of a backdrop picture loaded from [url] (nothing while there is none). */
@Composable
fun rememberBackdropPainter(url: String?): Painter = rememberAsyncImagePainter(url)
