/*
 * IOException carrying a Refusal's message and exposing its kind as failureKind.
 */
package app.download

import com.evvonia.domain.model.DownloadFailureKind
import java.io.IOException

class DownloadRefusalException(
    refusal: Refusal,
) : IOException(refusal.message) {
    val failureKind: DownloadFailureKind = refusal.kind
}
