package app.catchup

import app.provider.ProviderException
import app.support.AppHelpers
import com.evvonia.app.ui.screens.player.PlayerViewModel
import com.evvonia.data.remote.xtream.XtreamAccount
import com.evvonia.data.remote.xtream.XtreamApiService
import com.evvonia.domain.model.Channel
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import repository.ChannelRepository

/**
 * The archive addresses of a past programme on a channel. An Xtream channel ("…/live/USER/PASS/ID.ext")
 * has two: the timeshift path and timeshift.php, both starting at the programme's start in the
 * server's time zone (server_info.timezone) and lasting its length in minutes. Other providers give
 * none.
 */
class CatchUpRepository(private val channelRepository: ChannelRepository, httpClient: OkHttpClient) {
    private val api = XtreamApiService(httpClient, Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true })

    suspend fun fetchCatchUp(channelId: Long, providerId: Long, startSeconds: Long, endSeconds: Long): List<String> {
        val channel: Channel = channelRepository.observeChannelsByIds(listOf(channelId)).first().firstOrNull { it.providerId == providerId }
            ?: throw ProviderException("This channel is no longer in the provider's list.")
        val match = XTREAM_LIVE.matchEntire(channel.streamUrl) ?: return emptyList()
        val (base, user, pass, streamId) = match.destructured
        val zone = runCatching {
            api.getAccountInfo(XtreamAccount(base, user, pass)).serverInfo?.timezone?.let(ZoneId::of)
        }.getOrNull() ?: ZoneId.of("UTC")
        val start = START.withZone(zone).format(Instant.ofEpochSecond(startSeconds))
        val minutes = ((endSeconds - startSeconds + 59) / 60).coerceAtLeast(1)
        return listOf(
            "$base/timeshift/$user/$pass/$minutes/$start/$streamId.ts",
            "$base/streaming/timeshift.php?username=$user&password=$pass&stream=$streamId&start=$start&duration=$minutes",
        )
    }

    private companion object {
        val XTREAM_LIVE = Regex("""(https?://[^/]+(?:/[^/]+)*?)/live/([^/]+)/([^/]+)/(\d+)(?:\.\w+)?""")
        val START: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm")
    }
}

/**
 * Plays the first of the archive addresses [policies] that starts (AppHelpers.runCatchUp), for the
 * request [expectedId]; [missingMessage] goes to the player's log, [title] is the programme's.
 */
suspend fun PlayerViewModel.runCatchUp(policies: List<String>, title: String, missingMessage: String, expectedId: Long) {
    if (!isCurrentRequest(null, expectedId)) return
    contentTitle = title
    AppHelpers.runCatchUp(this, policies, streamUrl, missingMessage, null)
}
