/*
 * Why a download failed; NONE when it has not failed.
 */
package com.evvonia.domain.model

enum class DownloadFailureKind {
    NONE,
    INSUFFICIENT_STORAGE,
    STORAGE_UNAVAILABLE,
    NETWORK,
    SOURCE_UNAVAILABLE,
    UNKNOWN,
}
