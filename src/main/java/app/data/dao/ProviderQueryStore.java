package app.data.dao;

import java.util.ArrayList;

import converter.ContentTypeConverter;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderQueryStore extends ProviderQueryDao {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final M3.F_2 database;
    public final EntityBindingAdapter providerAdapter;

    public ProviderQueryStore(M3.F_2 database) {
        this.database = database;
        this.providerAdapter = new EntityBindingAdapter(9, this);
    }

    @Override
    public final Object getProvidersByQuery(long id, String str, String str2, String str3, ContinuationImpl continuation) {
        // Unlike updateProviders, the block's result is returned as is, and str3 is passed first,
        // before id.
        return R3.q_2.p(this.database, continuation, new ProviderQueryBlock(str3, id, str, str2, 0), false, true);
    }

    @Override
    public final Object updateProviders(ArrayList arrayList, R7.i continuation) {
        // Unit unless suspended; the marker must pass through so the caller suspends.
        Object execute = R3.q_2.p(this.database, continuation, new ProviderUpdateBlock(3, this, arrayList), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
