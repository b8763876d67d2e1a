package library

import app.recording.EpgSettingsStore

/**
 * The recording settings as a ViewModel is handed them (SwitchingProvider2 builds one per ViewModel
 * over binding 11); the player holds it for the recording menus of the overlay issue.
 */
class LibrarySettingsAdapter(val epgSettingsStore: EpgSettingsStore)
