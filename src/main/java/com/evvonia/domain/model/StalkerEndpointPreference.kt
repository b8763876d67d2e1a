/*
 * Chooses between the PORTAL and SERVER_LOAD Stalker endpoints, or AUTO.
 */
package com.evvonia.domain.model

enum class StalkerEndpointPreference { PORTAL, SERVER_LOAD, AUTO }
