/*
 * Decision for a Stalker catalog section: an optional content type, a retry delay and a reason.
 */
package app.sync2

import com.evvonia.domain.model.ContentType

data class StalkerCatalogDecision(
    val contentType: ContentType?,
    val retryDelaySeconds: Long,
    val reason: String
) {
    /**
     * This constructor sets the retry delay to zero seconds.
     */
    constructor(contentType: ContentType?, reason: String) : this(contentType, 0L, reason)
}
