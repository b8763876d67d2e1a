/*
 * Supplies an initial value chosen by index, so one class can serve as many different default
 * factories. Most indices wrap a default through d0.s_2.A: empty text, null, Boolean.FALSE,
 * StalkerAuthMode.AUTO, a fixed non-empty label, the storage value of
 * RemoteShortcutProfile.GLOBAL, or M7.x_2.m. Indices 22 and 23 return singletons without wrapping,
 * and 21 builds a new object on each call.
 */
package app.sync4;

import kotlin.jvm.functions.Function0;
import app.series.LensValueConverter;
import com.evvonia.domain.model.RemoteShortcutProfile;
import com.evvonia.domain.model.StalkerAuthMode;
import ui.locals.LocalDefaults;
import ui.locals.LocalKeys;
import ui.locals.LocalScopes;

public final class DefaultValueProvider implements Function0 {
    public final int index;

    public DefaultValueProvider(int flags) {
        this.index = flags;
    }

    @Override
    public final Object invoke() {
        // Any index outside 0 to 28, negatives included, falls to the default branch and gets the
        // same wrapped Boolean.FALSE as index 28.
        switch (this.index) {
            case 0:
                return d0.s_2.A("");
            case 1:
                return d0.s_2.A("");
            case 2:
                return d0.s_2.A("");
            case 3:
                return d0.s_2.A("");
            case 4:
                return d0.s_2.A(null);
            case 5:
                return d0.s_2.A(null);
            case 6:
                return d0.s_2.A(Boolean.FALSE);
            case 7:
                return d0.s_2.A("Grandstand 1");
            case 8:
                return d0.s_2.A(Boolean.FALSE);
            case 9:
                return d0.s_2.A(Boolean.FALSE);
            case 10:
                return d0.s_2.A("");
            case 11:
                return d0.s_2.A("");
            case 12:
                return d0.s_2.A("");
            case 13:
                return d0.s_2.A("");
            case 14:
                return d0.s_2.A("");
            case 15:
                return d0.s_2.A("");
            case 16:
                return d0.s_2.A("");
            case 17:
                return d0.s_2.A(StalkerAuthMode.AUTO);
            case 18:
                return d0.s_2.A(null);
            case 19:
                return d0.s_2.A("");
            case 20:
                return d0.s_2.A(Boolean.FALSE);
            case 21: {
                // e() is called on the new p0.r_2 before it is returned, so callers receive it
                // after that call. Every invoke makes a separate instance.
                p0.r_2 observer = new p0.r_2(new LensValueConverter(16));
                observer.e();
                return observer;
            }
            case 22: {
                // The value read here is unused. The read still runs the static initialization of
                // LocalKeys, if it has not run yet, before LocalDefaults.INSTANCE is returned.
                d0.e1_2 key = LocalKeys.key;
                return LocalDefaults.INSTANCE;
            }
            case 23:
                return LocalScopes.INSTANCE;
            case 24:
                return d0.s_2.A("");
            case 25:
                return d0.s_2.A(M7.x_2.m);
            case 26:
                return d0.s_2.A(RemoteShortcutProfile.GLOBAL.getStorageValue());
            case 27:
                return d0.s_2.A("");
            case 28:
                return d0.s_2.A(Boolean.FALSE);
            default:
                return d0.s_2.A(Boolean.FALSE);
        }
    }
}
