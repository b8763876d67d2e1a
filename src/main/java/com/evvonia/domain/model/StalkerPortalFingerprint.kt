/*
 * Six Stalker portal fingerprint categories, as names only with no fields or methods.
 */
package com.evvonia.domain.model

enum class StalkerPortalFingerprint {
    BASIC_MAC,
    STRICT_MAG,
    TEMP_LINK_STRICT,
    AUTH_ONLY,
    AUTH_STRICT_MAG,
    MODULE_GATED,
}
