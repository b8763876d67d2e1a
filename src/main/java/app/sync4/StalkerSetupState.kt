package app.sync4

import app.nav.graph.NavActionLambda
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

/**
 * The phone pairing page's state (ProviderSettingsContent's pairingState): the TV's address on the
 * local network, which a phone on the same network is to use; null when the TV has none.
 */
data class StalkerSetupState(val address: String?) {
    companion object {
        /** The first IPv4 address of an interface that is up and not loopback (NavActionLambda 26–28). */
        @Suppress("UNCHECKED_CAST")
        fun localAddress(): String? =
            Collections.list(NetworkInterface.getNetworkInterfaces()).asSequence()
                .filter(NavActionLambda(26) as (NetworkInterface) -> Boolean)
                .flatMap(NavActionLambda(27) as (NetworkInterface) -> Sequence<InetAddress>)
                .filterIsInstance<Inet4Address>()
                .map(NavActionLambda(28) as (Inet4Address) -> String)
                .firstOrNull()
    }
}
