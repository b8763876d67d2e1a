package imaging

import android.content.Context
import coil3.memory.MemoryCache

/** Builds the image loader's memory cache (EvvoNiaApp kind 1): a fifth of the app's memory for decoded images. */
class MemoryCacheFactory(private val context: Context, private val kind: Int) : () -> MemoryCache {
    override fun invoke(): MemoryCache =
        MemoryCache.Builder().maxSizePercent(context, if (kind == 1) 0.20 else 0.25).build()
}
