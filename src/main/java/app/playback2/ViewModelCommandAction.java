/*
 * Zero-argument callback that builds a ViewModelActionRunnable with a fixed variant and passes it
 * to the Function1 stored in the holder's callback instead of running it. Whether and when the
 * action runs is decided by that callback. Every branch targets a recording schedule or a
 * recording cancel on the same view model.
 */
package app.playback2;

import app.commands.CommandHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewModelCommandAction implements Function0 {
    public final CommandHolder holder;
    public final PlayerViewModel viewModel;
    /**
     * Values 0 to 6 pick a branch; any other value takes the default, which maps to runnable
     * variant 12.
     */
    public final int variant;

    public ViewModelCommandAction(CommandHolder commandHolder, PlayerViewModel playerViewModel, int variant) {
        this.variant = variant;
        this.holder = commandHolder;
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke() {
        // Mapping to runnable variants: 0 goes to 20 and 4 to 0 (schedule NONE), 1 to 16 and 5 to
        // 3 (DAILY), 2 to 13 and 6 to 2 (WEEKLY), and 3 to 1 and the default to 12 (cancel).
        switch (variant) {
            case 0: {
                // A new runnable is made on each invocation. The holder's callback is cast to
                // Function1, so anything else there throws ClassCastException.
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 20);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            case 1: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 16);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            case 2: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 13);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            case 3: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 1);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            case 4: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 0);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            case 5: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 3);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            case 6: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 2);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
            default: {
                ViewModelActionRunnable action = new ViewModelActionRunnable(this.viewModel, 12);
                ((Function1) holder.callback).invoke(action);
                return Unit.INSTANCE;
            }
        }
    }
}
