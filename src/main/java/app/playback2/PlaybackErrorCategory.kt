package app.playback2

/** The kinds of playback failure, in the order PlaybackUtils.getErrorMessage gives their texts. */
enum class PlaybackErrorCategory { NETWORK, SOURCE, DECODER, DRM, REPLAY_UNAVAILABLE, BUFFER_TIMEOUT, UNKNOWN }
