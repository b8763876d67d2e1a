package app.sync

import com.evvonia.data.remote.xtream.XtreamMapper

/**
 * Holds a mapper with the signature it was built from, so the factory can reuse it.
 * Data class equality compares both the signature and the provider.
 */
data class CachedXtreamProvider(
    val signature: String,
    val provider: XtreamMapper,
)
