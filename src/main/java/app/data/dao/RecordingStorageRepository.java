package app.data.dao;

/**
 * The RecordingStorageDao under its first-commit name; RecordingStorageStore implements it.
 */
public interface RecordingStorageRepository extends RecordingStorageDao {
}
