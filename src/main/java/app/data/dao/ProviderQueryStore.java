/*
 * Extends XtreamContentIndexDao to read and update content index rows on one Room database.
 * getProvidersByQuery and updateProviders run writable inside a transaction, the latter answering
 * only Unit or the suspension marker; getIndexRows reads one provider's rows of one content type.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import java.util.ArrayList;

import app.data.converter.ContentTypeConverter;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ProviderQueryStore extends XtreamContentIndexDao {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final RoomDatabase database;
    public final EntityBindingAdapter providerAdapter;

    public ProviderQueryStore(RoomDatabase database) {
        this.database = database;
        this.providerAdapter = new EntityBindingAdapter(9, this);
    }

    @Override
    public final Object getProvidersByQuery(long id, String str, String str2, String str3, Continuation continuation) {
        // ProviderQueryBlock takes str3 first and then id, str and str2, and this call runs in a
        // write transaction even though it returns a value.
        return DBUtil.performSuspending(this.database, false, true, new ProviderQueryBlock(str3, id, str, str2, 0), continuation);
    }

    @Override
    public final Object updateProviders(ArrayList arrayList, Continuation continuation) {
        Object execute = DBUtil.performSuspending(this.database, false, true, new ProviderUpdateBlock(3, this, arrayList), continuation);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    @Override
    public final Object getIndexRows(long providerId, String contentType, Continuation continuation) {
        // Ordered by remote_id so repeated reads return rows in the same order.
        return DBUtil.performSuspending(this.database, true, false, connection -> RowReadersKt.queryList(connection,
                "SELECT * FROM xtream_content_index WHERE provider_id = ? AND content_type = ? ORDER BY remote_id",
                new Object[]{providerId, contentType}, RowReadersKt::contentIndexRow), continuation);
    }
}
