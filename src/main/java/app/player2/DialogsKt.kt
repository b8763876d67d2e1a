/*
 * Compose dialogs and cards built on TV Material surfaces: option menus for channels and
 * categories, text entry for group names, renaming and a PIN, a storage folder browser,
 * hidden-item lists, a program list and search controls. Several dialogs share one pattern. A
 * remembered visibility flag starts false, a LaunchedEffect(Unit) sets it true and requests focus
 * after the first composition, and dismiss paths often clear it before calling the caller's
 * callback. Layout is delegated to content composables that receive these state holders, so the
 * state lives here but can be changed there. The folder picker keeps storage roots and the current
 * listing in state that keyed effects reload whenever a refresh counter is bumped.
 */
package app.player2

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.device.isTvDevice
import app.ui.dialog.DialogAccent
import app.ui.dialog.DialogOutline
import app.ui.dialog.DialogSurface
import app.ui.dialog.DialogSurfaceFocused
import app.ui.dialog.DialogText
import app.ui.theme.CardAccent
import app.ui.theme.CardSurface
import app.ui.theme.CardSurfaceFocused
import app.ui.theme.MutedContent
import app.ui.time.LocalAppTimeFormat
import app.ui.time.timeFormatterFor
import com.evvonia.domain.model.AppTimeFormat
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import java.io.File
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Two flags drive this dialog. dropdownExpanded swaps the options dialog for the group-name
 * dialog. dropdownExpanded1 is set true once on entry and set false by every action wrapper below
 * before the caller's callback runs. For example, choosing a group entry calls addToGroup(g),
 * which hides the menu and then calls onAddToGroup(g). The content can also change
 * dropdownExpanded1 through setVisible.
 */
@Composable
fun showChannelOptions(
    contentTitle: String,
    channel: Channel? = null,
    list: ArrayList<*>?,
    isFavorite: Boolean,
    memberOfGroups: List<*>,
    onDismiss: Function0<Unit>,
    onToggleFavorite: Function0<Unit>,
    onAddToGroup: Function1<Any?, Unit>,
    onRemoveFromGroup: Function1<Any?, Unit>,
    onHide: Function1<Any?, Unit>?,
    showExtraActions: Boolean = false,
    onOpen: Function0<Unit>? = null,
    onClose: Function0<Unit>? = null,
    onEnter: Function0<Unit>? = null
) {
    // While set, the group-name dialog replaces the options dialog
    val dropdownExpanded = remember { mutableStateOf(false) }
    val isTv = isTvDevice()
    val focusRequester = remember { FocusRequester() }
    val dropdownExpanded1 = remember { mutableStateOf(false) }
    // This runs once after the first composition, so the requester passed to the content has had a
    // chance to be attached before requestFocus is called.
    LaunchedEffect(Unit) {
        dropdownExpanded1.value = true
        focusRequester.requestFocus()
    }
    val setVisible = { shown: Boolean -> dropdownExpanded1.value = shown }
    val dismiss = {
        dropdownExpanded1.value = false
        onDismiss()
    }
    val toggleFavorite = {
        dropdownExpanded1.value = false
        onToggleFavorite()
    }
    val open = {
        dropdownExpanded1.value = false
        onOpen?.invoke()
    }
    val close = {
        dropdownExpanded1.value = false
        onClose?.invoke()
    }
    val enter = {
        dropdownExpanded1.value = false
        onEnter?.invoke()
    }
    // This does not hide the menu; it only opens the group-name dialog. It does nothing when
    // onHide is null, because that dialog's confirm has nothing else to call.
    val createGroup = {
        if (onHide != null) {
            dropdownExpanded.value = true
        }
    }
    val addToGroup = { group: Any? ->
        dropdownExpanded1.value = false
        onAddToGroup(group)
    }
    val removeFromGroup = { group: Any? ->
        dropdownExpanded1.value = false
        onRemoveFromGroup(group)
    }
    // Cancelling clears the flag, which makes the branch below show the options dialog again.
    // Confirming also clears it and passes the entered name to onHide.
    if (dropdownExpanded.value && onHide != null) {
        showConfirmDialog(
            onDismissRequest = { dropdownExpanded.value = false },
            onConfirm = { name: Any? ->
                dropdownExpanded.value = false
                onHide(name)
            }
        )
    }
    if (!dropdownExpanded.value) {
        // usePlatformDefaultWidth = false lets the content size itself instead of taking the
        // platform dialog width.
        Dialog(
            onDismissRequest = dismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            ChannelOptionsContent(
                isTv,
                setVisible,
                toggleFavorite,
                isFavorite,
                channel,
                onOpen,
                open,
                showExtraActions,
                onEnter,
                enter,
                onClose,
                close,
                list,
                memberOfGroups,
                removeFromGroup,
                addToGroup,
                onHide,
                createGroup,
                contentTitle,
                dismiss,
                focusRequester
            )
        }
    }
}

/**
 * This is a plain read of the flag and has the same body as isOpen.
 */
fun isVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Back and outside taps dismiss only while dropdownExpanded is true. It is false on the first
 * frame, set true by the launch effect, and cleared by dismiss, so once recomposed after a dismiss
 * these gestures are no longer delivered.
 */
@Composable
fun showCategoryOptions(
    category: Category?,
    onDismissRequest: Function0<Unit>,
    onOpen: Function0<Unit>? = null,
    checked: Boolean = false,
    onClose: Function0<Unit>? = null,
    onEnter: Function0<Unit>?,
    onExit: Function0<Unit>?,
    onRetry: Function0<Unit>? = null,
    onLongPress: Function0<Unit>? = null,
    onFocus: Function0<Unit>? = null,
    onToggle: Function0<Unit>?,
    onSelect: Function0<Unit>?
) {
    val dropdownExpanded = remember { mutableStateOf(false) }
    // The transition receives the same flag's value, so it starts closed and sees the flag turn
    // true when the effect runs.
    val dialogTransition = rememberDialogTransition(isOpen(dropdownExpanded))
    LaunchedEffect(Unit) {
        dropdownExpanded.value = true
    }
    val dismiss = {
        dropdownExpanded.value = false
        onDismissRequest()
    }
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            dismissOnBackPress = dropdownExpanded.value,
            dismissOnClickOutside = dropdownExpanded.value,
            usePlatformDefaultWidth = false
        )
    ) {
        CategoryOptionsContent(
            dialogTransition,
            category,
            onOpen,
            onClose,
            checked,
            onEnter,
            onExit,
            onDismissRequest,
            onRetry,
            onLongPress,
            onSelect,
            onFocus,
            onToggle,
            dismiss,
            dropdownExpanded
        )
    }
}

/**
 * This is a plain read of the flag, used here to feed the dialog transition.
 */
fun isOpen(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * The typed text survives configuration changes through rememberSaveable, but the visibility flag
 * does not. Dismissal hides the soft keyboard before calling onDismissRequest. onConfirm is handed
 * to the content without a wrapper.
 */
@Composable
fun showConfirmDialog(
    onDismissRequest: Function0<Unit>,
    onConfirm: Function1<Any?, Unit>
) {
    val state = rememberSaveable { mutableStateOf("") }
    val visible = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isTv = isTvDevice()
    // After the first composition this marks the dialog visible, focuses through the requester and
    // asks for the soft keyboard. When keyboardController is null, only focus is requested.
    LaunchedEffect(Unit) {
        visible.value = true
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    Dialog(
        onDismissRequest = {
            keyboardController?.hide()
            onDismissRequest()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ConfirmDialogContent(isTv, focusRequester, state, keyboardController, onConfirm, onDismissRequest, visible)
    }
}

/**
 * Visibility becomes true after the first frame, and dismiss clears it before notifying the
 * caller. onConfirmDelete goes straight to the content.
 */
@Composable
fun showDeleteGroupDialog(
    groupName: String,
    onDismissRequest: Function0<Unit>,
    onConfirmDelete: Function0<Unit>
) {
    val visible = remember { mutableStateOf(false) }
    val isTv = isTvDevice()
    LaunchedEffect(Unit) {
        visible.value = true
    }
    val dismiss = {
        visible.value = false
        onDismissRequest()
    }
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        DeleteGroupDialogContent(isTv, groupName, dismiss, onConfirmDelete, visible)
    }
}

/**
 * One effect rebuilds the list of storage roots into selected. Another lists the subdirectories of
 * currentDir into entries. Both rerun when refreshKey is bumped, which the activity-result
 * callback does when the launched screen returns. errorMessage, showNewFolder and newFolderName
 * are shared between the content and the buttons.
 */
@Composable
fun showFolderPicker(
    file: File?,
    onFolderSelected: Function1<Any?, Unit>,
    onDismissRequest: Function0<Unit>,
    onConfirm: Function0<Unit>?
) {
    val context: Context = LocalContext.current
    val selected = remember { mutableStateOf(emptyList<File>()) }
    val currentDir = remember { mutableStateOf(file) }
    val entries = remember { mutableStateOf(emptyList<File>()) }
    val showNewFolder = remember { mutableStateOf(false) }
    val newFolderName = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Bumped to reload the storage roots and the folder listing
    val refreshKey = remember { mutableStateOf(0) }
    val label2 = stringResource(2131821108)
    val label3 = stringResource(2131821114)
    // Whatever result comes back, the counter is bumped so both effects reload with any newly
    // granted access.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshKey.value = refreshKey.value + 1
    }
    // This runs once on entry and hands over the launcher, so a launched request reports back
    // through the callback above.
    LaunchedEffect(Unit) {
        requestStorageAccess(context, launcher)
    }
    LaunchedEffect(refreshKey.value) {
        val dirs = ContextCompat.getExternalFilesDirs(context, null)
        val roots = ArrayList<File>()
        var i2 = 0
        val length = dirs.size
        while (i2 < length) {
            val dir = dirs[i2]
            // getExternalFilesDirs leaves an entry null for a volume that is not currently
            // available, and such entries are skipped.
            if (dir != null) {
                // Four parents up turns an app-specific path such as
                // /storage/emulated/0/Android/data/pkg/files into the volume root
                // /storage/emulated/0. If any parent is missing, the app directory itself is used.
                val root = dir.parentFile?.parentFile?.parentFile?.parentFile
                roots.add(root ?: dir)
            }
            i2++
        }
        selected.value = roots
        // This sets only the initial choice, so a directory already navigated to is kept across
        // refreshes. If no roots exist, it stays null.
        if (currentDir.value == null) {
            currentDir.value = roots.firstOrNull()
        }
    }
    // This reruns on navigation and on refresh. listFiles returns null for an unreadable path or a
    // non-directory, which leaves the listing empty. Plain files and names starting with a dot are
    // dropped.
    LaunchedEffect(currentDir.value, refreshKey.value) {
        val fileArray = currentDir.value?.listFiles()
        val directories = ArrayList<File>()
        if (fileArray != null) {
            var i = 0
            val arrLen = fileArray.size
            while (i < arrLen) {
                val entry = fileArray[i]
                if (entry.isDirectory && !entry.name.startsWith(".")) {
                    directories.add(entry)
                }
                i++
            }
        }
        entries.value = directories
    }
    val selectedDir = currentDir.value
    val displayPath = stringResource(2131821117)
    // When there is no directory yet, because roots have not loaded or none exist, a resource
    // string is shown instead of a path.
    val currentPath = selectedDir?.absolutePath ?: stringResource(2131821115)
    DialogFrame(
        displayPath,
        currentPath,
        onDismissRequest,
        null,
        0.6f,
        0.95f,
        0.82f,
        {
            FolderPickerContent(
                selectedDir,
                label2,
                errorMessage,
                showNewFolder,
                newFolderName,
                currentDir,
                refreshKey,
                selected,
                entries
            )
        },
        {
            FolderPickerButtons(
                selectedDir,
                onFolderSelected,
                label3,
                onConfirm,
                onDismissRequest,
                errorMessage,
                showNewFolder
            )
        }
    )
}

/**
 * The whole card is one focusable surface. A click dismisses only when LocalDialogClicksEnabled is
 * true, so whatever provides that value can suppress clicks. Focus switches the translucent
 * container to the focused colour and draws a 2dp accent border. focusedScale 1.0 keeps the size
 * fixed.
 */
@Composable
fun showMessageDialog(
    title: String,
    message: String,
    onDismissRequest: Function0<Unit>
) {
    val clicksEnabled = LocalDialogClicksEnabled.current
    val onClick = { if (clicksEnabled) onDismissRequest() }
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = DialogSurface.copy(alpha = 0.4f),
            focusedContainerColor = DialogSurfaceFocused
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(2.dp, DialogAccent), shape = RoundedCornerShape(8.dp))
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
    ) {
        MessageCardContent(title, message)
    }
}

/**
 * Title and subtitle come from string resources. The list content and a close button fill the two
 * slots of DialogFrame.
 */
@Composable
fun showHiddenCategoriesDialog(
    hiddenCategories: List<*>,
    onUnhide: Function1<Any?, Unit>,
    onUnhideAll: Function0<Unit>,
    onDismiss: Function0<Unit>
) {
    val label = stringResource(2131821126)
    val label2 = stringResource(2131821125)
    DialogFrame(
        label,
        label2,
        onDismiss,
        null,
        0.55f,
        0.95f,
        0.85f,
        { HiddenCategoriesContent(hiddenCategories, onUnhideAll, onUnhide) },
        { CloseDialogButton(onDismiss) }
    )
}

/**
 * Any click on the card dismisses it. It is styled like the message card but uses the card
 * palette, and it has no clicks-enabled check.
 */
@Composable
fun showCategoryDetails(
    category: Category?,
    onDismiss: Function0<Unit>
) {
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = CardSurface.copy(alpha = 0.4f),
            focusedContainerColor = CardSurfaceFocused
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(2.dp, CardAccent), shape = RoundedCornerShape(8.dp))
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
    ) {
        CategoryCardContent(category)
    }
}

/**
 * This is the same card as showCategoryDetails, with channel content instead.
 */
@Composable
fun showChannelDetails(
    channel: Channel?,
    onDismiss: Function0<Unit>
) {
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = CardSurface.copy(alpha = 0.4f),
            focusedContainerColor = CardSurfaceFocused
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(2.dp, CardAccent), shape = RoundedCornerShape(8.dp))
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f)
    ) {
        ChannelCardContent(channel)
    }
}

/**
 * This is the same frame as the hidden-categories dialog, with its own strings and the channel
 * list.
 */
@Composable
fun showHiddenChannelsDialog(
    hiddenChannels: List<*>,
    onUnhide: Function1<Any?, Unit>,
    onUnhideAll: Function0<Unit>,
    onDismiss: Function0<Unit>
) {
    val label = stringResource(2131821130)
    val label2 = stringResource(2131821129)
    DialogFrame(
        label,
        label2,
        onDismiss,
        null,
        0.55f,
        0.95f,
        0.85f,
        { HiddenChannelsContent(hiddenChannels, onUnhideAll, onUnhide) },
        { CloseDialogButton(onDismiss) }
    )
}

/**
 * The search button is enabled only for a non-blank query. The keyboard's Done action calls
 * onSearch directly, whatever the text.
 */
@Composable
fun showSearchBar(
    query: String,
    onQueryChange: Function1<String, Unit>,
    onSearch: Function0<Unit>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            label = { SearchFieldLabel() },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onSearch() }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = DialogText,
                unfocusedTextColor = DialogText,
                focusedBorderColor = DialogAccent,
                unfocusedBorderColor = DialogOutline
            )
        )
        val label = stringResource(2131821107)
        DialogButton(label, onSearch, !query.isBlank())
    }
}

/**
 * The entered text uses plain remember, so it resets if the dialog leaves composition. Back and
 * outside dismissal stay off until the launch effect sets visible. Dismissal then calls
 * onDismissRequest directly without clearing the flag.
 */
@Composable
fun showPinDialog(
    onDismissRequest: Function0<Unit>,
    onPinEntered: Function1<Any?, Unit>,
    title: String? = null,
    message: String?
) {
    val textFieldValueState = remember { mutableStateOf("") }
    val visible = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val isTv = isTvDevice()
    val dialogTransition = rememberDialogTransition(visible.value)
    LaunchedEffect(Unit) {
        visible.value = true
        focusRequester.requestFocus()
    }
    // This restarts on every text change, including the initial empty string, and hands the
    // current text and onPinEntered to handlePinInput. A running call is cancelled when the text
    // changes again.
    LaunchedEffect(textFieldValueState.value) {
        handlePinInput(textFieldValueState.value, onPinEntered)
    }
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = visible.value,
            dismissOnClickOutside = visible.value,
            usePlatformDefaultWidth = false
        )
    ) {
        PinDialogContent(
            isTv,
            dialogTransition,
            title,
            message,
            onDismissRequest,
            textFieldValueState,
            visible,
            focusRequester
        )
    }
}

/**
 * With the default enabled = false, the button gets the grey container and muted content colours.
 */
@Composable
fun showActionButton(
    text: String,
    onClick: Function0<Unit>,
    enabled: Boolean = false
) {
    // The enabled flag only picks the colours; the button alone receives onClick.
    val fillMaxWidth = Modifier.fillMaxWidth()
    val containerColor = if (enabled) {
        MaterialTheme.colorScheme.primary
    } else {
        Color.Gray.copy(alpha = 0.08f)
    }
    val contentColor = if (enabled) {
        MaterialTheme.colorScheme.onPrimary
    } else {
        MutedContent
    }
    Button(
        onClick = onClick,
        modifier = fillMaxWidth,
        colors = ButtonDefaults.colors(containerColor = containerColor, contentColor = contentColor)
    ) {
        Text(text)
    }
}

/**
 * The locale is read on every composition, but both formatters are remembered per locale, and the
 * time formatter also per time-format setting, so they are rebuilt only when those change. The
 * zone is captured once, on first composition. The date pattern gives a localised abbreviated
 * weekday, abbreviated month and day of month.
 */
@Composable
fun showProgramsDialog(
    programs: List<*>,
    onDismiss: Function0<Unit>,
    onProgramSelect: Function1<Any?, Unit>
) {
    val focusRequester = remember { FocusRequester() }
    val visible = remember { mutableStateOf(false) }
    val isTv = isTvDevice()
    val locale = Locale.getDefault()
    val definedZoneId = remember { ZoneId.systemDefault() }
    val timeFormatSetting: AppTimeFormat = LocalAppTimeFormat.current
    val timeFormatter = remember(timeFormatSetting, locale) { timeFormatterFor(timeFormatSetting, locale) }
    val formatter = remember(locale) { DateTimeFormatter.ofPattern("EEE, MMM d", locale) }
    LaunchedEffect(Unit) {
        visible.value = true
        focusRequester.requestFocus()
    }
    // Default DialogProperties are used here, so unlike the other dialogs in this file it keeps
    // the platform default width.
    Dialog(
        onDismissRequest = {
            visible.value = false
            onDismiss()
        }
    ) {
        ProgramsDialogContent(
            isTv,
            programs,
            onProgramSelect,
            definedZoneId,
            formatter,
            timeFormatter,
            onDismiss,
            focusRequester,
            visible
        )
    }
}

/**
 * Keying rememberSaveable on initialName resets the edited text whenever a different initial name
 * arrives. Otherwise it keeps edits across configuration changes.
 */
@Composable
fun showRenameDialog(
    initialName: String,
    message: String?,
    onDismissRequest: Function0<Unit>,
    onConfirm: Function1<Any?, Unit>
) {
    val mutableState = rememberSaveable(initialName) { mutableStateOf(initialName) }
    val visible = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val isTv = isTvDevice()
    LaunchedEffect(Unit) {
        visible.value = true
        focusRequester.requestFocus()
        keyboardController?.show()
    }
    // This hides the keyboard and clears visible before the caller is told.
    Dialog(
        onDismissRequest = {
            keyboardController?.hide()
            visible.value = false
            onDismissRequest()
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        RenameDialogContent(
            isTv,
            focusRequester,
            mutableState,
            keyboardController,
            onConfirm,
            message,
            visible,
            onDismissRequest
        )
    }
}
