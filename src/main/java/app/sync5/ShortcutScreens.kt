package app.sync5

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.playback2.StringResolver
import app.theme.TextStyles
import app.widgets.Card
import com.evvonia.R
import com.evvonia.domain.model.RemoteColorButton
import com.evvonia.domain.model.RemoteShortcutProfile

@Composable
fun ProfileSelector(
    viewModel: EpgState,
    context: Context,
    onAction: ShortcutActions
) {
    // The choice is stored as the profile's name string, not the enum value, so rememberSaveable
    // can keep it across recreation; it starts at GLOBAL.
    var selectedName by rememberSaveable { mutableStateOf(RemoteShortcutProfile.GLOBAL.name) }
    // If the saved name matches no profile and fromStorage returns null, GLOBAL is used instead,
    // so selectedProfile is never null.
    val selectedProfile = RemoteShortcutProfile.fromStorage(selectedName) ?: RemoteShortcutProfile.GLOBAL

    Column(
        Modifier.fillMaxWidth()
            .background(Color.White.copy(alpha = 0.035f), RoundedCornerShape(18.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                StringResolver.resolve(R.string.remote_shortcuts_title),
                color = TextStyles.title,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                StringResolver.resolve(R.string.remote_shortcuts_description),
                color = TextStyles.subtitle,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one option per profile entry, and each is weighted 1f so they share the row
            // width equally. Clicking an option stores only its name, and the next recomposition
            // turns that name back into selectedProfile.
            RemoteShortcutProfile.entries.forEach { profile ->
                ProfileOption(
                    profile = profile,
                    selected = profile == selectedProfile,
                    onClick = { selectedName = profile.name },
                    modifier = Modifier.weight(1f)
                )
            }
        }
        // The buttons always show the currently selected profile, so choosing another option
        // rebuilds them for that profile. Edits go out through onAction rather than being held
        // here.
        ColorButtonRows(selectedProfile, viewModel, context, onAction)
    }
}

/**
 * ProfileOption draws a card labelled with the profile's enum name. A selected option gets a 0.16
 * alpha tint of the selected color and an unselected one a faint white. When focused, the tint
 * becomes 0.22 whether or not the option is selected.
 */
@Composable
fun ProfileOption(
    profile: RemoteShortcutProfile,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(12.dp)
    // The tint depends only on selected, so the parent decides which option looks chosen.
    val containerColor = if (selected) TextStyles.selected.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.04f)
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            focusedContainerColor = TextStyles.selected.copy(alpha = 0.22f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
    ) {
        Text(profile.name)
    }
}

/**
 * ColorButtonRows splits every RemoteColorButton entry into rows of two using chunked(2). With the
 * four entries handled in colorOf, [RED, GREEN, YELLOW, BLUE] becomes [[RED, GREEN], [YELLOW,
 * BLUE]]: two rows, with each button weighted to half the row.
 */
@Composable
fun ColorButtonRows(
    profile: RemoteShortcutProfile,
    viewModel: EpgState,
    context: Context,
    onAction: ShortcutActions
) {
    val colors = RemoteColorButton.entries
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Two color buttons per row
        colors.chunked(2).forEach { rowColors ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Each click passes both the profile and the color to onAction.select, so the
                // handler gets the exact slot being changed.
                rowColors.forEach { color ->
                    ColorButton(
                        profile = profile,
                        color = color,
                        viewModel = viewModel,
                        context = context,
                        modifier = Modifier.weight(1f),
                        onClick = { onAction.select(profile, color) }
                    )
                }
            }
        }
    }
}

/**
 * ColorButton reads the stored selection for this profile and color from
 * viewModel.remoteShortcuts. The colored first line is the label resource of the resolved
 * selection. The second line comes from IconHelper.detail, which gets the selection as read,
 * before resolve.
 */
@Composable
fun ColorButton(
    profile: RemoteShortcutProfile,
    color: RemoteColorButton,
    viewModel: EpgState,
    context: Context,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val selection = viewModel.remoteShortcuts.selection(profile, color)
    // resolve receives the same profile and color that were used for the lookup, so the effective
    // value belongs to this slot.
    val effective = selection.resolve(profile, color)
    val label = context.getString(IconHelper.label(effective))
    val text = IconHelper.detail(selection, profile, color, context)

    val shape = RoundedCornerShape(16.dp)
    // The card's tint comes from colorOf, at 0.1 alpha normally and 0.18 when focused;
    // focusedScale 1f keeps the card from growing on focus.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = colorOf(color).copy(alpha = 0.1f),
            focusedContainerColor = colorOf(color).copy(alpha = 0.18f)
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
    ) {
        Text(label, color = colorOf(color))
        Text(text)
    }
}

/**
 * colorOf maps each button to its theme color. Because the when has a branch for every entry and
 * no else, a new RemoteColorButton entry stops compiling here until it gets a color.
 */
fun colorOf(color: RemoteColorButton): Color = when (color) {
    RemoteColorButton.RED -> TextStyles.red
    RemoteColorButton.GREEN -> TextStyles.green
    RemoteColorButton.YELLOW -> TextStyles.yellow
    RemoteColorButton.BLUE -> TextStyles.blue
}

/**
 * ShortcutList shows a titled panel with a text input, an add card and the current shortcuts. The
 * typed text is kept with rememberSaveable. The add card hands the text to onItemClick, and each
 * row's card hands its string to onItemLongClick.
 */
@Composable
fun ShortcutList(
    shortcuts: List<String>,
    onItemClick: (String) -> Unit,
    onItemLongClick: (String) -> Unit
) {
    var inputText by rememberSaveable { mutableStateOf("") }
    // canAdd is recomputed on every recomposition, and whitespace-only input counts as blank. For
    // example, "  " keeps the add card disabled while " a" enables it.
    val canAdd = inputText.isNotBlank()

    Column(
        Modifier.fillMaxWidth()
            .background(Color.White.copy(alpha = 0.035f), RoundedCornerShape(18.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                StringResolver.resolve(R.string.shortcuts_title),
                color = TextStyles.title,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                StringResolver.resolve(R.string.shortcuts_description),
                color = TextStyles.subtitle,
                style = MaterialTheme.typography.bodySmall
            )
        }

        LabeledInput(
            value = inputText,
            onValueChange = { inputText = it },
            label = StringResolver.resolve(R.string.shortcuts_label)
        )

        val shape = RoundedCornerShape(8.dp)
        // The click checks canAdd as well as setting enabled. The text is passed exactly as typed,
        // without trimming, and this code does not clear the field afterwards.
        Card(
            onClick = { if (canAdd) onItemClick(inputText) },
            enabled = canAdd,
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = TextStyles.selected.copy(alpha = 0.15f),
                focusedContainerColor = TextStyles.selected.copy(alpha = 0.3f)
            ),
            border = IconHelper.border(shape, canAdd),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
        ) {
            AddShortcutLabel(enabled = canAdd)
        }

        // When the list is empty, a hint replaces both the results header and the rows.
        if (shortcuts.isEmpty()) {
            Text(
                StringResolver.resolve(R.string.shortcuts_list_empty),
                color = TextStyles.subtitle,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            Text(
                StringResolver.resolve(R.string.setup_results),
                color = TextStyles.subtitle,
                style = MaterialTheme.typography.labelMedium
            )
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each row's lambda captures its own shortcut string, so the handler receives the
                // entry that was clicked.
                shortcuts.forEach { shortcut ->
                    ShortcutItem(
                        text = shortcut,
                        onClick = { onItemLongClick(shortcut) }
                    )
                }
            }
        }
    }
}

/**
 * ShortcutItem lets the text take the remaining width with weight(1f), so the red-tinted card
 * stays at the end of the row. That card draws IconHelper.removeContent and calls onClick.
 */
@Composable
fun ShortcutItem(text: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth()
            .background(Color.White.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text,
            Modifier.weight(1f),
            color = TextStyles.title,
            style = MaterialTheme.typography.bodyMedium
        )
        val shape = RoundedCornerShape(8.dp)
        Card(
            onClick = onClick,
            shape = ClickableSurfaceDefaults.shape(shape = shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = TextStyles.red.copy(alpha = 0.12f),
                focusedContainerColor = TextStyles.red.copy(alpha = 0.25f)
            ),
            border = IconHelper.border(shape),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            content = IconHelper.removeContent
        )
    }
}
