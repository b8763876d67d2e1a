package app.download

import app.recording.RecordingStorage
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.util.Log
import app.data.dao.ProviderSyncDao
import app.data.dao.RecordingRunDao
import app.data.dao.RecordingScheduleDao
import app.data.dao.RecordingStorageRepository
import app.library.flow.PreferencesRepository
import app.recording.EpgSettingsStore
import app.recording.recordingRequestOf
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import com.evvonia.data.manager.recording.RecordingForegroundService
import com.evvonia.domain.model.RecordingFailureCategory
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingRequest
import com.evvonia.domain.model.RecordingStatus
import com.evvonia.domain.model.Result
import com.google.gson.Gson
import database.TransactionRunner
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import recording.RecordingFileSink
import recording.RecordingTransport
import recording.ScheduleCalculator
import recording.StorageLocator
import recording.StreamInfoResolver

/**
 * Recordings (DI binding 11): each scheduled run is armed as an alarm that starts
 * RecordingForegroundService, which records the stream into the recordings folder until the run's
 * end. [reconcile] (RecordingReconcileWorker) repairs the table after the app was stopped: runs
 * that were missed or cut off are closed, the next occurrence of a repeating one is added, and the
 * alarms of the runs to come are armed again.
 */
class RecordingManager(
    val context: Context,
    val gson: Gson,
    val transactionRunner: TransactionRunner,
    val providerDao: ProviderSyncDao,
    val scheduleDao: RecordingScheduleDao,
    val runDao: RecordingRunDao,
    val recordingStorageDao: RecordingStorageRepository,
    val streamInfoResolver: StreamInfoResolver,
    val recordingTransport: RecordingTransport,
    val recordingFileSink: RecordingFileSink,
    val storageLocator: StorageLocator,
    val settings: PreferencesRepository,
    val scheduleCalculator: ScheduleCalculator,
) : EpgSettingsStore {
    override fun observeRecordings(): Flow<List<RecordingItem>> =
        runDao.observeRuns().map { runs ->
            runs.sortedByDescending { it.scheduledStartMs }.map {
                RecordingItem(
                    it.id, it.channelId, it.scheduledStartMs, it.status, it.programTitle, it.channelName, it.providerId,
                    it.scheduledEndMs, it.outputUri, it.bytesWritten, it.failureReason,
                )
            }
        }

    override fun getRecordingStorage(): Flow<RecordingStorage?> = flow {
        emit(recordingStorageDao.getStorage()?.let { RecordingStorage(it.treeUri, it.displayName) })
    }

    /**
     * Schedules the recording of [program] on [channel] (the guide's programme sheet): a schedule
     * with the programme's times and [recurrence], its first run, and the run's alarm.
     */
    override suspend fun schedule(channel: Channel, program: Program, recurrence: RecordingRecurrence) =
        schedule(recordingRequestOf(channel, program, recurrence))

    /** Schedules [request]: its schedule, its first run and the run's alarm. */
    override suspend fun schedule(request: RecordingRequest) {
        val now = System.currentTimeMillis()
        val schedule = RecordingScheduleEntity(
            providerId = request.providerId, channelId = request.channelId, channelName = request.channelName, streamUrl = request.streamUrl,
            programTitle = request.programTitle, requestedStartMs = request.requestedStartMs, requestedEndMs = request.requestedEndMs,
            recurrence = request.recurrence, recurringRuleId = request.recurringRuleId, priority = request.priority, createdAt = now, updatedAt = now,
        )
        val run = rescheduleRun(scheduleDao.insertSchedule(schedule), request)
        runDao.upsert(run)
        scheduleAlarm(run.id, run.scheduledStartMs)
    }

    /** A new run of schedule [scheduleId] for [request]'s times (not yet stored: the caller upserts it and arms its alarm). */
    fun rescheduleRun(scheduleId: Long, request: RecordingRequest): RecordingRunEntity {
        val now = System.currentTimeMillis()
        return RecordingRunEntity(
            id = "$scheduleId-${request.scheduledStartMs}", scheduleId = scheduleId, providerId = request.providerId, channelId = request.channelId,
            channelName = request.channelName, streamUrl = request.streamUrl, programTitle = request.programTitle,
            scheduledStartMs = request.scheduledStartMs, scheduledEndMs = request.scheduledEndMs, recurrence = request.recurrence,
            recurringRuleId = request.recurringRuleId, priority = request.priority, alarmStartAtMs = request.scheduledStartMs,
            createdAt = now, updatedAt = now,
        )
    }

    /** The scheduled or running recordings of other channels that overlap [request] (the guide asks before scheduling it). */
    override suspend fun findConflicts(request: RecordingRequest): List<RecordingItem> =
        observeRecordings().first().filter {
            (it.status == RecordingStatus.SCHEDULED || it.status == RecordingStatus.RECORDING) && it.channelId != request.channelId &&
                it.scheduledStartMs < request.scheduledEndMs && request.scheduledStartMs < it.scheduledEndMs
        }

    /**
     * Renames run [runId] and its schedule to [name]; a run still to come also starts [startPaddingMs] earlier and
     * ends [endPaddingMs] later, on its schedule too, and its alarm moves with it.
     */
    suspend fun edit(runId: String, name: String, startPaddingMs: Long, endPaddingMs: Long) {
        val run = runDao.getById(runId) ?: return
        val now = System.currentTimeMillis()
        val padded = run.status == RecordingStatus.SCHEDULED
        val start = if (padded) startPaddingMs else 0L
        val end = if (padded) endPaddingMs else 0L
        scheduleDao.getScheduleById(run.scheduleId)?.let {
            scheduleDao.update(it.copy(programTitle = name, requestedStartMs = it.requestedStartMs - start, requestedEndMs = it.requestedEndMs + end, updatedAt = now))
        }
        val edited = run.copy(programTitle = name, scheduledStartMs = run.scheduledStartMs - start, scheduledEndMs = run.scheduledEndMs + end,
            alarmStartAtMs = if (padded) run.scheduledStartMs - start else run.alarmStartAtMs, updatedAt = now)
        runDao.update(edited)
        if (padded) scheduleAlarm(edited.id, edited.scheduledStartMs)
    }

    /** The runs this process is recording now. */
    val activeRuns: MutableSet<String> = Collections.synchronizedSet(HashSet())

    private val initialized = AtomicBoolean(false)

    /** Repairs the runs once in this process ([reconcile], which RecordingReconcileWorker runs at start) before a change here. */
    suspend fun ensureInitialized() {
        if (!initialized.get()) reconcile()
    }

    /** Repairs the runs against [now]; returns how many runs it changed or armed. */
    suspend fun reconcile(now: Long = System.currentTimeMillis()): Int {
        initialized.set(true)
        var changed = 0
        for (run in runDao.getRunsByStatus(RecordingStatus.RECORDING)) {
            if (run.id in activeRuns) continue
            // Cut off: the process that recorded it is gone.
            val done = run.bytesWritten > 0 && run.scheduledEndMs <= now
            finish(run, if (done) RecordingStatus.COMPLETED else RecordingStatus.FAILED, if (done) null else "Interrupted", now)
            changed++
        }
        for (run in runDao.getRunsByStatus(RecordingStatus.SCHEDULED)) {
            if (run.scheduledEndMs <= now) {
                finish(run, RecordingStatus.FAILED, "Missed", now)
                changed++
            } else {
                scheduleAlarm(run.id, run.scheduledStartMs)
                changed++
            }
        }
        return changed
    }

    /** Records run [runId] now (RecordingForegroundService); returns its final status. */
    suspend fun record(runId: String): RecordingStatus {
        val run = runDao.getById(runId)?.takeIf { it.status == RecordingStatus.SCHEDULED } ?: return RecordingStatus.CANCELLED
        val file = File(storageLocator.recordingsDirectory(), "${run.id}.ts")
        var current = run.copy(status = RecordingStatus.RECORDING, startedAtMs = System.currentTimeMillis(), outputUri = file.toURI().toString(), outputDisplayPath = file.path)
        // Active before it shows RECORDING, so a stop asked for from then on is seen.
        activeRuns += run.id
        return try {
            runDao.update(current)
            val bytes = recordingTransport.open(streamInfoResolver.resolve(run), run.userAgent).use { response ->
                recordingFileSink.write(response.body.byteStream(), file, run.scheduledEndMs, { run.id in activeRuns }) { written ->
                    current = (runDao.getById(run.id) ?: current).copy(bytesWritten = written, lastProgressAtMs = System.currentTimeMillis())
                    runDao.update(current)
                }
            }
            val latest = runDao.getById(run.id)
            if (latest?.status == RecordingStatus.CANCELLED) return RecordingStatus.CANCELLED
            current = (latest ?: current).copy(bytesWritten = bytes)
            finish(current, if (bytes > 0) RecordingStatus.COMPLETED else RecordingStatus.FAILED, if (bytes > 0) null else "No data", System.currentTimeMillis())
        } catch (e: IOException) {
            Log.w(TAG, "Recording ${run.id} failed", e)
            if (runDao.getById(run.id)?.status == RecordingStatus.CANCELLED) return RecordingStatus.CANCELLED
            finish(current, RecordingStatus.FAILED, e.message, System.currentTimeMillis(), RecordingFailureCategory.NETWORK)
        } finally {
            activeRuns -= run.id
        }
    }

    /**
     * Deletes finished run [runId] (the list's Delete; the first commit's DeleteRecordingRunCoroutine): its file
     * first, so the row stays if that throws, then the row. Runs that are still scheduled or recording are left.
     */
    suspend fun delete(runId: String): Boolean = DeleteRecordingRunCoroutine(this, runId)() is Result.Success

    /** Cancels run [runId] (the list's Cancel): stops it, marks it CANCELLED and disables its schedule. */
    suspend fun cancel(runId: String) {
        val run = runDao.getById(runId) ?: return
        stop(runId)
        val now = System.currentTimeMillis()
        scheduleDao.getScheduleById(run.scheduleId)?.let { scheduleDao.update(it.copy(enabled = false, updatedAt = now)) }
        runDao.update(run.copy(status = RecordingStatus.CANCELLED, terminalAtMs = now, endedAtMs = now, updatedAt = now))
    }

    /** Stops run [runId] if this process records it. */
    fun stop(runId: String) {
        activeRuns -= runId
    }

    private suspend fun finish(
        run: RecordingRunEntity,
        status: RecordingStatus,
        reason: String?,
        now: Long,
        category: RecordingFailureCategory = if (status == RecordingStatus.FAILED) RecordingFailureCategory.UNKNOWN else RecordingFailureCategory.NONE,
    ): RecordingStatus {
        runDao.update(run.copy(status = status, failureReason = reason, failureCategory = category, terminalAtMs = now, endedAtMs = now, updatedAt = now))
        if (run.recurrence != RecordingRecurrence.NONE && scheduleDao.getScheduleById(run.scheduleId)?.enabled == true) {
            val next = scheduleCalculator.nextOccurrence(run.scheduledStartMs, run.scheduledEndMs, run.recurrence, maxOf(now, run.scheduledEndMs))
            if (next != null) {
                val nextRun = run.copy(
                    id = "${run.scheduleId}-${next.first}", scheduledStartMs = next.first, scheduledEndMs = next.second,
                    status = RecordingStatus.SCHEDULED, bytesWritten = 0L, failureReason = null, failureCategory = RecordingFailureCategory.NONE,
                    terminalAtMs = null, startedAtMs = null, endedAtMs = null, outputUri = null, outputDisplayPath = null,
                    alarmStartAtMs = next.first, createdAt = now, updatedAt = now,
                )
                runDao.upsert(nextRun)
                scheduleAlarm(nextRun.id, nextRun.scheduledStartMs)
            }
        }
        return status
    }

    /** Arms run [runId]'s alarm at [startMs] (at once when that has passed): it starts RecordingForegroundService. */
    fun scheduleAlarm(runId: String, startMs: Long) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        val intent = RecordingForegroundService.recordIntent(context, runId)
        val pending = PendingIntent.getForegroundService(context, runId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, maxOf(startMs, System.currentTimeMillis()), pending)
    }

    companion object {
        private const val TAG = "RecordingManager"
    }
}
