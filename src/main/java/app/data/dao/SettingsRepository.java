package app.data.dao;

/**
 * The XtreamLiveOnboardingDao under its first-commit name; SettingsStore implements it.
 */
public interface SettingsRepository extends XtreamLiveOnboardingDao {
}
