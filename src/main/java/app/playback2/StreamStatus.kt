package app.playback2

/** What the player's stream is, for the remote keys: plain live, or a catch-up window of the archive. */
enum class StreamStatus { LIVE, CATCH_UP }
