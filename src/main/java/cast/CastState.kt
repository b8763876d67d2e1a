package cast

/** The Cast session's state, as the session listener sets it on [CastManager.connectionState]. */
enum class CastState { CONNECTING, CONNECTED, DISCONNECTED }
