package app.data.dao;

/**
 * The PlaybackHistoryDao under its first-commit name; PlaybackHistoryStore implements it.
 */
public interface PlaybackRepository extends PlaybackHistoryDao {
}
