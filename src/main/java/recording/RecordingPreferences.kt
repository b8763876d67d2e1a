package recording

/** The settings the parental unlock reads; the settings store (PreferencesRepository) is it. */
interface RecordingPreferences
