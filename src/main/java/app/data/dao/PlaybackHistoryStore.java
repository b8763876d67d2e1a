/*
 * Reads and saves playback history on one Room database: range and per-provider lookups run
 * read-only outside a transaction, and savePlaybackHistory writes inside one. The binding adapter
 * is built with this store, and converter is a per-instance ContentTypeConverter.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import com.evvonia.data.local.entity.PlaybackHistoryEntity;

import app.data.converter.ContentTypeConverter;

import common.DatabaseAction;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackHistoryStore implements PlaybackRepository {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final RoomDatabase database;
    public final EntityBindingAdapter historyAdapter;

    public PlaybackHistoryStore(RoomDatabase database) {
        this.database = database;
        this.historyAdapter = new EntityBindingAdapter(3, this);
    }

    @Override
    public final Object getHistoryByRange(long first, long second, String str, Continuation continuation) {
        // StatementBlock takes first, then the text value, then second, which is not the parameter
        // order of this method.
        return DBUtil.performSuspending(this.database, true, false, new StatementBlock(first, str, second, this), continuation);
    }

    public final Object savePlaybackHistory(PlaybackHistoryEntity playbackHistoryEntity, Continuation continuation) {
        // Returns Unit once written, or the suspension marker while the write is pending.
        Object execute = DBUtil.performSuspending(this.database, false, true, new DatabaseAction(23, this, playbackHistoryEntity), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object getHistoryForProvider(long providerId, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new EntityLoader(providerId, this, 0), continuation);
    }
}
