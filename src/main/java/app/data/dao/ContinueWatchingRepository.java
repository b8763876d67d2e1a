package app.data.dao;

/**
 * Declares no members; VirtualGroupDataSource implements it.
 */
public interface ContinueWatchingRepository {
}
