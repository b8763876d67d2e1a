package app.data.dao;

/**
 * The SyncMetadataDao under its first-commit name; DownloadRepository implements it.
 */
public interface ProgressRepository extends SyncMetadataDao {
}
