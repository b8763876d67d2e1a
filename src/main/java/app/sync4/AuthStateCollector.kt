/*
 * Sends every auth-state emission into ChannelCursor(owner, 0).
 */
package app.sync4

suspend fun AuthStateCollector(owner: PlaylistViewModel) {
    owner.apiRepository.authState().collect(ChannelCursor(owner, 0))
}
