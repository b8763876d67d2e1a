/*
 * Sends every connection-state emission into ChannelCursor(owner, 1).
 */
package app.sync4

suspend fun ConnectionStateCollector(owner: PlaylistViewModel) {
    owner.apiRepository.connectionState().collect(ChannelCursor(owner, 1))
}
