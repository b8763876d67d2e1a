package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.ProgramReminderEntity

/** Kind 1 saves [entity] through the store's insert adapter; kind 0 deletes it by id. */
class ReminderInsertBlock(val store: ProgramReminderStore, val entity: ProgramReminderEntity, val kind: Int) :
    (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> { store.reminderKey.handle(connection, entity); Unit }
        else -> { store.reminderAdapter.insert(connection, entity); Unit }
    }
}
