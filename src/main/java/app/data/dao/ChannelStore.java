/*
 * Writes CombinedM3uProfileEntity rows through Room. insert and delete each run a
 * ProfileWriteAction inside a writable transaction on the shared database, and the two differ only
 * in the last code passed to that action. Both hand back whatever performSuspending returns,
 * including the suspension marker.
 */
package app.data.dao;

import com.evvonia.data.local.entity.CombinedM3uProfileEntity;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;

public final class ChannelStore implements CombinedM3uProfileDao {
    public final RoomDatabase database;
    public final EntityAdapter channelAdapter;
    public final CacheKey cacheKey;

    public ChannelStore(RoomDatabase database) {
        this.database = database;
        this.channelAdapter = new EntityAdapter(4);
        this.cacheKey = new CacheKey(0);
    }

    @Override
    public final Object insert(CombinedM3uProfileEntity profile, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new ProfileWriteAction(this, profile, 0), continuation);
    }

    @Override
    public final Object delete(CombinedM3uProfileEntity profile, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new ProfileWriteAction(this, profile, 1), continuation);
    }
}
