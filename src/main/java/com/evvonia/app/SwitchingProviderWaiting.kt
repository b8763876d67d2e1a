// The singleton cases of SwitchingProvider.kt (first commit) whose classes are not written yet (the
// player layer, cast, plugins, multi-view, ratings, speed test, catalogue-sync coordinator), moved here
// verbatim. This file is not compiled (compile.list
// leaves it out). SingletonComponentImpl still creates a provider for each index; asking one of these
// for its value ends in SwitchingProvider's AssertionError until its case moves back.

import manager.BackupManager
import manager.EpgPreferencesManager
import app.recording.EpgSettingsStore
import preferences.RecordingPolicy
import preferences.RemoteSourceHandler
import query.SearchQueryHandler
import search.SearchResolver
import sync.CatalogSyncCoordinator
import contracts.RecordingRepository

    when (index) {


    }
