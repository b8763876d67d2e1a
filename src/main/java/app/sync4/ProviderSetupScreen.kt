/*
 * Draws the provider setup screen and the small composables it is built from: the type panel, the
 * phone pairing page, buttons, the progress card and status dot, option rows, text fields and the
 * extra Stalker and playlist fields. The screen collects the view model's uiState and pairingState
 * and keeps the form's text in remembered holders, which it passes to LoginFormContent together
 * with a setter for each. Effects keyed on the provider id, import address, edit flag, tab and
 * onboarding outcome load an edited entry, prefill the holders and run the finishing step. The
 * submit lambdas read the holders only when clicked and call save, submitProvider or
 * submitCredentials, and the outcome comes back through uiState. The view model and the advanced
 * flag reach the nested extra fields through composition locals rather than parameters.
 */
@file:JvmName("ProviderSetupComposables")

package app.sync4

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.theme.AccentColor
import app.theme.AppColors
import app.theme.BackgroundColor
import app.theme.ErrorColor
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.WarningColor
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.StalkerAuthMode
import kotlinx.coroutines.CoroutineScope
import theme.ActionStyles

/**
 * Provider setup (route `provider_setup?providerId={providerId}&importUri={importUri}`): the type
 * tabs beside the form of the chosen type. [providerId] opens a stored provider for editing (its
 * entry prefilled), [importUri] hands a playlist in. Once the provider is stored and its first sync
 * has run (or been left to the background) the finishing step runs and [onDone] is called; [onBack]
 * leaves without saving.
 */
@Composable
fun ProviderSetupScreen(
    onDone: () -> Unit,
    onBack: () -> Unit,
    providerId: Long?,
    importUri: String?,
    modifier: Modifier?,
    viewModel: PlaylistViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen each time the view model replaces its state, but the
    // submit actions never read this value; they read the holders below.
    val state by viewModel.uiState.collectAsState()
    val pairing by viewModel.pairingState.collectAsState()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The finishing effect is keyed only on the onboarding outcome, so it reads onDone through
    // this updated reference; a new lambda from the caller is picked up without restarting that
    // effect.
    val done by rememberUpdatedState(onDone)

    // The holders the form edits, in the order the prefill (StateCopyCoroutine) and the submit
    // actions take them.
    val setupState = remember { mutableStateOf(viewModel.uiState.value) }
    // SideEffect runs after every successful composition, so this holder always has the latest
    // collected state. A coroutine launched earlier, such as the prefill, reads the current state
    // through it rather than the copy it saw when it started.
    SideEffect { setupState.value = state }
    // The holders are typed Any? and cast at every read. Each must keep the type its reads expect
    // (Int for the tab, String for text, StalkerAuthMode, Boolean for advanced), or the cast
    // throws during composition.
    val tab = remember { mutableStateOf<Any?>(state.selectedTab) }
    val name = remember { mutableStateOf<Any?>("") }
    val serverUrl = remember { mutableStateOf<Any?>("") }
    val username = remember { mutableStateOf<Any?>("") }
    val password = remember { mutableStateOf<Any?>("") }
    val m3uUrl = remember { mutableStateOf<Any?>("") }
    val userAgent = remember { mutableStateOf<Any?>("") }
    val headers = remember { mutableStateOf<Any?>("") }
    val mac = remember { mutableStateOf<Any?>("") }
    val authMode = remember { mutableStateOf<Any?>(StalkerAuthMode.AUTO) }
    val deviceProfile = remember { mutableStateOf<Any?>("") }
    val timezone = remember { mutableStateOf<Any?>("") }
    val locale = remember { mutableStateOf<Any?>("") }
    val serial = remember { mutableStateOf<Any?>("") }
    val deviceId = remember { mutableStateOf<Any?>("") }
    val deviceId2 = remember { mutableStateOf<Any?>("") }
    val signature = remember { mutableStateOf<Any?>("") }
    // Starts false; the effect keyed on the edit flag and type may switch it on for an edited
    // provider.
    val advanced = remember { mutableStateOf<Any?>(false) }

    // Keyed on providerId: the load runs once for each id, and a new id from the route cancels the
    // running load and starts another. A null id is handed on as it is.
    LaunchedEffect(providerId) { effect(ScheduledSyncCoroutine(providerId, viewModel, null)) }
    // startImport ignores a null or blank address and returns once importStep has left None, so a
    // relaunch of this effect with the same address does not import it a second time.
    LaunchedEffect(importUri) { viewModel.startImport(importUri) }
    // Re-runs when isEditing flips, for example false to true once the stored entry has loaded, so
    // the prefill can copy that entry into the holders.
    LaunchedEffect(state.isEditing) {
        effect(
            StateCopyCoroutine(
                setupState, tab, name, serverUrl, username, password, m3uUrl, userAgent, headers, mac, authMode,
                deviceProfile, timezone, locale, serial, deviceId, deviceId2, signature, null,
            ),
        )
    }
    // Keeps the local tab in step with the view model's tab when the view model changes it, as an
    // import or an edit load does. A panel click writes both, so the two agree either way.
    LaunchedEffect(state.selectedTab) { tab.value = state.selectedTab }
    LaunchedEffect(state.m3uUrl) { if (state.m3uUrl.isNotEmpty()) m3uUrl.value = state.m3uUrl }
    // The index is clamped to the four types: 7 selects the last type (M3U_FILE) and -1 selects
    // XTREAM, so an index out of range never throws.
    val type = ProviderType.entries[(tab.value as Int).coerceIn(0, ProviderType.entries.size - 1)]
    // The holder values are read when the effect launches, and the effect is keyed only on the
    // edit flag and the type, so later typing does not re-run it.
    LaunchedEffect(state.isEditing, type) {
        // An edited provider whose settings are not the defaults opens with its advanced fields shown.
        effect(
            ProviderFormValidation(
                type, state, ProviderEpgSyncMode.UPFRONT, userAgent.value as String, headers.value as String,
                authMode.value as StalkerAuthMode, username.value as String, password.value as String, mac.value as String,
                deviceProfile.value as String, serial.value as String, deviceId.value as String, deviceId2.value as String,
                timezone.value as String, locale.value as String, signature.value as String, advanced, null,
            ),
        )
    }
    // The finishing step: toasts, the local playlist copies kept to those still in use, then onDone
    // once the screen is showing.
    val onboarding = state.onboarding
    LaunchedEffect(onboarding.completion, onboarding.error) {
        ProviderImportContinuation(
            onboarding, context, m3uUrl.value as String, ::cleanupOldImportedM3uFilesAsync, viewModel.st.playlistDirectory,
            lifecycle, { done() }, viewModel.localM3uUrls.value,
        )
    }

    // OpenDocument delivers null when the picker is dismissed. A picked document is passed as its
    // string form to importM3uFile, which makes the local copy.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) viewModel.importM3uFile(uri.toString())
    }
    val pickFile = { picker.launch(arrayOf("audio/x-mpegurl", "audio/mpegurl", "application/vnd.apple.mpegurl", "application/x-mpegurl", "text/plain", "*/*")) }

    // Remembered once per view model. The lambda reads the holders when it is clicked, so it
    // always submits the current text without being rebuilt on each keystroke.
    @Suppress("UNCHECKED_CAST")
    val xtreamSave = remember(viewModel) {
        {
            // The password is passed as typed, not trimmed; save trims the address and username
            // itself and rejects an empty password only when no provider is being edited.
            viewModel.save(
                serverUrl.value as String, username.value as String, password.value as String, name.value as String,
                userAgent.value as String, headers.value as String,
            )
        }
    }
    @Suppress("UNCHECKED_CAST")
    val stalkerSave = remember(viewModel) {
        // Like the Xtream lambda, this one holds the holders themselves, not their values, so each
        // click submits what is typed at that moment.
        SubmitRequestAction(viewModel, serverUrl, mac, authMode, username, password, name, deviceProfile, timezone, locale, serial, deviceId, deviceId2, signature, 0) as () -> Unit
    }
    // The playlist submit gets the address, name, user agent and headers holders, which match
    // submitCredentials' four parameters.
    @Suppress("UNCHECKED_CAST")
    val m3uSave = remember(viewModel) { SubmitAction(viewModel, m3uUrl, name, userAgent, headers, 0) as () -> Unit }

    // A null modifier falls back to a plain Modifier, so the route can pass null.
    Box(modifier = (modifier ?: Modifier).fillMaxSize().background(BackgroundColor)) {
        BoxWithConstraints(Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 16.dp)) {
            // The constraints are measured inside the 24dp side padding. On a 720dp screen
            // maxWidth is 720 - 48 = 672dp, which is not wide, so the panel is 160dp and the
            // option column is hidden.
            val wide = maxWidth >= 700.dp
            Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                // The panel's tabs are disabled while editing or while a connect is running, so
                // the provider's type cannot change under a stored entry or during a submit.
                ProviderTypePanel(
                    title = stringResource(if (state.isEditing) 2131822368 else 2131822412),
                    selected = type,
                    enabled = !state.isEditing && !state.isLoading,
                    onSelect = { tab.value = it.ordinal; viewModel.selectTab(it) },
                    onBack = onBack,
                    onPairPhone = viewModel::startPhonePairing,
                    modifier = Modifier.width(if (wide) 200.dp else 160.dp).fillMaxHeight(),
                )
                // The form takes weight 1 against the option column's 0.8. In the wide Xtream
                // layout that gives the form about 1/1.8, some 56%, of the width left after the
                // panel.
                Box(Modifier.weight(1f).fillMaxHeight()) {
                  // The view model and the advanced flag are provided here so ProviderExtraFields,
                  // deep inside the form, can read them without every level passing them on.
                  CompositionLocalProvider(LocalSetupViewModel provides viewModel, LocalSetupAdvanced provides (advanced.value as Boolean)) {
                    // Several slots carry values other than their names suggest. The user agent
                    // holder goes through authModeLabel and authModeField, and the headers holder
                    // through authModeHint and serverField. pickFile fills both serverAction and
                    // pickFileAction, and the three submit lambdas go to submitAction (Xtream),
                    // portalSubmitAction (Stalker) and playlistSubmitAction (M3U).
                    LoginFormContent(
                        background = rememberScrollState(),
                        title = name.value as String, titleField = StateSetterLambda(name, 3),
                        stage = type,
                        firstValue = username.value as String, firstField = StateSetterLambda(username, 9),
                        secondValue = password.value as String, secondField = StateSetterLambda(password, 12),
                        compactLayout = !wide,
                        portalUrl = serverUrl.value as String, portalUrlField = StateSetterLambda(serverUrl, 6),
                        formState = state,
                        submitAction = xtreamSave,
                        macAddress = mac.value as String, macAddressField = StateSetterLambda(mac, 14),
                        authMode = authMode.value as StalkerAuthMode,
                        authModeLabel = userAgent.value as String, authModeField = StateSetterLambda(userAgent, 10),
                        authModeHint = headers.value as String, serverField = StateSetterLambda(headers, 11),
                        serverAction = pickFile,
                        firstExtraField = { viewModel.setM3uVodClassificationEnabled(it) },
                        secondExtraField = { advanced.value = it },
                        modeField = { authMode.value = it },
                        thirdValue = deviceProfile.value as String, thirdField = StateSetterLambda(deviceProfile, 5),
                        fourthValue = timezone.value as String, fourthField = StateSetterLambda(timezone, 19),
                        fifthValue = locale.value as String, fifthField = StateSetterLambda(locale, 20),
                        sixthValue = serial.value as String, sixthField = StateSetterLambda(serial, 8),
                        seventhValue = deviceId.value as String, seventhField = StateSetterLambda(deviceId, 24),
                        eighthValue = deviceId2.value as String, eighthField = StateSetterLambda(deviceId2, 24),
                        ninthValue = signature.value as String, ninthField = StateSetterLambda(signature, 13),
                        portalSubmitAction = stalkerSave,
                        playlistSource = m3uUrl.value as String, playlistSourceField = StateSetterLambda(m3uUrl, 0),
                        playlistSubmitAction = m3uSave,
                        pickFileAction = pickFile,
                        fileMessage = null,
                    )
                  }
                }
                // The side column appears only in the wide layout, and only for the Xtream tab or
                // while a step is running.
                if ((type == ProviderType.XTREAM || state.isLoading) && wide) {
                    Column(
                        Modifier.weight(0.8f).fillMaxHeight().verticalScroll(rememberScrollState()).padding(vertical = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // A progress of -1 makes the card's bar run on its own. A null
                        // syncProgress falls back to a string resource, and the empty click does
                        // nothing.
                        if (state.isLoading) ProgressCard(state.syncProgress ?: stringResource(2131822363), -1f, true) {}
                        if (type == ProviderType.XTREAM) XtreamOptionCards(state, viewModel)
                    }
                }
            }
        }
        // Drawn last in the Box, the pairing page lies over the whole form; a null pairing state
        // removes it.
        pairing?.let { PhonePairingPage(it, viewModel::stopPhonePairing) }
    }
}

/** The setup view model and the advanced-fields flag, for the form's extra fields. */
internal val LocalSetupViewModel = staticCompositionLocalOf<PlaylistViewModel?> { null }
/**
 * The advanced flag uses compositionLocalOf, so a toggle recomposes only the readers of the flag.
 * The view model above is static, since it does not change while the screen lives.
 */
internal val LocalSetupAdvanced = compositionLocalOf { false }

/** Runs a first-commit effect body (a Java suspend lambda over the effect's scope). */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.effect(body: Any) {
    (body as suspend CoroutineScope.() -> Unit).invoke(this)
}

/** The left panel: the screen's title, one tab per provider type, and the way back. */
@Composable
fun ProviderTypePanel(
    title: String,
    selected: ProviderType,
    enabled: Boolean,
    onSelect: (ProviderType) -> Unit,
    onBack: () -> Unit,
    onPairPhone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(text = title, color = TextPrimary, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(6.dp))
        // One tab per ProviderType, in declaration order; the selected one gets the tinted fill
        // and the accent border.
        ProviderType.entries.forEach { type ->
            val isSelected = type == selected
            // The Surface itself is never disabled, only its click is ignored, so D-pad focus can
            // still move over the tabs while they are locked.
            Surface(
                onClick = { if (enabled) onSelect(type) },
                modifier = Modifier.fillMaxWidth(),
                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (isSelected) AppColors.Accent.copy(alpha = 0.22f) else AppColors.Surface,
                    focusedContainerColor = AppColors.Accent.copy(alpha = 0.35f),
                ),
                border = ClickableSurfaceDefaults.border(
                    border = Border(BorderStroke(1.dp, if (isSelected) AppColors.Accent else AppColors.Outline)),
                    focusedBorder = Border(BorderStroke(2.dp, AppColors.FocusBorder)),
                ),
            ) {
                Text(
                    text = stringResource(typeLabel(type)),
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                    color = if (isSelected) TextPrimary else TextSecondary,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
        }
        // The weighted spacer takes up the free height, pushing the Back and pairing buttons to
        // the bottom of the panel.
        Spacer(Modifier.weight(1f))
        LoginButtonPanel(stringResource(R.string.provider_back), onBack, true)
        LoginButtonPanel("Pair a phone", onPairPhone, true)
    }
}

/** The phone pairing page over setup: the TV's address on the local network; Back or Done closes it. */
@Composable
fun PhonePairingPage(state: StalkerSetupState, onClose: () -> Unit) {
    // While this page is composed, BackHandler takes the system Back, so Back closes the page
    // instead of leaving setup.
    BackHandler(onBack = onClose)
    Column(
        Modifier.fillMaxSize().background(BackgroundColor).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = "Pair a phone", color = TextPrimary, style = MaterialTheme.typography.headlineMedium)
        Text(text = "On a phone on the same network, use this TV's address:", color = TextSecondary, style = MaterialTheme.typography.bodyLarge)
        // A null address, when the TV has no local network address, shows the fallback line
        // instead.
        Text(text = state.address ?: "No network connection", color = AccentColor, style = MaterialTheme.typography.displaySmall)
        LoginButtonPanel("Done", onClose, true)
    }
}

/** A button of the side panel; it does nothing while not [enabled]. */
@Composable
fun LoginButtonPanel(label: String, onClick: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
    // enabled is passed to Button and also checked in onClick, so a click never runs while the
    // button is disabled.
    Button(
        onClick = { if (enabled) onClick() },
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.colors(containerColor = AppColors.Surface, contentColor = TextPrimary, focusedContainerColor = AppColors.Accent, focusedContentColor = Color.Black),
    ) {
        Text(text = label, style = MaterialTheme.typography.labelLarge)
    }
}

/**
 * The running step of a connect, login or playlist add: its line beside a status dot, over a bar
 * that fills to [progress] (moving on its own while [progress] is below 0). [onClick] runs when
 * it is clicked while [active].
 */
@Composable
fun ProgressCard(label: String, progress: Float, active: Boolean, onClick: () -> Unit) {
    // Remembered with active as its key, so the time resets each time the card becomes active or
    // idle, and the dot measures from that change.
    val since = remember(active) { System.currentTimeMillis() }
    Surface(
        onClick = { if (active) onClick() },
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(containerColor = AppColors.Surface, focusedContainerColor = AppColors.Surface),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
    ) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ColoredIndicator(active, since, Modifier.size(10.dp))
                Spacer(Modifier.width(10.dp))
                Text(text = label, color = TextPrimary, style = MaterialTheme.typography.bodyMedium)
            }
            // A negative progress selects the indeterminate bar; any other value selects the
            // determinate bar.
            if (progress < 0f) {
                LinearProgressIndicator(Modifier.fillMaxWidth(), color = AccentColor, trackColor = AppColors.Outline)
            } else {
                // The value is clamped, so a progress of 1.4 draws a full bar rather than
                // overflowing the track.
                LinearProgressIndicator(progress = { progress.coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth(), color = AccentColor, trackColor = AppColors.Outline)
            }
        }
    }
}

/**
 * A status dot: the accent colour while [active], the warning colour once an active step has run
 * for more than a minute since [sinceMillis], muted when idle.
 */
@Composable
fun ColoredIndicator(active: Boolean, sinceMillis: Long, modifier: Modifier) {
    // For example, a step active for 61 000 ms is slow and shows the warning colour, while one
    // active for 30 000 ms shows the accent. When inactive the dot is muted whatever the time.
    val slow = active && System.currentTimeMillis() - sinceMillis > 60_000L
    val colour = when {
        slow -> WarningColor
        active -> AccentColor
        else -> AppColors.Outline
    }
    Box(modifier.background(colour, CircleShape))
}

/**
 * The when has no else branch, so adding a ProviderType stops compilation until it is given a
 * label here.
 */
private fun typeLabel(type: ProviderType): Int = when (type) {
    ProviderType.XTREAM -> R.string.provider_type_xtream
    ProviderType.STALKER -> R.string.provider_type_stalker
    ProviderType.M3U_URL -> R.string.provider_type_m3u_url
    ProviderType.M3U_FILE -> R.string.provider_type_m3u_file
}

/** A plain outlined button. */
@Composable
fun ProviderActionButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.colors(containerColor = AppColors.Surface, contentColor = TextPrimary, focusedContainerColor = AppColors.Accent, focusedContentColor = Color.Black),
    ) {
        Text(text = label, style = MaterialTheme.typography.labelLarge)
    }
}

/** One labelled text field of the form (LoginFormContent). */
@Composable
fun SetupTextField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // singleLine keeps a pasted newline from adding a row. The password transformation only masks
    // what is drawn; onChange still receives the text unchanged.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { androidx.compose.material3.Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary, focusedLabelColor = AccentColor,
            unfocusedLabelColor = TextSecondary, focusedBorderColor = AppColors.FocusBorder, unfocusedBorderColor = AppColors.Outline,
            cursorColor = AccentColor,
        ),
    )
}

/** A text field of the option cards (ProviderFormContent); [secret] masks it. */
@Composable
fun ProviderSetupTextField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    secret: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) = SetupTextField(value, onChange, label, secret, keyboardOptions)

/** The running step or outcome note, and the error, under the form; nothing when both are null. */
@Composable
fun SetupMessages(status: String?, error: String?) {
    // Each line is drawn independently, so a status and an error can show together.
    if (status != null) Text(text = status, color = TextSecondary, style = MaterialTheme.typography.bodyMedium)
    if (error != null) Text(text = error, color = ErrorColor, style = MaterialTheme.typography.bodyMedium)
}

/** The form's submit button; it does nothing while [loading]. */
@Composable
fun SetupSubmitButton(label: String, loading: Boolean, onClick: () -> Unit) {
    // Disabled while loading so a second press cannot start another submit; the view model's own
    // submits also return at once while isLoading is set.
    Button(
        onClick = { if (!loading) onClick() },
        modifier = Modifier.fillMaxWidth(),
        enabled = !loading,
        colors = ButtonDefaults.colors(containerColor = AccentColor, contentColor = Color.Black, focusedContainerColor = AppColors.FocusBorder, focusedContentColor = Color.Black),
    ) {
        Text(text = label, style = MaterialTheme.typography.labelLarge)
    }
}

/** The local playlist card: the file picked ([fileName]) or the hint, and the button that picks one. */
@Composable
fun FilePickerSection(fileName: String?, title: String, hint: String, buttonLabel: String, onPick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.Surface, RoundedCornerShape(12.dp)).border(1.dp, AppColors.Outline, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = title, color = TextPrimary, style = MaterialTheme.typography.titleSmall)
        // The accent colour marks a picked file; otherwise the hint is shown in the secondary
        // colour.
        Text(text = fileName ?: hint, color = if (fileName != null) AccentColor else TextSecondary, style = MaterialTheme.typography.bodySmall)
        ProviderActionButton(buttonLabel, onPick)
    }
}

/** Inside the option cards' local file card: the picked playlist, or the invitation to pick one. */
@Composable
fun LocalM3uSection(state: OnboardingUiState, onPickFile: () -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = stringResource(2131822380), color = TextPrimary, style = MaterialTheme.typography.titleSmall)
        Text(
            text = if (state.hasPickedFile) state.m3uUrl.orEmpty().substringAfterLast('/') else stringResource(2131822381),
            color = TextSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun XtreamLiveSyncModeSelector(mode: ProviderXtreamLiveSyncMode, selected: Boolean, onSelect: () -> Unit) {
    // The when covers every live sync mode, so each mode has its own label resource.
    OptionRow(
        stringResource(
            when (mode) {
                ProviderXtreamLiveSyncMode.AUTO -> R.string.xtream_live_sync_auto
                ProviderXtreamLiveSyncMode.CATEGORY_BY_CATEGORY -> R.string.xtream_live_sync_by_category
                ProviderXtreamLiveSyncMode.STREAM_ALL -> R.string.xtream_live_sync_all
            },
        ),
        selected, onSelect,
    )
}

@Composable
fun EpgSyncModeOption(mode: ProviderEpgSyncMode, providerType: ProviderType, selected: Boolean, onSelect: () -> Unit) {
    OptionRow(
        stringResource(
            when (mode) {
                ProviderEpgSyncMode.UPFRONT -> R.string.epg_sync_upfront
                ProviderEpgSyncMode.BACKGROUND -> R.string.epg_sync_background
                ProviderEpgSyncMode.SKIP -> R.string.epg_sync_skip
            },
        ),
        selected, onSelect,
    )
}

@Composable
fun StalkerAuthModeSelector(mode: StalkerAuthMode, selected: Boolean, onSelect: () -> Unit) {
    // The four auth modes are labelled with literal strings here, not string resources.
    OptionRow(
        when (mode) {
            StalkerAuthMode.AUTO -> "Auto-detect"
            StalkerAuthMode.MAC_ONLY -> "MAC address only"
            StalkerAuthMode.MAC_PLUS_CREDENTIALS -> "MAC address and account"
            StalkerAuthMode.CREDENTIALS_ONLY -> "Account only"
        },
        selected, onSelect,
    )
}

/** A selectable row: a dot that is filled when [selected], and its label. */
@Composable
private fun OptionRow(label: String, selected: Boolean, onSelect: () -> Unit) {
    Surface(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(containerColor = Color.Transparent, focusedContainerColor = AppColors.Accent.copy(alpha = 0.22f)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
    ) {
        Row(Modifier.padding(horizontal = 8.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 14dp ring whose 3dp inset is filled with the accent only when selected, drawing a
            // radio-style dot.
            Box(
                Modifier.size(14.dp).border(2.dp, if (selected) AccentColor else AppColors.Outline, CircleShape)
                    .padding(3.dp).background(if (selected) AccentColor else Color.Transparent, CircleShape),
            )
            Spacer(Modifier.width(10.dp))
            Text(text = label, color = if (selected) TextPrimary else TextSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * The fields after the address of the Stalker and M3U forms (LoginFormContent): for Stalker the
 * option cards (guide sync, auth mode, account and device identity); for a playlist the local file
 * card (address form only), the sorting of films and episodes, and, under the advanced toggle, the
 * HTTP user agent and headers.
 */
@Composable
fun ProviderExtraFields(
    stage: ProviderType,
    formState: ProviderSetupState,
    userAgent: String,
    onUserAgentChange: (String) -> Unit,
    headers: String,
    onHeadersChange: (String) -> Unit,
    onPickFile: () -> Unit,
    onVodClassificationChange: (Boolean) -> Unit,
    onAdvancedChange: (Boolean) -> Unit,
    username: String,
    onUsernameChange: (String) -> Unit,
    password: String,
    onPasswordChange: (String) -> Unit,
    authMode: StalkerAuthMode,
    onAuthModeChange: (StalkerAuthMode) -> Unit,
    macAddress: String,
    deviceProfile: String,
    onDeviceProfileChange: (String) -> Unit,
    timezone: String,
    onTimezoneChange: (String) -> Unit,
    locale: String,
    onLocaleChange: (String) -> Unit,
    serialNumber: String,
    onSerialNumberChange: (String) -> Unit,
    deviceId: String,
    onDeviceIdChange: (String) -> Unit,
    deviceId2: String,
    onDeviceId2Change: (String) -> Unit,
    signature: String,
    onSignatureChange: (String) -> Unit,
) {
    // The view model may be absent (null) when nothing provides it; the guide and live sync
    // callbacks below then do nothing.
    val viewModel = LocalSetupViewModel.current
    val advanced = LocalSetupAdvanced.current
    val onboarding = formState.onboarding
    // The option cards appear for Stalker and for the playlist address form only; the local file
    // form never shows them.
    AnimatedVisibility(visible = stage == ProviderType.STALKER || stage == ProviderType.M3U_URL) {
        ProviderFormContent(
            stage, onboarding, authMode, username, password, deviceProfile, timezone, locale, serialNumber, deviceId,
            deviceId2, signature, onUsernameChange, onPasswordChange, onDeviceProfileChange, onTimezoneChange, onLocaleChange,
            onSerialNumberChange, onDeviceIdChange, onDeviceId2Change, onSignatureChange, onPickFile,
            { viewModel?.setEpgSyncMode(it) }, { viewModel?.setXtreamLiveSyncMode(it) }, onAuthModeChange,
        )
    }
    // The film and episode sorting row and the advanced toggle show on both playlist tabs.
    if (stage == ProviderType.M3U_URL || stage == ProviderType.M3U_FILE) {
        // The click passes the inverse of the state's current value, and the view model stores it
        // in uiState, which recomposes the row.
        OptionRow(stringResource(R.string.provider_vod_classification), formState.m3uVodClassificationEnabled) {
            onVodClassificationChange(!formState.m3uVodClassificationEnabled)
        }
        // The toggle inverts the flag read from LocalSetupAdvanced. onAdvancedChange writes the
        // screen's holder, which provides the new value back here.
        OptionRow(stringResource(R.string.provider_advanced), advanced) { onAdvancedChange(!advanced) }
        if (advanced) {
            SetupTextField(userAgent, onUserAgentChange, stringResource(R.string.provider_user_agent))
            SetupTextField(headers, onHeadersChange, stringResource(R.string.provider_headers))
        }
    }
}

/** The Xtream account's option cards (live channel sync, guide sync), beside its form. */
@Composable
fun XtreamOptionCards(formState: ProviderSetupState, viewModel: PlaylistViewModel) {
    AnimatedVisibility(visible = true) {
        // The Stalker-only slots get empty strings and no-op lambdas. Only the guide sync and live
        // sync callbacks reach the view model.
        ProviderFormContent(
            ProviderType.XTREAM, formState.onboarding, StalkerAuthMode.AUTO, "", "", "", "", "", "", "", "", "",
            {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, { viewModel.setEpgSyncMode(it) }, { viewModel.setXtreamLiveSyncMode(it) }, {},
        )
    }
}

/** A premium choice button (PremiumDialogContent). */
@Composable
fun PremiumOptionButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, enabled = enabled) { Text(text = label, style = MaterialTheme.typography.labelLarge) }
}

/** Shows a toast, for the steps that report through one. */
internal fun toast(context: android.content.Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_LONG).show()

/** The colours the setup form draws with. */
internal val SetupNotice: Color get() = ActionStyles.notice
