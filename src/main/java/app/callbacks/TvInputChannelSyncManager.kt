package app.callbacks

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.tv.TvContract
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import repository.ChannelRepository
import repository.EpgRepository
import repository.ProviderRepository

/**
 * Keeps the channels of the app's TV input (the system's live channels list, DI binding 41) in line
 * with the active provider's catalogue. Only the members the dashboard calls are written here;
 * [epgRepository] feeds the programme rows the input service shows, which wait for that service.
 */
class TvInputChannelSyncManager(
    val context: Context,
    val providerRepository: ProviderRepository,
    val channelRepository: ChannelRepository,
    val epgRepository: EpgRepository,
) {
    /** The input id the rows are stored under. */
    val inputId: String
        get() = TvContract.buildInputId(ComponentName(context.packageName, "com.evvonia.app.tvinput.EvvoNiaTvInputService"))

    /**
     * Replaces the input's channel rows by the active provider's channels. Devices without live TV
     * (and a provider missing) leave the rows as they are; a failure is logged, not thrown.
     */
    suspend fun sync() {
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_TV)) return
        val provider = providerRepository.observeActiveProvider().first() ?: return
        try {
            val channels = channelRepository.observeChannels(provider.id).first()
            withContext(Dispatchers.IO) {
                val resolver = context.contentResolver
                resolver.delete(TvContract.buildChannelsUriForInput(inputId), null, null)
                for (channel in channels) {
                    val values = ContentValues().apply {
                        put(TvContract.Channels.COLUMN_INPUT_ID, inputId)
                        put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, channel.number.toString())
                        put(TvContract.Channels.COLUMN_DISPLAY_NAME, channel.displayName)
                        put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, channel.id.toString().toByteArray())
                    }
                    resolver.insert(TvContract.Channels.CONTENT_URI, values)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "TV input channel sync failed", e)
        }
    }

    /** After a catalogue sync: the input's channels follow the new catalogue. */
    suspend fun refresh() = sync()

    private companion object {
        const val TAG = "TvInputChannelSync"
    }
}
