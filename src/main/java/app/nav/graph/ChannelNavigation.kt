/*
 * Turns a channel selection into a player route and hands it to AppContent.navigateToPlayer,
 * acting as a five-argument callback whose arguments mean different things per kind. Kind 0
 * receives the category id, virtual flag and return route ready-made and takes the provider id
 * from the channel. Any other kind derives them from optional Category and Provider objects and
 * always returns to the live TV screen.
 */
package app.nav.graph

import androidx.navigation.NavHostController
import com.evvonia.domain.model.Category
import com.evvonia.domain.model.Channel
import com.evvonia.domain.model.Provider
import content.AppContent

class ChannelNavigation(
    val navController: NavHostController,
    val kind: Int,
) : Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    /**
     * Every argument is cast without a check, so a caller passing the wrong type for its kind gets
     * a ClassCastException; the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): Any? {
        when (kind) {
            0 -> {
                val channel = p1 as Channel
                val categoryId = p2 as Long
                val isVirtualCategory = p3 as Boolean
                val extraId = p4 as Long?
                val returnRoute = p5 as String
                val providerId = channel.providerId
                val route = PlayerRoutes.forChannel(
                    channel,
                    categoryId,
                    providerId,
                    isVirtualCategory,
                    extraId,
                    null,
                    returnRoute,
                )
                AppContent.navigateToPlayer(navController, route)
            }
            else -> {
                val channel = p1 as Channel
                val category = p2 as Category?
                val provider = p3 as Provider?
                val extraId = p4 as Long?
                val secondExtraId = p5 as Long?
                val categoryId: Long? = category?.id
                val providerId: Long? = provider?.id
                // A null category gives a null id and a non-virtual flag, and so the plain live_tv
                // return route; category 42 gives live_tv?categoryId=42.
                val isVirtualCategory = category != null && category.isVirtual
                val route = PlayerRoutes.forChannel(
                    channel,
                    categoryId,
                    providerId,
                    isVirtualCategory,
                    extraId,
                    secondExtraId,
                    if (categoryId == null) "live_tv" else "live_tv?categoryId=$categoryId",
                )
                AppContent.navigateToPlayer(navController, route)
            }
        }
        return Unit
    }
}
