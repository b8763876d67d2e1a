package app.data.dao;

import java.util.List;

import converter.ContentTypeConverter;

import retention.RetentionLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DataSyncCoordinator implements CategoryListState {
    public final ContentTypeConverter converter = new ContentTypeConverter();
    public final M3.F_2 database;
    public final EntityAdapter channelAdapter;
    public final EntityAdapter epgAdapter;
    public final EntityBindingAdapter syncWorker;

    public DataSyncCoordinator(M3.F_2 database) {
        this.database = database;
        this.channelAdapter = new EntityAdapter(0);
        this.epgAdapter = new EntityAdapter(1);
        // Receives this before the constructor ends; database and both adapters are already set.
        this.syncWorker = new EntityBindingAdapter(0, this);
    }

    public final Object syncChannels(List list, Continuation continuation) {
        // The whole list goes into one block; Unit unless the call suspended.
        Object execute = R3.q_2.p(this.database, continuation, new InsertBatchBlock(this, list, 2), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    public final Object refreshEpg(R7.i continuation) {
        // Unlike syncChannels, the block gets neither this store nor any data.
        Object execute = R3.q_2.p(this.database, continuation, new RetentionLambda(17), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
