/*
 * Carries Stalker portal provider fields; the MAC address, username and device settings are
 * required, while credentials and device identifiers may be null.
 */
package app.recording

import com.evvonia.domain.model.StalkerAuthMode

data class ValidatedStalkerProviderInput(
    val portalUrl: String?,
    val macAddress: String,
    val name: String?,
    val authMode: StalkerAuthMode,
    val username: String,
    val password: String?,
    val deviceProfile: String,
    val timezone: String,
    val locale: String,
    val serialNumber: String?,
    val deviceId: String?,
    val deviceId2: String?,
    val signature: String?,
)
