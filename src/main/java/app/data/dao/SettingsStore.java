/*
 * Keeps per-provider onboarding progress for live content: get reads one provider's row, observe
 * streams all rows, and upsert writes one row through settingsAdapter in a transaction. get and
 * observe map columns the same way, so a change to the table's columns must be made in both
 * readers.
 */
package app.data.dao;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import com.evvonia.data.local.entity.XtreamLiveOnboardingStateEntity;
import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import java.util.List;
import kotlinx.coroutines.flow.Flow;

public final class SettingsStore implements SettingsRepository {
    public final RoomDatabase database;
    public final EntityAdapter settingsAdapter;

    public SettingsStore(RoomDatabase database) {
        this.database = database;
        this.settingsAdapter = new EntityAdapter(21);
    }

    @Override
    public final Object get(long providerId, Continuation continuation) {
        // queryFirst uses only the first row matching the given provider.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryFirst(connection,
                "SELECT * FROM xtream_live_onboarding_state WHERE provider_id = ?", new Object[]{providerId}, statement -> {
                    // Column positions are resolved once per statement, failing at once if a
                    // column is missing; the supplier reads the current row when called.
                    int provider = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "provider_id");
                    int stage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stage");
                    int completed = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed_categories");
                    int total = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "total_categories");
                    int updatedAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                    // The two counters are read as long and narrowed to int, e.g. 12 completed of
                    // 40 total stay 12 and 40; stage is read as text with no NULL check.
                    return () -> new XtreamLiveOnboardingStateEntity(statement.getLong(provider), statement.getText(stage),
                            (int) statement.getLong(completed), (int) statement.getLong(total), statement.getLong(updatedAt));
                }), continuation);
    }

    @Override
    public final Flow<List<XtreamLiveOnboardingStateEntity>> observe() {
        // The flow re-runs on any change to the table, and rows come back in provider_id order.
        return FlowUtil.createFlow(this.database, false, new String[]{"xtream_live_onboarding_state"}, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM xtream_live_onboarding_state ORDER BY provider_id", new Object[0], statement -> {
                    int provider = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "provider_id");
                    int stage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stage");
                    int completed = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "completed_categories");
                    int total = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "total_categories");
                    int updatedAt = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                    // Same mapping as get above.
                    return () -> new XtreamLiveOnboardingStateEntity(statement.getLong(provider), statement.getText(stage),
                            (int) statement.getLong(completed), (int) statement.getLong(total), statement.getLong(updatedAt));
                }));
    }

    @Override
    public final Object upsert(XtreamLiveOnboardingStateEntity state, Continuation continuation) {
        // The adapter's result is dropped; the caller sees Unit once the write is done, or the
        // suspension marker before that.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> { settingsAdapter.insert(connection, state); return Unit.INSTANCE; }, continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
