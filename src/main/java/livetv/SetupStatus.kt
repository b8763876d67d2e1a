package livetv

/**
 * Where the TV input's channel setup stands (TvInputSetupViewModel): the setup activity closes on
 * DONE, SELECTING_PROVIDER, SELECTING_TYPE and NO_PROVIDER, and retries on resume after NO_PROVIDER.
 */
enum class SetupStatus {
    IDLE,
    SCANNING,
    DONE,
    SELECTING_PROVIDER,
    SELECTING_TYPE,
    NO_PROVIDER,
}
