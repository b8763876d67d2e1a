/*
 * Reads, inserts and deletes virtual groups on one Room database: getVirtualGroups streams groups
 * for a text key and an id, getById reads once, insert returns what the adapter's
 * insertAndReturnId yields, and delete removes by id.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import com.evvonia.data.local.entity.VirtualGroupEntity;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.RoomDatabase;
import app.data.converter.ContentTypeConverter;

public final class VirtualGroupDataSource implements ContinueWatchingRepository {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final RoomDatabase database;
    public final EntityBindingAdapter groupAdapter;

    public VirtualGroupDataSource(RoomDatabase database) {
        this.database = database;
        this.groupAdapter = new EntityBindingAdapter(8, this);
    }

    public final Flow getVirtualGroups(String str, long id) {
        // The flow re-runs whenever virtual_groups changes; ConnectionBlock receives id before
        // str.
        return FlowUtil.createFlow(this.database, false, new String[]{"virtual_groups"}, new ConnectionBlock(id, str, this));
    }

    @Override
    public final Object getById(long id, Continuation continuation) {
        // Read-only and outside a transaction.
        return DBUtil.performSuspending(this.database, true, false, new EntityLoader(id, this, 3), continuation);
    }

    @Override
    public final Object insert(VirtualGroupEntity group, Continuation continuation) {
        // Runs in a write transaction and returns the adapter's result rather than Unit.
        return DBUtil.performSuspending(this.database, false, true, connection -> groupAdapter.insertAndReturnId(connection, group), continuation);
    }

    @Override
    public final Object delete(long groupId, Continuation continuation) {
        // Deleting an id that has no row changes nothing and still answers Unit.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> RowReadersKt.execute(connection, "DELETE FROM virtual_groups WHERE id = ?", new Object[]{groupId}), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
