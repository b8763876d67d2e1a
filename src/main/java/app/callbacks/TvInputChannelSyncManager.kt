/*
 * Publishes the active provider's live channels into the system TV provider under this app's input
 * id, together with each channel's programmes for the next six hours. sync first reads the
 * channels and then checks that the device has a TV provider and the input service is declared.
 * After that it deletes the input's existing channel rows and inserts one channel row per channel,
 * followed by that channel's programme rows. refresh only runs sync, and a failure during the
 * writing step is logged and reported as 0 published channels.
 */
package app.callbacks

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.media.tv.TvContract
import android.util.Log
import com.evvonia.domain.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import repository.ChannelRepository
import repository.EpgRepository
import repository.ProviderRepository

/**
 * The app's channels in the system TV guide (DI binding 41): the active provider's live channels
 * under the app's TV input, with the next hours of their programmes.
 */
class TvInputChannelSyncManager(
    val context: Context,
    val providerRepository: ProviderRepository,
    val channelRepository: ChannelRepository,
    val epgRepository: EpgRepository,
) {
    /**
     * The id is rebuilt from the service component on each read, so the inserted rows and the
     * delete in sync always use the same input id.
     */
    val inputId: String
        get() = TvContract.buildInputId(ComponentName(context, "com.evvonia.app.tvinput.EvvoNiaTvInputService"))

    /** The live channels the TV input offers now. */
    suspend fun channels(): List<Channel> {
        // With no active provider the list is empty; sync then still clears the input's rows and
        // publishes nothing.
        val provider = providerRepository.activeProvider.first() ?: return emptyList()
        // first() takes the channels as they are now; nothing keeps observing them.
        return channelRepository.observeChannels(provider.id).first()
    }

    /** Replaces the input's channels and programmes; returns how many channels it published (0 without a TV provider). */
    suspend fun sync(): Int = withContext(Dispatchers.IO) {
        // The channels are read before the provider check, outside the try, so a failure here is
        // not caught below.
        val channels = channels()
        // Returns before any resolver call when the device has no TV provider or the service is
        // missing.
        if (!hasTvProviderHere()) return@withContext 0
        try {
            val resolver = context.contentResolver
            // Every existing channel row of the input is removed first, so a channel that left the
            // catalogue does not stay in the guide.
            resolver.delete(TvContract.buildChannelsUriForInput(inputId), null, null)
            val now = System.currentTimeMillis()
            // All channels come from one provider's list, so the first channel's provider id
            // serves for the programme query; an empty list skips the query.
            val providerId = channels.firstOrNull()?.providerId
            val programmes = if (providerId == null) emptyMap() else
                epgRepository.getProgramsByChannelIds(providerId, channels.map { it.id }, now, now + GUIDE_WINDOW_MS)
            for (channel in channels) {
                val uri = resolver.insert(TvContract.Channels.CONTENT_URI, ContentValues().apply {
                    put(TvContract.Channels.COLUMN_INPUT_ID, inputId)
                    put(TvContract.Channels.COLUMN_DISPLAY_NAME, channel.displayName)
                    put(TvContract.Channels.COLUMN_DISPLAY_NUMBER, channel.number.toString())
                    // The app's channel id is stored as the bytes of its decimal text, for example
                    // id 42 becomes the bytes of "42".
                    put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, channel.id.toString().toByteArray())
                }) ?: continue
                // The row id comes from the URI that insert returned; when insert returns null,
                // the continue above skips the channel and its programmes.
                val channelRowId = android.content.ContentUris.parseId(uri)
                // Programmes are keyed by the channel's EPG target key, or by its stream id as
                // text when that key is null; a channel with no entry gets no programme rows.
                programmes[channel.epgTargetKey() ?: channel.streamId.toString()].orEmpty().forEach { programme ->
                    resolver.insert(TvContract.Programs.CONTENT_URI, ContentValues().apply {
                        put(TvContract.Programs.COLUMN_CHANNEL_ID, channelRowId)
                        put(TvContract.Programs.COLUMN_TITLE, programme.title)
                        put(TvContract.Programs.COLUMN_SHORT_DESCRIPTION, programme.description)
                        put(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, programme.startTime)
                        put(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS, programme.endTime)
                    })
                }
            }
            // The count is the number of channels read, including any whose insert returned null.
            channels.size
        } catch (e: Exception) {
            Log.w(TAG, "TV input channels not updated", e)
            0
        }
    }

    /** After a catalogue sync: the input's channels follow the new catalogue. */
    suspend fun refresh() {
        // The published count is dropped.
        sync()
    }

    /** The TV-input rows also need the input's service in this build. */
    private fun hasTvProviderHere(): Boolean = app.launcher.hasTvProvider(context) && serviceDeclared()

    /**
     * getServiceInfo throws when the component is not declared; runCatching turns that into false.
     */
    private fun serviceDeclared(): Boolean = runCatching {
        context.packageManager.getServiceInfo(ComponentName(context, "com.evvonia.app.tvinput.EvvoNiaTvInputService"), 0)
    }.isSuccess

    companion object {
        private const val TAG = "TvInputChannelSync"
        /**
         * 6 h × 60 min × 60 s × 1000 ms = 21,600,000 ms.
         */
        const val GUIDE_WINDOW_MS = 6L * 60 * 60 * 1000
    }
}
