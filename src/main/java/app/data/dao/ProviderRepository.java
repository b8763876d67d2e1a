package app.data.dao;

/**
 * The XtreamIndexJobDao under its first-commit name; PlaybackCursorStore implements it.
 */
public interface ProviderRepository extends XtreamIndexJobDao {
}
