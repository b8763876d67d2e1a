/*
 * Keeps channel display preferences: insert writes through a DatabaseAction in a transaction,
 * observe streams the row for a channel id, and deleteAll clears the whole table.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import common.DatabaseAction;
import com.evvonia.data.local.entity.ChannelPreferenceEntity;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;

public final class ProviderStore implements ChannelPreferenceDao {
    public final RoomDatabase database;
    public final EntityAdapter providerAdapter;

    public ProviderStore(RoomDatabase database) {
        this.database = database;
        this.providerAdapter = new EntityAdapter(3);
    }

    @Override
    public final Object insert(ChannelPreferenceEntity preference, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new DatabaseAction(9, this, preference), continuation);
    }

    @Override
    public final Flow observe(long channelId) {
        // queryFirst reads only the first matching row, and the flow re-runs whenever
        // channel_preferences changes, not just when this channel's row does.
        return FlowUtil.createFlow(this.database, false, new String[]{"channel_preferences"}, connection -> RowReadersKt.queryFirst(connection,
                "SELECT * FROM channel_preferences WHERE channel_id = ?", new Object[]{channelId}, statement -> {
                    // The channel_id column feeds the entity's first field; column positions are
                    // found once and the supplier reads whatever row the statement is on.
                    int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel_id");
                    int aspectRatio = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "aspect_ratio");
                    int updatedAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                    // aspect_ratio may be NULL and becomes null here, while updated_at is read as
                    // a plain long.
                    return () -> new ChannelPreferenceEntity(statement.getLong(id), statement.isNull(aspectRatio) ? null : statement.getText(aspectRatio), statement.getLong(updatedAt));
                }));
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        // Empty argument array since the statement has no placeholders; the block's result is
        // dropped for Unit.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> RowReadersKt.execute(connection, "DELETE FROM channel_preferences", new Object[0]), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
