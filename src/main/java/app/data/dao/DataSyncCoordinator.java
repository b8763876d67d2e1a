/*
 * Serves category reads and writes, bulk channel sync and an EPG refresh step against one Room
 * database. Every call goes through DBUtil.performSuspending: reads run read-only outside a
 * transaction, and writes run writable inside one. Write methods that produce no value return the
 * suspension marker when the block suspends and Unit otherwise, so callers never see the block's
 * own result. The adapters are created once per instance and shared by every call on it.
 */
package app.data.dao;

import com.evvonia.data.local.entity.CategoryEntity;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import java.util.List;

import app.data.converter.ContentTypeConverter;

import app.lambdas.RetentionLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DataSyncCoordinator implements CategoryDao {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final RoomDatabase database;
    public final EntityAdapter channelAdapter;
    public final EntityAdapter epgAdapter;
    public final EntityBindingAdapter syncWorker;
    /**
     * Field initializers run before the constructor body, so when this adapter is built database
     * is still null while converter is already set.
     */
    public final MultiEntityUpdateAdapter updateAdapter = new MultiEntityUpdateAdapter(0, this);

    public DataSyncCoordinator(RoomDatabase database) {
        this.database = database;
        this.channelAdapter = new EntityAdapter(0);
        this.epgAdapter = new EntityAdapter(1);
        this.syncWorker = new EntityBindingAdapter(0, this);
    }

    public final Object syncChannels(List list, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new InsertBatchBlock(this, list, 2), continuation);
        // The suspension marker passes through unchanged so the caller suspends; any finished
        // result is replaced by Unit.
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    public final Object refreshEpg(Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new RetentionLambda(17), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object getStagedCategories(long providerId, long sessionId, String type, Continuation continuation) {
        // Read-only and outside a transaction, with the two ids and the type handed to
        // StatementBlock.
        return DBUtil.performSuspending(this.database, true, false, new StatementBlock(0, providerId, sessionId, null, type), continuation);
    }

    @Override
    public final Object insertCategories(List list, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new InsertBatchBlock(this, list, 0), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object update(CategoryEntity category, Continuation continuation) {
        // The update runs inside a write transaction through the shared updateAdapter; the lambda
        // captures category, so the entity passed in is the one written.
        Object execute = DBUtil.performSuspending(this.database, false, true, connection -> updateAdapter.handle(connection, category), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object setUserProtected(long providerId, long categoryId, String type, boolean isUserProtected, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, new CategoryProtectionUpdate(providerId, categoryId, type, isUserProtected), continuation);
    }

    @Override
    public final Object getCategories(long providerId, String type, Continuation continuation) {
        // Sorting by name and then id keeps the order stable when names repeat, e.g. two
        // categories named News with ids 7 and 3 come back as 3, then 7.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM categories WHERE provider_id = ? AND type = ? ORDER BY name, id",
                new Object[]{providerId, type}, RowReadersKt::categoryRow), continuation);
    }
}
