/*
 * Keeps the arguments of one program block so it can be drawn again. invoke passes them to
 * EpgScreenKt.renderProgramBlock, together with the Composer it receives.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import com.evvonia.domain.model.Program;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class ProgramScreenContent implements Function2<Object, Object, Object> {
    public final Program program;
    public final int changedFlags;
    public final boolean isSelected;
    public final GuideDensity style;
    public final long endMillis;
    public final float progress;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final long startMillis;

    public ProgramScreenContent(Program program, GuideDensity style, boolean isSelected,
                                long startMillis, long endMillis, float progress, Function0 onClick,
                                Function0 onLongClick, int changedFlags) {
        this.program = program;
        this.style = style;
        this.isSelected = isSelected;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.progress = progress;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = this.changedFlags;
        // The stored changed flags get their lowest bit set before updateChangedFlags adjusts
        // them. For example, stored flags of 6 become 7 first.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        Function0 onClick = this.onClick;
        Function0 onLongClick = this.onLongClick;
        // The order here must follow renderProgramBlock's parameters: program, style, selection
        // flag, start and end times, progress, then the two callbacks.
        EpgScreenKt.renderProgramBlock(
                this.program,
                this.style,
                this.isSelected,
                this.startMillis,
                this.endMillis,
                this.progress,
                onClick,
                onLongClick,
                composer,
                updatedFlags);
        return Unit.INSTANCE;
    }
}
