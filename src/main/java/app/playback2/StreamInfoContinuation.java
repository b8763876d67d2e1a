/*
 * Continuation frame for ChannelRepositoryCalls.openStream. It keeps the channel settings,
 * position, StreamInfo, url and owning PlayerViewModel alive across suspension, along with the
 * resume value and state label.
 */
package app.playback2;

import app.channels.ChannelRepositoryCalls;
import app.playback.ChannelSettings;
import com.evvonia.domain.model.StreamInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StreamInfoContinuation extends ContinuationImpl {
    public ChannelSettings channelSource;
    public long position;
    public StreamInfo streamInfo;
    public String url;
    public Object result;
    public int label;
    public PlayerViewModel owner;

    public StreamInfoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumption, then re-enters openStream with this frame; the null and zero
        // arguments are passed only because openStream's signature needs them.
        this.label |= Integer.MIN_VALUE;
        return ChannelRepositoryCalls.openStream(null, null, 0L, null, this);
    }
}
