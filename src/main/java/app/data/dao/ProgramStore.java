package app.data.dao;

/**
 * The SearchHistoryDao under its first-commit name; EpisodeRepository implements it.
 */
public interface ProgramStore extends SearchHistoryDao {
}
