/*
 * Declares a, turning an h4.e_2 into an o8.c_2, and b, a test on a WorkSpec.
 */
package m4;

import androidx.work.impl.model.WorkSpec;

public interface e_2 {
    o8.c_2 a(h4.e_2 workQuery);

    boolean b(WorkSpec workSpec);
}
