/*
 * Stores search history rows by scope on one Room database. observeByScope returns a flow that
 * re-queries whenever search_history changes; insert, deleteAll and deleteOlderThan write inside
 * transactions, and the first two reply only with Unit or the suspension marker.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;

public final class EpisodeRepository implements ProgramStore {
    public final RoomDatabase database;

    /** The database, under the name the maintenance job (VacuumJob) reads. */
    public final RoomDatabase getDb() {
        return this.database;
    }

    public EpisodeRepository(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public final Flow observeByScope(String scope) {
        // Newest first; rows with the same created_at fall back to id descending, e.g. two entries
        // at time 500 with ids 4 and 9 return 9, then 4.
        return FlowUtil.createFlow(this.database, false, new String[]{"search_history"}, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM search_history WHERE scope = ? ORDER BY created_at DESC, id DESC", new Object[]{scope}, statement -> {
                    // Column positions are resolved once per statement and throw if a column is
                    // missing; the supplier below reads the current row each time it is called.
                    int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                    int query = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "query");
                    int scopeIndex = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "scope");
                    int createdAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
                    return () -> new com.evvonia.data.local.entity.SearchHistoryEntity(statement.getLong(id), statement.getText(query),
                            statement.getText(scopeIndex), statement.getLong(createdAt));
                }));
    }

    @Override
    public final Object insert(com.evvonia.data.local.entity.SearchHistoryEntity entry, Continuation continuation) {
        // The id column is left out, so the table's default supplies it; query, scope and
        // created_at bind in that order to the three placeholders.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> RowReadersKt.execute(connection,
                "INSERT INTO search_history (query, scope, created_at) VALUES (?, ?, ?)",
                new Object[]{entry.getQuery(), entry.getScope(), entry.getCreatedAt()}), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> RowReadersKt.execute(connection, "DELETE FROM search_history", new Object[0]), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object deleteOlderThan(long cutoff, Continuation continuation) {
        // Unlike the other two writes, this returns the block's own result rather than Unit.
        return DBUtil.performSuspending(this.database, false, true, new ProgramCutoffQuery(cutoff, 8), continuation);
    }
}
