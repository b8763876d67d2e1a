/*
 * Carries a full playback snapshot (position, optional duration and buffered length, finished
 * flag, text fields, episode numbers, indices and timestamps) into a coroutine that hands it to
 * PlayerViewModel.savePlaybackState. Every value is captured at construction and copied unchanged
 * by create, so a run saves the snapshot taken when this lambda was built. The run never suspends:
 * it turns the two optional lengths into plain longs and makes one call, passing false as the
 * final argument.
 */
package app.playback2;

import com.evvonia.app.ui.screens.player.PlayerViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackStateSaver extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PlayerViewModel this$0;
    public final String $mediaId;
    public final String $title;
    /**
     * A primitive, so the position is never null, unlike the other numeric fields.
     */
    public final long $positionMs;
    public final Long $durationMs;
    public final Long $bufferedMs;
    public final boolean $finished;
    public final Long $startMs;
    public final Long $endMs;
    public final String $subtitle;
    public final String $streamUrl;
    public final String $token;
    public final Long $seasonNumber;
    public final Long $episodeNumber;
    public final String $seriesId;
    public final Long $lastWatchedAt;
    public final Integer $positionIndex;
    public final Integer $qualityIndex;
    public final Long $updatedAt;

    public PlaybackStateSaver(PlayerViewModel playerViewModel, String str, String str2, long j, Long l, Long l2, boolean z, Long l3, Long l4, String str3, String str4, String str5, Long l5, Long l6, String str6, Long l7, Integer num, Integer num2, Long l8, Continuation continuation) {
        super(2, continuation);
        this.this$0 = playerViewModel;
        this.$mediaId = str;
        this.$title = str2;
        this.$positionMs = j;
        this.$durationMs = l;
        this.$bufferedMs = l2;
        this.$finished = z;
        this.$startMs = l3;
        this.$endMs = l4;
        this.$subtitle = str3;
        this.$streamUrl = str4;
        this.$token = str5;
        this.$seasonNumber = l5;
        this.$episodeNumber = l6;
        this.$seriesId = str6;
        this.$lastWatchedAt = l7;
        this.$positionIndex = num;
        this.$qualityIndex = num2;
        this.$updatedAt = l8;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invocation saves through a new instance, so invoking again saves the same snapshot
        // again.
        return ((PlaybackStateSaver) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        Integer num = this.$qualityIndex;
        Long l = this.$updatedAt;
        // The two locals only alias fields; the constructor receives all nineteen captured values
        // in declaration order.
        PlaybackStateSaver playerViewModel$savePlaybackState$14 = new PlaybackStateSaver(this.this$0, this.$mediaId, this.$title, this.$positionMs, this.$durationMs, this.$bufferedMs, this.$finished, this.$startMs, this.$endMs, this.$subtitle, this.$streamUrl, this.$token, this.$seasonNumber, this.$episodeNumber, this.$seriesId, this.$lastWatchedAt, this.$positionIndex, num, l, continuation);
        return playerViewModel$savePlaybackState$14;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Missing durations are passed on as -1.
        Long durationMs = this.$durationMs;
        // Example: a $durationMs of 5400000 is passed as 5400000, a null one as -1L.
        long duration = durationMs != null ? durationMs.longValue() : -1L;
        Long bufferedMs = this.$bufferedMs;
        // Buffered length gets the same null-to-minus-one treatment.
        long buffered = bufferedMs != null ? bufferedMs.longValue() : -1L;
        // All other nullable fields, including $startMs, $endMs and the indices, are passed on as
        // they are, null included.
        this.this$0.savePlaybackState(this.$mediaId, this.$title, this.$positionMs, duration, buffered, this.$finished, this.$startMs, this.$endMs, this.$subtitle, this.$streamUrl, this.$token, this.$seasonNumber, this.$episodeNumber, this.$seriesId, this.$lastWatchedAt, this.$positionIndex, this.$qualityIndex, this.$updatedAt, false);
        return Unit.INSTANCE;
    }
}
