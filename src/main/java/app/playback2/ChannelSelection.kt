package app.playback2

/** The channel number typed on the remote so far ([digits]) and the channel it names, if any; [tuned] once it plays. */
data class ChannelSelection(val digits: String, val name: String?, val tuned: Boolean)
