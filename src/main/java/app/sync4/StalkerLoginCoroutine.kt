/*
 * Runs a Stalker portal login and turns its outcome into provider-setup UI state. It first marks
 * the state as loading. It then builds a StalkerLoginRequest from the arguments plus the EPG sync
 * mode and existing-provider id read from that state, and awaits controller.sync.login. The result
 * is matched against success, saved, message and failure types, and each branch writes its own
 * copy of the state. Failures become user-facing text by matching the failure message first and
 * then exception types along its cause chain, and every write to state goes through a
 * compareAndSet retry loop.
 */
package app.sync4

import app.library.StalkerLoginRequest
import app.library.SyncFailure
import app.library.SyncMessage
import app.library.SyncSaved
import app.library.SyncSuccess
import app.security.CredentialStorageException
import com.evvonia.domain.model.StalkerAuthMode

suspend fun stalkerLoginCoroutine(controller: PlaylistViewModel, portalUrl: String, macAddress: String, serialNumber: String, authMode: StalkerAuthMode, deviceId: String, username: String, password: String, deviceModel: String, firmwareVersion: String, timezone: String, locale: String, epgUrl: String, language: String) {
    val state = controller.state
    val updateLoading = { s: ProviderSetupState -> s.copy(isLoading = true, validationError = null, syncProgress = "Connecting...") }
    // The loop retries read, copy and compareAndSet until no other writer has changed state in
    // between, so a concurrent update is not lost; every later write uses the same pattern.
    while (true) { val oldLoading = state.value; if (state.compareAndSet(oldLoading, updateLoading(oldLoading))) break }
    // These values are read after the loading write, so they reflect the latest state; the
    // existing provider id is sent only when hasExistingProvider is true, otherwise null.
    val existingId = if (state.value.hasExistingProvider) state.value.existingProviderId else null
    val syncMode = state.value.epgSyncMode
    val request = StalkerLoginRequest(portalUrl = portalUrl, macAddress = macAddress, serialNumber = serialNumber, authMode = authMode, deviceId = deviceId, username = username, password = password, deviceModel = deviceModel, firmwareVersion = firmwareVersion, timezone = timezone, locale = locale, epgSourceUrlOverride = epgUrl, language = language, epgSyncMode = syncMode, existingProviderId = existingId)
    val progress = TableCounts(controller, 10)
    val providerId = controller.sync.login(request, progress)
    if (providerId is SyncSuccess) {
        val id = providerId.provider.id
        val _state = state
        // On full success both error fields and the progress text are cleared, the provider id is
        // recorded, and onboarding is marked complete with status READY.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, loginSuccess = true, connectionStatus = ConnectionStatus.READY, error = null, validationError = null, syncProgress = null, savedProviderId = id, onboardingComplete = true); if (_state.compareAndSet(_old, _new)) break }
    } else if (providerId is SyncSaved) {
        val id = providerId.provider.id
        val warning = providerId.warning
        val _state = state
        // When the provider is saved but not fully synced, loginSuccess stays false, status
        // becomes SAVED_RESUMING and the result's warning is kept, while onboardingComplete is
        // left as it was.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, loginSuccess = false, connectionStatus = ConnectionStatus.SAVED_RESUMING, error = null, validationError = null, completionWarning = warning, syncProgress = null, savedProviderId = id); if (_state.compareAndSet(_old, _new)) break }
    } else if (providerId is SyncMessage) {
        val message = providerId.message
        val _state = state
        // A message result is shown as a validation error rather than a general error, and
        // loginSuccess and connectionStatus are not touched.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, error = null, validationError = message, syncProgress = null); if (_state.compareAndSet(_old, _new)) break }
    } else if (providerId is SyncFailure) {
        val msg = providerId.message
        val thr = providerId.cause
        // Known failure types are looked up along the cause chain of the error
        val message = when {
            // Branches are tried top to bottom and the first match wins; the true argument makes
            // each text test ignore case, so "Requires Account Credentials" still hits the second
            // branch.
            msg.startsWith("Provider login succeeded, but initial sync failed", true) ->
                "Login succeeded, but the initial sync failed while loading the channel list"
            msg.contains("requires account credentials", true) ->
                "Portal requires account credentials - switch the Stalker auth mode or add the username and password"
            msg.contains("partially accepted MAC identity", true) ->
                "Portal accepted the MAC address, but playback entitlement is incomplete for this session"
            msg.contains("stricter MAG emulation", true) ->
                "Portal requires stricter MAG emulation - keep the MAC and advanced device identity fields aligned with the working device"
            msg.contains("legacy MAG recipe", true) ->
                "Portal matched a legacy MAG recipe and was retried automatically, but playback still failed"
            msg.contains("rediscovery attempted", true) ->
                "The saved Stalker portal recipe failed, and the app already retried discovery automatically"
            msg.contains("unsupported portal profile", true) ->
                "Portal authenticated, but this Stalker profile is not supported yet"
            msg.contains("no working recipe succeeded", true) ->
                "Portal family was detected, but none of the known Stalker recipes worked for this connection"
            // generateSequence walks thr, its cause, that cause's cause and so on until null; a
            // null thr gives an empty sequence, so no type branch matches and the raw message is
            // used.
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_APP_ERROR).firstOrNull() != null ->
                (generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_APP_ERROR_ALT).firstOrNull() as CredentialStorageException?)?.message
                    ?: "Stored credentials are no longer readable. Please re-enter your provider credentials."
            // The TLS checks come before the network checks, so a cause chain that holds both
            // kinds reports the certificate message.
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_SSL_UNVERIFIED_PEER).firstOrNull() != null ||
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_CERTIFICATE).firstOrNull() != null ||
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_SSL).firstOrNull() != null ->
                "Secure connection failed - the server's TLS certificate is not trusted on this device"
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_SOCKET_TIMEOUT).firstOrNull() != null ||
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_INTERRUPTED_IO).firstOrNull() != null ||
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_UNKNOWN_HOST).firstOrNull() != null ||
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_CONNECT).firstOrNull() != null ||
            generateSequence(thr) { it.cause }.filter(ErrorTypeMatcher.IS_NO_ROUTE_TO_HOST).firstOrNull() != null ->
                "Cannot reach portal - check your internet connection and portal URL"
            else -> msg
        }
        val _state = state
        // Failure text goes into error and validationError is cleared, the reverse of the message
        // branch.
        while (true) { val _old = _state.value; val _new = _old.copy(isLoading = false, error = message, validationError = null, syncProgress = null); if (_state.compareAndSet(_old, _new)) break }
    }
}
