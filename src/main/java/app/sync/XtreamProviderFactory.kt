/*
 * Builds Xtream mappers for the movie and series repositories. Each mapper is wrapped with the
 * signature it was built from, so a caller can pass back the previous wrapper and skip rebuilding.
 * Both methods take the same steps: they decrypt the stored password through the holder's crypto
 * and derive a cache key from the provider id. They then take the allowed output formats from the
 * entity's channel mapper and build the mapper with the holder's client.
 */
package app.sync

import app.data.cache.ProviderCache
import app.data.mapper.toChannelMapper
import com.evvonia.data.local.entity.ProviderEntity
import com.evvonia.data.remote.xtream.XtreamMapper

object XtreamProviderFactory {

    fun createMovieProvider(
        name: String,
        holder: MovieRepository,
        entity: ProviderEntity,
        providerId: Long,
        enableCache: Boolean,
        existing: CachedMovieXtreamProvider?
    ): CachedMovieXtreamProvider {
        // Reuse the cached provider while its signature is unchanged.
        if (existing != null && existing.signature == name) return existing
        val passKey = entity.password
        val password = holder.crypto.decryptIfNeeded(passKey)
        // Movie and series providers with the same id share this key; for example, id 7 gives
        // provider:7/xtream.
        val cacheKey = "provider:$providerId/xtream"
        val cache = ProviderCache.keyFor(entity, cacheKey)
        val formats = entity.toChannelMapper().allowedOutputFormats
        val username = entity.username
        val serverUrl = entity.serverUrl
        // Arguments are positional: the literal true is fixed, and only enableCache varies between
        // callers.
        val xtreamMapper = XtreamMapper(providerId, holder.client, serverUrl, username, password, formats, true, enableCache, cache)
        return CachedMovieXtreamProvider(name, xtreamMapper)
    }

    fun createSeriesProvider(
        name: String,
        holder: SeriesRepository,
        entity: ProviderEntity,
        providerId: Long,
        enableCache: Boolean,
        existing: CachedXtreamProvider?
    ): CachedXtreamProvider {
        // Reuse the cached provider while its signature is unchanged.
        if (existing != null && existing.signature == name) return existing
        val password = holder.crypto.decryptIfNeeded(entity.password)
        val cacheKey = "provider:$providerId/xtream"
        val cache = ProviderCache.keyFor(entity, cacheKey)
        val formats = entity.toChannelMapper().allowedOutputFormats
        val username = entity.username
        val serverUrl = entity.serverUrl
        val xtreamMapper = XtreamMapper(providerId, holder.client, serverUrl, username, password, formats, true, enableCache, cache)
        return CachedXtreamProvider(name, xtreamMapper)
    }

}
