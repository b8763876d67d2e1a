package app.data.dao

import androidx.sqlite.SQLiteConnection
import com.evvonia.data.local.entity.ProviderEpgSourceEntity

// Runs one `provider_epg_sources` entity operation on a raw connection:
// kind 0 goes through the writer adapter and returns its result,
// any other kind goes through the remover adapter and returns Unit.
class EpgSourceDaoAction(
    private val dao: ProviderEpgSourceDaoImpl,
    private val entity: ProviderEpgSourceEntity,
    private val kind: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(connection: SQLiteConnection): Any? {
        return when (kind) {
            // Only kind 0 returns the writer result. Every other value, including negative ones,
            // deletes and yields Unit.
            0 -> dao.writer.insertAndReturnId(connection, entity)
            else -> { dao.remover.handle(connection, entity); Unit }
        }
    }
}
