package app.data.dao;

import sync.SyncCallback;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public interface DownloadQueueRepository {
    static Object enqueueDownload(DownloadQueueRepository downloadQueueRepository, long id, String str, SyncCallback syncCallback) {
        // Timestamp is read once, before the call, even if it then suspends.
        long currentTimeMillis = System.currentTimeMillis();
        // Any implementation other than DownloadQueueStore throws ClassCastException here.
        DownloadQueueStore store = (DownloadQueueStore) downloadQueueRepository;
        Object execute = R3.q_2.p(store.database, syncCallback, new QueueInsertBlock(str, currentTimeMillis, id, 3), false, true);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
