package app.guide;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;

/**
 * Keeps every argument of showProgramDetails so h can call it again with the same values. The
 * second argument of h is ignored.
 */
public final class ChannelProgramContent implements a8.e_2 {
    public final Channel channel;
    public final String channelName;
    public final int changed;
    public final int changed1;
    public final Program program;
    public final String title;
    public final a8.a_2 onDismiss;
    public final a8.a_2 onDetails;
    public final a8.a_2 onWatch;
    public final a8.a_2 onRecord;
    public final a8.a_2 onRemind;
    public final a8.a_2 onFavorite;
    public final a8.a_2 onHide;
    public final long timestamp;

    /**
     * Parameter order matches showProgramDetails one for one: title follows the watch, record and
     * remind callbacks, and the two trailing ints are flag words.
     */
    public ChannelProgramContent(Channel channel, Program program, String str, long j, a8.a_2 function0, a8.a_2 function02, a8.a_2 function03, String str2, a8.a_2 function04, a8.a_2 function05, a8.a_2 function06, a8.a_2 function07, int i, int i2) {
        this.channel = channel;
        this.program = program;
        this.channelName = str;
        this.timestamp = j;
        this.onWatch = function0;
        this.onRecord = function02;
        this.onRemind = function03;
        this.title = str2;
        this.onDetails = function04;
        this.onFavorite = function05;
        this.onHide = function06;
        this.onDismiss = function07;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        d0.r_2 $composer = (d0.r_2) obj;
        // Bit 0 is forced on only in the first flag word; changed1 is passed through without it.
        int $changed = d0.s_2.K(this.changed | 1);
        int i = d0.s_2.K(this.changed1);
        Channel channel = this.channel;
        Program program = this.program;
        String channelName = this.channelName;
        long j = this.timestamp;
        a8.a_2 function0 = this.onWatch;
        a8.a_2 function02 = this.onRecord;
        a8.a_2 function03 = this.onRemind;
        String str = this.title;
        a8.a_2 function04 = this.onDetails;
        a8.a_2 onHide = this.onHide;
        a8.a_2 onDismiss = this.onDismiss;
        EpgScreenKt.showProgramDetails(channel, program, channelName, j, function0, function02, function03, str, function04, this.onFavorite, onHide, onDismiss, $composer, $changed, i);
        return L7.A_2.a;
    }
}
