package app.data.dao

import androidx.sqlite.SQLiteConnection

/** Kind 0: writes a sync_metadata row through the SyncMetadataDao's insert-or-replace adapter. */
class UpsertBlock(val kind: Int, val dao: DownloadRepository, val entity: Any) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> { dao.downloadAdapter.insert(connection, entity); Unit }
        else -> throw IllegalArgumentException("UpsertBlock kind $kind")
    }
}
