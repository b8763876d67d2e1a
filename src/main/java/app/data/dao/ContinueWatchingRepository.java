package app.data.dao;

/**
 * The VirtualGroupDao under its first-commit name; VirtualGroupDataSource implements it.
 */
public interface ContinueWatchingRepository extends VirtualGroupDao {
}
