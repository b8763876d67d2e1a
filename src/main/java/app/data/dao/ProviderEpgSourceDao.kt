package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evvonia.data.local.entity.ProviderEpgSourceEntity

/** Reads, writes, and deletes provider EPG source settings. */
@Dao
public abstract class ProviderEpgSourceDao {
    /**
     * Removes [entity] and then writes [other] in one transaction.
     *
     * @param entity Row to remove.
     * @param other Row to write.
     */
    @Transaction
    public open suspend fun replaceEpgSource(entity: ProviderEpgSourceEntity, other: ProviderEpgSourceEntity): Unit {
        // The delete and the write share one transaction, so if the write throws, the delete is rolled back. A
        // row that is not present is deleted without error.
        remove(
            entity,
        )
        // Runs only after the first delete has returned.
        write(
            other,
        )
    }

    /**
     * Returns the persisted download settings and latest import metadata for one provider.
     *
     * @param providerId Provider that owns the EPG source.
     * @return Provider source metadata, or null if no source is configured.
     */
    @Query("SELECT * FROM provider_epg_sources WHERE provider_id = :providerId")
    public abstract suspend fun getEpgSource(providerId: Long): ProviderEpgSourceEntity?

    /**
     * Deletes the EPG source configured for one provider.
     *
     * @param providerId Provider that owns the EPG source.
     */
    @Query("DELETE FROM provider_epg_sources WHERE provider_id = :providerId")
    public abstract suspend fun deleteEpgSource(providerId: Long): Unit

    /**
     * Inserts a provider source, replacing the existing configuration for the same provider.
     *
     * @param entity Provider source metadata to persist.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    internal abstract suspend fun write(entity: ProviderEpgSourceEntity): Unit

    /**
     * Deletes one persisted EPG source row.
     *
     * @param entity Row to delete.
     */
    @Delete
    internal abstract suspend fun remove(entity: ProviderEpgSourceEntity): Unit
}
