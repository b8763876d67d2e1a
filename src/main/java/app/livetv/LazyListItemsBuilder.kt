/*
 * Supplies LazyColumn content for the channel list. On each invocation it reads the channels of
 * the LiveTvUiState held in uiState and registers one entry per channel. Keys and content types
 * come from ItemKeyLambda and ItemTypeLambda over that same list. Each row is a ChannelListItem
 * that receives the list, uiState itself and all other constructor values unchanged.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListScope
import app.ui.media.ItemTypeLambda
import app.common.KeyLambda
import app.channels.ItemKeyLambda
import kotlinx.coroutines.CoroutineScope

/** LazyColumn content: one [ChannelListItem] per channel of the current UI state. */
class LazyListItemsBuilder(
    val uiState: d0.Y<Any?>,
    val renderer: (Any?) -> Unit,
    val headers: Map<Any?, Any?>,
    val searchState: d0.Y<Any?>,
    val sortState: d0.Y<Any?>,
    val filters: List<Any?>,
    val sections: List<Any?>,
    val selectedState: d0.Y<Any?>,
    val labels: Map<Any?, Any?>,
    val coroutineScope: CoroutineScope,
    val listState: E.E_2,
    val refreshState: d0.Y<Any?>,
    val viewModel: LiveTvViewModel,
    val isEditable: Boolean,
    val loadingState: d0.Y<Any?>,
    val isEnabled: Boolean,
    val onRefresh: a8.h_2,
    val onSelect: (Any?) -> Unit,
    val spacing: Float,
    val expandedState: d0.Y<Any?>,
    val colors: Map<Any?, Any?>,
    val hoverState: d0.Y<Any?>,
    val dragState: d0.Y<Any?>,
    val pressState: d0.Y<Any?>,
    val scrollState: d0.Y<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        val listScope = p0 as LazyListScope
        // The channel list is read once per invocation, so the item count, keys and rows share one
        // snapshot. uiState must hold a LiveTvUiState or the cast throws.
        val items = (uiState.value as LiveTvUiState).channels
        val keyLambda = KeyLambda(19)
        // An empty channel list registers zero items, so no ChannelListItem is created.
        listScope.items(
            items.size,
            ItemKeyLambda(15, keyLambda, items),
            ItemTypeLambda(10, items),
            l0.g_2(802480018, ChannelListItem(
                items,
                renderer,
                headers,
                searchState,
                uiState,
                sortState,
                filters,
                sections,
                selectedState,
                labels,
                coroutineScope,
                listState,
                refreshState,
                viewModel,
                isEditable,
                loadingState,
                isEnabled,
                onRefresh,
                onSelect,
                spacing,
                expandedState,
                colors,
                hoverState,
                dragState,
                pressState,
                scrollState,
            ), true),
        )
    }
}
