package quality

/** The quality the mini player reports for its stream (AUTO until the player reports one). */
enum class StreamQuality { AUTO }
