/*
 * Draws a channel's tile as the upper-cased first letter of its name on a coloured box, with the
 * logo image stacked over the letter when a URL is present.
 */
package app.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.tv.material3.Text
import coil3.compose.AsyncImage

/** A channel's logo from [logoUrl], over its initial on [backgroundColor] (shown while the logo loads or when it has none). */
@Composable
fun ChannelLogo(
    name: String,
    logoUrl: String?,
    modifier: Modifier,
    backgroundColor: Color,
    contentPadding: PaddingValues,
    textStyle: TextStyle,
    textColor: Color,
) {
    // Box draws its children in order, so the image added second lies over the letter.
    Box(modifier.background(backgroundColor), contentAlignment = Alignment.Center) {
        // take(1) of an empty name is empty, so no letter shows; "news" shows "N".
        Text(name.take(1).uppercase(), color = textColor, style = textStyle)
        // A null, empty or whitespace-only URL skips the image and leaves only the letter.
        if (!logoUrl.isNullOrBlank()) AsyncImage(logoUrl, contentDescription = null, modifier = Modifier.padding(contentPadding))
    }
}
