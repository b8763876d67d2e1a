package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.RecordingScheduleEntity

/** Kind 1 inserts [entity] and returns its row id; kind 0 updates it by id. */
class ScheduleInsertBlock(val store: RecordingScheduleStore, val entity: RecordingScheduleEntity, val kind: Int) :
    (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> { store.recordingRecurrenceAdapter.handle(connection, entity); Unit }
        else -> store.recurrenceAdapter.insertAndReturnId(connection, entity)
    }
}
