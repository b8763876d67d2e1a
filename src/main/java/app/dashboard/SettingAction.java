/*
 * A no-argument callback that, when run, passes one fixed value chosen by kind to the stored
 * Function1 and returns Unit.a. The values include route names, false, null, signed step numbers,
 * MIME-type arrays, a provider type and work policies, so the argument type the callback receives
 * depends on kind.
 */
package app.dashboard;

import a8.Function0;
import a8.Function1;
import app.recording.ExistingWorkPolicy;
import app.sync4.ProviderType2;
import L7.Unit;

public final class SettingAction implements Function0 {
    /**
     * Typed over Object so one class can send strings, booleans, integers, arrays, enums or null.
     * The receiving function must accept whatever its kind sends.
     */
    public final Function1<Object, Unit> callback;
    public final int kind;

    public SettingAction(int i, Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override
    public Object b() {
        Unit unit = Unit.a;
        switch (this.kind) {
            // Kinds 0, 1 and 7 all send "settings". Kinds 6, 12 and 13 all send "epg".
            case 0: this.callback.invoke("settings"); return unit;
            case 1: this.callback.invoke("settings"); return unit;
            case 2: this.callback.invoke("live_tv"); return unit;
            case 3: this.callback.invoke("movies"); return unit;
            case 4: this.callback.invoke("series"); return unit;
            case 5: this.callback.invoke("downloads"); return unit;
            case 6: this.callback.invoke("epg"); return unit;
            case 7: this.callback.invoke("settings"); return unit;
            // Kinds 8 to 10 send false, and kind 11 sends null.
            case 8: this.callback.invoke(false); return unit;
            case 9: this.callback.invoke(false); return unit;
            case 10: this.callback.invoke(false); return unit;
            case 11: this.callback.invoke(null); return unit;
            case 12: this.callback.invoke("epg"); return unit;
            case 13: this.callback.invoke("epg"); return unit;
            // Kinds 14 and 15 send the paired steps -50 and 50.
            case 14: this.callback.invoke(-50); return unit;
            case 15: this.callback.invoke(50); return unit;
            // Kind 16 lists the Android package type first, then octet-stream, then any type.
            // Kinds 17 and 18 accept any type.
            case 16: this.callback.invoke(new String[]{"application/vnd.android.package-archive", "application/octet-stream", "*/*"}); return unit;
            case 17: this.callback.invoke(new String[]{"*/*"}); return unit;
            case 18: this.callback.invoke(new String[]{"*/*"}); return unit;
            case 19: this.callback.invoke(ProviderType2.XTREAM); return unit;
            case 20: this.callback.invoke(ExistingWorkPolicy.KEEP_EXISTING); return unit;
            case 21: this.callback.invoke(ExistingWorkPolicy.REPLACE_EXISTING); return unit;
            // Kinds 22 to 25 send 5, 15, 30 and 60. Kinds 26 to 28 send -60, -30 and -15.
            case 22: this.callback.invoke(5); return unit;
            case 23: this.callback.invoke(15); return unit;
            case 24: this.callback.invoke(30); return unit;
            case 25: this.callback.invoke(60); return unit;
            case 26: this.callback.invoke(-60); return unit;
            case 27: this.callback.invoke(-30); return unit;
            case 28: this.callback.invoke(-15); return unit;
            // Any kind above 28, and any negative kind, falls through to here and sends -5.
            default: this.callback.invoke(-5); return unit;
        }
    }
}
