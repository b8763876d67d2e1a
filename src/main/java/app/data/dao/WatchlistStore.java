/*
 * Inserts CombinedM3uProfileMemberEntity rows: insert runs a DatabaseAction over this store and
 * the member inside a writable transaction and hands back the block's result, or the suspension
 * marker while pending.
 */
package app.data.dao;

import common.DatabaseAction;
import com.evvonia.data.local.entity.CombinedM3uProfileMemberEntity;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;

public final class WatchlistStore implements CombinedM3uProfileMemberDao {
    public final RoomDatabase database;
    public final EntityAdapter watchlistAdapter;

    public WatchlistStore(RoomDatabase database) {
        this.database = database;
        this.watchlistAdapter = new EntityAdapter(5);
    }

    @Override
    public final Object insert(CombinedM3uProfileMemberEntity member, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new DatabaseAction(10, this, member), continuation);
    }
}
