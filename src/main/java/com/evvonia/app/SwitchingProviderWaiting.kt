// The singleton cases of SwitchingProvider.kt (first commit) whose classes are not written yet (the
// player layer, cast, plugins, multi-view, ratings, speed test, catalogue-sync coordinator), moved here
// verbatim. This file is not compiled (compile.list
// leaves it out). SingletonComponentImpl still creates a provider for each index; asking one of these
// for its value ends in SwitchingProvider's AssertionError until its case moves back.

import arbiter.LiveStreamArbiter
import app.playback2.ArtworkLoader
import cast.CastManager
import contracts.PlaybackClock
import host.PlayerHost
import manager.BackupManager
import manager.EpgPreferencesManager
import player.AudioCompatibilityMemory
import player.AudioRouteMonitor
import app.plugin.PluginManager
import plugin.PluginRegistry
import app.recording.EpgSettingsStore
import preferences.RecordingPolicy
import preferences.RemoteSourceHandler
import app.livepreview.LivePreviewHandoffController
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

      48 -> {
        // The auxiliary engine gets the same six dependencies, in the same order, as the main
        // engine at index 57. The two differ only in which NetworkModule factory is called, so a
        // new engine dependency has to be added in both places.
        val playerEngine = NetworkModule.provideAuxiliaryPlayerEngine(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule),
            injector.okHttpClientProvider.get() as HttpClient, injector.playbackClockProvider.get() as PlaybackClock,
            injector.audioCompatibilityMemoryProvider.get() as AudioCompatibilityMemory,
            injector.audioRouteMonitorProvider.get() as AudioRouteMonitor,
            injector.liveStreamArbiterProvider.get() as LiveStreamArbiter)
        j_2.l(playerEngine)
        return playerEngine as T
      }

      51 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return AudioRouteMonitor(context) as T
      }

      52 -> {
        val liveStreamArbiter = NetworkModule.provideLiveStreamArbiter()
        j_2.l(liveStreamArbiter)
        return liveStreamArbiter as T
      }

      53 -> return LivePreviewHandoffController() as T

      55 -> return EpisodeProgressMerger() as T

      56 -> return SessionStateRepository() as T

      57 -> {
        // This mirrors index 48 argument for argument; keep the two lists in step.
        val playerEngine = NetworkModule.provideMainPlayerEngine(ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule),
            injector.okHttpClientProvider.get() as HttpClient, injector.playbackClockProvider.get() as PlaybackClock,
            injector.audioCompatibilityMemoryProvider.get() as AudioCompatibilityMemory,
            injector.audioRouteMonitorProvider.get() as AudioRouteMonitor,
            injector.liveStreamArbiterProvider.get() as LiveStreamArbiter)
        j_2.l(playerEngine)
        return playerEngine as T
      }

      58 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(injector.applicationContextModule)
        return PlayerHost(context) as T
      }

    }
