/*
 * Provider snapshot: status, type, last sync time, optional expiration date and connection limit.
 */
package app.dashboard

import com.evvonia.domain.model.ProviderStatus
import com.evvonia.domain.model.ProviderType

data class DashboardProviderHealth(
    val status: ProviderStatus,
    val type: ProviderType,
    val lastSyncedAt: Long,
    val expirationDate: Long?,
    val maxConnections: Int
)
