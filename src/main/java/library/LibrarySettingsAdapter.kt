package library

import app.recording.EpgSettingsStore

/**
 * The recordings store as the guide's ViewModel is handed it a second time (SwitchingProvider2
 * case 3 wraps the recording manager in it). The guide calls none of its members, so it holds
 * only what the DI passes.
 */
class LibrarySettingsAdapter(val recordings: EpgSettingsStore)
