/*
 * Starts playback of a guide program only when TableCountsHelper.isLiveNow accepts the channel and
 * program pair; otherwise the call does nothing. The published request carries the channel's
 * stream URL, name and ids, plus the caller's category, favorite flag, row id and return route. It
 * also carries a LIVE window bounded by the program's start and end times.
 */
package app.nav.graph

import androidx.navigation.NavController
import app.guide.TableCountsHelper
import app.support.AppHelpers
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Program
import kotlin.jvm.functions.Function6

class ChannelLiveLaunchAction(val navController: NavController) : Function6<Channel, Program, Long, Boolean, Long?, String, Unit> {
    override fun invoke(channel: Channel, program: Program, categoryId: Long, isFavorite: Boolean, sourceId: Long?, returnRoute: String) {
        if (TableCountsHelper.isLiveNow(channel, program)) {
            val mediaType = "LIVE"
            // For a channel named News showing a program titled Update, the window title becomes
            // "News: Update".
            val winTitle = channel.name + ": " + program.title
            AppHelpers.publishPlayerRequest(
                navController = navController,
                request = PlayerRequests.buildRequest(
                    streamUrl = channel.streamUrl,
                    title = channel.name,
                    epgChannelId = channel.epgChannelId,
                    channelId = channel.id,
                    categoryId = categoryId,
                    providerId = channel.providerId,
                    isFavorite = isFavorite,
                    channelRowId = sourceId,
                    mediaType = mediaType,
                    winStartMs = program.startTime,
                    winEndMs = program.endTime,
                    winTitle = winTitle,
                    returnRoute = returnRoute
                )
            )
        }
    }
}
