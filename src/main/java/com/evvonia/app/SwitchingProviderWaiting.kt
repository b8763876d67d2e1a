// The singleton cases of SwitchingProvider.kt (first commit) whose classes are not written yet (the
// player layer, cast, plugins, multi-view, ratings, speed test, catalogue-sync coordinator), moved here
// verbatim. This file is not compiled (compile.list
// leaves it out). SingletonComponentImpl still creates a provider for each index; asking one of these
// for its value ends in SwitchingProvider's AssertionError until its case moves back.

import app.playback2.ArtworkLoader
import cast.CastManager
import host.PlayerHost
import manager.BackupManager
import manager.EpgPreferencesManager
import app.plugin.PluginManager
import app.recording.EpgSettingsStore
import preferences.RecordingPolicy
import preferences.RemoteSourceHandler
import query.SearchQueryHandler
import search.SearchResolver
import sync.CatalogSyncCoordinator
import contracts.RecordingRepository

    when (index) {
      42 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val pluginManager = injector.pluginManagerProvider.get() as PluginManager
        // A cast manager needs the plugin manager. Building it also brings in the plugin registry,
        // the TV input channel sync manager and the repositories those require.
        return CastManager(context, pluginManager) as T
      }

      58 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PlayerHost(context) as T
      }

    }
