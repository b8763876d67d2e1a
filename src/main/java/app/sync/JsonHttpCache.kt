package app.sync

import app.repository.CastCreditsRepository
import app.util.JsonCodec
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

internal class JsonHttpCache(
    private val okHttpClient: OkHttpClient,
    private val json: JsonCodec,
) : CastCreditsRepository {

    /**
     * The map allows access from several coroutines at once. It rejects null keys and values.
     */
    private val cache = ConcurrentHashMap<Any, Any>()
}
