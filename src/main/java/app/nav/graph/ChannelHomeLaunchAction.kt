/*
 * Turns a channel pick on the home screen into a player request and publishes it through the nav
 * controller. Kind 0 passes -998 as the second argument to PlayerRequests.fromChannel and any
 * other kind passes -999; both pass the channel's provider id, the given category id and "home".
 */
package app.nav.graph

import androidx.navigation.NavController
import app.support.AppHelpers
import com.evvonia.domain.model.Channel
import kotlin.jvm.functions.Function2

class ChannelHomeLaunchAction(val navController: NavController, val kind: Int) : Function2<Channel, Long?, Unit> {
    override fun invoke(channel: Channel, categoryId: Long?) {
        when (kind) {
            0 -> { val providerId = channel.providerId; AppHelpers.publishPlayerRequest(navController, PlayerRequests.fromChannel(channel, -998L, providerId, true, categoryId, null, "home")) }
            else -> { val providerId = channel.providerId; AppHelpers.publishPlayerRequest(navController, PlayerRequests.fromChannel(channel, -999L, providerId, true, categoryId, null, "home")) }
        }
    }
}
