// The ViewModel cases of SwitchingProvider2.java (first commit) whose ViewModels are not written yet,
// moved here verbatim with the imports only they use. This file is not compiled (compile.list leaves
// it out). A case moves back into SwitchingProvider2.get() when its ViewModel and the singletons it
// reads are in the build, together with its provider key in ActivityComponentImpl.getViewModelKeys and
// ViewModelComponentImpl.getHiltViewModelMap (their waiting entries are at the end of this file).

import http.HttpClient;
import app.channel.ChannelCallbacks;
import app.channel.ChannelSlots;
import app.dashboard.DashboardViewModel;
import app.callbacks.TvInputChannelSyncManager;
import app.callbacks.TvInputSetupViewModel;
import app.core.TypedHolder;
import download.DownloadRepository;
import download.DownloadStateRepository;
import library.LibraryItemResolver;
import library.LibrarySettingsAdapter;
import library.LibraryStateHolder;
import library.RecordingRepository;
import preferences.PreferencesRepository;
import app.livepreview.LivePreviewHandoffController;
import playback.PlaybackSessionStore;
import app.playback2.ArtworkLoader;
import app.recording.EpgSettingsStore;
import app.recording.ParentalControlManager;
import app.recording.ProgramReminderManager;
import recording.RecordingPreferences;
import recording.RecordingStatusTracker;
import recording.RecordingSyncQueue;
import recording.RecordingTaskRunner;
import app.sync2.CatalogSource;
import app.sync4.PlaylistViewModel;
import main.BackupManager;
import app.sync5.MainViewModel;
import validation.InputValidator;
import validation.RatingCalculator;
import cast.CastManager;
import prefs.PrefsStore;
import com.evvonia.data.remote.xtream.XtreamStreamUrlResolver;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

      // Cases 0, 6, 9 and 13 take savedStateHandle from the view-model component, so they see
      // whatever handle was given to ViewModelComponentBuilderImpl.
      case 16: // app.callbacks.TvInputSetupViewModel
      return new TvInputSetupViewModel(
          (repository.ProviderRepository) singletonComponent.databaseAccessProvider.get(),
          (TvInputChannelSyncManager) singletonComponent.subtitleProvider.get()
          );


// ActivityComponentImpl.getViewModelKeys: the keys (and their imports) of the ViewModels that wait.
import com.evvonia.app.tvinput.TvInputSetupViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.home.HomeViewModel_HiltModules$KeyModule;
import com.evvonia.app.ui.screens.multiview.MultiViewViewModel_HiltModules$KeyModule;
import app.guide.EpgScreenKt;
      builder.put("Y4.y", TvInputSetupViewModel_HiltModules$KeyModule.provide());

// ViewModelComponentImpl.getHiltViewModelMap: the providers (and the imports only they use) of the ViewModels that wait.
import app.guide.EpgScreenKt;
      builder.put("u5.Q4", this.settingsProvider);
      builder.put("Y4.y", this.tvInputSetupProvider);
