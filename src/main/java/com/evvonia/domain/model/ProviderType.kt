/*
 * The kinds of provider: M3U playlist, Xtream Codes, or Stalker portal.
 */
package com.evvonia.domain.model

enum class ProviderType { M3U, XTREAM_CODES, STALKER_PORTAL }
