package app.data.dao;

/**
 * The TmdbIdentityDao under its first-commit name; PlaybackHistoryRepository implements it.
 */
public interface ReminderRepository extends TmdbIdentityDao {
}
