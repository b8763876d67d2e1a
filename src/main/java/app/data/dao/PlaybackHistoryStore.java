package app.data.dao;

import com.evvonia.data.local.entity.PlaybackHistoryEntity;

import converter.ContentTypeConverter;

import common.DatabaseAction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackHistoryStore implements PlaybackRepository {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final M3.F_2 database;
    public final EntityBindingAdapter historyAdapter;

    public PlaybackHistoryStore(M3.F_2 database) {
        this.database = database;
        this.historyAdapter = new EntityBindingAdapter(3, this);
    }

    /**
     * Argument order differs: str comes last here but second in StatementBlock, between first and
     * second.
     */
    public final Object getHistoryByRange(long first, long second, ContinuationImpl continuation, String str) {
        // Read call passes true, false; savePlaybackHistory passes false, true.
        return R3.q_2.p(this.database, continuation, new StatementBlock(first, str, second, this), true, false);
    }

    public final Object savePlaybackHistory(PlaybackHistoryEntity playbackHistoryEntity, ContinuationImpl continuation) {
        Object execute = R3.q_2.p(this.database, continuation, new DatabaseAction(23, this, playbackHistoryEntity), false, true);
        // Only the suspension marker is passed through; otherwise Unit.
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
