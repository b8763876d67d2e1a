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
import plugin.PluginRegistry
import app.recording.EpgSettingsStore
import preferences.RecordingPolicy
import preferences.RemoteSourceHandler
import app.data.dao.EpisodeProgressMerger
import query.SearchQueryHandler
import repository.SessionStateRepository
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

      43 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        val pluginRegistry = injector.pluginRegistryProvider.get() as PluginRegistry
        val providerRepository = injector.providerRepositoryProvider.get() as ProviderRepository
        val combinedM3uRepository = injector.combinedM3uRepositoryProvider.get() as CombinedM3uRepository
        val tvInputChannelSyncManager = injector.tvInputChannelSyncManagerProvider.get() as TvInputChannelSyncManager
        val httpClient = injector.okHttpClientProvider.get() as HttpClient
        val xtreamJson = injector.xtreamJsonProvider.get() as XtreamJson
        // The TV input channel sync manager comes from tvInputChannelSyncManagerProvider. Its
        // construction therefore needs the provider, channel and EPG repositories as well.
        return PluginManager(context, pluginRegistry, providerRepository, combinedM3uRepository,
            tvInputChannelSyncManager, httpClient, xtreamJson) as T
      }

      44 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PluginRegistry(context) as T
      }






      55 -> return EpisodeProgressMerger() as T

      56 -> return SessionStateRepository() as T


      58 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PlayerHost(context) as T
      }

    }
