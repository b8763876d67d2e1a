package app.data.dao;

/**
 * Declares no members; PlaybackHistoryRepository implements it.
 */
public interface ReminderRepository {
}
