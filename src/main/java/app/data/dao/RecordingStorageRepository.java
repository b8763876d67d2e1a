package app.data.dao;

/**
 * Declares no members; RecordingStorageStore implements it.
 */
public interface RecordingStorageRepository {
}
