package app.epg

import app.sync5.EpgState
import app.usecase.BackupAdapter
import app.usecase.BackupRestoreAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import repository.EpgSourceRepository

/**
 * The settings screen's controller of XMLTV guide sources (MainViewModel.epgDialogSettings, read
 * as MainViewModel.epgCoordinator; the first commit also calls it epg.EpgSourceRepository,
 * app.epg.EpgCoordinator and app.data.Repository). It writes into the screen's [state]: each
 * provider's assignments by priority, refreshed from the database ([jobs]: one loading job per
 * provider, ProviderJobReplacer), and the status message of the last action.
 *
 * MainViewModel builds a second one as its backup controller, over the backup adapters
 * (ImportSourceLambda reads a backup through its [importer]).
 */
class EpgRepository private constructor(
    val sourceRepository: EpgSourceRepository?,
    val backupAdapter: BackupAdapter?,
    val restoreAdapter: BackupRestoreAdapter?,
    val state: MutableStateFlow<EpgState>,
) {
    constructor(sourceRepository: EpgSourceRepository, state: MutableStateFlow<EpgState>) : this(sourceRepository, null, null, state)

    constructor(backupAdapter: BackupAdapter, restoreAdapter: BackupRestoreAdapter, state: MutableStateFlow<EpgState>) :
        this(null, backupAdapter, restoreAdapter, state)

    /** The guide sources' repository (XmltvEpgRepository, DI binding 26). */
    val epgRepository: EpgSourceRepository get() = sourceRepository!!

    /** The backup reader (the backup controller's restore adapter). */
    val importer: BackupRestoreAdapter get() = restoreAdapter!!

    /** The screen's state under the names the jobs use. */
    val uiState: MutableStateFlow<EpgState> get() = state
    val uiStateFlow: MutableStateFlow<EpgState> get() = state

    /** The running assignment-loading job of each provider (ProviderJobReplacer cancels and replaces it). */
    @JvmField
    val jobs: ConcurrentHashMap<Long, Job> = ConcurrentHashMap()

    /** Reloads one provider's assignments into the state. */
    suspend fun refresh(providerId: Long) {
        val assignments = epgRepository.observeAssignments(providerId).first()
        state.update { it.copy(epgAssignments = it.epgAssignments + (providerId to assignments)) }
    }

    suspend fun refreshProvider(providerId: Long) = refresh(providerId)

    suspend fun refreshAssignments(providerId: Long) = refresh(providerId)

    /** Logs a failed action and shows it as the status message. */
    fun logFailure(throwable: Throwable, message: String) {
        LOGGER.log(Level.WARNING, message, throwable)
        state.update { it.copy(statusMessage = "$message: ${throwable.message ?: throwable.javaClass.simpleName}") }
    }

    fun reportError(throwable: Throwable, message: String) = logFailure(throwable, message)

    companion object {
        private val LOGGER = Logger.getLogger("EpgSources")

        fun log(repository: EpgRepository, throwable: Throwable, message: String) = repository.logFailure(throwable, message)
    }
}
