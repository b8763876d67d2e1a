package sync

/** The catalogue sections a sync reports progress for (the home screen's library tiles). */
enum class ContentType { VOD, SERIES, LIVE }
