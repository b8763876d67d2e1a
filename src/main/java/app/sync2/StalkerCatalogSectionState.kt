/*
 * Scheduling snapshot of one Stalker catalog section; its job state may be null.
 */
package app.sync2

import com.evvonia.domain.model.ContentType

data class StalkerCatalogSectionState(
    val contentType: ContentType,
    val runnable: Boolean,
    val retryDelaySeconds: Long,
    val pending: Boolean,
    val jobState: String?
)
