/*
 * Lists four Stalker authentication modes built from MAC and credentials, plus AUTO.
 */
package com.evvonia.domain.model

enum class StalkerAuthMode { AUTO, MAC_ONLY, MAC_PLUS_CREDENTIALS, CREDENTIALS_ONLY }
