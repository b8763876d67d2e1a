/*
 * Deferred call to EpgScreenKt.showProgramDetails. It captures a channel, a program, two strings,
 * a time value, eight callbacks and two sets of change flags, and replays them with a composer
 * when invoked.
 */
package app.guide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.evvonia.domain.model.Channel;
import com.evvonia.domain.model.Program;

public final class ChannelProgramContent implements Function2<Object, Object, Object> {
    public final Channel channel;
    public final String channelName;
    /**
     * Flags for the earlier parameters; invoke ORs in bit 0 before passing them through
     * updateChangedFlags, so for example 6 becomes 7.
     */
    public final int changed;
    /**
     * Flags for the later parameters, passed through updateChangedFlags without the extra bit.
     */
    public final int changed1;
    public final Program program;
    public final String title;
    public final Function0 onDismiss;
    public final Function0 onDetails;
    public final Function0 onWatch;
    public final Function0 onRecord;
    public final Function0 onRemind;
    public final Function0 onFavorite;
    public final Function0 onHide;
    public final long timestamp;

    /**
     * Arguments reach showProgramDetails in the same order the constructor takes them, ending with
     * the dismiss callback, so a new parameter has to be added at the same position in both
     * places.
     */
    public ChannelProgramContent(Channel channel, Program program, String str, long j, Function0 function0, Function0 function02, Function0 function03, String str2, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i, int i2) {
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
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Channel channel = this.channel;
        Program program = this.program;
        String channelName = this.channelName;
        long j = this.timestamp;
        Function0 function0 = this.onWatch;
        Function0 function02 = this.onRecord;
        Function0 function03 = this.onRemind;
        String str = this.title;
        Function0 function04 = this.onDetails;
        Function0 onHide = this.onHide;
        Function0 onDismiss = this.onDismiss;
        EpgScreenKt.showProgramDetails(channel, program, channelName, j, function0, function02, function03, str, function04, this.onFavorite, onHide, onDismiss, $composer, $changed, i);
        return Unit.INSTANCE;
    }
}
