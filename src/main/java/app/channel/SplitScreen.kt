/*
 * Builds the TV split-screen player page: a grid or row of channel slots, a controls panel that
 * fades in over them, a category-then-channel picker, and a dialog for adding a channel to the
 * split. SplitScreenScreen reads one uiState from the ChannelCallbacks view model and keeps only
 * two local flags, whether the picker is open and whether the controls are open. All other changes
 * go back to the view model as callbacks, such as focus moves, channel assignment, presets and
 * audio pinning. The view model then sends a new uiState that redraws every slot. Leaving the
 * screen releases the players and clears the keep-screen-on flag.
 */
package app.channel

import android.app.Activity
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.SurfaceDefaults
import androidx.tv.material3.Text
import app.channel.ActionDispatcher
import app.dialog.PinEntryDialog
import app.theme.AccentColor
import app.tvtheme.EmptyTileBorder
import app.tvtheme.FocusRing
import app.tvtheme.FocusRingWidth
import app.tvtheme.FocusedEmptyTileBorder
import app.tvtheme.FocusedTileBorder
import app.tvtheme.TileBorder
import app.tvtheme.TileContainer
import app.tvtheme.TileFocusedContainer
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import java.util.Locale
import kotlinx.coroutines.launch

// ---------------------------------------------------------------------------
// Root screen
// ---------------------------------------------------------------------------

@Composable
fun SplitScreenScreen(
    onBack: () -> Unit,
    viewModel: ChannelCallbacks = hiltViewModel(),
) {
    // uiState is collected with the lifecycle, so it only updates while the owner is at least
    // started. Every slot, the picker and the controls read this single snapshot.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current

    // The same requester is attached to the root Box and passed down as the first displayed slot's
    // requester, so the initial focus request and the slot layouts share it.
    val screenFocusRequester = remember { FocusRequester() }
    val controlsFocusRequester = remember { FocusRequester() }
    // The picker flag uses plain remember and does not survive recreation. The controls flag uses
    // rememberSaveable, so open controls stay open after a configuration change.
    var showChannelPicker by remember { mutableStateOf(false) }
    var showControls by rememberSaveable { mutableStateOf(false) }

    // Only occupied slots are candidates for the compact row layout
    val activeSlots = remember(uiState.slots) { uiState.slots.filter { !it.isEmpty() } }
    // The row layout needs an active session and one or two occupied slots. Example: slots [A,
    // empty, B, empty] give activeSlots [A at 0, B at 2], so the row layout draws only those two.
    // Three occupied slots, or an inactive session, fall back to the full grid.
    val useRowLayout = uiState.isActive && activeSlots.size in 1..2
    val displayedSlots = if (useRowLayout) activeSlots else uiState.slots
    // This is the slotIndex of the first shown slot, not its list position. It falls back to 0
    // when nothing is displayed, for example an empty slots list.
    val firstSlotIndex = displayedSlots.firstOrNull()?.slotIndex ?: 0

    // Back in the picker goes one level at a time: from a category's channel list back to the
    // category list, and only from the category list does it close the picker.
    BackHandler(enabled = showChannelPicker) {
        if (uiState.picker.selectedCategory != null) {
            viewModel.backToPickerCategories()
        } else {
            showChannelPicker = false
        }
    }
    BackHandler(enabled = showControls) {
        showControls = false
    }
    // This handler leaves the screen and is enabled only while neither the picker nor the controls
    // are open, so back closes an overlay before it exits.
    BackHandler(enabled = !showChannelPicker && !showControls) {
        onBack()
    }

    // runCatching absorbs the exception that requestFocus throws when the requester is not yet
    // attached to a node on the first frame.
    LaunchedEffect(Unit) {
        runCatching { screenFocusRequester.requestFocus() }
    }

    // Move the cursor onto the controls whenever they appear
    LaunchedEffect(showControls) {
        if (showControls) {
            runCatching { controlsFocusRequester.requestFocus() }
        }
    }

    // Keep the focus on a visible slot when the row layout hides empty ones
    LaunchedEffect(useRowLayout, firstSlotIndex, uiState.focusedSlotIndex) {
        // Example: in the row layout with slots 0 and 2 shown and focusedSlotIndex 1, slot 1 is
        // hidden, so focus moves to slot 0. This effect restarts whenever the layout mode, the
        // first shown index or the focused index changes.
        if (useRowLayout && displayedSlots.none { it.slotIndex == uiState.focusedSlotIndex }) {
            viewModel.setFocus(firstSlotIndex)
        }
    }

    DisposableEffect(Unit) {
        // The players are released when this screen leaves composition, not on every
        // recomposition, because the key is Unit.
        onDispose { viewModel.releasePlayers() }
    }

    // If the context is not an Activity, window is null, so the keep-screen-on flag is neither
    // added nor cleared.
    val activity = LocalContext.current as? Activity
    val window = activity?.window
    DisposableEffect(Unit) {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    DisposableEffect(lifecycleOwner, viewModel) {
        // Every lifecycle event is forwarded unfiltered. The observer is re-registered when the
        // owner or the view model instance changes, and removed on dispose.
        val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black, RectangleShape)
            .focusRequester(screenFocusRequester)
            .onPreviewKeyEvent { event ->
                if (!showChannelPicker && !showControls &&
                    event.type == KeyEventType.KeyUp && event.key == Key.Menu
                ) {
                    // The Menu key opens the controls on key-up, and the event is consumed.
                    // Key-down, other keys, and any key while the picker or controls are open
                    // return false and continue to the focused children.
                    showControls = true
                    true
                } else {
                    false
                }
            },
    ) {
        if (showChannelPicker) {
            // Dismissing the picker tells the view model to close it before the local flag is
            // cleared. Picking a channel assigns it to the picker's target slot and hides the
            // picker.
            drawCategoryPicker(
                pickerState = uiState.picker,
                slotIndex = uiState.pickerSlotIndex,
                onDismiss = {
                    viewModel.closePicker()
                    showChannelPicker = false
                },
                onSelectCategory = viewModel::selectPickerCategory,
                onBackToCategories = viewModel::backToPickerCategories,
                onSearchChange = viewModel::updatePickerSearch,
                verifyPin = viewModel::verifyPin,
                onUnlockCategory = viewModel::unlockPickerCategory,
                onChannelSelected = { channel ->
                    viewModel.assignChannel(channel)
                    showChannelPicker = false
                },
            )
        }

        Column(modifier = Modifier.fillMaxSize()) {
            if (useRowLayout) {
                // The row layout gets only the occupied slots, and its click and focus callbacks
                // report each slot's own slotIndex, so the view model always sees real slot
                // positions.
                drawSlotRow(
                    list = displayedSlots,
                    focusedIndex = uiState.focusedSlotIndex,
                    highlightFocus = uiState.highlightFocus,
                    controlsVisible = showControls,
                    firstSlotFocusRequester = screenFocusRequester,
                    controlsFocusRequester = controlsFocusRequester,
                    onSlotClick = { index ->
                        if (index == uiState.focusedSlotIndex) {
                            // Clicking the slot that already holds the view model's focus toggles
                            // the controls. Clicking any other slot only moves focus there.
                            showControls = !showControls
                        } else {
                            viewModel.setFocus(index)
                        }
                    },
                    onSlotFocused = viewModel::setFocus,
                )
            } else {
                // The grid always receives the full slots list and lays out positions 0 to 3,
                // whether or not they are occupied.
                drawSlotGrid(
                    list = uiState.slots,
                    focusedIndex = uiState.focusedSlotIndex,
                    highlightFocus = uiState.highlightFocus,
                    controlsVisible = showControls,
                    firstSlotFocusRequester = screenFocusRequester,
                    controlsFocusRequester = controlsFocusRequester,
                    onSlotClick = { index ->
                        if (index == uiState.focusedSlotIndex) {
                            showControls = !showControls
                        } else {
                            viewModel.setFocus(index)
                        }
                    },
                    onSlotFocused = viewModel::setFocus,
                )
            }
        }

        // getOrNull gives null when focusedSlotIndex is outside the slots list. The controls then
        // disable Remove and Pin audio.
        val focusedSlot = uiState.slots.getOrNull(uiState.focusedSlotIndex)
        // The panel fades in over 180 ms and out over 140 ms. While hidden it is not composed, so
        // its buttons cannot take focus.
        AnimatedVisibility(
            visible = showControls,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(animationSpec = tween(180)),
            exit = fadeOut(animationSpec = tween(140)),
        ) {
            Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.BottomCenter) {
                // Replace targets the focused slot and opens the picker for it. Pin audio and
                // Unpin audio both call the same view model toggle.
                splitScreenControls(
                    focusedSlot = focusedSlot,
                    uiState = uiState,
                    firstControlFocusRequester = controlsFocusRequester,
                    onShowReplacementPicker = {
                        viewModel.openChannelPickerForSlot(uiState.focusedSlotIndex)
                        showChannelPicker = true
                    },
                    onRemoveFocusedSlot = {
                        viewModel.removeChannel(uiState.focusedSlotIndex)
                    },
                    onClearPinnedAudio = {
                        viewModel.togglePinAudioToFocusedSlot()
                    },
                    onPinAudioToFocusedSlot = {
                        viewModel.togglePinAudioToFocusedSlot()
                    },
                    onLoadPreset = viewModel::loadPreset,
                    onSavePreset = viewModel::savePreset,
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Controls panel
// ---------------------------------------------------------------------------

@Composable
fun splitScreenControls(
    focusedSlot: ChannelUiState?,
    uiState: SplitScreenUiState,
    firstControlFocusRequester: FocusRequester,
    onShowReplacementPicker: () -> Unit,
    onRemoveFocusedSlot: () -> Unit,
    onClearPinnedAudio: () -> Unit,
    onPinAudioToFocusedSlot: () -> Unit,
    onLoadPreset: (SplitPreset) -> Unit,
    onSavePreset: (SplitPreset) -> Unit,
) {
    val diagnostics = uiState.diagnostics
    // Accent while healthy, amber as soon as anything is reported
    val statusColor = if (diagnostics.errorCount <= 0 && diagnostics.warningCount <= 0) {
        AccentColor
    } else {
        Color(0xFFFFD166)
    }
    val panelShape = RoundedCornerShape(24.dp)

    Column(
        modifier = Modifier
            .background(Color(0xFF0B1220).copy(alpha = 0.94f), panelShape)
            .border(1.dp, Color.White.copy(alpha = 0.08f), panelShape)
            .padding(horizontal = 22.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Split Screen Controls",
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The layout mode's enum name is lower-cased and its first letter upper-cased, so an
            // all-caps constant such as SPLIT is shown as Split.
            val modeLabel = uiState.layout.mode.name.lowercase(Locale.ROOT)
                .replaceFirstChar { it.uppercase(Locale.ROOT) }
            Text(
                text = stringResource(2131821417, modeLabel, diagnostics.label),
                color = Color.White.copy(alpha = 0.82f),
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The focused channel's name is shown only when a slot is focused and its name has at
        // least one non-whitespace character.
        if (focusedSlot != null && !focusedSlot.channelName.isBlank()) {
            Text(
                text = stringResource(2131821399, focusedSlot.channelName),
                color = AccentColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
            )
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Surface(
                shape = RoundedCornerShape(999.dp),
                colors = SurfaceDefaults.colors(containerColor = Color.White.copy(alpha = 0.08f)),
            ) {
                // The badge shows errors then warnings, for example "2 / 0", in the colour picked
                // above.
                Text(
                    text = "${uiState.diagnostics.errorCount} / ${uiState.diagnostics.warningCount}",
                    color = statusColor,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
            // The Warning chip appears whenever diagnostics carry a non-blank message, whatever
            // the counts are. The full message text is shown at the bottom of the panel.
            if (!diagnostics.message.isNullOrBlank()) {
                Surface(
                    shape = RoundedCornerShape(999.dp),
                    colors = SurfaceDefaults.colors(containerColor = Color(0xFFFFC107).copy(alpha = 0.16f)),
                ) {
                    Text(
                        text = "Warning",
                        color = Color(0xFFFFC107),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Replace is always enabled and carries the requester that the screen focuses when the
            // controls open, so it receives the cursor first.
            Button(
                onClick = onShowReplacementPicker,
                modifier = Modifier.focusRequester(firstControlFocusRequester),
                colors = ButtonDefaults.colors(
                    containerColor = AccentColor.copy(alpha = 0.94f),
                    contentColor = Color.Black,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
            ) {
                Text("Replace")
            }
            // Remove is disabled when no slot is focused or the focused slot is empty.
            Button(
                onClick = onRemoveFocusedSlot,
                enabled = focusedSlot != null && !focusedSlot.isEmpty(),
                colors = ButtonDefaults.colors(
                    containerColor = Color.White.copy(alpha = 0.1f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
            ) {
                Text("Remove")
            }
            // When the pinned audio slot differs from the focused slot, the panel offers Pin
            // audio, which needs an occupied slot without an error. When they match, it offers
            // Unpin audio, which is always enabled.
            if (uiState.pinnedAudioSlot != uiState.focusedSlotIndex) {
                Button(
                    onClick = onPinAudioToFocusedSlot,
                    enabled = focusedSlot != null && !focusedSlot.isEmpty() && focusedSlot.error == null,
                    colors = ButtonDefaults.colors(
                        containerColor = Color(0xFF203A5C),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                ) {
                    Text("Pin audio")
                }
            } else {
                Button(
                    onClick = onClearPinnedAudio,
                    colors = ButtonDefaults.colors(
                        containerColor = Color(0xFF203A5C),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                ) {
                    Text("Unpin audio")
                }
            }
        }

        // The preset section is left out entirely when the list is empty. Each preset gets a
        // column with a load button above a save button.
        if (uiState.presets.isNotEmpty()) {
            Text(
                text = "Presets",
                color = Color.White.copy(alpha = 0.84f),
                style = MaterialTheme.typography.labelLarge,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                uiState.presets.forEach { preset ->
                    val label = stringResource(2131821418, preset.index + 1)
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Button(
                            onClick = { onLoadPreset(preset) },
                            colors = ButtonDefaults.colors(
                                containerColor = Color.White.copy(alpha = 0.1f),
                                contentColor = Color.White,
                                focusedContainerColor = Color.White,
                                focusedContentColor = Color.Black,
                            ),
                        ) {
                            Text(label)
                        }
                        Button(
                            onClick = { onSavePreset(preset) },
                            colors = ButtonDefaults.colors(
                                containerColor = Color(0xFF172033),
                                contentColor = Color.White,
                                focusedContainerColor = Color.White,
                                focusedContentColor = Color.Black,
                            ),
                        ) {
                            Text("Save ${preset.index + 1}")
                        }
                    }
                }
            }
        }

        if (!diagnostics.message.isNullOrBlank()) {
            Text(
                text = uiState.diagnostics.message ?: "",
                color = Color(0xFFFFE7A3),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// 2×2 slot grid
// ---------------------------------------------------------------------------

@Composable
private fun drawSlotGrid(
    list: List<ChannelUiState>,
    focusedIndex: Int,
    highlightFocus: Boolean,
    controlsVisible: Boolean,
    firstSlotFocusRequester: FocusRequester?,
    controlsFocusRequester: FocusRequester,
    onSlotClick: (Int) -> Unit,
    onSlotFocused: (Int) -> Unit,
) {
    // Two equally weighted rows of two equally weighted cells split the screen into quarters.
    // getOrNull lets a list shorter than four still draw empty cells.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.weight(1f)) {
            drawSlot(
                list.getOrNull(0), 0, focusedIndex, highlightFocus, controlsVisible,
                onSlotClick, onSlotFocused, firstSlotFocusRequester, controlsFocusRequester,
                Modifier.weight(1f).fillMaxHeight(),
            )
            // Only cell 0 gets the shared first-slot requester, so the initial focus lands
            // top-left. The other cells pass null and receive no requester.
            drawSlot(
                list.getOrNull(1), 1, focusedIndex, highlightFocus, controlsVisible,
                onSlotClick, onSlotFocused, null, controlsFocusRequester,
                Modifier.weight(1f).fillMaxHeight(),
            )
        }
        Row(modifier = Modifier.weight(1f)) {
            drawSlot(
                list.getOrNull(2), 2, focusedIndex, highlightFocus, controlsVisible,
                onSlotClick, onSlotFocused, null, controlsFocusRequester,
                Modifier.weight(1f).fillMaxHeight(),
            )
            drawSlot(
                list.getOrNull(3), 3, focusedIndex, highlightFocus, controlsVisible,
                onSlotClick, onSlotFocused, null, controlsFocusRequester,
                Modifier.weight(1f).fillMaxHeight(),
            )
        }
    }
}

@Composable
private fun drawSlotRow(
    list: List<ChannelUiState>,
    focusedIndex: Int,
    highlightFocus: Boolean,
    controlsVisible: Boolean,
    firstSlotFocusRequester: FocusRequester?,
    controlsFocusRequester: FocusRequester,
    onSlotClick: (Int) -> Unit,
    onSlotFocused: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
        // With one slot, the tile takes half the padded width at 16:9 and is centred. The Column's
        // bottom arrangement places the tiles near the bottom edge of the screen.
        if (list.size == 1) {
            // Single channel: centred at half the screen width
            Box(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 72.dp),
                contentAlignment = Alignment.Center,
            ) {
                drawSlot(
                    list.first(), list.first().slotIndex, focusedIndex, highlightFocus, controlsVisible,
                    onSlotClick, onSlotFocused, firstSlotFocusRequester, controlsFocusRequester,
                    Modifier.fillMaxWidth(0.5f).aspectRatio(16f / 9f),
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 72.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Two slots share the padded width equally with a 12 dp gap. The requester goes to
                // the first entry by list position, but callbacks use each slot's own slotIndex.
                list.forEachIndexed { index, slot ->
                    drawSlot(
                        slot, slot.slotIndex, focusedIndex, highlightFocus, controlsVisible,
                        onSlotClick, onSlotFocused,
                        if (index == 0) firstSlotFocusRequester else null,
                        controlsFocusRequester,
                        Modifier.weight(1f).aspectRatio(16f / 9f),
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Individual slot cell
// ---------------------------------------------------------------------------

@Composable
private fun drawSlot(
    slot: ChannelUiState?,
    index: Int,
    focusedIndex: Int,
    highlightFocus: Boolean,
    controlsVisible: Boolean,
    onClick: (Int) -> Unit,
    onFocused: (Int) -> Unit,
    focusRequester: FocusRequester?,
    controlsFocusRequester: FocusRequester,
    modifier: Modifier,
) {
    // The focused look follows the view model's focusedSlotIndex, not Compose focus. A slot can
    // therefore appear focused while another element holds the D-pad cursor.
    val isFocused = focusedIndex == index
    // When the controls are visible, pressing down from any slot sends the cursor straight to the
    // panel's first button. When they are hidden, the default down neighbour applies.
    val slotModifier = modifier
        .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
        .focusProperties {
            if (controlsVisible) {
                down = controlsFocusRequester
            }
        }

    drawSlotCard(
        slot = slot,
        isFocused = isFocused,
        highlightFocus = highlightFocus,
        onClick = { onClick(index) },
        modifier = slotModifier,
        onFocused = { onFocused(index) },
    )
}

// TV-first slot UI: keep split tiles selectable without exposing transparent remote controls.
@Composable
private fun drawSlotCard(
    slot: ChannelUiState?,
    isFocused: Boolean,
    highlightFocus: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    onFocused: () -> Unit,
) {
    // The white highlight needs both the view model's focus and its highlightFocus flag. Either
    // one alone leaves the border at 0 dp and transparent.
    val showHighlight = isFocused && highlightFocus
    val shape = RoundedCornerShape(4.dp)

    Surface(
        onClick = onClick,
        modifier = modifier
            .padding(2.dp)
            .onFocusChanged { if (it.isFocused) onFocused() },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF111111),
            contentColor = Color.White,
            focusedContainerColor = Color(0xFF111111),
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                BorderStroke(
                    if (showHighlight) 4.dp else 0.dp,
                    if (showHighlight) Color.White else Color.Transparent,
                ),
            ),
            focusedBorder = Border.None,
            pressedBorder = Border.None,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = slot?.channelName.orEmpty(),
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.7f),
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Split channel tile
// ---------------------------------------------------------------------------

@Composable
private fun drawChannelTile(
    index: Int,
    channel: Channel?,
    isSelected: Boolean,
    modifier: Modifier,
    onOpen: () -> Unit,
    onReplace: () -> Unit,
) {
    val isEmpty = channel == null
    // The first matching case wins. A selected tile gets a focused border, a filled one if it has
    // a channel and an empty one otherwise. An unselected tile gets the empty or normal border by
    // occupancy.
    val borderColor = when {
        isSelected && !isEmpty -> FocusedTileBorder
        isSelected -> FocusedEmptyTileBorder
        isEmpty -> EmptyTileBorder
        else -> TileBorder
    }

    // Clicking a selected tile calls onOpen and clicking any other tile calls onReplace. The
    // caller decides what each one does.
    Surface(
        onClick = { if (isSelected) onOpen() else onReplace() },
        modifier = modifier.aspectRatio(16f / 9f),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(18.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = TileContainer,
            focusedContainerColor = TileFocusedContainer,
            pressedContainerColor = TileFocusedContainer,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, borderColor.copy(alpha = 0.35f))),
            focusedBorder = Border(BorderStroke(FocusRingWidth, FocusRing)),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
    ) {
        Box(modifier = Modifier.fillMaxSize().padding(12.dp), contentAlignment = Alignment.Center) {
            Text(
                text = channel?.name ?: "${index + 1}",
                color = if (isEmpty) borderColor else Color.White,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Channel picker
// ---------------------------------------------------------------------------

@Composable
private fun drawCategoryPicker(
    pickerState: SplitPickerState,
    slotIndex: Int,
    onDismiss: () -> Unit,
    onSelectCategory: (Category) -> Unit,
    onBackToCategories: () -> Unit,
    onSearchChange: (String) -> Unit,
    verifyPin: suspend (String) -> Boolean,
    onUnlockCategory: (Long) -> Unit,
    onChannelSelected: (Channel) -> Unit,
) {
    // The category list filters locally; the channel list searches through the view model
    var localQuery by remember { mutableStateOf("") }
    val selectedCategory = pickerState.selectedCategory
    // With no category chosen, the field edits a local filter over the category list. Once a
    // category is chosen, the field shows and updates the view model's searchQuery instead.
    val query = if (selectedCategory == null) localQuery else pickerState.searchQuery
    val onQueryChange: (String) -> Unit = if (selectedCategory == null) {
        // The remembered lambda writes localQuery. localQuery keeps its text while the picker
        // stays composed, so returning to the category list restores the earlier filter.
        remember { { value: String -> localQuery = value } }
    } else {
        onSearchChange
    }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // These three values drive the PIN prompt: whether it is shown, the error line under it, and
    // the locked category waiting to be opened.
    var showPinDialog by remember { mutableStateOf(false) }
    var pinError by remember { mutableStateOf<String?>(null) }
    var pendingCategory by remember { mutableStateOf<Category?>(null) }

    val title = if (selectedCategory == null) {
        stringResource(2131821424)
    } else {
        selectedCategory.name
    }
    // The hint text is given only on the category list. In the channel list the message is null.
    val message = if (selectedCategory == null) "Choose a category, then pick a channel" else null

    ActionDispatcher(
        title = title,
        message = message,
        onDismiss = onDismiss,
        widthFraction = 0.62f,
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    singleLine = true,
                    textStyle = TextStyle(color = Color.White),
                    modifier = Modifier.fillMaxWidth(),
                )
                if (selectedCategory == null) {
                    // Matching is a case-insensitive substring test, so an empty query lists every
                    // category. Locked categories are still listed, but clicking one asks for the
                    // PIN instead of opening it.
                    pickerState.categories
                        .filter { it.name.contains(query, ignoreCase = true) }
                        .forEach { category ->
                            Button(
                                onClick = {
                                    if (category.isLocked) {
                                        pendingCategory = category
                                        pinError = null
                                        showPinDialog = true
                                    } else {
                                        onSelectCategory(category)
                                    }
                                },
                            ) {
                                Text(category.name)
                            }
                        }
                } else {
                    // Channels are drawn as given, without local filtering. Any search on this
                    // list happens through onSearchChange.
                    pickerState.channels.forEach { channel ->
                        Button(onClick = { onChannelSelected(channel) }) {
                            Text(channel.name)
                        }
                    }
                }
            }
        },
        actions = {
            if (selectedCategory != null) {
                // Back appears only inside a category. Close is offered in both modes and
                // dismisses the whole picker.
                Button(onClick = onBackToCategories) {
                    Text("Back")
                }
            }
            Button(onClick = onDismiss) {
                Text("Close")
            }
        },
    )

    if (showPinDialog) {
        // The PIN dialog is drawn after the picker, outside its content. Dismissing it clears the
        // pending category and the error.
        PinEntryDialog(
            title = stringResource(2131821453),
            errorMessage = pinError,
            onDismiss = {
                showPinDialog = false
                pinError = null
                pendingCategory = null
            },
            onSubmit = { pin ->
                scope.launch {
                    // Verification runs in the picker's coroutine scope, so it is cancelled if the
                    // picker leaves composition. On success the category is unlocked by id, opened
                    // and announced with a toast. Then the prompt closes.
                    if (verifyPin(pin)) {
                        pendingCategory?.let { category ->
                            onUnlockCategory(category.id)
                            onSelectCategory(category)
                            Toast.makeText(context, "${category.name} unlocked", Toast.LENGTH_SHORT).show()
                        }
                        pendingCategory = null
                        pinError = null
                        showPinDialog = false
                    } else {
                        // On a wrong PIN the dialog stays open and pendingCategory is kept, so the
                        // next attempt still targets the same category.
                        pinError = "Incorrect PIN"
                    }
                }
            },
        )
    }
}

// ---------------------------------------------------------------------------
// Launch dialog
// ---------------------------------------------------------------------------

// Shows the current split channels and offers to add the given channel or open the split screen.
@Composable
fun channelPickerDialog(
    channel: Channel?,
    onDismiss: () -> Unit,
    onLaunch: () -> Unit,
    viewModel: ChannelCallbacks,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val splitChannels by viewModel.splitChannels.collectAsStateWithLifecycle()
    val isActive = uiState.isActive
    val hasChannel = channel != null
    // A split position counts as filled when its entry is non-null.
    val hasSplitChannels = splitChannels.any { it != null }
    // Membership is decided by id equality, so a different Channel object with the same id still
    // counts as already in the split.
    val isInSplit = if (channel != null) {
        splitChannels.any { it != null && it.id == channel.id }
    } else {
        false
    }

    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }
    // The split channels are refreshed each time isActive becomes true, including on the first
    // composition if it starts true.
    LaunchedEffect(isActive) {
        if (isActive) {
            viewModel.refreshSplitChannels()
        }
    }

    // The message has four cases. A channel not in the split gets the first message. A channel
    // already in the split gets the second. With no channel, the text depends on whether any
    // position is filled. The !! cannot fail, because both branches that use it need a non-null
    // channel.
    val message = if (hasChannel && !isInSplit) {
        stringResource(2131821408, channel!!.name)
    } else if (isInSplit) {
        stringResource(2131821403, channel!!.name)
    } else if (hasSplitChannels) {
        stringResource(2131821409)
    } else {
        stringResource(2131821405)
    }

    ActionDispatcher(
        title = stringResource(2131821411),
        message = message,
        onDismiss = onDismiss,
        widthFraction = 0.58f,
        content = {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // One tile is drawn per split position, null entries included, and each takes
                // equal width. The first tile carries the requester that the dialog focuses on
                // open.
                splitChannels.forEachIndexed { index, splitChannel ->
                    drawChannelTile(
                        index = index,
                        channel = splitChannel,
                        isSelected = channel != null && splitChannel?.id == channel.id,
                        modifier = Modifier
                            .weight(1f)
                            .then(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier),
                        onOpen = { viewModel.setFocus(index) },
                        onReplace = {
                            if (channel != null && !isInSplit) {
                                // Replacing happens only when a channel was given and is not
                                // already in the split. Otherwise a click on an unselected tile
                                // does nothing.
                                viewModel.replaceSplitChannel(index, channel)
                            }
                        },
                    )
                }
            }
        },
        actions = {
            if (hasSplitChannels || isInSplit) {
                // Open split screen is offered whenever at least one position is filled. isInSplit
                // can only be true in that case too.
                Button(onClick = onLaunch) {
                    Text("Open split screen")
                }
            }
            Button(onClick = onDismiss) {
                Text("Cancel")
            }
        },
    )
}
