/*
 * Returns a composable lambda that provides configuration to S0.q0_2.s and renders content built
 * by V.d_2 from the other arguments.
 */
package app.sync

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

fun providedContent(
    configuration: S0.V0_2,
    value: Long,
    enabled: Boolean,
    modifier: r0.p_2,
    state: V.m_2
): @Composable () -> Unit = {
    CompositionLocalProvider(S0.q0_2.s provides configuration, content = V.d_2(value, enabled, modifier, state))
}
