package app.data.dao;

/**
 * Declares no members; PlaybackHistoryStore implements it.
 */
public interface PlaybackRepository {
}
