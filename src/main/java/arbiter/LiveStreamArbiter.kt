package arbiter

/**
 * Binding 52, shared by the main and the preview engine (bindings 57 and 48): the engine that plays
 * a live stream now. An engine that starts a live stream stops the other one's, so the app holds one
 * provider connection for live TV at a time.
 */
class LiveStreamArbiter {
    private var holder: Any? = null
    private var onReplaced: (() -> Unit)? = null

    /** [engine] now plays live; the previous holder's [onReplaced] runs when it is another engine. */
    @Synchronized
    fun acquire(engine: Any, onReplaced: () -> Unit) {
        val previous = this.onReplaced.takeIf { holder !== engine }
        holder = engine
        this.onReplaced = onReplaced
        previous?.invoke()
    }

    @Synchronized
    fun release(engine: Any) {
        if (holder === engine) {
            holder = null
            onReplaced = null
        }
    }
}
