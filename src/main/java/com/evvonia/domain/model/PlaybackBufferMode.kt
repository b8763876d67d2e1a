/*
 * Playback buffering choice; automatic is the only option offered here.
 */
package com.evvonia.domain.model

enum class PlaybackBufferMode { AUTO }
