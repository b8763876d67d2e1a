/*
 * Passes T.l(state, null) to l8.A_2.k; scope goes unused.
 */
package app.channels

import T.m_2

class SnapshotWriter(val state: m_2) : suspend (l8.y_2) -> Unit {
    override suspend fun invoke(scope: l8.y_2) {
        l8.A_2.k(T.l(state, null))
    }
}
