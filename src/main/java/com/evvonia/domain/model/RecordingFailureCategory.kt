/*
 * Why a recording failed, by cause; NONE when it has not failed.
 */
package com.evvonia.domain.model

enum class RecordingFailureCategory {
    NONE,
    NETWORK,
    STORAGE,
    AUTH,
    TOKEN_EXPIRED,
    DRM_UNSUPPORTED,
    FORMAT_UNSUPPORTED,
    SCHEDULE_CONFLICT,
    PROVIDER_LIMIT,
    UNKNOWN,
}
