/*
 * Restart callback that stores every argument of a PlayerControlsKt.PlayerLayout call and repeats
 * that call when invoked with a composer. It adds no logic of its own. Each display value, focus
 * handle and callback passed in is handed back unchanged and in the same order, followed by the
 * composer and two ints derived from changed and changed1 through d0.s_2.K.
 */
package app.playback2;

import app.playback.ChannelRepository;
import app.ui.PlayerControlsKt;
import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;
import com.evvonia.domain.model.RecordingStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so it can be called with two arguments; only the first, the composer, is
 * read.
 */
public final class RecordingDialogAction implements Function2 {
    /**
     * Every field from here on is read only in invoke, where it goes straight to PlayerLayout;
     * none is inspected or changed in this class.
     */
    public final ChannelRepository repository;
    public final boolean controlsVisible;
    public final String title;
    public final String subtitle;
    public final boolean live;
    public final boolean buffering;
    public final Program program;
    public final Channel channel;
    public final String channelNumber;
    public final int durationMinutes;
    public final String contentDescription;
    public final int programEndHour;
    public final int programEndMinute;
    public final RecordingStatus recordingStatus;
    public final boolean recording;
    public final float progress;
    public final String errorMessage;
    public final PlaybackUiState uiState;
    public final EpgDialogSettings epgSettings;
    /**
     * Two values of the same w0.y_2 type, passed to PlayerLayout in this order; swapping them
     * would still compile.
     */
    public final w0.y_2 controlsFocus;
    public final w0.y_2 menuFocus;
    /**
     * Passed on unchanged as the 22nd argument of PlayerLayout.
     */
    public final r0.p_2 modifier;
    public final Function0 onPlayPause;
    public final Function0 onRewind;
    public final Function0 onFastForward;
    public final Function0 onPreviousChannel;
    public final Function0 onNextChannel;
    public final Function0 onShowGuide;
    public final Function0 onShowChannels;
    public final Function0 onShowSettings;
    public final Function0 onShowAudioTracks;
    public final Function0 onShowSubtitles;
    public final Function0 onRecord;
    public final Function0 onStopRecording;
    public final Function0 onRetry;
    public final Function0 onDismissError;
    public final Function0 onToggleFavorite;
    public final Function0 onShowInfo;
    public final Function0 onCast;
    public final Function0 onBack;
    public final boolean castAvailable;
    public final boolean casting;
    public final Function0 onShowEpisodes;
    public final Function0 onHideEpisodes;
    public final boolean nextEpisodeAvailable;
    public final Function0 onNextEpisode;
    public final Function0 onPreviousEpisode;
    public final boolean recordingMenuVisible;
    public final Function0 onRecordOnce;
    public final Function0 onRecordDaily;
    public final Function0 onRecordWeekly;
    /**
     * The four Function1 fields, onSeek, onVolumeChange, onSelectTrack and onKeyEvent, take one
     * argument each, unlike the 26 Function0 fields.
     */
    public final Function1 onSeek;
    public final Function1 onVolumeChange;
    public final AppNavigator navigator;
    public final Function1 onSelectTrack;
    public final Function0 onDismiss;
    public final Function1 onKeyEvent;
    /**
     * Not passed as is: invoke forces its lowest bit on and then converts it with d0.s_2.K.
     */
    public final int changed;
    /**
     * Converted with d0.s_2.K without any bit change.
     */
    public final int changed1;

    /**
     * Parameter order mirrors PlayerLayout's parameter list, minus the composer and the two
     * trailing ints. There are 26 Function0, 8 boolean and 5 String parameters, so a swap between
     * two of the same type would go unnoticed by the compiler.
     */
    public RecordingDialogAction(ChannelRepository repository, boolean controlsVisible, String title, String subtitle,
            boolean live, boolean buffering, Program program, Channel channel, String channelNumber,
            int durationMinutes, String contentDescription, int programEndHour, int programEndMinute,
            RecordingStatus recordingStatus, boolean recording, float progress, String errorMessage,
            PlaybackUiState uiState, EpgDialogSettings epgSettings, w0.y_2 controlsFocus, w0.y_2 menuFocus,
            r0.p_2 modifier, Function0 onPlayPause, Function0 onRewind, Function0 onFastForward,
            Function0 onPreviousChannel, Function0 onNextChannel, Function0 onShowGuide, Function0 onShowChannels,
            Function0 onShowSettings, Function0 onShowAudioTracks, Function0 onShowSubtitles, Function0 onRecord,
            Function0 onStopRecording, Function0 onRetry, Function0 onDismissError, Function0 onToggleFavorite,
            Function0 onShowInfo, Function0 onCast, Function0 onBack, boolean castAvailable, boolean casting,
            Function0 onShowEpisodes, Function0 onHideEpisodes, boolean nextEpisodeAvailable, Function0 onNextEpisode,
            Function0 onPreviousEpisode, boolean recordingMenuVisible, Function0 onRecordOnce, Function0 onRecordDaily,
            Function0 onRecordWeekly, Function1 onSeek, Function1 onVolumeChange, AppNavigator navigator,
            Function1 onSelectTrack, Function0 onDismiss, Function1 onKeyEvent, int changed, int changed1) {
        // Plain copies with no checks or defaults, so null values reach PlayerLayout exactly as
        // given.
        this.repository = repository;
        this.controlsVisible = controlsVisible;
        this.title = title;
        this.subtitle = subtitle;
        this.live = live;
        this.buffering = buffering;
        this.program = program;
        this.channel = channel;
        this.channelNumber = channelNumber;
        this.durationMinutes = durationMinutes;
        this.contentDescription = contentDescription;
        this.programEndHour = programEndHour;
        this.programEndMinute = programEndMinute;
        this.recordingStatus = recordingStatus;
        this.recording = recording;
        this.progress = progress;
        this.errorMessage = errorMessage;
        this.uiState = uiState;
        this.epgSettings = epgSettings;
        this.controlsFocus = controlsFocus;
        this.menuFocus = menuFocus;
        this.modifier = modifier;
        this.onPlayPause = onPlayPause;
        this.onRewind = onRewind;
        this.onFastForward = onFastForward;
        this.onPreviousChannel = onPreviousChannel;
        this.onNextChannel = onNextChannel;
        this.onShowGuide = onShowGuide;
        this.onShowChannels = onShowChannels;
        this.onShowSettings = onShowSettings;
        this.onShowAudioTracks = onShowAudioTracks;
        this.onShowSubtitles = onShowSubtitles;
        this.onRecord = onRecord;
        this.onStopRecording = onStopRecording;
        this.onRetry = onRetry;
        this.onDismissError = onDismissError;
        this.onToggleFavorite = onToggleFavorite;
        this.onShowInfo = onShowInfo;
        this.onCast = onCast;
        this.onBack = onBack;
        this.castAvailable = castAvailable;
        this.casting = casting;
        this.onShowEpisodes = onShowEpisodes;
        this.onHideEpisodes = onHideEpisodes;
        this.nextEpisodeAvailable = nextEpisodeAvailable;
        this.onNextEpisode = onNextEpisode;
        this.onPreviousEpisode = onPreviousEpisode;
        this.recordingMenuVisible = recordingMenuVisible;
        this.onRecordOnce = onRecordOnce;
        this.onRecordDaily = onRecordDaily;
        this.onRecordWeekly = onRecordWeekly;
        this.onSeek = onSeek;
        this.onVolumeChange = onVolumeChange;
        this.navigator = navigator;
        this.onSelectTrack = onSelectTrack;
        this.onDismiss = onDismiss;
        this.onKeyEvent = onKeyEvent;
        this.changed = changed;
        this.changed1 = changed1;
    }

    // Recomposes the player layout with the captured arguments
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast fails with ClassCastException if the first argument is not a d0.r_2.
        d0.r_2 composer = (d0.r_2) obj;
        // OR-ing 1 sets the lowest bit before conversion. Changed 6 becomes 7, and changed 7 stays
        // 7.
        int i2 = d0.s_2.K(this.changed | 1);
        int recomposeFlags = d0.s_2.K(this.changed1);
        // Arguments follow the constructor's order, so this call and the constructor must change
        // together whenever PlayerLayout's signature changes.
        PlayerControlsKt.PlayerLayout(repository, controlsVisible, title, subtitle, live, buffering, program, channel,
                channelNumber, durationMinutes, contentDescription, programEndHour, programEndMinute, recordingStatus,
                recording, progress, errorMessage, uiState, epgSettings, controlsFocus, menuFocus, modifier,
                onPlayPause, onRewind, onFastForward, onPreviousChannel, onNextChannel, onShowGuide, onShowChannels,
                onShowSettings, onShowAudioTracks, onShowSubtitles, onRecord, onStopRecording, onRetry,
                onDismissError, onToggleFavorite, onShowInfo, onCast, onBack, castAvailable, casting, onShowEpisodes,
                onHideEpisodes, nextEpisodeAvailable, onNextEpisode, onPreviousEpisode, recordingMenuVisible,
                onRecordOnce, onRecordDaily, onRecordWeekly, onSeek, onVolumeChange, navigator, onSelectTrack,
                onDismiss, onKeyEvent, composer, i2, recomposeFlags);
        // Always Unit; PlayerLayout's result, if any, is not used.
        return Unit.INSTANCE;
    }
}
