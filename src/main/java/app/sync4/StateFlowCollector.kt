/*
 * Sends each value of owner.st.state into ChannelCursor(owner, 2).
 */
package app.sync4

suspend fun StateFlowCollector(owner: PlaylistViewModel) {
    owner.st.state.collect(ChannelCursor(owner, 2))
}
