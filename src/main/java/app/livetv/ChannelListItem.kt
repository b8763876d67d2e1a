/*
 * Renders one row of the channel list for a given index by building focus, key, click and
 * long-click handlers and passing them to ChannelRow. Each handler is held with remember, so it is
 * rebuilt only when one of its listed keys changes. The MutableState and map fields are handed to
 * the handlers as references. State such as drag, highlight and the current-channel marker is
 * therefore shared by every row built from the same instance. Focus requesters live in
 * channelStates, so they outlive a single composition.
 */
package app.livetv

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import app.components.ChannelRow
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.CoroutineScope

// Lambda para item de canal na lista LazyColumn
class ChannelListItem(
    private val channels: List<Channel>,
    private val onChannelClick: (Channel) -> Boolean,
    private val channelStates: MutableMap<Long, FocusRequester>,
    private val selectedProvider: MutableState<Category?>,
    private val uiStateHolder: State<CategoryUiState>,
    private val favoriteState: MutableState<Channel?>,
    private val groupIds: List<Long>,
    private val providerIds: List<Long>,
    private val highlightState: MutableState<Boolean>,
    private val categoryNames: MutableMap<Long, List<String>>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val selectedChannelState: MutableState<Channel?>,
    private val viewModel: LiveTvViewModel,
    private val isCompact: Boolean,
    private val hoverState: MutableState<Boolean>,
    private val isSelectable: Boolean,
    private val modifierHelper: (Channel, Category?, List<Channel>, Int, Boolean) -> Unit,
    private val onLongPress: (Channel) -> Unit,
    private val itemHeight: Float,
    private val providerNameState: MutableState<Channel?>,
    private val providerNameCache: MutableMap<Long, String>,
    private val onFocusChanged: MutableState<Boolean>,
    private val onDrag: MutableState<Boolean>,
    private val dragState: MutableState<Channel?>,
    private val onDrop: MutableState<Boolean>
) {
    // Invoke lambda composável para renderização de item na LazyColumn do painel de canais
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must be within channels; an out-of-range index throws.
        val channel = channels[index]
        // onChannelClick is called during composition, and its Boolean result is used as the
        // favorite flag for both the click handler and the row.
        val isFavorite = onChannelClick(channel)
        // The row counts as current when providerNameState holds a channel equal to this one.
        val isCurrent = providerNameState.value == channel
        // getOrPut keeps a single FocusRequester per channel id across recompositions, so code
        // holding channelStates can move focus to a row by id; channels sharing an id share one
        // requester.
        val focusRequester = channelStates.getOrPut(channel.id) { FocusRequester() }
        // Nome do provider vem do membro do perfil M3U combinado; vazio usa o cache e so aparece com showProviderName
        val combinedMember = uiStateHolder.value.combinedMembers.firstOrNull { it.providerId == channel.providerId }
        // Worked cases: a member name of "" with cache entry "Acme" gives "Acme" when
        // showProviderName is on. No matching member, a missing cache entry, or showProviderName
        // off all give null.
        val displayProviderName = combinedMember?.providerName?.let { name ->
            val resolvedName = if (name.isBlank()) providerNameCache[channel.providerId] else name
            if (resolvedName == null || !uiStateHolder.value.showProviderName) null else resolvedName
        }
        val compactMode = uiStateHolder.value.compactMode
        val focusModifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
        // Keyed on selectedProvider and channel, so scrolling a new channel into this slot builds
        // a fresh handler.
        val focusHandler = remember(selectedProvider, channel) {
            ChannelFocusHandler(channel, selectedProvider, onFocusChanged, 1)
        }
        val focusChangeModifier = focusModifier.onFocusChanged(focusHandler)
        // isCurrent is a key because the handler captures it as a plain Boolean, so a change of
        // the current channel must rebuild it.
        val keyHandler = remember(
            uiStateHolder, favoriteState, groupIds, providerIds, highlightState, categoryNames,
            scope, listState, selectedChannelState, isCurrent, viewModel, channel
        ) {
            ChannelKeyHandler(
                isCurrent, viewModel, channel, uiStateHolder, groupIds, providerIds, scope,
                favoriteState, highlightState, categoryNames, listState, onDrag, selectedChannelState
            )
        }
        val itemModifier = focusChangeModifier.onKeyEvent(keyHandler)
        // isFavorite is a key, so a different result from onChannelClick recreates the handler.
        // providerNameState, dragState and onDrop are passed as state holders rather than keys.
        val onClick = remember(
            isCompact, isCurrent, channel, uiStateHolder, isFavorite, hoverState,
            isSelectable, viewModel, modifierHelper, onLongPress
        ) {
            ChannelClickHandler(
                isCompact, isCurrent, channel, isFavorite, isSelectable, viewModel, modifierHelper,
                onLongPress, providerNameState, dragState, uiStateHolder, onDrop, hoverState
            )
        }
        val onLongClick = remember(isCompact, highlightState, viewModel, channel) {
            ChannelLongClickHandler(isCompact, viewModel, channel, dragState, highlightState)
        }
        // The arguments are positional and must stay in ChannelRow's parameter order.
        ChannelRow(
            channel, onClick, displayProviderName, itemModifier, onLongClick,
            isFavorite, compactMode, isCurrent, itemHeight
        )
    }
}
