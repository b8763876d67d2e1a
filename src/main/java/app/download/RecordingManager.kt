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
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.data.local.entity.RecordingScheduleEntity
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import com.evvonia.data.manager.recording.RecordingForegroundService
import com.evvonia.domain.model.RecordingFailureCategory
import com.evvonia.domain.model.RecordingItem
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingStatus
import com.google.gson.Gson
import database.TransactionRunner
import java.io.File
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.flow.Flow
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
    val recordingScheduleDao: RecordingScheduleDao,
    val recordingRunDao: RecordingRunDao,
    val recordingStorageDao: RecordingStorageRepository,
    val streamInfoResolver: StreamInfoResolver,
    val recordingTransport: RecordingTransport,
    val recordingFileSink: RecordingFileSink,
    val storageLocator: StorageLocator,
    val settings: PreferencesRepository,
    val scheduleCalculator: ScheduleCalculator,
) : EpgSettingsStore {
    override fun observeRecordings(): Flow<List<RecordingItem>> =
        recordingRunDao.observeRuns().map { runs ->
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
    override suspend fun schedule(channel: Channel, program: Program, recurrence: RecordingRecurrence) {
        val now = System.currentTimeMillis()
        val schedule = RecordingScheduleEntity(
            providerId = channel.providerId, channelId = channel.id, channelName = channel.displayName, streamUrl = channel.streamUrl,
            programTitle = program.title, requestedStartMs = program.startTime, requestedEndMs = program.endTime,
            recurrence = recurrence, createdAt = now, updatedAt = now,
        )
        val scheduleId = recordingScheduleDao.insertSchedule(schedule)
        val run = RecordingRunEntity(
            id = "$scheduleId-${program.startTime}", scheduleId = scheduleId, providerId = channel.providerId, channelId = channel.id,
            channelName = channel.displayName, streamUrl = channel.streamUrl, programTitle = program.title,
            scheduledStartMs = program.startTime, scheduledEndMs = program.endTime, recurrence = recurrence,
            alarmStartAtMs = program.startTime, createdAt = now, updatedAt = now,
        )
        recordingRunDao.insertRun(run)
        arm(run)
    }

    /** The runs this process is recording now. */
    val activeRuns: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Repairs the runs against [now]; returns how many runs it changed or armed. */
    suspend fun reconcile(now: Long = System.currentTimeMillis()): Int {
        var changed = 0
        for (run in recordingRunDao.getRunsByStatus(RecordingStatus.RECORDING)) {
            if (run.id in activeRuns) continue
            // Cut off: the process that recorded it is gone.
            val done = run.bytesWritten > 0 && run.scheduledEndMs <= now
            finish(run, if (done) RecordingStatus.COMPLETED else RecordingStatus.FAILED, if (done) null else "Interrupted", now)
            changed++
        }
        for (run in recordingRunDao.getRunsByStatus(RecordingStatus.SCHEDULED)) {
            if (run.scheduledEndMs <= now) {
                finish(run, RecordingStatus.FAILED, "Missed", now)
                changed++
            } else {
                arm(run)
                changed++
            }
        }
        return changed
    }

    /** Records run [runId] now (RecordingForegroundService); returns its final status. */
    suspend fun record(runId: String): RecordingStatus {
        val run = recordingRunDao.getRunsByStatus(RecordingStatus.SCHEDULED).firstOrNull { it.id == runId }
            ?: return RecordingStatus.CANCELLED
        val file = File(storageLocator.recordingsDirectory(), "${run.id}.ts")
        var current = run.copy(status = RecordingStatus.RECORDING, startedAtMs = System.currentTimeMillis(), outputUri = file.toURI().toString(), outputDisplayPath = file.path)
        recordingRunDao.update(current)
        activeRuns += run.id
        return try {
            val bytes = recordingTransport.open(streamInfoResolver.resolve(run), run.userAgent).use { response ->
                recordingFileSink.write(response.body.byteStream(), file, run.scheduledEndMs, { run.id in activeRuns }) { written ->
                    current = current.copy(bytesWritten = written, lastProgressAtMs = System.currentTimeMillis())
                    recordingRunDao.update(current)
                }
            }
            current = current.copy(bytesWritten = bytes)
            finish(current, if (bytes > 0) RecordingStatus.COMPLETED else RecordingStatus.FAILED, if (bytes > 0) null else "No data", System.currentTimeMillis())
        } catch (e: IOException) {
            Log.w(TAG, "Recording ${run.id} failed", e)
            finish(current, RecordingStatus.FAILED, e.message, System.currentTimeMillis(), RecordingFailureCategory.NETWORK)
        } finally {
            activeRuns -= run.id
        }
    }

    /**
     * Deletes finished run [runId] (the list's Delete): its file first, so the row stays if that
     * throws, then the row. Runs that are still scheduled or recording are left.
     */
    suspend fun delete(runId: String): Boolean {
        val run = RecordingStatus.entries.flatMap { recordingRunDao.getRunsByStatus(it) }.firstOrNull { it.id == runId } ?: return false
        if (run.status == RecordingStatus.SCHEDULED || run.status == RecordingStatus.RECORDING) return false
        run.outputDisplayPath?.let { File(it).delete() }
        recordingRunDao.delete(runId)
        return true
    }

    /** Cancels run [runId] (the list's Cancel): stops it, marks it CANCELLED and disables its schedule. */
    suspend fun cancel(runId: String) {
        val run = RecordingStatus.entries.flatMap { recordingRunDao.getRunsByStatus(it) }.firstOrNull { it.id == runId } ?: return
        stop(runId)
        val now = System.currentTimeMillis()
        recordingScheduleDao.getScheduleById(run.scheduleId)?.let { recordingScheduleDao.update(it.copy(enabled = false, updatedAt = now)) }
        recordingRunDao.update(run.copy(status = RecordingStatus.CANCELLED, terminalAtMs = now, endedAtMs = now, updatedAt = now))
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
        recordingRunDao.update(run.copy(status = status, failureReason = reason, failureCategory = category, terminalAtMs = now, endedAtMs = now, updatedAt = now))
        if (run.recurrence != RecordingRecurrence.NONE && recordingScheduleDao.getScheduleById(run.scheduleId)?.enabled == true) {
            val next = scheduleCalculator.nextOccurrence(run.scheduledStartMs, run.scheduledEndMs, run.recurrence, maxOf(now, run.scheduledEndMs))
            if (next != null) {
                val nextRun = run.copy(
                    id = "${run.scheduleId}-${next.first}", scheduledStartMs = next.first, scheduledEndMs = next.second,
                    status = RecordingStatus.SCHEDULED, bytesWritten = 0L, failureReason = null, failureCategory = RecordingFailureCategory.NONE,
                    terminalAtMs = null, startedAtMs = null, endedAtMs = null, outputUri = null, outputDisplayPath = null,
                    alarmStartAtMs = next.first, createdAt = now, updatedAt = now,
                )
                recordingRunDao.insertRun(nextRun)
                arm(nextRun)
            }
        }
        return status
    }

    private fun arm(run: RecordingRunEntity) {
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        val intent = RecordingForegroundService.recordIntent(context, run.id)
        val pending = PendingIntent.getForegroundService(context, run.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, maxOf(run.scheduledStartMs, System.currentTimeMillis()), pending)
    }

    companion object {
        private const val TAG = "RecordingManager"
    }
}
