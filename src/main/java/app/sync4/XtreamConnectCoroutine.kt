/*
 * Runs an Xtream connect request and maps its outcome onto provider-setup UI state, following the
 * same flow as the Stalker login. State is set to loading first. The request is then built from
 * the arguments plus the EPG sync mode, Xtream live sync mode and existing-provider id read from
 * state, and controller.sync.connect is awaited. Each result type writes its own state copy
 * through a compareAndSet retry loop.
 */
package app.sync4

import app.library.SyncFailure
import app.library.SyncMessage
import app.library.SyncSaved
import app.library.SyncSuccess
import app.library.XtreamConnectRequest

suspend fun xtreamConnectCoroutine(controller: PlaylistViewModel, portalUrl: String, username: String, password: String, serverUrl: String, deviceId: String, macAddress: String) {
    val state = controller.state
    val updateLoading = { s: ProviderSetupState -> s.copy(isLoading = true, validationError = null, syncProgress = "Connecting...") }
    while (true) { val oldLoading = state.value; if (state.compareAndSet(oldLoading, updateLoading(oldLoading))) break }
    val existingId = if (state.value.hasExistingProvider) state.value.existingProviderId else null
    val syncMode = state.value.epgSyncMode
    val liveSync = state.value.xtreamLiveSyncMode
    // Direct-IP fallback is always switched off here, whatever the arguments are.
    val request = XtreamConnectRequest(inputUrl = portalUrl, username = username, password = password, serverUrl = serverUrl, deviceId = deviceId, macAddress = macAddress, allowDirectIpFallback = false, epgSyncMode = syncMode, xtreamLiveSyncMode = liveSync, existingProviderId = existingId)
    val progress = TableCounts(controller, 11)
    val providerId = controller.sync.connect(request, progress)
    if (providerId is SyncSuccess) {
        val id = providerId.provider.id
        val _state = state
        // Success is the only branch that sets loginSuccess to true, status to READY and
        // onboardingComplete.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, loginSuccess = true, connectionStatus = ConnectionStatus.READY, error = null, validationError = null, syncProgress = null, savedProviderId = id, onboardingComplete = true); if (_state.compareAndSet(_old, _new)) break }
    } else if (providerId is SyncSaved) {
        val id = providerId.provider.id
        val warning = providerId.warning
        val _state = state
        // A saved result keeps loginSuccess false and carries the warning into completionWarning.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, loginSuccess = false, connectionStatus = ConnectionStatus.SAVED_RESUMING, error = null, validationError = null, completionWarning = warning, syncProgress = null, savedProviderId = id); if (_state.compareAndSet(_old, _new)) break }
    } else if (providerId is SyncMessage) {
        val message = providerId.message
        val _state = state
        // Message results fill validationError and leave error cleared.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, error = null, validationError = message, syncProgress = null); if (_state.compareAndSet(_old, _new)) break }
    } else if (providerId is SyncFailure) {
        // Failure text comes from PlaylistViewModel.toUserMessage, not from an inline mapping as
        // in the Stalker login.
        val message = PlaylistViewModel.toUserMessage(providerId)
        val _state = state
        // The mapped failure text replaces any earlier error and clears the validation error.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, error = message, validationError = null, syncProgress = null); if (_state.compareAndSet(_old, _new)) break }
    }
}
