/*
 * Produces one initial value per call, chosen by the index fixed at construction. Most indices
 * pass a starting value (Boolean.FALSE, null, "", "CHANNEL" or Integer 0) to d0.s_2.A and return
 * its result. Index 18 wraps a new LinkedHashMap in o0.c_2. Indices 2, 19, 22, 23 and 24 return a
 * fixed value after reading a static field. Every invoke repeats the chosen call rather than
 * caching an earlier result.
 */
package app.guide;

import app.playback.ui.PlaybackUiDefaults;
import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitialValueFactory implements Function0 {
    /**
     * Selects the switch case and never changes after construction.
     */
    public final int index;

    public InitialValueFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Object value;
        switch (this.index) {
            case 0:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 1:
                value = d0.s_2.A(null);
                break;
            case 2: {
                // the static field is only read; its value is not used
                d0.e1_2 local = m0.b_2.a;
                // Returns m0.a_2.m directly, bypassing value, so this index makes no d0.s_2.A
                // call.
                return m0.a_2.m;
            }
            case 3:
                value = d0.s_2.A("");
                break;
            case 4:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 5:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 6:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 7:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 8:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 9:
                value = d0.s_2.A(null);
                break;
            case 10:
                value = d0.s_2.A(null);
                break;
            case 11:
                value = d0.s_2.A(null);
                break;
            case 12:
                value = d0.s_2.A("CHANNEL");
                break;
            case 13:
                value = d0.s_2.A(Integer.valueOf(0));
                break;
            case 14:
                value = d0.s_2.A(null);
                break;
            case 15:
                value = d0.s_2.A(null);
                break;
            case 16:
                value = d0.s_2.A("");
                break;
            case 17:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 18:
                // A new LinkedHashMap is created on each invoke, so two results of index 18 never
                // share one map.
                value = new o0.c_2(new LinkedHashMap<>());
                break;
            case 19: {
                // the static field is only read; its value is not used
                d0.e1_2 local = o0.g_2.a;
                return null;
            }
            case 20:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 21:
                value = d0.s_2.A(null);
                break;
            case 22: {
                // the static field is only read; its value is not used
                d0.e1_2 local = q0.e_2.a;
                return null;
            }
            case 23: {
                // the static field is only read; its value is not used
                d0.e1_2 local = q0.g_2.a;
                return null;
            }
            case 24: {
                // the static field is only read; its value is not used
                float size = PlaybackUiDefaults.defaultSize;
                // Index 24 yields Unit.INSTANCE, unlike indices 19, 22 and 23, which yield null.
                return Unit.INSTANCE;
            }
            case 25:
                value = d0.s_2.A(Boolean.FALSE);
                break;
            case 26:
                value = d0.s_2.A(Integer.valueOf(0));
                break;
            case 27:
                value = d0.s_2.A("");
                break;
            case 28:
                value = d0.s_2.A("");
                break;
            // Any index outside 0 to 28, negatives included, gets the same "" starting value as
            // indices 27 and 28.
            default:
                value = d0.s_2.A("");
                break;
        }
        return value;
    }
}
