package app.timeshift

/** The live timeshift buffer's state, as the overlay's timeshift bar reads it (PlayerTimeshiftUiState). */
enum class EngineState { IDLE, BUFFERING, ACTIVE, FAILED }
