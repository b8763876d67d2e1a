package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

/**
 * Header item showing a count: with kind 0 the number of items in the category state's list,
 * otherwise the size of a plain list. The header is enabled when [vod] is false.
 */
@Composable
private fun LazyItemScope.CategoryHeaderItem(
    kind: Int,
    vod: Boolean,
    headerToggleState: MutableState<Boolean>,
    resultsSizeState: MutableState<*>,
) {
    var message: String
    if (kind == 0) {
        // Kind 0 requires the state to hold a CategoryUiState and other kinds a List; any other
        // type throws ClassCastException.
        val uiState = resultsSizeState.value as CategoryUiState
        val count = uiState.channels.size
        // Kind 0 uses the full format string, other kinds the short one.
        message = stringResource(R.string.player_live_category_format, count)
        // A click flips the toggle; with vod true the header is disabled.
        SectionHeaderButton(message, !vod) { headerToggleState.value = !headerToggleState.value }
    } else {
        // default branch: state is plain List.size count
        val count = (resultsSizeState.value as List<*>).size
        message = stringResource(R.string.player_live_category_format_short, count)
        SectionHeaderButton(message, !vod) { headerToggleState.value = !headerToggleState.value }
    }
}
