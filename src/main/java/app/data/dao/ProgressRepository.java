package app.data.dao;

/**
 * Declares no members; DownloadRepository implements it.
 */
public interface ProgressRepository {
}
