package app.data.dao

import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.domain.model.RecordingFailureCategory
import com.evvonia.domain.model.RecordingRecurrence
import com.evvonia.domain.model.RecordingSourceType
import com.evvonia.domain.model.RecordingStatus
import kotlinx.coroutines.flow.Flow

/**
 * Recording runs (table `recording_runs`). It also holds the text forms of the run's enums, which
 * the shared adapters and DatabaseAction reach through it: each enum is stored as its constant
 * name, and an unknown name throws IllegalArgumentException.
 */
abstract class RecordingRunDao {
    /** The runs in [status], earliest scheduled start first. */
    abstract suspend fun getRunsByStatus(status: RecordingStatus): List<RecordingRunEntity>

    /** Inserts the run, replacing the one with the same id. */
    abstract suspend fun insertRun(run: RecordingRunEntity)

    /** The same as [insertRun] (the name the recordings list's retry calls). */
    suspend fun upsert(run: RecordingRunEntity) = insertRun(run)

    /** The run with [id], or null. */
    abstract suspend fun getById(id: String): RecordingRunEntity?

    abstract suspend fun update(run: RecordingRunEntity)

    /** Deletes the run with [id]. */
    abstract suspend fun delete(id: String)

    /** All runs, again whenever the table changes. */
    abstract fun observeRuns(): Flow<List<RecordingRunEntity>>

    fun recurrenceToString(value: RecordingRecurrence): String = value.name

    fun statusToString(value: RecordingStatus): String = recordingStatusToString(value)

    fun fromRecordingStatus(value: RecordingStatus): String = recordingStatusToString(value)

    fun sourceTypeToString(value: RecordingSourceType): String = value.name

    fun failureCategoryToString(value: RecordingFailureCategory): String = value.name

    fun toRecordingRecurrence(value: String): RecordingRecurrence = enumOrThrow(value, RecordingRecurrence.entries)

    fun toRecordingStatus(value: String): RecordingStatus = enumOrThrow(value, RecordingStatus.entries)

    fun toRecordingSourceType(value: String): RecordingSourceType = enumOrThrow(value, RecordingSourceType.entries)

    fun toRecordingFailureCategory(value: String): RecordingFailureCategory =
        enumOrThrow(value, RecordingFailureCategory.entries)

    companion object {
        @JvmStatic
        fun recordingStatusToString(value: RecordingStatus): String = value.name

        private fun <E : Enum<E>> enumOrThrow(value: String, entries: List<E>): E =
            entries.firstOrNull { it.name == value }
                ?: throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
    }
}
