/*
 * Implements the recording run DAO with Room. Every read goes through getRunsByStatus, which runs
 * DatabaseAction 25 for a single status. getById and observeRuns build on that method by querying
 * each RecordingStatus in turn. Writes use the insert and update adapters or plain SQL inside a
 * write transaction.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.evvonia.data.local.entity.RecordingRunEntity
import com.evvonia.domain.model.RecordingStatus
import common.DatabaseAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The implementation of the recording run DAO. */
class RecordingRunDaoImpl(val database: RoomDatabase) : RecordingRunDao() {
    val insertAdapter = EntityBindingAdapter(5, this)

    val updateAdapter = MultiEntityUpdateAdapter(4, this)

    @Suppress("UNCHECKED_CAST")
    override suspend fun getRunsByStatus(status: RecordingStatus): List<RecordingRunEntity> =
        performSuspending(database, true, false, DatabaseAction(25, this, status)) as List<RecordingRunEntity>

    /**
     * Runs one status query at a time, in enum declaration order, and stops at the first run whose
     * id matches. For example, a run in the second status costs two queries. A missing id costs
     * one query per status and returns null.
     */
    override suspend fun getById(id: String): RecordingRunEntity? =
        RecordingStatus.entries.firstNotNullOfOrNull { status -> getRunsByStatus(status).firstOrNull { it.id == id } }

    /**
     * After each change to recording_runs, all statuses are queried again and the results joined.
     * The list is therefore grouped by status in enum order, each group in getRunsByStatus's
     * order.
     */
    override fun observeRuns(): Flow<List<RecordingRunEntity>> =
        database.invalidationTracker.createFlow("recording_runs").map { RecordingStatus.entries.flatMap { getRunsByStatus(it) } }

    override suspend fun insertRun(run: RecordingRunEntity) {
        performSuspending(database, false, true) { connection -> insertAdapter.insert(connection, run) }
    }

    override suspend fun delete(id: String) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM recording_runs WHERE id = ?").use { statement ->
                statement.bindText(1, id)
                // Binds the id at position 1, the only placeholder. An unknown id deletes nothing.
                // use closes the statement even if step throws.
                statement.step()
            }
        }
    }

    override suspend fun update(run: RecordingRunEntity) {
        performSuspending(database, false, true) { connection -> updateAdapter.handle(connection, run) }
    }
}
