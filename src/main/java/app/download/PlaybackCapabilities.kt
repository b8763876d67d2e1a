package app.download

/** The kind of a storage volume: the app's folder on internal or removable storage, or shared storage. */
enum class PlaybackCapabilities { APP_INTERNAL, APP_REMOVABLE, SHARED }
