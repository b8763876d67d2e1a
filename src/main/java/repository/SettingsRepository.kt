package repository

/** The settings store as PreferencesRepository declares it (no caller reaches it by this type). */
interface SettingsRepository

/** The PIN store as PreferencesRepository declares it (no caller reaches it by this type). */
interface PinRepository
