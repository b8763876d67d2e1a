/*
 * Gathers navigation builder setups and small mapping functions behind a single Function1; call
 * sites cast an instance to the receiver type that its case expects. Cases 0, 1 and 7 set argument
 * types and defaults. Cases 2 to 10 and 20 to 23 configure navigation options, and those that pop
 * the stack nest another NavActionLambda for the popUpTo settings. Cases 11 to 19 and 24 make that
 * pop inclusive. Cases 25 to 28 and the else branch map strings, network interfaces, IPv4
 * addresses and bytes. Passing a value of another type than the case expects throws
 * ClassCastException.
 */
package app.nav.graph

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Arrays
import java.util.Collections
import kotlin.jvm.functions.Function1

// One class for many small lambdas; caseIndex selects which body runs.
class NavActionLambda(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            val builder = value as NavArgumentBuilder
            builder.type = NavType.LongType
            // A missing long argument reads as -1.
            builder.defaultValue = -1L
            Unit
        }
        1 -> {
            val builder = value as NavArgumentBuilder
            builder.type = NavType.BoolType
            builder.defaultValue = false
            Unit
        }
        2 -> { val builder = value as NavOptionsBuilder; builder.launchSingleTop = true; Unit }
        3 -> { val builder = value as NavOptionsBuilder; builder.popUpTo("welcome", NavActionLambda(14) as PopUpToBuilder.() -> Unit); Unit }
        // Case 4 only checks the receiver type and leaves every option at its default.
        4 -> { value as NavOptionsBuilder; Unit }
        // Cases 3 and 5 pop back to "welcome" inclusively, so the welcome screen itself also
        // leaves the stack.
        5 -> { val builder = value as NavOptionsBuilder; builder.popUpTo("welcome", NavActionLambda(19) as PopUpToBuilder.() -> Unit); Unit }
        6 -> {
            val builder = value as NavOptionsBuilder
            builder.popUpTo("player", NavActionLambda(11) as PopUpToBuilder.() -> Unit)
            builder.launchSingleTop = true
            // Cases 6 and 8 pop "player" inclusively, then navigate single-top and restore any
            // state saved for the target.
            builder.restoreState = true
            Unit
        }
        7 -> {
            val builder = value as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }
        8 -> {
            val builder = value as NavOptionsBuilder
            builder.popUpTo("player", NavActionLambda(13) as PopUpToBuilder.() -> Unit)
            builder.launchSingleTop = true
            builder.restoreState = true
            Unit
        }
        9 -> { val builder = value as NavOptionsBuilder; builder.launchSingleTop = true; Unit }
        // Pops back to the provider setup pattern, and case 16 makes that pop remove the setup
        // screen too.
        10 -> { val builder = value as NavOptionsBuilder; builder.popUpTo("provider_setup?providerId={providerId}&importUri={importUri}", NavActionLambda(16) as PopUpToBuilder.() -> Unit); Unit }
        11, 12, 13, 14, 15, 16, 17, 18, 19 -> { val builder = value as PopUpToBuilder; builder.inclusive = true; Unit }
        20, 21, 22 -> { val builder = value as NavOptionsBuilder; builder.launchSingleTop = true; Unit }
        23 -> {
            val builder = value as NavOptionsBuilder
            builder.popUpTo("player", NavActionLambda(24) as PopUpToBuilder.() -> Unit)
            builder.launchSingleTop = true
            Unit
        }
        24 -> { val builder = value as PopUpToBuilder; builder.inclusive = true; Unit }
        // Appends a wildcard, so "news" becomes "news*".
        25 -> { val string = value as String; "$string*" }
        // Keeps only interfaces that are up and are not loopback.
        26 -> { val networkInterface = value as NetworkInterface; networkInterface.isUp && !networkInterface.isLoopback }
        // Turns the interface's address enumeration into a sequence for flat-mapping.
        27 -> { val networkInterface2 = value as NetworkInterface; Collections.list(networkInterface2.inetAddresses).asSequence() }
        28 -> { val inet4Address = value as Inet4Address; inet4Address.hostAddress }
        else -> { val byte = value as Byte; String.format("%02x", *Arrays.copyOf(arrayOf(byte), 1)) }
    }
}
