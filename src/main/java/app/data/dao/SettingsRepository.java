package app.data.dao;

/**
 * Declares no members; SettingsStore implements it.
 */
public interface SettingsRepository {
}
