package scheduling

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.evvonia.data.sync.VodDetailHydrationWorker

/** Chains background batches: each run of a batch worker enqueues the next one. */
object NextBatchScheduler {
    /**
     * The next VOD detail batch of [providerId], after movie row [afterId]; it is appended to the
     * running work of the same name, so it starts once this one has finished.
     */
    fun scheduleVodDetailHydration(context: Context, providerId: Long, afterId: Long) {
        val request = OneTimeWorkRequest.Builder(VodDetailHydrationWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(Data.Builder().putLong("provider_id", providerId).putLong("after_id", afterId).build())
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("vod-detail-hydration-worker", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
