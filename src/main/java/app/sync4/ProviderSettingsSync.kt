/*
 * Loads a saved provider by id and copies its stored settings into the playlist view model's
 * editable state, marking it as the provider being edited. The class is itself a suspending
 * function of a CoroutineScope, so an instance can be handed to a coroutine builder; invoke
 * ignores the scope and calls run.
 */
package app.sync4

import com.evvonia.domain.model.ProviderType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ProviderSettingsSync(val viewModel: PlaylistViewModel, val providerId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val provider = viewModel.repository.getProvider(providerId)
        // An unknown id leaves the state unchanged, so the form keeps what it showed before.
        if (provider != null) {
            viewModel.state.update { s ->
                s.copy(
                    providerType = when (provider.type) {
                        ProviderType.XTREAM_CODES -> 0
                        ProviderType.STALKER_PORTAL -> 1
                        ProviderType.M3U -> 2
                    },
                    name = provider.name,
                    serverUrl = provider.serverUrl,
                    username = provider.username,
                    m3uUrl = provider.m3uUrl,
                    httpUserAgent = provider.httpUserAgent,
                    httpHeaders = provider.httpHeaders,
                    stalkerMacAddress = provider.stalkerMacAddress,
                    stalkerAuthMode = provider.stalkerAuthMode,
                    stalkerDeviceProfile = provider.stalkerDeviceProfile,
                    stalkerDeviceTimezone = provider.stalkerDeviceTimezone,
                    stalkerDeviceLocale = provider.stalkerDeviceLocale,
                    stalkerSerialNumber = provider.stalkerSerialNumber,
                    stalkerDeviceId = provider.stalkerDeviceId,
                    stalkerDeviceId2 = provider.stalkerDeviceId2,
                    stalkerSignature = provider.stalkerSignature,
                    epgSyncMode = provider.epgSyncMode,
                    xtreamLiveSyncMode = provider.xtreamLiveSyncMode,
                    m3uVodClassificationEnabled = provider.m3uVodClassificationEnabled,
                    // 1 when the playlist is a local file, 0 for a remote URL.
                    m3uSource = if (provider.m3uUrl.startsWith("file://")) 1 else 0,
                    saveSuccess = false,
                    editingProviderId = providerId,
                )
            }
        }
    }
}
