package player

/** A playback failure as the player screen explains it (PlaybackUtils.getErrorMessage). */
sealed class PlayerError(val message: String)

/** The connection to the stream failed or timed out. */
class NetworkError(message: String) : PlayerError(message)

/** The provider refused or could not give the stream (an HTTP error, a bad link). */
class SourceError(message: String) : PlayerError(message)

/** The device could not decode the stream. */
class DecoderError(message: String) : PlayerError(message)

/** The stream is protected and cannot be played here. */
class DrmError(message: String) : PlayerError(message)

class UnknownError(message: String) : PlayerError(message)
