package app.sync4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.library.M3uPlaylistRequest
import app.library.ProviderEntryDetails
import app.library.SyncFailure
import app.recording.ImportStep
import app.recording.ImportStepFile
import app.recording.ImportStepUrl
import app.recording.ValidatedM3uProviderInput
import app.recording.ValidatedStalkerProviderInput
import com.evvonia.data.remote.xtream.XtreamApiException
import com.evvonia.data.remote.xtream.XtreamHttpException
import com.evvonia.domain.model.Provider
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.StalkerAuthMode
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.LibraryStateHolder
import library.ProviderCatalogMapper
import prefs.PrefsStore
import recording.RecordingStatusTracker
import repository.CombinedM3uRepository
import repository.ProviderRepository

/**
 * Provider setup (route provider_setup; Hilt key "s5.F0", SwitchingProvider2 case 12; the first
 * commit also calls it ProviderController, ProviderSetupViewModel and OnboardingViewModel): adds an
 * Xtream account ([save]), a Stalker portal ([submitProvider]) or an M3U playlist by address or
 * local copy ([submitCredentials]), or edits a stored one, whose entry ProviderSettingsSync loads.
 * Each submit checks the entry against its server, stores it as the active provider and runs its
 * first sync through ProviderSyncWorker ([scanner]); [uiState] carries the progress and outcome.
 */
class PlaylistViewModel(
    val repository: ProviderRepository,
    val combinedRepository: CombinedM3uRepository,
    val sync: ProviderCatalogMapper,
    val libraryStateHolder: LibraryStateHolder,
    val statusTracker: RecordingStatusTracker,
    val st: PrefsStore,
) : ViewModel() {
    @JvmField
    val uiState = MutableStateFlow(ProviderSetupState())

    /** The setup state under the name the connect, login and prefill steps use. */
    val state: MutableStateFlow<ProviderSetupState> get() = uiState

    /** The file:// addresses of the stored providers' local playlist copies. */
    @JvmField
    val localM3uUrls = MutableStateFlow<Set<String>>(emptySet())

    /** The playlist import handed to setup by its route ([startImport]). */
    val importStep = MutableStateFlow<ImportStep>(ImportStep.None)

    /** The onboarding scan step: the catalogue sync through ProviderSyncWorker (ScanStepContinuation). */
    val scanner: ProviderCatalogMapper get() = sync

    init {
        viewModelScope.launch { repository.observeProviders().collect(ProviderFlowStep(this@PlaylistViewModel, 1)) }
        viewModelScope.launch {
            // The provider being edited: once its entry is loaded the form is in edit mode, on the
            // tab of the provider's kind.
            val step = ProviderFlowStep(this@PlaylistViewModel, 0)
            uiState.map { it.editingProviderId }.distinctUntilChanged().collect { id ->
                val provider: Provider? = id?.let { runCatching { repository.getProvider(it) }.getOrNull() }
                step.emit(provider)
                if (provider != null) uiState.update { it.copy(selectedTab = tabOf(it).ordinal) }
            }
        }
        viewModelScope.launch { importStep.collect(ProviderFlowStep(this@PlaylistViewModel, 2)) }
    }

    /** Shows the form of [type]. */
    fun selectTab(type: ProviderType) {
        uiState.update { it.copy(selectedTab = type.ordinal, error = null, validationError = null) }
    }

    /**
     * Xtream: the server address, username and password, with the entry's name, HTTP user agent and
     * headers (ProviderSaveAction = FileNameResolver kinds 0 and 1).
     */
    fun save(serverUrl: String, username: String, password: String, name: String, httpUserAgent: String, httpHeaders: String) {
        if (uiState.value.isLoading) return
        val server = withScheme(serverUrl)
        val user = username.trim()
        uiState.update {
            it.copy(
                name = name.trim(), serverUrl = server, username = user, httpUserAgent = httpUserAgent.trim(),
                httpHeaders = httpHeaders.trim(), error = null, validationError = null, saveSuccess = false,
            )
        }
        when {
            server.isEmpty() -> return reject("Enter the server address")
            user.isEmpty() -> return reject("Enter the username")
            password.isEmpty() && !uiState.value.hasExistingProvider -> return reject("Enter the password")
        }
        sync.entryDetails = ProviderEntryDetails(name.trim(), httpUserAgent.trim(), httpHeaders.trim())
        viewModelScope.launch {
            xtreamConnectCoroutine(this@PlaylistViewModel, server, user, password, server, "", "")
            finish()
        }
    }

    /**
     * M3U: the playlist address (a file:// address for a local copy), the entry's name, HTTP user
     * agent and headers (BasicSaveAction = SubmitAction).
     */
    fun submitCredentials(m3uUrl: String, name: String, httpUserAgent: String, httpHeaders: String) {
        if (uiState.value.isLoading) return
        val raw = m3uUrl.trim()
        val input = ValidatedM3uProviderInput(
            url = (if (raw.startsWith("file://")) raw else withScheme(raw)).ifEmpty { null },
            name = name.trim().ifEmpty { null },
            httpUserAgent = httpUserAgent.trim().ifEmpty { null },
            httpHeaders = httpHeaders.trim(),
        )
        uiState.update {
            it.copy(
                name = input.name.orEmpty(), m3uUrl = input.url.orEmpty(), httpUserAgent = input.httpUserAgent.orEmpty(),
                httpHeaders = input.httpHeaders, error = null, validationError = null, saveSuccess = false,
            )
        }
        val url = input.url
            ?: return reject(if (uiState.value.selectedTab == ProviderType.M3U_FILE.ordinal) "Pick a playlist file" else "Enter the playlist address")
        sync.entryDetails = ProviderEntryDetails(input.name.orEmpty(), input.httpUserAgent.orEmpty(), input.httpHeaders)
        viewModelScope.launch {
            m3uPlaylistCoroutine(this@PlaylistViewModel, url)
            finish()
        }
    }

    /**
     * Stalker: the auth mode, portal address, MAC address, account, the entry's name and the device
     * identity (StalkerSaveAction = SubmitRequestAction).
     */
    fun submitProvider(
        authMode: StalkerAuthMode, portalUrl: String, macAddress: String, username: String, password: String, name: String,
        deviceProfile: String, timezone: String, locale: String, serialNumber: String, deviceId: String, deviceId2: String,
        signature: String,
    ) {
        if (uiState.value.isLoading) return
        val mac = normalizeMac(macAddress)
        val input = ValidatedStalkerProviderInput(
            portalUrl = withScheme(portalUrl).ifEmpty { null },
            macAddress = mac ?: macAddress.trim().uppercase(),
            name = name.trim().ifEmpty { null },
            authMode = authMode,
            username = username.trim(),
            password = password.ifEmpty { null },
            deviceProfile = deviceProfile.trim(),
            timezone = timezone.trim(),
            locale = locale.trim(),
            serialNumber = serialNumber.trim().ifEmpty { null },
            deviceId = deviceId.trim().ifEmpty { null },
            deviceId2 = deviceId2.trim().ifEmpty { null },
            signature = signature.trim().ifEmpty { null },
        )
        uiState.update {
            it.copy(
                name = input.name.orEmpty(), serverUrl = input.portalUrl.orEmpty(), username = input.username,
                stalkerMacAddress = input.macAddress, stalkerAuthMode = authMode, stalkerDeviceProfile = input.deviceProfile,
                stalkerDeviceTimezone = input.timezone, stalkerDeviceLocale = input.locale,
                stalkerSerialNumber = input.serialNumber.orEmpty(), stalkerDeviceId = input.deviceId.orEmpty(),
                stalkerDeviceId2 = input.deviceId2.orEmpty(), stalkerSignature = input.signature.orEmpty(),
                error = null, validationError = null, saveSuccess = false,
            )
        }
        val portal = input.portalUrl ?: return reject("Enter the portal address")
        val needsMac = authMode != StalkerAuthMode.CREDENTIALS_ONLY
        if (mac == null && (needsMac || input.macAddress.isNotEmpty())) return reject("Enter the MAC address as six pairs of hex digits, for example 00:1A:79:12:34:56")
        val needsAccount = authMode == StalkerAuthMode.MAC_PLUS_CREDENTIALS || authMode == StalkerAuthMode.CREDENTIALS_ONLY
        if (needsAccount && (input.username.isEmpty() || (input.password == null && !uiState.value.hasExistingProvider))) {
            return reject("Enter the portal username and password")
        }
        sync.entryDetails = ProviderEntryDetails(input.name.orEmpty(), "", "", input.deviceId2.orEmpty(), input.signature.orEmpty())
        viewModelScope.launch {
            stalkerLoginCoroutine(
                this@PlaylistViewModel, portal, mac.orEmpty(), input.serialNumber.orEmpty(), authMode, input.deviceId.orEmpty(),
                input.username, input.password.orEmpty(), input.deviceProfile, "", input.timezone, input.locale, "", "",
            )
            finish()
        }
    }

    /** Makes the local copy of a playlist picked on the device and puts its file:// address in the form. */
    fun importM3uFile(uri: String) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null, validationError = null, syncProgress = "Reading playlist...") }
            try {
                val url = withContext(Dispatchers.IO) { st.openInput(uri).use { sync.importPlaylistFile(it, st.playlistDirectory) } }
                uiState.update { it.copy(isLoading = false, syncProgress = null, m3uUrl = url, m3uSource = 1, selectedTab = ProviderType.M3U_FILE.ordinal) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uiState.update { it.copy(isLoading = false, syncProgress = null, error = "Could not read the playlist file: ${e.message ?: e.javaClass.simpleName}") }
            }
        }
    }

    /** The playlist the route hands setup (its importUri): a local file is copied, an address prefilled. */
    fun startImport(importUri: String?) {
        val uri = importUri?.trim()?.takeIf { it.isNotEmpty() } ?: return
        if (importStep.value != ImportStep.None) return
        if (uri.startsWith("content://") || uri.startsWith("file://")) {
            importStep.value = ImportStepFile(uri)
            importM3uFile(uri)
        } else {
            importStep.value = ImportStepUrl(uri)
            uiState.update { it.copy(m3uUrl = uri, m3uSource = 0, selectedTab = ProviderType.M3U_URL.ordinal) }
        }
    }

    fun setM3uVodClassificationEnabled(enabled: Boolean) {
        uiState.update { it.copy(m3uVodClassificationEnabled = enabled) }
    }

    fun setEpgSyncMode(mode: ProviderEpgSyncMode) {
        uiState.update { it.copy(epgSyncMode = mode) }
    }

    fun setXtreamLiveSyncMode(mode: ProviderXtreamLiveSyncMode) {
        uiState.update { it.copy(xtreamLiveSyncMode = mode) }
    }

    /** The phone pairing page, while it is open (ProviderSettingsContent's pairingState). */
    val pairingState = MutableStateFlow<StalkerSetupState?>(null)

    /** Opens the phone pairing page with the TV's address on the local network. */
    fun startPhonePairing() {
        viewModelScope.launch { pairingState.value = withContext(Dispatchers.IO) { StalkerSetupState(StalkerSetupState.localAddress()) } }
    }

    fun stopPhonePairing() {
        pairingState.value = null
    }

    /** [setEpgSyncMode] under the name the setup layout binds. */
    fun updateEpgSyncMode(mode: ProviderEpgSyncMode) = setEpgSyncMode(mode)

    /** [setXtreamLiveSyncMode] under the name the setup layout binds. */
    fun updateXtreamLiveSyncMode(mode: ProviderXtreamLiveSyncMode) = setXtreamLiveSyncMode(mode)

    private fun reject(message: String) {
        uiState.update { it.copy(validationError = message) }
    }

    /** A connect, login or playlist add that stored the provider marks the form saved. */
    private fun finish() {
        uiState.update {
            if (it.savedProviderId != null && it.error == null && it.validationError == null) {
                it.copy(saveSuccess = true, successMessage = if (it.onboardingComplete) "Provider saved" else null)
            } else {
                it
            }
        }
    }

    private fun tabOf(state: ProviderSetupState): ProviderType = when (state.providerType) {
        0 -> ProviderType.XTREAM
        1 -> ProviderType.STALKER
        else -> if (state.m3uSource == 1) ProviderType.M3U_FILE else ProviderType.M3U_URL
    }

    companion object {
        /** The line a failed Xtream connect or playlist add shows, from the failure's cause chain. */
        @JvmStatic
        fun toUserMessage(failure: SyncFailure): String {
            val chain = generateSequence(failure.cause) { ErrorTypeMatcher.CAUSE_EXTRACTOR(it) }.toList()
            return when {
                chain.any(ErrorTypeMatcher.IS_APP_ERROR) ->
                    chain.firstOrNull(ErrorTypeMatcher.IS_APP_ERROR_ALT)?.message
                        ?: "Stored credentials are no longer readable. Please re-enter your provider credentials."
                // The server answered and refused the account: its own reason is shown.
                chain.any(ErrorTypeMatcher.IS_XTREAM_HTTP_ERROR) ->
                    (chain.first(ErrorTypeMatcher.IS_XTREAM_HTTP_ERROR_ALT) as XtreamApiException).message
                        ?: "The server refused the account"
                chain.any(ErrorTypeMatcher.IS_XTREAM_AUTH_ERROR) -> when ((chain.first(ErrorTypeMatcher.IS_XTREAM_AUTH_ERROR_ALT) as XtreamHttpException).statusCode) {
                    401, 403 -> "The server refused access - check the username and password"
                    404 -> "No player API at this address - check the server URL"
                    else -> "The server answered with an error - check the server URL"
                }
                chain.any(ErrorTypeMatcher.IS_XTREAM_SERVER_ERROR) -> "The server failed to answer - try again later"
                chain.any(ErrorTypeMatcher.IS_XTREAM_RESPONSE_ERROR) || chain.any(ErrorTypeMatcher.IS_XTREAM_WRAPPED_ERROR) ->
                    "The server's answer could not be read - check the server URL"
                chain.any(ErrorTypeMatcher.IS_SSL_UNVERIFIED_PEER) || chain.any(ErrorTypeMatcher.IS_CERTIFICATE) || chain.any(ErrorTypeMatcher.IS_SSL) ->
                    "Secure connection failed - the server's TLS certificate is not trusted on this device"
                chain.any(ErrorTypeMatcher.IS_SOCKET_TIMEOUT) || chain.any(ErrorTypeMatcher.IS_INTERRUPTED_IO) ||
                    chain.any(ErrorTypeMatcher.IS_UNKNOWN_HOST) || chain.any(ErrorTypeMatcher.IS_CONNECT) ||
                    chain.any(ErrorTypeMatcher.IS_NO_ROUTE_TO_HOST) ->
                    "Cannot reach server - check your internet connection and server URL"
                else -> failure.message
            }
        }

        /** An address as typed, given http:// when it names no scheme. */
        internal fun withScheme(value: String): String {
            val trimmed = value.trim()
            return if (trimmed.isEmpty() || "://" in trimmed) trimmed else "http://$trimmed"
        }

        /** "001a79123456", "00-1A-79-12-34-56" and the like as 00:1A:79:12:34:56; null when it is not a MAC. */
        internal fun normalizeMac(value: String): String? {
            val hex = value.filter { it.isLetterOrDigit() }.uppercase()
            if (hex.length != 12 || hex.any { it !in '0'..'9' && it !in 'A'..'F' }) return null
            return hex.chunked(2).joinToString(":")
        }
    }
}

/**
 * The playlist add, in the shape of the Xtream connect and the Stalker login: loading state, one
 * add, then its outcome mapped onto the setup state.
 */
internal suspend fun m3uPlaylistCoroutine(controller: PlaylistViewModel, url: String) {
    val state = controller.state
    state.update { it.copy(isLoading = true, validationError = null, syncProgress = "Connecting...") }
    val existingId = if (state.value.hasExistingProvider) state.value.existingProviderId else null
    val request = M3uPlaylistRequest(url = url, vodClassificationEnabled = state.value.m3uVodClassificationEnabled, existingProviderId = existingId)
    when (val outcome = controller.sync.addPlaylist(request, TableCounts(controller, 12))) {
        is app.library.SyncSuccess -> state.update {
            it.copy(isLoading = false, loginSuccess = true, connectionStatus = ConnectionStatus.READY, error = null, validationError = null, syncProgress = null, savedProviderId = outcome.provider.id, onboardingComplete = true)
        }
        is app.library.SyncSaved -> state.update {
            it.copy(isLoading = false, loginSuccess = false, connectionStatus = ConnectionStatus.SAVED_RESUMING, error = null, validationError = null, completionWarning = outcome.warning, syncProgress = null, savedProviderId = outcome.provider.id)
        }
        is app.library.SyncMessage -> state.update { it.copy(isLoading = false, error = null, validationError = outcome.message, syncProgress = null) }
        is SyncFailure -> {
            val message = PlaylistViewModel.toUserMessage(outcome)
            state.update { it.copy(isLoading = false, error = message, validationError = null, syncProgress = null) }
        }
    }
}

/** The progress line of a running connect (kind 11), login (10) or playlist add (12). */
class TableCounts(val controller: PlaylistViewModel, val kind: Int) : (String) -> Unit {
    override fun invoke(line: String) {
        controller.state.update { it.copy(syncProgress = line) }
    }
}
