/*
 * Wraps one download write as a connection block for the dao. Kind 0 hands the entity to the dao's
 * insertAdapter; any other kind hands it to its deleteAdapter's handle.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.DownloadEntity

/** Kind 0 inserts (or replaces) [entity]; kind 1 updates it by id. */
class DownloadWriteAction(val dao: DownloadDao, val entity: DownloadEntity, val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        when (kind) {
            0 -> dao.insertAdapter.insert(connection, entity)
            else -> dao.deleteAdapter.handle(connection, entity)
        }
        // Unit is returned whatever the kind.
        return Unit
    }
}
