package app.sync

import com.evvonia.data.remote.xtream.XtreamMapper

/**
 * Data class equality compares both the signature and the provider.
 */
data class CachedXtreamProvider(
    val signature: String,
    val provider: XtreamMapper,
)
