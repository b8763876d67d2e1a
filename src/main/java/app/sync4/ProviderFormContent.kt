/*
 * Builds the body of the provider setup form, choosing which sections to show from providerType.
 * Both M3U types get a clickable file-picker card. Xtream and Stalker get sync-mode option groups,
 * and Stalker also gets an auth-mode group plus portal and device text fields. The composable
 * keeps no state of its own: every shown value comes from the parameters or providerState, and
 * every edit or selection goes out through the matching callback. The caller must therefore feed
 * the updated values back in before a change becomes visible.
 */
package app.sync4

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.theme.AppColors
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.StalkerAuthMode

/**
 * Declared as an extension on AnimatedVisibilityScope, so it can only be called with such a scope
 * as receiver, for example inside an AnimatedVisibility content lambda.
 */
@Composable
internal fun AnimatedVisibilityScope.ProviderFormContent(
    providerType: ProviderType,
    providerState: OnboardingUiState,
    stalkerAuthMode: StalkerAuthMode,
    username: String,
    password: String,
    deviceProfile: String,
    timezone: String,
    locale: String,
    serialNumber: String,
    deviceId: String,
    deviceId2: String,
    signature: String,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onDeviceProfileChange: (String) -> Unit,
    onTimezoneChange: (String) -> Unit,
    onLocaleChange: (String) -> Unit,
    onSerialNumberChange: (String) -> Unit,
    onDeviceIdChange: (String) -> Unit,
    onDeviceId2Change: (String) -> Unit,
    onSignatureChange: (String) -> Unit,
    onPickFile: () -> Unit,
    onSelectEpgSyncMode: (ProviderEpgSyncMode) -> Unit,
    onSelectXtreamLiveSyncMode: (ProviderXtreamLiveSyncMode) -> Unit,
    onSelectStalkerAuthMode: (StalkerAuthMode) -> Unit
) {
    // The type checks below are independent ifs, so sections add up. STALKER, for example, shows
    // the EPG group, the auth-mode group and its text fields, in that order, each 10dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // M3U_URL and M3U_FILE both show the same picker card. No other type shows it.
        if (providerType == ProviderType.M3U_URL || providerType == ProviderType.M3U_FILE) {
            Surface(
                onClick = onPickFile,
                modifier = Modifier.fillMaxWidth(),
                shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (providerState.hasPickedFile) {
                        AppColors.Accent.copy(alpha = 0.1f)
                    } else {
                        AppColors.Surface
                    },
                    focusedContainerColor = AppColors.Accent.copy(alpha = 0.22f)
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                border = ClickableSurfaceDefaults.border(
                    border = Border(
                        BorderStroke(
                            1.dp,
                            if (providerState.hasPickedFile) {
                                AppColors.Accent.copy(alpha = 0.4f)
                            } else {
                                AppColors.Outline
                            }
                        )
                    ),
                    focusedBorder = Border(BorderStroke(3.dp, AppColors.FocusBorder))
                )
            ) {
                // onPickFile is passed into the section as well as used as the Surface onClick, so
                // the section can start the picker on its own.
                LocalM3uSection(providerState, onPickFile)
            }
        }
        // Xtream and Stalker share the EPG group below. The nested check adds the live-sync group
        // for Xtream only, and places it above the EPG group.
        if (providerType == ProviderType.XTREAM || providerType == ProviderType.STALKER) {
            if (providerType == ProviderType.XTREAM) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.Surface, RoundedCornerShape(12.dp))
                        .border(1.dp, AppColors.Outline, RoundedCornerShape(12.dp))
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.xtream_live_sync_title),
                        color = AppColors.TextPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = stringResource(id = R.string.xtream_live_sync_subtitle),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // One selector is drawn per enum entry, in declaration order. An entry is
                    // marked selected when it equals providerState.xtreamLiveSyncMode. Tapping an
                    // entry only reports it through the callback; the highlight moves once the
                    // state changes.
                    ProviderXtreamLiveSyncMode.entries.forEach { mode ->
                        XtreamLiveSyncModeSelector(
                            mode = mode,
                            selected = providerState.xtreamLiveSyncMode == mode,
                            onSelect = { onSelectXtreamLiveSyncMode(mode) }
                        )
                    }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.Surface, RoundedCornerShape(12.dp))
                    .border(1.dp, AppColors.Outline, RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.epg_sync_title),
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleSmall
                )
                // Only the subtitle depends on the type: Stalker gets its own string resource, and
                // Xtream gets the default one.
                Text(
                    text = stringResource(
                        id = if (providerType == ProviderType.STALKER) {
                            R.string.epg_sync_subtitle_stalker
                        } else {
                            R.string.epg_sync_subtitle_default
                        }
                    ),
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                // Works the same way as the live-sync group, comparing against
                // providerState.epgSyncMode. providerType is also passed to each option.
                ProviderEpgSyncMode.entries.forEach { mode ->
                    EpgSyncModeOption(
                        mode = mode,
                        providerType = providerType,
                        selected = providerState.epgSyncMode == mode,
                        onSelect = { onSelectEpgSyncMode(mode) }
                    )
                }
            }
        }
        // The auth group and all text fields below appear only for Stalker.
        if (providerType == ProviderType.STALKER) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.Surface, RoundedCornerShape(12.dp))
                    .border(1.dp, AppColors.Outline, RoundedCornerShape(12.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    text = "Stalker auth mode",
                    color = AppColors.TextPrimary,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = "Auto-detect is the default. Override it only when the portal needs credentials or a mixed MAG + account login flow.",
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
                // Unlike the other groups, selection here is read from the stalkerAuthMode
                // parameter rather than from providerState.
                StalkerAuthMode.entries.forEach { mode ->
                    StalkerAuthModeSelector(
                        mode = mode,
                        selected = stalkerAuthMode == mode,
                        onSelect = { onSelectStalkerAuthMode(mode) }
                    )
                }
            }
            // MAC_ONLY hides both credential fields. AUTO shows them with "(optional)" labels. Any
            // other mode shows them with plain labels, so a mode that requires credentials reads
            // as required.
            if (stalkerAuthMode != StalkerAuthMode.MAC_ONLY) {
                // The Ascii keyboard with a Next action moves focus on to the password field.
                ProviderSetupTextField(
                    value = username,
                    onChange = onUsernameChange,
                    label = if (stalkerAuthMode == StalkerAuthMode.AUTO) {
                        "Portal username (optional)"
                    } else {
                        "Portal username"
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Ascii,
                        imeAction = ImeAction.Next
                    )
                )
                // secret = true together with the Password keyboard type is meant to keep the
                // typed password hidden.
                ProviderSetupTextField(
                    value = password,
                    onChange = onPasswordChange,
                    label = if (stalkerAuthMode == StalkerAuthMode.AUTO) {
                        "Portal password (optional)"
                    } else {
                        "Portal password"
                    },
                    secret = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    )
                )
            }
            // These device fields show for Stalker whatever the auth mode is, are all labelled
            // optional, and use the field's default keyboard options.
            ProviderSetupTextField(
                value = deviceProfile,
                onChange = onDeviceProfileChange,
                label = "Device profile (optional)"
            )
            ProviderSetupTextField(
                value = timezone,
                onChange = onTimezoneChange,
                label = "Timezone (optional)"
            )
            ProviderSetupTextField(
                value = locale,
                onChange = onLocaleChange,
                label = "Locale (optional)"
            )
            ProviderSetupTextField(
                value = serialNumber,
                onChange = onSerialNumberChange,
                label = "Serial number (optional)"
            )
            ProviderSetupTextField(
                value = deviceId,
                onChange = onDeviceIdChange,
                label = "Device ID (optional)"
            )
            ProviderSetupTextField(
                value = deviceId2,
                onChange = onDeviceId2Change,
                label = "Device ID2 (optional)"
            )
            ProviderSetupTextField(
                value = signature,
                onChange = onSignatureChange,
                label = "Signature (optional)"
            )
        }
    }
}
