package app.data.dao;

/**
 * Declares no members; PlaybackCursorStore implements it.
 */
public interface ProviderRepository {
}
