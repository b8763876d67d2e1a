/*
 * Where playback happens: the built-in player, an external one, or ask.
 */
package com.evvonia.domain.model

enum class ExternalPlaybackMode { INTERNAL_PLAYER, EXTERNAL_PLAYER, ASK_EVERY_TIME }
