/*
 * Adds a static enqueue helper that stamps the current wall-clock time and runs a QueueInsertBlock
 * in a write transaction.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public interface DownloadQueueRepository extends EpgSourceDao {
    static Object enqueueDownload(DownloadQueueRepository downloadQueueRepository, long id, String str, Continuation syncCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The cast needs a DownloadQueueStore; any other implementation throws ClassCastException
        // here.
        DownloadQueueStore store = (DownloadQueueStore) downloadQueueRepository;
        Object execute = DBUtil.performSuspending(store.database, false, true, new QueueInsertBlock(str, currentTimeMillis, id, 3), syncCallback);
        return execute == CoroutineSingletons.COROUTINE_SUSPENDED ? execute : Unit.INSTANCE;
    }
}
