/*
 * Replays the episode detail render for a Compose recompose scope. It keeps a callback, an action
 * and an EpisodeDetailViewModel, and invoke passes them with the runtime's Composer to
 * EpisodeRenderer.renderEpisodeDetail. Each branch of the variant switch makes that same call with
 * the same arguments.
 */
package app.series;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScheduledAction implements Function2<Object, Object, Object> {
    /**
     * Picks the switch branch in invoke. Values other than 0 and 1 go to default.
     */
    public final int variant;
    public final Function1 callback;
    public final Function0 action;
    public final EpisodeDetailViewModel repository;

    public ScheduledAction(Function1 callback, Function0 action, EpisodeDetailViewModel episodeDetailViewModel, int flags, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.action = action;
        this.repository = episodeDetailViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // The Integer argument is unboxed and discarded. Only the Composer is used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (variant) {
            case 0:
                // The change mask is built from the constant 1 on every replay rather than from a
                // stored value.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                EpisodeDetailViewModel episodeDetailViewModel = this.repository;
                EpisodeRenderer.renderEpisodeDetail(this.callback, this.action, episodeDetailViewModel, composer, changed);
                break;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                EpisodeDetailViewModel episodeDetailViewModel2 = this.repository;
                EpisodeRenderer.renderEpisodeDetail(this.callback, this.action, episodeDetailViewModel2, composer, changed2);
                break;
            default:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function0 episodeAction = this.action;
                EpisodeDetailViewModel episodeDetailViewModel3 = this.repository;
                EpisodeRenderer.renderEpisodeDetail(this.callback, episodeAction, episodeDetailViewModel3, composer, changed3);
                break;
        }
        return Unit.INSTANCE;
    }
}
