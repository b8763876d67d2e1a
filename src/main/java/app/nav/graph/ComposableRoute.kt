/*
 * Draws one of two navigation destinations from a back stack entry, acting as a four-argument
 * composable callback. Kind 0 shows ProviderSetupScreen with a provider id and import URI read
 * from the entry's arguments, and any other kind shows RouteScreen. Both build a done action from
 * RouteAction and a back action from D3.m_2, and reuse the object returned by composer.P() unless
 * a composer call reports a change. The done action passes through Logger2.rememberAction before
 * drawing.
 */
package app.nav.graph

import android.os.BaseBundle
import callbacks.Logger2
import app.sync4.ProviderScreens
import screens.RouteScreens

class ComposableRoute(
    val navController: D3.C_2,
    val route: String,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The first and fourth arguments are only cast and are not used further.
        p1 as t.k_2
        val backStackEntry = p2 as D3.k_2
        val composer = p3 as d0.r_2
        p4 as Int
        when (kind) {
            0 -> {
                val arguments = backStackEntry.t
                val bundle: BaseBundle? = arguments.a()
                val providerId: Long? = if (bundle != null) {
                    val id = bundle.getLong("providerId")
                    // -1 marks a missing provider id
                    if (id == -1L) null else id
                } else {
                    null
                }
                val importBundle: BaseBundle? = arguments.a()
                // Empty or whitespace-only importUri values become null, so the setup screen gets
                // either a non-blank string or null.
                val importUri = importBundle?.getString("importUri")?.takeUnless { it.isBlank() }
                val navChanged = composer.h(navController)
                val changed = navChanged or composer.f(route)
                var onDone = composer.P()
                // A new RouteAction with kind 1 is built only when a call on navController or
                // route returns true, or when composer.P() returned d0.m_2.a; otherwise the
                // returned object is used as is.
                if (changed || onDone === d0.m_2.a) {
                    onDone = RouteAction(navController, route, 1)
                    composer.m0(onDone)
                }
                val rememberedDone = Logger2.rememberAction(onDone as () -> Unit, composer)
                val backChanged = composer.h(navController)
                var onBack = composer.P()
                // Only navController takes part in this check, so a change in route alone does not
                // rebuild the back action.
                if (backChanged || onBack === d0.m_2.a) {
                    onBack = D3.m_2(navController, 7)
                    composer.m0(onBack)
                }
                ProviderScreens.ProviderSetupScreen(
                    rememberedDone,
                    onBack as () -> Unit,
                    providerId,
                    importUri,
                    null,
                    composer,
                    0,
                )
            }
            else -> {
                val navChanged = composer.h(navController)
                val changed = navChanged or composer.f(route)
                var onDone = composer.P()
                // Same pattern as kind 0, but with RouteAction kind 0 and D3.m_2 kind 5; here the
                // back action also passes through Logger2.rememberAction.
                if (changed || onDone === d0.m_2.a) {
                    onDone = RouteAction(navController, route, 0)
                    composer.m0(onDone)
                }
                val rememberedDone = Logger2.rememberAction(onDone as () -> Unit, composer)
                val backChanged = composer.h(navController)
                var onBack = composer.P()
                if (backChanged || onBack === d0.m_2.a) {
                    onBack = D3.m_2(navController, 5)
                    composer.m0(onBack)
                }
                RouteScreens.RouteScreen(
                    rememberedDone,
                    Logger2.rememberAction(onBack as () -> Unit, composer),
                    null,
                    composer,
                    0,
                )
            }
        }
        return Unit
    }
}
