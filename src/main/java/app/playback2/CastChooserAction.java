/*
 * Zero-argument callback that either opens the cast route chooser screen or closes the activity's
 * task stack. The variant fixed at construction picks which. A null activity makes every branch do
 * nothing except return Unit.
 */
package app.playback2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvonia.app.MainActivity;
import com.evvonia.app.cast.CastRouteChooserActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CastChooserAction implements Function0 {
    /**
     * 0 and 1 both start CastRouteChooserActivity; every other value, for example 2 or -1, calls
     * finishAffinity.
     */
    public final int variant;
    public final MainActivity activity;

    public CastChooserAction(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // The activity is used as the Context both to build the explicit Intent and to
                // start it.
                Context context = this.activity;
                if (context != null) {
                    context.startActivity(new Intent(context, CastRouteChooserActivity.class));
                }
                return Unit.INSTANCE;
            }
            // Identical to variant 0, so callers passing either get the same screen.
            case 1: {
                Context context = this.activity;
                if (context != null) {
                    context.startActivity(new Intent(context, CastRouteChooserActivity.class));
                }
                return Unit.INSTANCE;
            }
            // finishAffinity finishes this activity and every activity beneath it in the task that
            // shares its affinity.
            default: {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finishAffinity();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
