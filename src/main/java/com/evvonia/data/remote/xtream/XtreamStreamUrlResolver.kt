package com.evvonia.data.remote.xtream

import app.data.dao.ProviderSyncDao
import app.mapper.toDomain
import com.evvonia.data.remote.stalker.OkHttpStalkerApi
import com.evvonia.data.remote.stalker.StalkerClient
import com.evvonia.data.remote.stalker.StalkerContentType
import com.evvonia.data.remote.stalker.StalkerMarker
import com.evvonia.data.remote.stalker.StalkerStreamToken
import com.evvonia.data.security.CredentialCrypto
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.ProviderType
import com.evvonia.domain.model.StreamInfo
import com.evvonia.domain.model.StreamType

/**
 * Turns a stored stream address into a playable one (DI binding 4): Xtream and playlist streams
 * play as stored; a portal channel's address is a command that the portal turns into a link.
 */
class XtreamStreamUrlResolver(
    private val providerDao: ProviderSyncDao,
    private val credentialCrypto: CredentialCrypto,
    private val stalkerApi: StalkerMarker,
) {
    suspend fun resolveChannel(channel: Channel): StreamInfo {
        val stored = providerDao.findProviderById(channel.providerId)
            ?: throw IllegalStateException("Provider ${channel.providerId} not found")
        val provider = stored.copy(password = credentialCrypto.decryptIfNeeded(stored.password)).toDomain()
        val url = when (provider.type) {
            ProviderType.STALKER_PORTAL -> {
                val token = StalkerStreamToken(provider.id, StalkerContentType.LIVE, channel.streamId, channel.streamUrl, null, null, null, null, null)
                StalkerClient(stalkerApi as OkHttpStalkerApi, provider)
                    .resolveLiveStream(token, provider.stalkerPlaybackBackendHint, provider.stalkerCookieMode).url
            }
            ProviderType.XTREAM_CODES, ProviderType.M3U -> channel.streamUrl
        }
        return StreamInfo(url, streamTypeOf(url), title = channel.displayName)
    }

    companion object {
        fun streamTypeOf(url: String): StreamType {
            val path = url.substringBefore('?').lowercase()
            return when {
                path.endsWith(".m3u8") || path.endsWith(".m3u") -> StreamType.HLS
                path.endsWith(".mpd") -> StreamType.DASH
                path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".avi") -> StreamType.PROGRESSIVE
                else -> StreamType.TS
            }
        }
    }
}
