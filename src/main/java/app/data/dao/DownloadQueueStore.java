package app.data.dao;

import sync.SyncCallback;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadQueueStore implements DownloadQueueRepository {
    public final M3.F_2 database;
    public final EntityAdapter queueAdapter;

    public DownloadQueueStore(M3.F_2 database) {
        this.database = database;
        this.queueAdapter = new EntityAdapter(8);
    }

    public final Object removeFromQueue(long id, ContinuationImpl continuation) {
        // TimeRangeQuery 1 here; MovieDataSource uses the same type with 13 and 14.
        Object execute = R3.q_2.p(this.database, continuation, new TimeRangeQuery(id, 1), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }

    public final Object updateQueueEntry(long id, String str, String str2, SyncCallback syncCallback) {
        // ConnectionBlock takes str before id here, unlike VirtualGroupDataSource's id, str, this.
        Object execute = R3.q_2.p(this.database, syncCallback, new ConnectionBlock(str, id, str2), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
