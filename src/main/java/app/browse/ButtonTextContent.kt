/*
 * Renders a row's button label: when showCount is true, libraryCount formatted by RecordingHelpers
 * inside a format string; otherwise a fixed string resource.
 */
package app.browse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.playback2.StringResolver

@Composable
fun RowScope.ButtonTextContent(showCount: Boolean, libraryCount: Long) {
    if (showCount) Text(StringResolver.getString(R.string.library_count_format, RecordingHelpers.formatCount(libraryCount)))
    else Text(stringResource(R.string.category_filter_all))
}
