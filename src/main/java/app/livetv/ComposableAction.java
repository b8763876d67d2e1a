/*
 * Restart lambda shared by composables from three places: LiveTvComposables.ActionButton,
 * ChannelListComposable.ChannelListAction and WelcomeScreenKt.WelcomeOption. Each constructor
 * fixes kind and fills the common fields. invoke then casts argument back to the type that kind's
 * composable expects and rebuilds the flags.
 */
package app.livetv;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.sync5.ChannelListComposable;
import app.draw.WelcomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for three small composables; {@code kind} selects which one is recomposed.
 */
public final class ComposableAction implements Function2 {
    public final int kind;
    /**
     * First int argument of the target composable for every kind.
     */
    public final int primary;
    /**
     * For kinds 0 and 2, a second int argument passed straight through. For kind 1, it holds the
     * changed mask used to build the flags.
     */
    public final int secondary;
    public final Function0 onClick;
    /**
     * A Modifier for kinds 0 and 1 and a String for kind 2. invoke casts by kind, so a value of
     * the other type would fail with ClassCastException.
     */
    public final Object argument;

    public ComposableAction(int primary, int secondary, Function0 onClick, Modifier argument, int changed) {
        kind = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.onClick = onClick;
        this.argument = argument;
    }

    public ComposableAction(int primary, Function0 onClick, Modifier argument, int secondary) {
        kind = 1;
        this.primary = primary;
        this.onClick = onClick;
        this.argument = argument;
        this.secondary = secondary;
    }

    public ComposableAction(int primary, String argument, int secondary, Function0 onClick, int changed) {
        kind = 2;
        this.primary = primary;
        this.argument = argument;
        this.secondary = secondary;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Kind 0 uses the constant 3073 rather than any stored mask.
                    int flags = d0.s_2.K(3073);
                    Function0 onClick = this.onClick;
                    Modifier modifier = (Modifier) this.argument;
                    LiveTvComposables.ActionButton(primary, this.secondary, onClick, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Kind 1 sets the low bit of the stored mask; for example, a stored 48 becomes
                    // 49 before d0.s_2.K.
                    int flags = d0.s_2.K(this.secondary | 1);
                    Function0 onClick = this.onClick;
                    Modifier modifier = (Modifier) this.argument;
                    ChannelListComposable.ChannelListAction(primary, onClick, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            // Kind 2 and any unexpected kind land here, with flags from the constant 1.
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int flags = d0.s_2.K(1);
                    int secondary = this.secondary;
                    Function0 onClick = this.onClick;
                    WelcomeScreenKt.WelcomeOption(primary, (String) this.argument, secondary, onClick, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
