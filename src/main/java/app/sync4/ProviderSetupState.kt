/*
 * Holds the provider setup screen's state as an immutable data class whose @JvmField fields Java
 * code reads directly, plus the enums for tab, connection status and onboarding completion.
 * Derived getters fold the several message fields into one status line and one error line, and
 * project the state into the OnboardingUiState that the onboarding cards and finishing step read.
 * Java callers get each new state through the static copy$default bridge: they pass every field's
 * value plus two bitmasks. Bit i maps to the i-th constructor parameter, so the constructor order,
 * the bridge's parameter order and the keeps indexes must all stay in step.
 */
package app.sync4

import app.recording.BackupImportPlan
import com.evvonia.domain.model.ProviderEpgSyncMode
import com.evvonia.domain.model.ProviderXtreamLiveSyncMode
import com.evvonia.domain.model.StalkerAuthMode

/** The setup screen's type tabs, in tab order (their ordinals are the tab indexes). */
enum class ProviderType { XTREAM, STALKER, M3U_URL, M3U_FILE }

/** How far a connect or login got: synced ([READY]) or stored with its sync left to the background. */
enum class ConnectionStatus { READY, SAVED_RESUMING }

/**
 * The provider setup screen's state (PlaylistViewModel.uiState). The field order is the one the
 * Java copies (ProviderFlowStep, ImportStateUpdater) pass their values in; fields Java reads are
 * fields. [providerType] is the stored provider's kind (0 Xtream, 1 Stalker, 2 M3U) and
 * [m3uSource] its playlist's (0 URL, 1 local file), as the edit prefill (ProviderSettingsSync)
 * writes them; [selectedTab] is the type tab shown ([ProviderType] ordinal).
 */
data class ProviderSetupState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val saveSuccess: Boolean = false,
    @JvmField val message: String? = null,
    @JvmField val loginSuccess: Boolean = false,
    @JvmField val isEditing: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val successMessage: String? = null,
    @JvmField val validationError: String? = null,
    @JvmField val backupMessage: String? = null,
    @JvmField val syncProgress: String? = null,
    @JvmField val selectedTab: Int = 0,
    @JvmField val providerType: Int = 0,
    @JvmField val name: String = "",
    @JvmField val serverUrl: String = "",
    @JvmField val username: String = "",
    @JvmField val password: String = "",
    @JvmField val m3uUrl: String = "",
    @JvmField val httpUserAgent: String = "",
    @JvmField val httpHeaders: String = "",
    @JvmField val stalkerMacAddress: String = "",
    @JvmField val stalkerAuthMode: StalkerAuthMode = StalkerAuthMode.AUTO,
    @JvmField val stalkerDeviceProfile: String = "",
    @JvmField val stalkerDeviceTimezone: String = "",
    @JvmField val stalkerDeviceLocale: String = "",
    @JvmField val stalkerSerialNumber: String = "",
    @JvmField val stalkerDeviceId: String = "",
    @JvmField val stalkerDeviceId2: String = "",
    @JvmField val stalkerSignature: String = "",
    @JvmField val epgSyncMode: ProviderEpgSyncMode = ProviderEpgSyncMode.UPFRONT,
    @JvmField val xtreamLiveSyncMode: ProviderXtreamLiveSyncMode = ProviderXtreamLiveSyncMode.AUTO,
    @JvmField val connectionStatus: ConnectionStatus? = null,
    @JvmField val m3uVodClassificationEnabled: Boolean = true,
    @JvmField val m3uSource: Int = 0,
    @JvmField val isImportingBackup: Boolean = false,
    @JvmField val pendingBackupUri: String? = null,
    @JvmField val backupImportMessage: String? = null,
    @JvmField val backupImportPlan: BackupImportPlan = BackupImportPlan(),
    @JvmField val driveFiles: List<Any>? = null,
    @JvmField val isFileImport: Boolean = false,
    @JvmField val savedProviderId: Long? = null,
    @JvmField val completionWarning: String? = null,
    @JvmField val backupLoading: Boolean = false,
    @JvmField val onboardingComplete: Boolean = false,
    @JvmField val editingProviderId: Long? = null,
) {
    /** An existing provider is being edited: a connect or login updates it in place. */
    val hasExistingProvider: Boolean get() = editingProviderId != null

    // Returns editingProviderId unchanged, so it is null exactly when hasExistingProvider is
    // false; the two getters cannot disagree.
    val existingProviderId: Long? get() = editingProviderId

    /** The progress line under the form: the running step, else the last outcome's note. */
    val statusMessage: String? get() = syncProgress ?: completionWarning ?: successMessage ?: message

    /** The error line under the form: a failure, else a rejected input. */
    val errorMessage: String? get() = error ?: validationError

    /** The onboarding view of this state, as the option cards and the finishing step read it. */
    val onboarding: OnboardingUiState
        get() = OnboardingUiState(
            hasPickedFile = m3uUrl.startsWith("file://"),
            xtreamLiveSyncMode = xtreamLiveSyncMode,
            epgSyncMode = epgSyncMode,
            completion = when {
                // Branch order matters: onboardingComplete is checked first, so a state with
                // onboardingComplete true and connectionStatus SAVED_RESUMING reports COMPLETE.
                // Its backgroundSyncId is still savedProviderId, because that is computed from
                // connectionStatus alone.
                onboardingComplete -> OnboardingCompletion.COMPLETE
                // Only SAVED_RESUMING yields SAVED; READY and null both fall through to NONE
                // unless onboardingComplete is set.
                connectionStatus == ConnectionStatus.SAVED_RESUMING -> OnboardingCompletion.SAVED
                else -> OnboardingCompletion.NONE
            },
            error = errorMessage,
            backgroundSyncId = if (connectionStatus == ConnectionStatus.SAVED_RESUMING) savedProviderId else null,
            liveTvDownloading = false,
            m3uUrl = m3uUrl.ifEmpty { null },
        )

    // @JvmStatic makes copyMasked a static method on ProviderSetupState itself, and @JvmName
    // exposes it under the name copy$default. Java code therefore calls
    // ProviderSetupState.copy$default(state, ..., mask0, mask1) with 44 field arguments in
    // constructor order, then the two masks.
    companion object {
        /**
         * The copy the Java callers make: every field's new value, then two masks whose bit i set
         * means field i keeps its current value (the Kotlin copy's own `copy\$default` is synthetic,
         * which javac does not call).
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyMasked(
            state: ProviderSetupState,
            isLoading: Boolean,
            saveSuccess: Boolean,
            message: String?,
            loginSuccess: Boolean,
            isEditing: Boolean,
            error: String?,
            successMessage: String?,
            validationError: String?,
            backupMessage: String?,
            syncProgress: String?,
            selectedTab: Int,
            providerType: Int,
            name: String?,
            serverUrl: String?,
            username: String?,
            password: String?,
            m3uUrl: String?,
            httpUserAgent: String?,
            httpHeaders: String?,
            stalkerMacAddress: String?,
            stalkerAuthMode: StalkerAuthMode?,
            stalkerDeviceProfile: String?,
            stalkerDeviceTimezone: String?,
            stalkerDeviceLocale: String?,
            stalkerSerialNumber: String?,
            stalkerDeviceId: String?,
            stalkerDeviceId2: String?,
            stalkerSignature: String?,
            epgSyncMode: ProviderEpgSyncMode?,
            xtreamLiveSyncMode: ProviderXtreamLiveSyncMode?,
            connectionStatus: ConnectionStatus?,
            m3uVodClassificationEnabled: Boolean,
            m3uSource: Int,
            isImportingBackup: Boolean,
            pendingBackupUri: String?,
            backupImportMessage: String?,
            backupImportPlan: BackupImportPlan?,
            driveFiles: List<Any>?,
            isFileImport: Boolean,
            savedProviderId: Long?,
            completionWarning: String?,
            backupLoading: Boolean,
            onboardingComplete: Boolean,
            editingProviderId: Long?,
            mask0: Int,
            mask1: Int,
        ): ProviderSetupState {
            // Fields 0 to 31 (isLoading through m3uVodClassificationEnabled) are read from mask0
            // bit `field`. Fields 32 to 43 (m3uSource through editingProviderId) are read from
            // mask1 bit `field - 32`, and mask1 bits 12 and above are ignored. For example, mask0
            // = 0b101 keeps isLoading and message but takes the passed saveSuccess. keeps(33)
            // tests mask1 bit 1, which is isImportingBackup. A new field needs the next index,
            // which is mask1 bit 12.
            fun keeps(field: Int): Boolean = ((if (field < 32) mask0 shr field else mask1 shr (field - 32)) and 1) != 0
            // A passed value is used only when its bit is clear, so a Java caller may pass null or
            // zero for any field it keeps. For non-null fields such as name, the stalker strings,
            // the sync modes and backupImportPlan, a clear bit with a null argument fails at `!!`
            // with a NullPointerException. Nullable fields (message, connectionStatus, driveFiles,
            // savedProviderId, editingProviderId and the rest) take a passed null as their real
            // new value.
            return ProviderSetupState(
                isLoading = if (keeps(0)) state.isLoading else isLoading,
                saveSuccess = if (keeps(1)) state.saveSuccess else saveSuccess,
                message = if (keeps(2)) state.message else message,
                loginSuccess = if (keeps(3)) state.loginSuccess else loginSuccess,
                isEditing = if (keeps(4)) state.isEditing else isEditing,
                error = if (keeps(5)) state.error else error,
                successMessage = if (keeps(6)) state.successMessage else successMessage,
                validationError = if (keeps(7)) state.validationError else validationError,
                backupMessage = if (keeps(8)) state.backupMessage else backupMessage,
                syncProgress = if (keeps(9)) state.syncProgress else syncProgress,
                selectedTab = if (keeps(10)) state.selectedTab else selectedTab,
                providerType = if (keeps(11)) state.providerType else providerType,
                name = if (keeps(12)) state.name else name!!,
                serverUrl = if (keeps(13)) state.serverUrl else serverUrl!!,
                username = if (keeps(14)) state.username else username!!,
                password = if (keeps(15)) state.password else password!!,
                m3uUrl = if (keeps(16)) state.m3uUrl else m3uUrl!!,
                httpUserAgent = if (keeps(17)) state.httpUserAgent else httpUserAgent!!,
                httpHeaders = if (keeps(18)) state.httpHeaders else httpHeaders!!,
                stalkerMacAddress = if (keeps(19)) state.stalkerMacAddress else stalkerMacAddress!!,
                stalkerAuthMode = if (keeps(20)) state.stalkerAuthMode else stalkerAuthMode!!,
                stalkerDeviceProfile = if (keeps(21)) state.stalkerDeviceProfile else stalkerDeviceProfile!!,
                stalkerDeviceTimezone = if (keeps(22)) state.stalkerDeviceTimezone else stalkerDeviceTimezone!!,
                stalkerDeviceLocale = if (keeps(23)) state.stalkerDeviceLocale else stalkerDeviceLocale!!,
                stalkerSerialNumber = if (keeps(24)) state.stalkerSerialNumber else stalkerSerialNumber!!,
                stalkerDeviceId = if (keeps(25)) state.stalkerDeviceId else stalkerDeviceId!!,
                stalkerDeviceId2 = if (keeps(26)) state.stalkerDeviceId2 else stalkerDeviceId2!!,
                stalkerSignature = if (keeps(27)) state.stalkerSignature else stalkerSignature!!,
                epgSyncMode = if (keeps(28)) state.epgSyncMode else epgSyncMode!!,
                xtreamLiveSyncMode = if (keeps(29)) state.xtreamLiveSyncMode else xtreamLiveSyncMode!!,
                connectionStatus = if (keeps(30)) state.connectionStatus else connectionStatus,
                m3uVodClassificationEnabled = if (keeps(31)) state.m3uVodClassificationEnabled else m3uVodClassificationEnabled,
                m3uSource = if (keeps(32)) state.m3uSource else m3uSource,
                isImportingBackup = if (keeps(33)) state.isImportingBackup else isImportingBackup,
                pendingBackupUri = if (keeps(34)) state.pendingBackupUri else pendingBackupUri,
                backupImportMessage = if (keeps(35)) state.backupImportMessage else backupImportMessage,
                backupImportPlan = if (keeps(36)) state.backupImportPlan else backupImportPlan!!,
                driveFiles = if (keeps(37)) state.driveFiles else driveFiles,
                isFileImport = if (keeps(38)) state.isFileImport else isFileImport,
                savedProviderId = if (keeps(39)) state.savedProviderId else savedProviderId,
                completionWarning = if (keeps(40)) state.completionWarning else completionWarning,
                backupLoading = if (keeps(41)) state.backupLoading else backupLoading,
                onboardingComplete = if (keeps(42)) state.onboardingComplete else onboardingComplete,
                editingProviderId = if (keeps(43)) state.editingProviderId else editingProviderId,
            )
        }
    }

}

/** Whether setup has finished: not yet, synced, or stored with the sync resuming in the background. */
enum class OnboardingCompletion { NONE, COMPLETE, SAVED }

/** What the option cards (ProviderFormContent) and the finishing step (ProviderImportContinuation) read. */
data class OnboardingUiState(
    val hasPickedFile: Boolean = false,
    val xtreamLiveSyncMode: ProviderXtreamLiveSyncMode = ProviderXtreamLiveSyncMode.AUTO,
    val epgSyncMode: ProviderEpgSyncMode = ProviderEpgSyncMode.UPFRONT,
    val completion: OnboardingCompletion = OnboardingCompletion.NONE,
    val error: String? = null,
    val backgroundSyncId: Long? = null,
    val liveTvDownloading: Boolean = false,
    val m3uUrl: String? = null,
)
