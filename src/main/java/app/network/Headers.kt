package app.network

/** Header names the HTTP clients set. */
object Headers {
    const val USER_AGENT_HEADER = "User-Agent"
    const val ACCEPT_HEADER = "Accept"
}
